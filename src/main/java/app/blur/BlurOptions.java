package app.blur;

/** Size of the blurred result and the blur radius, in pixels, for BlurFilter.apply. */
public class BlurOptions {
    public int width;
    public int height;
    public int radius;
}
