package app.photo.editor.util;

import com.garreza.photo.app.AppController;

import java.io.IOException;

/** The text fonts the app ships under assets/font_text, listed once when the frame editor starts. */
public class Fonts {
    public static String[] fontNames;

    public static String[] listFonts() {
        if (fontNames == null) {
            try {
                fontNames = AppController.getInstance().getAssets().list("font_text");
            } catch (IOException e) {
                fontNames = new String[0];
            }
        }
        return fontNames;
    }
}
