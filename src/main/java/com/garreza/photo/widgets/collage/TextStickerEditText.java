/*
 * An edit text that closes the soft keyboard itself when the back key arrives, before the input
 * method handles that key.
 */
package com.garreza.photo.widgets.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class TextStickerEditText extends AppCompatEditText {
    public Context context;

    public TextStickerEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    // Hides the soft keyboard when the back key is pressed.
    @Override
    public boolean onKeyPreIme(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; every other key passes through untouched.
        if (i != 4) {
            return false;
        }
        ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        // Returning false leaves the back event unconsumed, so normal back handling still runs
        // after the keyboard is hidden.
        return false;
    }
}
