package com.garreza.photo.activity;

import android.graphics.Matrix;
import android.graphics.Path;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLegacyPath;

/**
 * Robolectric's legacy Path.offset maps every point onto one line (its transform swaps the
 * translation into the scale slots), so the collage cells, which offset their outlines to the
 * canvas origin, would have no area. The test moves the path by a plain translation instead.
 */
@Implements(Path.class)
public class TranslatedPath extends ShadowLegacyPath {
    @RealObject
    Path path;

    @Implementation
    protected void offset(float dx, float dy) {
        Matrix translation = new Matrix();
        translation.setTranslate(dx, dy);
        path.transform(translation);
    }
}
