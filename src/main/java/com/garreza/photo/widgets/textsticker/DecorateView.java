package com.garreza.photo.widgets.textsticker;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.text.style.ParcelableMatrix;
import app.text.style.StyleBase;

/**
 * A movable item drawn over the picture (a text or a sticker). Its container picks the item with
 * the highest touch priority; when a gesture on it ends, the touch-up listener receives its data.
 */
public abstract class DecorateView extends View {
    public OnDecorateViewTouchUpListener onDecorateViewTouchUpListener;
    public DataChangedListener dataChangedListener;

    public DecorateView(Context context) {
        super(context);
    }

    public void setOnDecorateViewTouchUp(OnDecorateViewTouchUpListener listener) {
        this.onDecorateViewTouchUpListener = listener;
    }

    /** Called by the container when this item is chosen for the gesture starting at (x, y). */
    public void onTouchDown(float x, float y) {
        setDecorateViewSelected(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && onDecorateViewTouchUpListener != null) {
            onDecorateViewTouchUpListener.onTouchUp(getData());
        }
        return handled;
    }

    /** Frees the bitmaps the item holds; an item without one has nothing to free. */
    public void releaseBitmap() {
    }

    public abstract StyleBase getData();

    public abstract void setMatrix(ParcelableMatrix matrix);

    public abstract boolean isDecorateViewSelected();

    public abstract void setDecorateViewSelected(boolean selected);

    /** Larger the nearer (x, y) is to the item's centre; negative when it is outside the item. */
    public abstract float getTouchPriority(float x, float y);

    /** Whether (x, y), in the item's own coordinates, falls inside it. */
    public abstract boolean isTouchInside(float x, float y);

    public interface OnDecorateViewTouchUpListener {
        void onTouchUp(StyleBase data);
    }

    public interface DataChangedListener {
        void onDataChanged(StyleBase data);
    }
}
