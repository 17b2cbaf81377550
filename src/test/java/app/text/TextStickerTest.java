/*
 * Each test builds a root FrameLayout holding a TextStickerFrameLayout and a separate, id-bearing
 * container for fragments, then lets FrameData attach TextStickerFragment there under
 * FrameData.FRAGMENT_TAG. A text confirmed with the OK icon becomes the single DecorateViewManager
 * child of the sticker container, and the editor closes. The tests drive that flow through font,
 * colour, background and alignment choices, a Bundle round trip through a Parcel, refusal of empty
 * text, back handling, and touches that move, reopen and remove a text. Every step that posts work
 * is followed by idling the main looper, so fragment transactions have run before the checks.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.garreza.photo.widgets.collage.TextStickerFrameLayout;
import com.garreza.photo.widgets.textsticker.DecorateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.calrolia.TextStickerFragment;
import app.text.style.StyleBase;
import beautyroom.heart.crown.editor.R;

/** The text tool as an editor joins it: FrameData opens TextStickerFragment over a sticker container. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextStickerTest {
    private FragmentActivity activity;
    private TextStickerFrameLayout stickerContainer;
    private int fragmentContainerId;
    private FrameData frameData;

    @Before
    public void setUp() {
        // A fresh activity and view tree for each test, so no text or fragment carries over
        // between tests.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        stickerContainer = new TextStickerFrameLayout(activity);
        root.addView(stickerContainer);
        FrameLayout fragmentContainer = new FrameLayout(activity);
        // The fragment container needs an id because FrameData receives it as fragmentContainerId
        // to place its fragment.
        fragmentContainerId = View.generateViewId();
        fragmentContainer.setId(fragmentContainerId);
        root.addView(fragmentContainer);
        activity.setContentView(root);
        frameData = new FrameData();
    }

    private TextStickerFragment openEditor() {
        frameData.attach(activity, stickerContainer, fragmentContainerId);
        // Idling the main looper runs whatever attach posted, so the fragment can be found by its
        // tag below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frameData.isShownIn(activity));
        return (TextStickerFragment) activity.getSupportFragmentManager().findFragmentByTag(FrameData.FRAGMENT_TAG);
    }

    /**
     * Keeps the colour's red, green and blue and replaces its alpha; for example withAlpha(200,
     * 0xFF112233) gives 0xC8112233.
     */
    private static int withAlpha(int alpha, int colour) {
        return Color.argb(alpha, Color.red(colour), Color.green(colour), Color.blue(colour));
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless the container holds exactly one child, which must be the DecorateViewManager
     * that a confirmed text becomes.
     */
    private DecorateViewManager onlyText() {
        assertEquals(1, stickerContainer.getChildCount());
        return (DecorateViewManager) stickerContainer.getChildAt(0);
    }

    @Test
    public void typedTextWithFontAndColoursBecomesATextOnThePictureAndSurvivesSaveRestore() {
        TextStickerFragment fragment = openEditor();
        fragment.textEditText.setText("Hello");
        click(fragment.fontIcon);
        assertEquals(View.VISIBLE, fragment.fontGrid.getVisibility());
        assertTrue(fragment.fontGrid.getAdapter().getCount() > 1);
        // Picks the font at grid position 1; the expected path joins the "font_text/" folder with
        // the same entry of fontNames.
        fragment.fontGrid.performItemClick(null, 1, 0);
        String font = "font_text/" + fragment.fontNames[1];
        // The opacity bar is set to 200 before the colour is picked, and the expected text colour
        // is palette entry 5 with alpha 200.
        click(fragment.colorIcon);
        ((SeekBar) fragment.getView().findViewById(R.id.seekbar_text_color_opacity)).setProgress(200);
        fragment.colorGrid.performItemClick(null, 5, 0);
        int textColour = withAlpha(200, (Integer) fragment.colorGrid.getItemAtPosition(5));
        // The same for the background: opacity 128 first, then palette entry 3, so the expected
        // background is that entry with alpha 128.
        click(fragment.bgColorIcon);
        ((SeekBar) fragment.getView().findViewById(R.id.seekbar_text_background_color_opacity)).setProgress(128);
        fragment.bgColorGrid.performItemClick(null, 3, 0);
        int backgroundColour = withAlpha(128, (Integer) fragment.bgColorGrid.getItemAtPosition(3));
        // A single tap on the alignment icon leaves the paint centred.
        click(fragment.textAlignIcon);
        assertEquals(Paint.Align.CENTER, fragment.textSticker.paint.getTextAlign());
        click(fragment.okIcon);

        // OK with non-empty text closes the editor and leaves the text on the picture with every
        // chosen style.
        assertFalse(frameData.isShownIn(activity));
        TextLayer layer = onlyText().getTextData();
        assertEquals("Hello", layer.text);
        assertEquals(font, layer.getFontPath());
        assertEquals(textColour, layer.paint.getColor());
        assertEquals(backgroundColour, layer.getColor());

        // Moving the layer first makes the restore check cover a non-identity matrix.
        layer.matrix.postTranslate(30, 40);
        Bundle state = new Bundle();
        frameData.saveState(state, stickerContainer, null);
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle to a Parcel and reading it back forces each layer to be serialised
        // rather than passed along as the same object.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // A Bundle read from a Parcel needs a class loader that can find TextLayer before its
        // entries are unparcelled.
        restored.setClassLoader(TextLayer.class.getClassLoader());
        // Emptying the container makes restoreState rebuild the text view from the Bundle alone.
        stickerContainer.removeAllViews();

        // A new FrameData is used, so nothing held by the saving instance can help the restore.
        new FrameData().restoreState(activity, restored, stickerContainer, fragmentContainerId, null);
        TextLayer back = onlyText().getTextData();
        assertEquals("Hello", back.text);
        assertEquals(font, back.getFontPath());
        assertEquals(textColour, back.paint.getColor());
        assertEquals(backgroundColour, back.getColor());
        assertEquals(layer.matrix, back.matrix);
        assertEquals(layer.identifier, back.identifier);
    }

    @Test
    public void emptyTextIsRefusedAndBackClosesTheEditorWithoutAText() {
        TextStickerFragment fragment = openEditor();
        // With no text typed, OK only shows the enter-text toast, and the editor stays open.
        click(fragment.okIcon);
        assertEquals(activity.getString(R.string.canvas_text_enter_text), ShadowToast.getTextOfLatestToast());
        assertTrue(frameData.isShownIn(activity));

        // handleBack reports true while the editor is shown and closes it; once nothing is open it
        // reports false, and no text has been added.
        assertTrue(frameData.handleBack(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(frameData.isShownIn(activity));
        assertFalse(frameData.handleBack(activity));
        assertEquals(0, stickerContainer.getChildCount());
    }

    /**
     * Builds a single-pointer event whose down time and event time are both now, sends it through
     * the sticker container, recycles it and runs posted work; returns whether the container
     * handled it.
     */
    private boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = stickerContainer.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    @Test
    public void aTextIsMovedAndTappedAgainToEditItInPlace() {
        TextStickerFragment fragment = openEditor();
        fragment.textEditText.setText("Move me");
        click(fragment.okIcon);
        DecorateViewManager text = onlyText();
        // Robolectric's Paint(Paint) drops the text size that Android copies.
        text.getTextData().paint.setTextSize(60);
        final List<StyleBase> touchedUp = new ArrayList<>();
        text.setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
            @Override
            public void onTouchUp(StyleBase data) {
                touchedUp.add(data);
            }
        });
        // The centre of the text's rectangle in container coordinates; the drag offsets below are
        // taken from it.
        float x = text.getTextRect().centerX();
        float y = text.getTextRect().centerY();

        // A down 2000 px below the text centre misses it, so the container does not handle it; the
        // screen is 640 dp at xhdpi, which is 1280 px high.
        assertFalse(touch(MotionEvent.ACTION_DOWN, x, y + 2000));
        assertTrue(touch(MotionEvent.ACTION_DOWN, x, y));
        assertTrue(text.isDecorateViewSelected());
        // Dragging by (60, 80) from the centre moves the translation by exactly that, read below
        // at values[2] (MTRANS_X) and values[5] (MTRANS_Y); the exact values assume the text had
        // no translation before the drag.
        touch(MotionEvent.ACTION_MOVE, x + 60, y + 80);
        touch(MotionEvent.ACTION_UP, x + 60, y + 80);
        float[] values = new float[9];
        text.getTextData().getMatrix().getValues(values);
        assertEquals(60, values[2], 0.01);
        assertEquals(80, values[5], 0.01);
        // The touch-up listener receives the very StyleBase object the view holds.
        assertSame(text.getTextData(), touchedUp.get(0));
        // A drag does not reopen the editor.
        assertFalse(frameData.isShownIn(activity));

        // A tap on the already selected text at its new place reopens the editor, filled with the
        // current text.
        touch(MotionEvent.ACTION_DOWN, x + 60, y + 80);
        touch(MotionEvent.ACTION_UP, x + 60, y + 80);
        assertTrue(frameData.isShownIn(activity));
        fragment = (TextStickerFragment) activity.getSupportFragmentManager().findFragmentByTag(FrameData.FRAGMENT_TAG);
        assertEquals("Move me", fragment.textEditText.getText().toString());
        fragment.textEditText.setText("Moved");
        click(fragment.okIcon);
        // Confirming an edit updates the existing view in place: same object, new text,
        // translation kept.
        assertSame(text, onlyText());
        assertEquals("Moved", text.getTextData().text);
        text.getTextData().getMatrix().getValues(values);
        assertEquals(60, values[2], 0.01);

        // mapCorners fills point with the text's mapped corners; a down 5 px above and to the left
        // of the first corner removes the text from the container.
        text.mapCorners();
        touch(MotionEvent.ACTION_DOWN, text.point[0] - 5, text.point[1] - 5);
        assertEquals(0, stickerContainer.getChildCount());
    }
}
