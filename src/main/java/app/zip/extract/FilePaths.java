package app.zip.extract;

import android.content.Context;

import com.garreza.photo.app.AppController;

import beautyroom.heart.crown.editor.R;

/**
 * Where the material shop finds its catalogue, the names of its files and the password of its zips.
 * The address and the password are settings of the app (values/strings_shop.xml) that point at the
 * local material server (stubs/material-server).
 */
public class FilePaths {
    public static final char[] encodedKey =
            AppController.getInstance().getString(R.string.material_zip_password).toCharArray();

    public static String getSecondaryPath(Context context) {
        return context.getString(R.string.material_server_url) + "config.json";
    }

    public static String withDatSuffix(String name) {
        return name + ".dat";
    }
}
