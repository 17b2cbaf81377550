/*
 * A Button that draws its text in a bold font loaded from the app's assets. The typeface is loaded
 * on the first construction and cached in a static field that all instances share.
 */
package com.garreza.photo.widgets.button;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonWithFont extends Button {
    /**
     * Stays null until the first button is constructed; later buttons reuse the same instance
     * instead of reading the asset again.
     */
    public static Typeface typeface = null;

    public ButtonWithFont(Context context) {
        this(context, null);
    }

    public ButtonWithFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/primerprintbold.ttf");
        }
        setTypeface(typeface);
    }
}
