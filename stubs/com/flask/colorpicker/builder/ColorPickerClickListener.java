// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry serves: hears the confirm button
// with the picked colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
