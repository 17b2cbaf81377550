/*
 * An AdListener that overrides nothing, so every ad event keeps the library's default behaviour.
 */
package app.collage.editor;

import com.google.android.gms.ads.AdListener;

public class EmptyAdListener extends AdListener { }
