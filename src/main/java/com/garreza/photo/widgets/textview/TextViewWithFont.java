/*
 * Adds no behaviour of its own: each constructor defers to TextViewMainFont, which sets its shared
 * cached typeface on the view.
 */
package com.garreza.photo.widgets.textview;

import android.content.Context;
import android.util.AttributeSet;

/** A TextView in the app's title font (menu labels). */
public class TextViewWithFont extends TextViewMainFont {

    public TextViewWithFont(Context context) {
        super(context);
    }

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
