/*
 * A frame layout that sends each touch gesture to one child sticker. On a down event it asks every
 * child for a touch score and picks the best one. It then deselects the other children and
 * forwards that gesture's move, pointer-up and up events only to the chosen child. selectedIndex
 * and selectedSticker keep the choice between events and are cleared on up. Every child must be a
 * DecorateView, since children are cast without a check.
 */
package com.garreza.photo.widgets.collage;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.garreza.photo.widgets.textsticker.DecorateView;

public class TextStickerFrameLayout extends FrameLayout {
    /**
     * -1 means no sticker owns the current gesture.
     */
    public int selectedIndex = -1;
    public DecorateView selectedSticker = null;

    public TextStickerFrameLayout(Context context) {
        super(context);
    }

    public TextStickerFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TextStickerFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @TargetApi(21)
    public TextStickerFrameLayout(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    // Returns the index of the child with the highest touch score at the given point, or -1.
    public final int findStickerAt(float f, float f2) {
        int i = -1;
        if (getChildCount() > 0) {
            float f3 = -1.0f;
            for (int i2 = 0; i2 < getChildCount(); i2++) {
                DecorateView decorateView = (DecorateView) getChildAt(i2);
                float score = decorateView.getTouchPriority(f, f2);
                // The strict comparison keeps the lowest index on a tie. Because the best score
                // starts at -1, a child must score above -1 to be chosen.
                if (score > f3) {
                    i = i2;
                    f3 = score;
                }
            }
        }
        return i;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;
        int action = motionEvent.getAction();
        // Masking with 255 strips the pointer index so multi-touch actions still match: 0 is down,
        // 1 up, 2 move, 6 secondary pointer up.
        switch (action & 255) {
            case 0:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                this.selectedIndex = findStickerAt(x, y);
                if (this.selectedIndex >= 0) {
                    if (getChildCount() > 0) {
                        for (int i = 0; i < getChildCount(); i++) {
                            if (i != this.selectedIndex) {
                                ((DecorateView) getChildAt(i)).setDecorateViewSelected(false);
                            }
                        }
                    }
                    this.selectedSticker = (DecorateView) getChildAt(this.selectedIndex);
                    // The chosen sticker gets onTouchDown with the point first, then receives the
                    // raw down event as well.
                    this.selectedSticker.onTouchDown(x, y);
                    this.selectedSticker.dispatchTouchEvent(motionEvent);
                }
                Log.e("StickerFrameLayout", "p = " + motionEvent.getPointerCount());
                break;
            case 1:
                if (this.selectedSticker != null) {
                    this.selectedSticker.dispatchTouchEvent(motionEvent);
                }
                this.selectedSticker = null;
                // This reset happens before the check below, so the up event itself is reported as
                // unhandled.
                this.selectedIndex = -1;
                break;
            case 2:
                if (this.selectedSticker != null) {
                    this.selectedSticker.dispatchTouchEvent(motionEvent);
                    break;
                }
                break;
            case 6:
                if (this.selectedSticker != null) {
                    this.selectedSticker.dispatchTouchEvent(motionEvent);
                    break;
                }
                break;
        }
        // The gesture is claimed only while a sticker is selected. A down event on empty space
        // returns false, so the rest of that gesture is not delivered here.
        if (this.selectedIndex >= 0) {
            handled = true;
        }
        return handled;
    }
}
