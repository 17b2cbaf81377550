package hostfix;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Host fix (registered in robolectric.properties): Robolectric 4.18.1's own WallpaperManager shadow
 * names android.app.wallpaper.WallpaperDescription, a class SDK 35 lacks, so WallpaperManager cannot
 * even load. This stands in for the device's wallpaper service: setBitmap keeps the picture set.
 */
@Implements(value = WallpaperManager.class)
public class ShadowWallpaperHost {
    public static Bitmap lastBitmap;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        return Shadow.newInstanceOf(WallpaperManager.class);
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        lastBitmap = bitmap;
    }
}
