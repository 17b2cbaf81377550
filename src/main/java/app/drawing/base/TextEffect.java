package app.drawing.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import app.graphics.icon.*;
import app.icons.*;

/**
 * A shape mask: draws its shape into the box (width x height at x, y) of a canvas. A collage cell of shape type 5
 * (CropOverlay) masks its photo with {@code effects[styleIndex]} and draws the border with {@link #drawBase}.
 */
public abstract class TextEffect {

    /** Outline pass: the shapes stroke their path with {@link #state} at width {@link #strength} and skip the fill. */
    public static boolean enabled;
    /** Border width of the collage cells (the border slider). */
    public static float strength;
    /** Border colour of the collage cells (the colour picker). */
    public static int state = Color.WHITE;
    /** Applied to the shapes' paints when set. */
    public static ColorFilter colorFilter;
    /** Erases where the shape lies: used when draw(..., clear = true). */
    public static final Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /** The shapes by shape id, the column of a layout's GridPosition; ids 82..85 are used by no layout. */
    public static final TextEffect[] effects = {
            /* 0 */ new AltVectorIconDrawer(),
            /* 1 */ new ArchIcon(),
            /* 2 */ new BadgeIcon(),
            /* 3 */ new BadgeIcon2(),
            /* 4 */ new BadgeIcon3(),
            /* 5 */ new BannerIcon(),
            /* 6 */ new BannerIcon2(),
            /* 7 */ new BellIcon(),
            /* 8 */ new BlobDrawable(),
            /* 9 */ new BlobIcon(),
            /* 10 */ new BoatIcon(),
            /* 11 */ new BookmarkIcon(),
            /* 12 */ new CardIcon(),
            /* 13 */ new CircleIcon(),
            /* 14 */ new CloudIcon(),
            /* 15 */ new CloudIcon2(),
            /* 16 */ new CloudIcon3(),
            /* 17 */ new CloudIcon4(),
            /* 18 */ new CreatureIcon(),
            /* 19 */ new CurveDrawable(),
            /* 20 */ new DiamondIcon(),
            /* 21 */ new DropIcon(),
            /* 22 */ new DropIcon2(),
            /* 23 */ new DropIcon3(),
            /* 24 */ new DropIcon4(),
            /* 25 */ new FavoriteIcon(),
            /* 26 */ new FigureDrawable(),
            /* 27 */ new FlagIcon(),
            /* 28 */ new FlameIcon(),
            /* 29 */ new FolderIcon(),
            /* 30 */ new HeadShapeIcon(),
            /* 31 */ new HeartSquareIcon(),
            /* 32 */ new HexagonIcon(),
            /* 33 */ new IconDrawableOne(),
            /* 34 */ new IconDrawableTwo(),
            /* 35 */ new IconDrawer(),
            /* 36 */ new IconShapeDrawable(),
            /* 37 */ new LeafIcon(),
            /* 38 */ new LeafIcon2(),
            /* 39 */ new LeafIcon3(),
            /* 40 */ new LifebuoyIcon(),
            /* 41 */ new LinkIcon(),
            /* 42 */ new LockIcon(),
            /* 43 */ new LogoIcon(),
            /* 44 */ new LogoShapeDrawableA(),
            /* 45 */ new LogoShapeDrawableB(),
            /* 46 */ new MapPinIcon(),
            /* 47 */ new NotchIcon(),
            /* 48 */ new OffsetShapeIcon506(),
            /* 49 */ new OutlineIconDrawer(),
            /* 50 */ new app.icons.PathIconOne(),
            /* 51 */ new app.icons.PathIconTwo(),
            /* 52 */ new PersonIconDrawable(),
            /* 53 */ new PetalIconDrawer(),
            /* 54 */ new PetalsIcon(),
            /* 55 */ new PinIcon(),
            /* 56 */ new PinIcon2(),
            /* 57 */ new PinIcon3(),
            /* 58 */ new PrinterIcon(),
            /* 59 */ new RibbonIcon(),
            /* 60 */ new RoundedBadgeIcon(),
            /* 61 */ new RoundedFrameIcon(),
            /* 62 */ new RoundedShapeIcon(),
            /* 63 */ new app.icons.RoundedSquareIcon(),
            /* 64 */ new ScaledCurveIcon512(),
            /* 65 */ new ScaledShapeIcon417(),
            /* 66 */ new ScaledShapeIcon512(),
            /* 67 */ new ShapeIconA(),
            /* 68 */ new ShapeIconB(),
            /* 69 */ new ShapeIconC(),
            /* 70 */ new ShapeIconDrawer(),
            /* 71 */ new ShapeIconDrawer2(),
            /* 72 */ new ShieldIcon(),
            /* 73 */ new SlantedBlockIcon(),
            /* 74 */ new SquareFrameIcon(),
            /* 75 */ new app.icons.StarIcon(),
            /* 76 */ new TallShapeIcon(),
            /* 77 */ new TargetIcon(),
            /* 78 */ new app.icons.VectorIconDrawer(),
            /* 79 */ new WaveIcon(),
            /* 80 */ new WaveIcon2(),
            /* 81 */ new BugIcon(),
            /* 82 */ new CameraIcon(),
            /* 83 */ new CircleIconDrawable(),
            /* 84 */ new CloudUploadIcon(),
            /* 85 */ null,
            /* 86 */ new CrossIcon(),
            /* 87 */ new FilmStripIcon(),
            /* 88 */ new GlyphIcon(),
            /* 89 */ new GlyphIcon2(),
            /* 90 */ new HouseIcon(),
            /* 91 */ new IconPathDrawer(),
            /* 92 */ new LinkIconDrawable(),
            /* 93 */ new MoonIconDrawable(),
            /* 94 */ new PathIconDrawer(),
            /* 95 */ new PathIconDrawer2(),
            /* 96 */ new app.graphics.icon.PathIconOne(),
            /* 97 */ new app.graphics.icon.PathIconTwo(),
            /* 98 */ new PawIcon(),
            /* 99 */ new app.graphics.icon.RoundedSquareIcon(),
            /* 100 */ new SealIcon(),
            /* 101 */ new ShapeIcon(),
            /* 102 */ new ShapeIcon2(),
            /* 103 */ new app.graphics.icon.StarIcon(),
            /* 104 */ new VectorIcon(),
            /* 105 */ new VectorIcon2(),
            /* 106 */ new app.graphics.icon.VectorIconDrawer(),
            /* 107 */ new WavyBadgeIcon(),
    };

    public abstract void draw(Canvas canvas, float width, float height, float x, float y, boolean clear);

    public void drawBase(Canvas canvas, float width, float height, float x, float y, boolean clear) {
        enabled = true;
        draw(canvas, width, height, x, y, clear);
        enabled = false;
    }
}
