package app.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garreza.photo.widgets.textsticker.DecorateView;

import app.calrolia.TextStickerFragment;
import app.text.style.StyleBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The text tool of an editor: opens TextStickerFragment in a fragment container, puts each
 * applied text on the sticker container as a DecorateViewManager (or updates the one it was
 * opened for), keeps the texts across a saved instance state, and draws a text for the saved
 * picture.
 */
public class FrameData {
    public static final String FRAGMENT_TAG = "textStickerFragmentTag";
    public static final String STATE_KEY = "text_layers";

    public ViewGroup container;
    public int containerId;

    /** Opens the text editor for a new text. */
    public void attach(FragmentActivity activity, ViewGroup container, int containerId) {
        open(activity, container, containerId, null);
    }

    /** Opens the text editor in the container with the given id, for textLayer or, if null, a new text. */
    public void open(FragmentActivity activity, ViewGroup container, int containerId, TextLayer textLayer) {
        this.container = container;
        this.containerId = containerId;
        TextStickerFragment fragment = new TextStickerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("text_data", textLayer);
        fragment.setArguments(arguments);
        fragment.setTextApplyListener(createApplyListener(activity));
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** After the activity was created again, hands the restored editor (if any) its apply listener. */
    public void restoreTextFragment(FragmentActivity activity, ViewGroup container, int containerId) {
        this.container = container;
        this.containerId = containerId;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof TextStickerFragment) {
            ((TextStickerFragment) fragment).setTextApplyListener(createApplyListener(activity));
        }
    }

    public TextStickerFragment.OnTextApplyListener createApplyListener(final FragmentActivity activity) {
        return new TextStickerFragment.OnTextApplyListener() {
            @Override
            public void onApply(TextLayer textSticker) {
                DecorateViewManager view = findText(container, textSticker.identifier);
                if (view != null) {
                    view.getTextData().copyFrom(textSticker);
                    view.invalidate();
                } else {
                    TextLayer textLayer = new TextLayer();
                    textLayer.copyFrom(textSticker);
                    container.addView(new DecorateViewManager(activity, textLayer, createViewCallback(activity)));
                }
                close(activity);
            }
        };
    }

    /** Brings a touched text to the front; a text picked for editing opens the editor with its layer. */
    public DecorateViewManager.DecorateViewCallback createViewCallback(final FragmentActivity activity) {
        return new DecorateViewManager.DecorateViewCallback() {
            @Override
            public void onStyleSelected(StyleBase styleBase) {
                open(activity, container, containerId, (TextLayer) styleBase);
            }

            @Override
            public void onViewSelected(DecorateView decorateView) {
                decorateView.bringToFront();
            }
        };
    }

    public static DecorateViewManager findText(ViewGroup container, String identifier) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof DecorateViewManager && ((DecorateViewManager) child).getTextData().identifier.equals(identifier)) {
                return (DecorateViewManager) child;
            }
        }
        return null;
    }

    /** Whether the text editor is showing in the activity. */
    public boolean isShownIn(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        return fragment != null && fragment.isVisible();
    }

    /** Back: closes the text editor, without applying, when it shows. */
    public boolean handleBack(FragmentActivity activity) {
        if (!isShownIn(activity)) {
            return false;
        }
        close(activity);
        return true;
    }

    public void close(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Whether a text or sticker in the container is selected (shows its frame). */
    public static boolean isLayoutVisible(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof DecorateView && ((DecorateView) child).isDecorateViewSelected()) {
                return true;
            }
        }
        return false;
    }

    /** Takes the frame off the selected texts and stickers; true when there was one. */
    public static boolean removeFrame(ViewGroup container) {
        boolean removed = isLayoutVisible(container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof DecorateView) {
                ((DecorateView) child).setDecorateViewSelected(false);
            }
        }
        return removed;
    }

    /** Keeps the texts of the container in the bundle, under key (STATE_KEY when null). */
    public void saveState(Bundle bundle, ViewGroup container, String key) {
        ArrayList<TextLayer> layers = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof DecorateViewManager) {
                layers.add(((DecorateViewManager) child).getTextData());
            }
        }
        bundle.putParcelableArrayList(key == null ? STATE_KEY : key, layers);
    }

    /** Puts the texts kept by saveState back on the container and binds a restored editor. */
    public void restoreState(FragmentActivity activity, Bundle bundle, ViewGroup container, int containerId, String key) {
        restoreTextFragment(activity, container, containerId);
        ArrayList<TextLayer> layers = bundle.getParcelableArrayList(key == null ? STATE_KEY : key);
        if (layers == null) {
            return;
        }
        for (TextLayer textLayer : layers) {
            textLayer.loadFont(textLayer.getFontPath(), activity);
            container.addView(new DecorateViewManager(activity, textLayer, createViewCallback(activity)));
        }
    }

    /**
     * The lines the text is drawn in: its own lines, each broken at the last space that keeps it
     * within width pixels (no breaking when width is 0).
     */
    public static List<String> getLines(TextLayer textLayer, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : textLayer.text.split("\n", -1)) {
            do {
                int count = width > 0 ? textLayer.paint.breakText(paragraph, true, width, null) : paragraph.length();
                if (count < paragraph.length()) {
                    int space = paragraph.lastIndexOf(' ', count);
                    count = Math.max(1, space > 0 ? space + 1 : count);
                }
                lines.add(paragraph.substring(0, count));
                paragraph = paragraph.substring(count);
            } while (!paragraph.isEmpty());
        }
        return lines;
    }

    /** The box of the lines, in the layer's coordinates: (x, y) is the first line's left baseline. */
    public static RectF getTextRect(TextLayer textLayer, List<String> lines) {
        Paint paint = textLayer.paint;
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float padding = paint.getTextSize() / 4;
        float bottom = textLayer.y + metrics.descent + paint.getFontSpacing() * (lines.size() - 1);
        return new RectF(textLayer.x - padding, textLayer.y + metrics.ascent - padding, textLayer.x + width + padding, bottom + padding);
    }

    /**
     * Draws the text with its paint, font and alignment on its background colour, in the layer's
     * own coordinates (the caller sets the canvas matrix), lines broken within width pixels.
     */
    public static void draw(Canvas canvas, TextLayer textLayer, int width) {
        List<String> lines = getLines(textLayer, width);
        RectF rect = getTextRect(textLayer, lines);
        int background = textLayer.getColor();
        if (background != 0) {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(background);
            canvas.drawRect(rect, backgroundPaint);
        }
        Paint paint = textLayer.paint;
        float inner = rect.width() - paint.getTextSize() / 2;
        float anchor = textLayer.x;
        if (paint.getTextAlign() == Paint.Align.CENTER) {
            anchor += inner / 2;
        } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
            anchor += inner;
        }
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), anchor, textLayer.y + paint.getFontSpacing() * i, paint);
        }
    }
}
