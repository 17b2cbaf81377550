/*
 * Static helpers for an image editor: they decode photos from files or the media store at a
 * reduced sample size, rotate them upright, copy files into the app's private files directory and
 * expose them for sharing. They also cover small UI, math and memory tasks. Decoding runs in two
 * passes: a bounds-only decode feeds calculateInSampleSize, then the real decode is rotated and
 * may be copied to a mutable ARGB_8888 bitmap. Sharing goes through getShareUri, which may call
 * copyToTempPicture, which builds its target through resolveFileIn and getOrCreateAppDir. The
 * selection and extension checks read static state from AppState.
 */
package app.imageutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import beautyroom.heart.crown.editor.R;

import com.google.android.material.tabs.TabLayout;

import app.collage.editor.AppPrefs;
import app.collage.editor.PhotoSelectionState;
import app.imaging.ThumbnailRotator;
import app.sticker.view.StickerData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ImageUtils {
    /**
     * Estimates heap headroom in bytes: the maximum heap, minus the heap in use (total minus
     * free), minus native heap allocation. The result can be negative. Its callers take the square
     * root of a quotient of it, which is then NaN, and a cast of NaN to int gives 0.
     */
    public static double getAvailableMemory() {
        return ((double) Runtime.getRuntime().maxMemory()) - (((double) Runtime.getRuntime().totalMemory()) - ((double) Runtime.getRuntime().freeMemory())) - ((double) Debug.getNativeHeapAllocatedSize());
    }

    /**
     * Gives the angle of the vector from the end point to the start point, measured from the
     * positive x axis toward positive y, in degrees. Each branch handles one quadrant with atan of
     * a positive ratio plus an offset. Traced: start (10,0), end (0,0) gives 0; start (0,10), end
     * (0,0) gives 90; start (0,0), end (10,0) gives 180. Identical points match no branch and give
     * 0.
     */
    public static float computeAngle(float startX, float startY, float endX, float endY) {
        float degreeAngle = 0.0f;
        if (startX >= endX && startY < endY) {
            degreeAngle = (float) (270.0d + Math.toDegrees(Math.atan(((double) (startX - endX)) / ((double) (endY - startY)))));
        } else if (startX > endX && startY >= endY) {
            degreeAngle = (float) Math.toDegrees(Math.atan(((double) (startY - endY)) / ((double) (startX - endX))));
        } else if (startX <= endX && startY > endY) {
            degreeAngle = (float) (90.0d + Math.toDegrees(Math.atan(((double) (endX - startX)) / ((double) (startY - endY)))));
        } else if (startX < endX && startY <= endY) {
            degreeAngle = (float) (Math.toDegrees(Math.atan(((double) (endY - startY)) / ((double) (endX - startX)))) + 180.0d);
        }
        if (degreeAngle < -180.0f) {
            degreeAngle += 360.0f;
        }
        // Branch results run from 0 up to below 360, so the upper half is shifted into the
        // negative range. For example, start (0,0) and end (0,10) give 270, which is returned as
        // -90.
        return degreeAngle > 180.0f ? degreeAngle - 360.0f : degreeAngle;
    }

    /**
     * Multiplies p by densityDpi/160, with 160 dpi as the baseline density. At 480 dpi a value of
     * 10 becomes 30.
     */
    public static float scaleByDensity(float p, Context context) {
        return (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f) * p;
    }

    /**
     * Maps a 0–100 value onto 0–25 by dividing by four and clamping: 60 gives 15.0, 120 gives 25.0
     * and -8 gives 0.0. sliderToPercent maps the other way.
     */
    public static float clampSliderValue(int percent) {
        float value = ((float) percent) / 4.0f;
        if (value > 25.0f) {
            value = 25.0f;
        }
        if (value < 0.0f) {
            return 0.0f;
        }
        return value;
    }

    /**
     * Returns threshold divided by the square root of size, truncated toward zero. For example,
     * threshold 1000 and size 100 give 100. A size of 0 divides by zero, and the resulting
     * infinity casts to Integer.MAX_VALUE.
     */
    public static int divideBySqrt(int size, float threshold) {
        return (int) (((double) threshold) / Math.sqrt((double) size));
    }

    /**
     * Both ends are inclusive: min 3 and max 5 call nextInt(3), so the result is 3, 4 or 5. If max
     * is below min, the bound is not positive and nextInt throws IllegalArgumentException.
     */
    public static int randomInRange(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Returns the side of the largest square image that fits in the estimated free memory at
     * pixelSize bytes per pixel, capped at maxImageSize. API level 11 and below use a larger
     * per-pixel factor. Example: 31,457,280 free bytes / 30 = 1,048,576, whose square root is
     * 1024, so with maxImageSize 2048 the result is 1024.
     */
    public static int computeMaxSize(Context context, float maxImageSize) {
        float pixelSize = Build.VERSION.SDK_INT <= 11 ? 160.0f : 30.0f;
        int maxAllowed = (int) Math.sqrt(getAvailableMemory() / ((double) pixelSize));
        // A zero estimate, including one from a negative memory figure, falls back to maxImageSize
        // unchanged.
        if (maxAllowed > 0) {
            return (int) Math.min((float) maxAllowed, maxImageSize);
        }
        return (int) maxImageSize;
    }

    /**
     * Math.round turns a fractional pixel count such as 7.5 into 8.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(1, (float) dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Uses the same memory estimate as computeMaxSize, also divided by screenHeightEstimate, and
     * never returns more than divideBySqrt(screenHeightEstimate, maxImageSize). When the memory
     * figure is zero or below, both arguments to min are that divideBySqrt value. For example,
     * screenHeightEstimate 4 and maxImageSize 2048 cap the result at 1024.
     */
    public static int computeSampleLimit(Context context, int screenHeightEstimate, float maxImageSize) {
        float pixelSize = Build.VERSION.SDK_INT <= 11 ? 160.0f : 30.0f;
        int maxIterations = (int) Math.sqrt(getAvailableMemory() / ((double) (((float) screenHeightEstimate) * pixelSize)));
        return Math.min(maxIterations <= 0 ? divideBySqrt(screenHeightEstimate, maxImageSize) : maxIterations, divideBySqrt(screenHeightEstimate, maxImageSize));
    }

    /**
     * bfo must come from a bounds-only decode, because only outWidth and outHeight are read. The
     * factor stays 1 when the image already fits and otherwise doubles, so it is always a power of
     * two. Example: a 4000×3000 image with a 1000×1000 request has halves of 2000×1500. 1500 >
     * 1000, so the factor becomes 2; then 750 and 1000 are not above 1000, so the result is 2 and
     * the decode is 2000×1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options bfo, int reqWidth, int reqHeight) {
        int height = bfo.outHeight;
        int width = bfo.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight || halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes the media-store image with the given id, downsampled for targetWidthOrHeight on both
     * axes, then rotated by orientation degrees. It returns null when the content URI cannot be
     * opened or decoding fails. One file descriptor serves both the bounds pass and the real
     * decode and is closed after the second. With useMutableBitmap set and an immutable rotated
     * result, it returns an ARGB_8888 mutable copy and recycles the intermediate.
     */
    @SuppressLint({"NewApi"})
    public static Bitmap loadMediaBitmap(Context context, long imageId, int orientation, int targetWidthOrHeight, boolean useMutableBitmap) {
        Bitmap image = null;
        Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(imageId));
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        // This pass fills outWidth and outHeight without allocating pixels, for
        // calculateInSampleSize.
        bfo.inJustDecodeBounds = true;
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(imageUri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A FileNotFoundException above leaves the descriptor null, so the method returns null
        // here.
        if (fileDescriptor == null) {
            return null;
        }
        BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, bfo);
        BitmapFactory.Options optsDecodeLarge = new BitmapFactory.Options();
        optsDecodeLarge.inSampleSize = calculateInSampleSize(bfo, targetWidthOrHeight, targetWidthOrHeight);
        // inMutable exists only from API 11, so older levels always decode an immutable bitmap and
        // rely on the copy below.
        if (Build.VERSION.SDK_INT >= 11 && useMutableBitmap) {
            optsDecodeLarge.inMutable = true;
        }
        Bitmap image2 = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, optsDecodeLarge);
        try {
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (image2 == null) {
            return null;
        }
        Bitmap rotated = rotateBitmap(image2, orientation);
        // The unrotated bitmap is recycled only when rotateBitmap built a new object. For
        // orientation 0 it returns the same bitmap, which must stay alive.
        if (rotated != null && image2 != rotated) {
            image2.recycle();
        }
        if (rotated.isMutable() || !useMutableBitmap) {
            image = rotated;
        } else {
            image = rotated.copy(Bitmap.Config.ARGB_8888, true);
            // The source is recycled only when copy produced a distinct object.
            if (image != rotated) {
                rotated.recycle();
            }
        }
        return image;
    }

    /**
     * Only 90, 180 and 270 set a rotation. 0 returns bmp itself, and any other value passes an
     * identity matrix to createBitmap. Callers compare the result with bmp by identity to decide
     * whether to recycle.
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int orientation) {
        Matrix matrix = new Matrix();
        if (orientation == 90) {
            matrix.postRotate(90.0f);
        } else if (orientation == 180) {
            matrix.postRotate(180.0f);
        } else if (orientation == 270) {
            matrix.postRotate(270.0f);
        }
        if (orientation == 0) {
            return bmp;
        }
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * Maps the EXIF orientation codes 3, 6 and 8 to 180, 90 and 270 degrees. Every other value,
     * including 1, returns bmp unchanged.
     */
    public static Bitmap rotateByOrientation(Bitmap bmp, String path, int orientation) {
        int rotation;
        switch (orientation) {
            case 3:
                rotation = 180;
                break;
            case 6:
                rotation = 90;
                break;
            case 8:
                rotation = 270;
                break;
            default:
                return bmp;
        }
        return rotateBitmap(bmp, rotation);
    }

    /**
     * Decodes the file downsampled toward targetWidthOrHeight, rotates it with ThumbnailRotator
     * using the EXIF orientation tag, and returns a mutable ARGB_8888 copy whenever the rotated
     * result is immutable, whatever useMutableBitmap says. An IOException while decoding returns
     * null. If the ExifInterface cannot be built, orientation stays 1. If reading the tag throws,
     * the bitmap is rotated with 1 and returned without the copy step.
     */
    @SuppressLint({"NewApi"})
    public static Bitmap decodeScaledFile(String path, int targetWidthOrHeight, boolean useMutableBitmap) {
        Bitmap decoded = null;
        Bitmap decoded2;
        try {
            File file = new File(path);
            BitmapFactory.Options optsDecodeSize = new BitmapFactory.Options();
            optsDecodeSize.inJustDecodeBounds = true;
            // The bounds pass consumes this stream, so the real decode opens a fresh one that
            // starts at the beginning of the file.
            FileInputStream sizeStream = new FileInputStream(file);
            BitmapFactory.decodeStream(sizeStream, null, optsDecodeSize);
            sizeStream.close();
            BitmapFactory.Options optsDecode = new BitmapFactory.Options();
            if (Build.VERSION.SDK_INT >= 11 && useMutableBitmap) {
                optsDecode.inMutable = true;
            }
            optsDecode.inSampleSize = calculateInSampleSize(optsDecodeSize, targetWidthOrHeight, targetWidthOrHeight);
            FileInputStream decodeStream = new FileInputStream(file);
            decoded2 = BitmapFactory.decodeStream(decodeStream, null, optsDecode);
            decodeStream.close();
        } catch (IOException e) {
            return null;
        }
        int orientation = 1;
        try {
            ExifInterface exif = new ExifInterface(path);
            try {
                // An absent tag yields 0, which is passed to ThumbnailRotator as is.
                orientation = exif.getAttributeInt("Orientation", 0);
            } catch (Exception e2) {
                e2.printStackTrace();
                Bitmap fallback = ThumbnailRotator.rotateBitmap(decoded2, 1);
                return fallback == null ? decoded2 : fallback;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap miscellaneous = ThumbnailRotator.rotateBitmap(decoded2, orientation);
        // A null result from ThumbnailRotator falls back to the unrotated decode. If decoding
        // itself failed, both are null and null is returned.
        if (miscellaneous == null) {
            miscellaneous = decoded2;
        }
        if (miscellaneous != null && !miscellaneous.isMutable()) {
            decoded = miscellaneous.copy(Bitmap.Config.ARGB_8888, true);
            if (decoded != miscellaneous) {
                miscellaneous.recycle();
            }
            return decoded;
        }
        return miscellaneous;
    }

    /**
     * Below API 24, or when forceFileUri is set, returns a plain file URI. Otherwise the file is
     * first copied with copyToTempPicture, unless its name is tmppic141218.jpg, and a FileProvider
     * content URI is built under the authority packageName + ".provider". That authority and the
     * file's location must match a provider the app declares, or FileProvider throws. If the copy
     * fails, the original file is used.
     */
    public static Uri getShareUri(Context context, File imageFile, boolean forceFileUri) {
        if (Build.VERSION.SDK_INT < 24 || forceFileUri) {
            return Uri.fromFile(imageFile);
        }
        if (!imageFile.getName().equals("tmppic141218.jpg")) {
            File copy = copyToTempPicture(imageFile, context);
            if (copy != null) {
                imageFile = copy;
            }
        }
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", imageFile);
    }

    /**
     * Always creates the directory if it is missing.
     */
    public static File getAppDir(Context context, String type, String id) {
        return getOrCreateAppDir(context, type, id, true);
    }

    /**
     * The path is plain concatenation with no separator added, so type and id must carry their own
     * slashes; with both empty it is the files directory itself. A null context returns null. When
     * getFilesDir is null, the path from getAppFilesPath is used instead. mkdirs creates missing
     * parents, but that fallback uses mkdir, which creates only the last level. Neither result is
     * checked, so the File is returned even if creation failed.
     */
    public static File getOrCreateAppDir(Context context, String type, String id, boolean mkdir) {
        if (context == null) {
            return null;
        }
        File appFilesPath = context.getFilesDir();
        if (appFilesPath != null) {
            File file = new File(appFilesPath.getAbsolutePath() + type + id);
            if (mkdir && !file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        String path = getAppFilesPath(context);
        if (path == null) {
            return null;
        }
        File file2 = new File(path + type + id);
        if (mkdir && !file2.exists()) {
            file2.mkdir();
        }
        return file2;
    }

    /**
     * Copies src to a fixed name in the app files directory. The extension is kept when
     * isImageFile accepts it and replaced by .jpg otherwise: photo.png becomes tmppic1412.png and
     * notes.txt becomes tmppic1412.jpg. Each call overwrites the same file for that extension. It
     * returns null if the copy throws IOException.
     */
    public static File copyToTempPicture(File src, Context context) {
        boolean isImageFile;
        String name;
        String ext = getExtension(src.getName());
        if (isImageFile(ext)) {
            isImageFile = true;
        } else {
            isImageFile = false;
        }
        boolean isNotMyImage = isImageFile;
        if (isNotMyImage) {
            name = "tmppic1412." + ext;
        } else {
            name = "tmppic1412" + ".jpg";
        }
        File dest2 = resolveFileIn(name, context, "", "");
        try {
            copyFile(src, dest2);
            return dest2;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the directory through getAppDir but not the file itself. It returns null when
     * context is null or no directory resolves.
     */
    public static File resolveFileIn(String fileName, Context context, String type, String id) {
        if (context == null) {
            return null;
        }
        File file = getAppDir(context, type, id);
        return file != null ? new File(file, fileName) : null;
    }

    /**
     * Divides byte counts by 1,048,576 and prints megabytes with two decimals: 5,242,880 and
     * 10,485,760 give "5.00MB /10.00MB". The default locale chooses the decimal separator. A total
     * of zero gives an empty string, whatever current is.
     */
    public static String formatMemoryUsage(float current, float total) {
        if (total == 0.0f) {
            return "";
        }
        return String.format("%.2f", Float.valueOf(current / 1048576.0f)) + "MB /" + String.format("%.2f", Float.valueOf(total / 1048576.0f)) + "MB";
    }

    /**
     * Appends /files to the package data directory. Any lookup failure returns null, which
     * getOrCreateAppDir treats as having no directory.
     */
    public static String getAppFilesPath(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir + "/files";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The window token comes from the focused view, so nothing happens when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The progress drawable is tinted on every level, the thumb only from API 16, where
     * SeekBar.getThumb exists.
     */
    public static void tintSeekBar(Context context, SeekBar bar) {
        bar.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        if (Build.VERSION.SDK_INT >= 16) {
            bar.getThumb().setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Accepts null and skips bitmaps that are already recycled, so calling it twice does nothing
     * the second time.
     */
    public static void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Treats the TabLayout's first child as the strip of tabs and each tab as a ViewGroup. Every
     * TextView directly inside a tab gets the bold asset font, with a new Typeface created from
     * the asset for each one. Only tabs present at call time change, so call it after the tabs are
     * added. A null context does nothing.
     */
    public static void applyTabFont(TabLayout tabLayout, Context context) {
        if (context != null) {
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/primerprintbold.ttf"));
                    }
                }
            }
        }
    }

    /**
     * Streams src into dest in 1 KB chunks, overwriting dest. The loop ends on any non-positive
     * read count, which includes -1 at end of stream. The nested finally blocks close the output
     * and then the input even when a read or write throws, and the exception still propagates.
     */
    public static void copyFile(File src, File dest) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[1024];
                while (true) {
                    int len = in.read(buf);
                    if (len > 0) {
                        out.write(buf, 0, len);
                    } else {
                        return;
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * A missing file is skipped, and the folder is still removed afterwards.
     */
    public static void deleteFileThenPath(File file, String folderPath) {
        if (file.exists()) {
            file.delete();
        }
        deleteRecursively(folderPath);
    }

    /**
     * Works depth first, so children are deleted before their directory; File.delete fails on a
     * non-empty directory. A path that does not exist does nothing.
     */
    public static void deleteRecursively(String path) {
        File f = new File(path);
        if (f.exists()) {
            if (f.isDirectory()) {
                for (File child : f.listFiles()) {
                    deleteRecursively(child.getAbsolutePath());
                }
            }
            f.delete();
        }
    }

    /**
     * Tries the store app's market URI first. If no activity handles it, it opens the store's web
     * details page. If that also fails, it shows a short toast.
     */
    public static void openMarketPage(String packageName, Activity activity) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e2) {
                Toast.makeText(activity, "Can't open browser to go to store", 0).show();
            }
        }
    }

    /**
     * Returns false on the first entry whose getExtension is exactly "png" or "jpg". Upper-case
     * names and "jpeg" do not count, and an empty folder gives true.
     */
    public static boolean hasNoImages(File folder) {
        for (String str : folder.list()) {
            if (getExtension(str).equals("png") || getExtension(str).equals("jpg")) {
                return false;
            }
        }
        return true;
    }

    /**
     * For 0–24 it multiplies by four, at 25 or above it gives 100, and at 0 or below it gives 0.
     * For example, 10 gives 40 and 30 gives 100.
     */
    public static int sliderToPercent(int sliderValue) {
        if (((float) sliderValue) < 25.0f) {
            return sliderValue <= 0 ? 0 : sliderValue * 4;
        }
        return 100;
    }

    /**
     * Resizes to width 1500 keeping the aspect ratio, so 3000×2000 becomes 1500×1000 and smaller
     * images are enlarged. Filtering is off, and bmp is left for the caller to recycle.
     */
    public static Bitmap scaleBitmapTo1500(Bitmap bmp) {
        float ratio = 1500.0f / ((float) bmp.getWidth());
        return Bitmap.createScaledBitmap(bmp, (int) (((float) bmp.getWidth()) * ratio), (int) (((float) bmp.getHeight()) * ratio), false);
    }

    /**
     * Returns the text after the last dot, case kept: "a.tar.gz" gives "gz". A name with no dot,
     * or whose only dot is first such as ".nomedia", gives "".
     */
    public static String getExtension(String filename) {
        int i = filename.lastIndexOf('.');
        return i > 0 ? filename.substring(i + 1) : "";
    }

    /**
     * Sends the file as image/jpeg with the message as text. It targets the first resolved
     * activity whose class name contains "twitter", and shows a chooser when there is none. The
     * stream URI comes from getShareUri, so on API 24 and above the file is copied first. Any
     * exception on the way, including having no activity to start, ends in a toast. A null context
     * or path does nothing.
     */
    public static void shareToTwitter(Context context, String message, String filePath) {
        if (context != null && filePath != null) {
            try {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setFlags(268435456);
                File file = new File(filePath);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra("android.intent.extra.TEXT", message);
                if (Build.VERSION.SDK_INT >= 24) {
                    shareIntent.setFlags(1);
                }
                shareIntent.putExtra("android.intent.extra.STREAM", getShareUri(context, file, false));
                List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 65536);
                boolean twitterInstalled = false;
                Iterator<ResolveInfo> it = resInfo.iterator();
                while (true) {
                    if (it.hasNext()) {
                        ResolveInfo info = it.next();
                        // The match is case-sensitive on the activity class name, and the loop
                        // stops at the first hit.
                        if (info.activityInfo.name.contains("twitter")) {
                            shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                            twitterInstalled = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!twitterInstalled) {
                    shareIntent = Intent.createChooser(shareIntent, "Choose one");
                }
                context.startActivity(shareIntent);
            } catch (Exception e) {
                Toast toast = Toast.makeText(context, context.getString(R.string.save_image_no_twitter_app), 1);
                toast.setGravity(17, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }
        }
    }

    /** Interstitials and banners are shown unless the premium subscription is bought. */
    public static boolean isAdAllowed(Context context) {
        return !AppPrefs.readDeviceFlag(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            // With no active network, getActiveNetworkInfo returns null. The resulting exception,
            // like any other, is caught and reported as false.
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the EXIF orientation tag, or 1 when the tag is absent. Above API 23 the tag is read
     * from the open stream. At 23 and below it is read by path, but the stream is still opened
     * first, so a missing file throws FileNotFoundException either way. The finally block closes
     * the stream on every path.
     */
    public static int readExifOrientation(String path) throws IOException {
        ExifInterface exif;
        FileInputStream fis = new FileInputStream(path);
        try {
            if (Build.VERSION.SDK_INT > 23) {
                exif = new ExifInterface(fis);
            } else {
                exif = new ExifInterface(path);
            }
            return exif.getAttributeInt("Orientation", 1);
        } finally {
            fis.close();
        }
    }

    /**
     * Resizes to width 500 keeping the aspect ratio, so 1000×800 becomes 500×400. Filtering is
     * off, and the source is not recycled.
     */
    public static Bitmap scaleBitmapTo500(Bitmap bmp) {
        float ratio = 500.0f / ((float) bmp.getWidth());
        return Bitmap.createScaledBitmap(bmp, (int) (((float) bmp.getWidth()) * ratio), (int) (((float) bmp.getHeight()) * ratio), false);
    }

    public static void prepare(Context context) {
    }

    /** Asks the runtime to free the bitmaps the screen has let go of. */
    public static void releaseMemory(Context context) {
        // System.gc is only a request, and the runtime may ignore it.
        System.gc();
    }

    /**
     * Looks for a selected photo whose image URL equals adId. With no selection state or no photo
     * list it returns true, so a missing selection counts as containing any id.
     */
    public static boolean containsItem(String adId) {
        PhotoSelectionState selectionState = AppState.selectionState;
        if (selectionState != null && selectionState.getPhotos() != null) {
            for (StickerData item : AppState.selectionState.getPhotos()) {
                if (item.getImageUrl().equals(adId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static boolean isNullOrEmpty(String url) {
        return url == null || url.equals("");
    }

    /**
     * The name is lower-cased before the suffix test, so only lower-case entries in
     * AppState.imageExtensions can ever match.
     */
    public static boolean hasSupportedExtension(String name) {
        for (int i = 0; i < AppState.imageExtensions.length; i++) {
            if (name.toLowerCase().endsWith(AppState.imageExtensions[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The test is case-insensitive and suffix-based, so a whole name such as "photo.PNG" passes
     * too. An empty string fails.
     */
    public static boolean isImageFile(String extension) {
        for (String ext : new String[]{"png", "jpg", "jpeg", "gif", "bmp"}) {
            if (extension.toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
