package hostfix;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Host fix for Robolectric 4.18.1 (registered in robolectric.properties): its AssetManager.list
 * reads the resource zip and returns every file below a folder ("frames/classic/1.png" listed under
 * "frames" as "classic/1.png"), where Android returns the folder's own entries ("classic"). This
 * keeps the first path segment of each name, as Android does, so screens that browse asset
 * categories see the folders.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class ShadowAssetDirListing extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager10.nativeList(ptr, path);
        if (all == null) {
            return null;
        }
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (String name : all) {
            names.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        }
        return names.toArray(new String[0]);
    }
}
