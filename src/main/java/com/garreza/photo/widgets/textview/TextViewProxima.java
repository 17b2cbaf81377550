package com.garreza.photo.widgets.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the bold sans-serif face the shop uses for titles and tags. */
public class TextViewProxima extends TextView {

    public TextViewProxima(Context context) {
        this(context, null);
    }

    public TextViewProxima(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewProxima(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }
}
