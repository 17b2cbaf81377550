/*
 * An ImageView whose measured height is replaced by its measured width after normal measuring, so
 * it lays out as a square whatever its height spec or image proportions.
 */
package com.garreza.photo.widgets.collage;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollectionImageView extends ImageView {
    public CollectionImageView(Context context) {
        super(context);
    }

    public CollectionImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CollectionImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @TargetApi(21)
    public CollectionImageView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    // Keeps the view square, using the measured width for both sides.
    @Override
    public void onMeasure(int i, int i2) {
        // The super call must run first, because it computes the width from the parent's spec and
        // the drawable. Only after that can the width be reused as the height; a width of 240
        // gives 240 x 240.
        super.onMeasure(i, i2);
        int measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
