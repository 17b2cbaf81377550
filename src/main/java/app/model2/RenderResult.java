package app.model2;

import android.graphics.Bitmap;

import app.editing.EditSettings;

public class RenderResult {
    public Bitmap bitmap = null;
    public EditSettings settings = new EditSettings();

}
