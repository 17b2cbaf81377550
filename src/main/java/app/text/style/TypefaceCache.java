package app.text.style;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Loads asset fonts once and keeps them by path. */
public class TypefaceCache {
    public static final HashMap<String, Typeface> cache = new HashMap<>();

    /** The typeface of the asset font at path, or null when it cannot be loaded. */
    public static Typeface loadTypeface(Context context, String path) {
        synchronized (cache) {
            Typeface typeface = cache.get(path);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                    cache.put(path, typeface);
                } catch (RuntimeException e) {
                    return null;
                }
            }
            return typeface;
        }
    }
}
