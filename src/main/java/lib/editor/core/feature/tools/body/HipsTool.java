package lib.editor.core.feature.tools.body;

import android.graphics.Bitmap;

import com.garreza.photo.activity.SlimBodyActivity;
import com.garreza.photo.widgets.imageview.ScaleImage;

import beautyroom.heart.crown.editor.R;

/** Hips: the waist's squeeze or widening on a band lower down the picture. */
public class HipsTool extends WaistTool {

    public HipsTool(Bitmap bitmap, SlimBodyActivity activity, ScaleImage view) {
        super(bitmap, activity, view, R.string.hips, 0.5f, 0.7f);
    }
}
