/*
 * Gives every instance one shared asset typeface, read from the assets on the first construction
 * and kept in a static field for all later ones.
 */
package com.garreza.photo.widgets.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the app's title font, the asset font ButtonWithFont uses. */
public class TextViewMainFont extends TextView {
    public static Typeface typeface = null;

    public TextViewMainFont(Context context) {
        this(context, null);
    }

    public TextViewMainFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewMainFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The static field is shared with subclasses, so the asset is read only the first time any
        // of them is built.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/primerprintbold.ttf");
        }
        setTypeface(typeface);
    }
}
