// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry serves: hears each colour the
// user touches in the picker.
package com.flask.colorpicker;

public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
