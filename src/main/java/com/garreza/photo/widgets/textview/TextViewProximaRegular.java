/*
 * Sets the regular-weight system sans-serif typeface on each instance; no asset file is read.
 */
package com.garreza.photo.widgets.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the regular sans-serif face the shop uses for subtitles. */
public class TextViewProximaRegular extends TextView {

    public TextViewProximaRegular(Context context) {
        this(context, null);
    }

    public TextViewProximaRegular(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes and style 0 down to this one, so the typeface
     * is set whichever is used.
     */
    public TextViewProximaRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
    }
}
