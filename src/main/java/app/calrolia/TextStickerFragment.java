/*
 * Edits a text sticker: the text, the font, the text colour, the background colour, the two
 * opacities and the alignment, with a live preview in a TextStickerEditText. onCreateView builds a
 * working TextLayer, textSticker, from the "text_data" argument, or builds a default layer when
 * that argument is absent. It then wires the toolbar, the grids and the seek bars, and each
 * control changes textSticker and mirrors the change into the field. The toolbar switches between
 * the keyboard and three panels through showPanel, which updates the icons through refreshTabs and
 * updateToolIcons. The OK button passes textSticker to OnTextApplyListener, unless the text is
 * empty or is the placeholder "Preview Text".
 */
package app.calrolia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garreza.photo.widgets.collage.TextStickerEditText;

import sticker.adapter.ColorGridAdapter;
import sticker.adapter.FontPreviewAdapter;
import app.imageutil.DisplayUtils;
import app.text.TextLayer;
import beautyroom.heart.crown.editor.R;
import app.text.style.ParcelablePaint;
import app.text.style.TypefaceCache;

import java.io.IOException;
import java.util.ArrayList;

public class TextStickerFragment extends Fragment {


    public Activity activity;
    /**
     * Current alignment code, from 0 to 2 once setAlignment has run; the align button steps it 0,
     * 1, 2, 0.
     */
    public int alignMode = 0;
    /**
     * Receives the edited layer when OK is pressed; while it is null, OK only hides the keyboard.
     */
    public OnTextApplyListener textApplyListener;
    public TextStickerEditText textEditText;
    /**
     * Working layer that every control edits. Its text is "Preview Text" whenever the field is
     * empty.
     */
    public TextLayer textSticker;

    public String[] fontNames;
    public FontPreviewAdapter fontAdapter;
    public GridView fontGrid;

    public View colorContainer;
    public View bgColorContainer;
    public GridView colorGrid;
    public GridView bgColorGrid;

    public ImageView keyboardIcon;
    public ImageView fontIcon;
    public ImageView colorIcon;
    public ImageView bgColorIcon;
    public ImageView textAlignIcon;
    public ImageView okIcon;

    /**
     * Unselected icon for the current alignment. setAlignment sets it, and updateToolIcons uses it
     * to restore the align button after a panel switch.
     */
    public int alignIconRes = R.drawable.ic_paragraph;

    public View[] tabIcons = new View[4];
    public View.OnClickListener toolbarClickListener = new ToolbarClickListener();
    /**
     * One listener serves both opacity bars; it tells them apart by view id.
     */
    public SeekBar.OnSeekBarChangeListener opacityListener = new SeekBarOpacityListener();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_canvas_texview, parent, false);

        activity = getActivity();

        SeekBar colorOpacity = (SeekBar) root.findViewById(R.id.seekbar_text_color_opacity);
        colorOpacity.setOnSeekBarChangeListener(opacityListener);

        SeekBar bgColorOpacity = (SeekBar) root.findViewById(R.id.seekbar_text_background_color_opacity);
        bgColorOpacity.setOnSeekBarChangeListener(opacityListener);

        keyboardIcon = (ImageView) root.findViewById(R.id.text_lib_keyboard);
        fontIcon = (ImageView) root.findViewById(R.id.text_lib_font);
        colorIcon = (ImageView) root.findViewById(R.id.text_lib_color);
        bgColorIcon = (ImageView) root.findViewById(R.id.text_lib_bg_color);
        textAlignIcon = (ImageView) root.findViewById(R.id.text_lib_align);
        okIcon = (ImageView) root.findViewById(R.id.text_lib_ok);

        tabIcons[0] = keyboardIcon;
        tabIcons[1] = fontIcon;
        tabIcons[2] = colorIcon;
        tabIcons[3] = bgColorIcon;

        keyboardIcon.setOnClickListener(toolbarClickListener);
        fontIcon.setOnClickListener(toolbarClickListener);
        colorIcon.setOnClickListener(toolbarClickListener);
        bgColorIcon.setOnClickListener(toolbarClickListener);
        textAlignIcon.setOnClickListener(toolbarClickListener);
        okIcon.setOnClickListener(toolbarClickListener);

        textEditText = (TextStickerEditText) root.findViewById(R.id.text_lib_edittext);
        textEditText.setInputType(textEditText.getInputType() | 0x80000 | 0xb0);

        Bundle bundle = getArguments();
        // textSticker is set only inside this branch, so the listeners below depend on arguments
        // being passed to the fragment.
        if (bundle != null) {
            TextLayer textLayer = (TextLayer) bundle.getSerializable("text_data");

            if (textLayer == null) {
                // Default layer: centred horizontally by half the measured width of "Preview Text"
                // (12 characters) and placed at one third of the screen height. For example, a
                // width of 1080 and bounds 300 wide give x = 540 - 150 = 390, and a height of 1920
                // gives y = 640.
                TextLayer defaultTextLayer = new TextLayer(activity.getResources().getDimension(R.dimen.myFontSize));

                float width = getResources().getDisplayMetrics().widthPixels;
                float height = getResources().getDisplayMetrics().heightPixels;

                Rect bounds = new Rect();
                defaultTextLayer.paint.getTextBounds("Preview Text", 0, 12, bounds);
                defaultTextLayer.x = width / 2 - bounds.width() / 2;
                defaultTextLayer.y = height / 3;

                textEditText.setText("");
                textSticker = new TextLayer();
                textSticker.copyFrom(defaultTextLayer);
            } else {
                textSticker = new TextLayer();
                textSticker.copyFrom(textLayer);

                // The placeholder is never put into the field, so an unedited sticker opens with
                // an empty field.
                if (!textSticker.text.equals("Preview Text")) {
                    textEditText.setText(textSticker.text, TextView.BufferType.EDITABLE);
                }

                // Converts the paint's stored alignment into the 0 to 2 code, so the field, the
                // paint and the align icon start out matching.
                setAlignment(ParcelablePaint.alignToCode(textSticker.paint));

                textEditText.setTextColor(textSticker.paint.getColor());
                if (!textSticker.text.equals("Preview Text")) {
                    textEditText.setText(textSticker.text);
                }

                // The font is applied both to the layer and to the preview field; if the typeface
                // cannot be loaded, the field keeps its current font.
                if (textSticker.getFontPath() != null) {
                    textSticker.loadFont(textSticker.getFontPath(), activity);

                    Typeface typeface = TypefaceCache.loadTypeface(activity, textSticker.getFontPath());
                    if (typeface != null) {
                        textEditText.setTypeface(typeface);
                    }
                }


                // The seek bars start at the layer's current alphas: the background bar from the
                // layer, the text bar from its paint.
                bgColorOpacity.setProgress(textSticker.getAlpha());
                colorOpacity.setProgress(textSticker.paint.getAlpha());
                textEditText.setBackgroundColor(textSticker.getColor());
            }
        }

        colorContainer = root.findViewById(R.id.gridViewColorContainer);
        bgColorContainer = root.findViewById(R.id.gridViewBackgroundColorContainer);


        fontGrid = (GridView) root.findViewById(R.id.gridview_font);
        try {
            // If the font assets cannot be listed, a message is shown and fontNames stays null.
            fontNames = getActivity().getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            DisplayUtils.showMessage(getContext(), "Không load được fonts");
        }

        fontAdapter = new FontPreviewAdapter(activity, R.layout.item_row_text_sticker, fontNames);
        fontGrid.setAdapter(fontAdapter);
        fontGrid.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fonts are loaded by asset path "font_text/<name>", and the same path is stored
                // on the layer through loadFont.
                Typeface typeface = TypefaceCache.loadTypeface(activity, "font_text/" + fontNames[position]);
                if (typeface != null) {
                    textEditText.setTypeface(typeface);
                }
                textSticker.loadFont("font_text/" + fontNames[position], activity);
            }
        });

        final RelativeLayout container = (RelativeLayout) root.findViewById(R.id.text_lib_container);
        final RelativeLayout mainLayout = (RelativeLayout) root.findViewById(R.id.text_lib_main_layout);
        // Resize the panel container to the height hidden by the soft keyboard
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int mainLayoutHeight = mainLayout.getHeight();
                Rect bounds = new Rect();
                mainLayout.getWindowVisibleDisplayFrame(bounds);
                // shift is the layout height not covered by the visible window frame. For example,
                // a layout 1800 high with a visible frame 1000 high gives 800, so the panel
                // container becomes 800 high. At 150 or less the height is left unchanged.
                int shift = mainLayoutHeight - (bounds.bottom - bounds.top);
                if (shift > 150) {
                    // Layout is requested only when the height actually changes; each layout pass
                    // fires this listener again, so an unconditional request would keep triggering
                    // passes.
                    if (container.getLayoutParams().height != shift) {
                        container.getLayoutParams().height = shift;
                        container.requestLayout();
                    }
                }
            }
        });

        textEditText.requestFocus();
        textEditText.addTextChangedListener(new TextChangeWatcher());

        textEditText.setFocusableInTouchMode(true);
        textEditText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // Action 1 is the touch-up action: tapping the field returns to keyboard mode and
                // hides the panels. Returning false lets the field still handle the touch itself.
                if (1 == action) {
                    showPanel(0);
                }
                return false;
            }
        });
        ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(textEditText, 0);

        bgColorGrid = (GridView) root.findViewById(R.id.gridViewBackgroundColor);
        // Picking a background colour calls setTextColor on the layer, and the field background
        // then shows the layer's getColor().
        bgColorGrid.setAdapter(new ColorGridAdapter(activity, TextLayer.whiteColor));
        bgColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                textSticker.setTextColor(((Integer) bgColorGrid.getItemAtPosition(i)).intValue());
                textEditText.setBackgroundColor(textSticker.getColor());
            }
        });

        colorGrid = (GridView) root.findViewById(R.id.gridViewColor);
        colorGrid.setAdapter(new ColorGridAdapter(activity, Color.WHITE));
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // applyColor returns the colour the field text should show, and the field uses it
                // directly.
                textEditText.setTextColor(textSticker.applyColor(((Integer) colorGrid.getItemAtPosition(i)).intValue()));
            }
        });
        return root;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void setTextApplyListener(OnTextApplyListener textApplyListener) {
        this.textApplyListener = textApplyListener;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The keyboard is shown only when the fragment is visible at this point.
        if (isVisible()) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(2, 1);
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(textEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Sets the text alignment mode and updates the UI accordingly.
     *
     * @param alignment The alignment mode: 1 center, 2 right, anything else left.
     */
    public void setAlignment(int alignment) {
        // The stored value becomes the base for the next press of the align button.
        this.alignMode = alignment;

        // Default values
        Paint.Align paintAlign = Paint.Align.LEFT;
        int textAlignment = Gravity.LEFT;
        int selectedIcon = R.drawable.ic_paragraph_left_sel;
        alignIconRes = R.drawable.ic_paragraph_left;

        // Adjust values based on the alignment mode
        if (alignment == 1) {
            paintAlign = Paint.Align.CENTER;
            textAlignment = Gravity.CENTER;
            selectedIcon = R.drawable.ic_paragraph_center_sel;
            alignIconRes = R.drawable.ic_paragraph_center;
        }
        if (alignment == 2) {
            paintAlign = Paint.Align.RIGHT;
            textAlignment = Gravity.RIGHT;
            selectedIcon = R.drawable.ic_paragraph_right_sel;
            alignIconRes = R.drawable.ic_paragraph_right;
        }

        // Apply alignment to text field and paint
        textEditText.setGravity(textAlignment);
        textSticker.paint.setTextAlign(paintAlign);

        // Update UI icons
        textAlignIcon.setImageResource(selectedIcon);
        keyboardIcon.setImageResource(R.drawable.ic_keyboard);
        fontIcon.setImageResource(R.drawable.ic_font);
        colorIcon.setImageResource(R.drawable.ic_color);
        bgColorIcon.setImageResource(R.drawable.ic_text_bg_color);
    }


    /**
     * Mode 0 marks the keyboard, 1 the font and 2 the colour button as selected; mode 3 leaves all
     * three unselected. Any other mode returns before touching an icon. The background icon is
     * always set to its unselected image, and the align button falls back to alignIconRes.
     */
    public final void updateToolIcons(int mode) {
        int colorIconRes = R.drawable.ic_color;
        int fontIconRes = R.drawable.ic_font;
        int keyboardIconRes = R.drawable.ic_keyboard;

        if (mode != 0) {
            if (mode == 1) {
                fontIconRes = R.drawable.ic_font_sel;
            } else if (mode == 2) {
                colorIconRes = R.drawable.ic_color_sel;
            } else if (mode != 3) {
                return;
            }
        } else {
            keyboardIconRes = R.drawable.ic_keybroad_sel;
        }

        keyboardIcon.setImageResource(keyboardIconRes);
        fontIcon.setImageResource(fontIconRes);
        colorIcon.setImageResource(colorIconRes);
        bgColorIcon.setImageResource(R.drawable.ic_text_bg_color);
        textAlignIcon.setImageResource(this.alignIconRes);
    }

    public void refreshTabs(int mode) {
        updateToolIcons(mode);
    }


    /**
     * Shows at most one panel: mode 0 hides all three, modes 1 to 3 show the font, text colour or
     * background colour panel, and any other value changes nothing.
     */
    public void showPanel(int mode) {
        if (mode == 0) {
            this.fontGrid.setVisibility(View.GONE);
            this.colorContainer.setVisibility(View.GONE);
            this.bgColorContainer.setVisibility(View.GONE);

            refreshTabs(0);
        } else {
            if (mode == 1) {
                this.fontGrid.setVisibility(View.VISIBLE);
                this.colorContainer.setVisibility(View.GONE);
                this.bgColorContainer.setVisibility(View.GONE);

                refreshTabs(1);
            } else if (mode == 2) {
                this.fontGrid.setVisibility(View.GONE);
                this.colorContainer.setVisibility(View.VISIBLE);
                this.bgColorContainer.setVisibility(View.GONE);
                refreshTabs(2);
            } else if (mode == 3) {
                this.fontGrid.setVisibility(View.GONE);
                this.colorContainer.setVisibility(View.GONE);
                this.bgColorContainer.setVisibility(View.VISIBLE);
                refreshTabs(3);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each cached typeface slot is cleared and then the list is dropped, before the fragment
        // is destroyed.
        if (fontAdapter != null) {
            ArrayList<Typeface> fontItems = fontAdapter.typefaces;
            if (fontItems != null) {
                int count = fontItems.size();
                for (int i = 0; i < count; i++) {
                    fontAdapter.typefaces.set(i, null);
                }
            }
            fontAdapter.typefaces = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is returned to the field each time the fragment resumes.
        textEditText.requestFocus();
    }


    public class SeekBarOpacityListener implements SeekBar.OnSeekBarChangeListener {

        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            int id = seekBar.getId();
            if (id == R.id.seekbar_text_color_opacity) {
                // Values outside 0 to 255 are ignored. The text alpha is set on the paint, and the
                // field colour is refreshed from it.
                if (i >= 0 && i <= 255) {
                    textSticker.paint.setAlpha(i);
                    textEditText.setTextColor(textSticker.paint.getColor());
                }
            } else if (id == R.id.seekbar_text_background_color_opacity && i >= 0 && i <= 255) {
                // The background alpha is stored on the layer, and the field background is redrawn
                // from the layer's getColor().
                textSticker.setAlpha(i);
                textEditText.setBackgroundColor(textSticker.getColor());
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public class TextChangeWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // An empty field stores "Preview Text", so textSticker.text is never empty after
            // typing; for example, deleting the last character stores the placeholder.
            String str = charSequence.toString().compareToIgnoreCase("") != 0 ? charSequence.toString() : "Preview Text";
            textSticker.text = str;
        }

        public void afterTextChanged(Editable editable) {
        }
    }


    public class ToolbarClickListener implements View.OnClickListener {

        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.text_lib_font) {
                // Opening a panel hides the soft keyboard first, so the panel is not covered.
                DisplayUtils.hideKeyboard(getActivity());
                showPanel(1);
            } else if (id == R.id.text_lib_keyboard) {
                showPanel(0);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(2, 1);
            } else if (id == R.id.text_lib_color) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textEditText.getWindowToken(), 0);
                showPanel(2);
            } else if (id == R.id.text_lib_bg_color) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textEditText.getWindowToken(), 0);
                showPanel(3);
            } else if (id == R.id.text_lib_align) {
                // Steps the alignment cyclically: alignMode 2 becomes 3, 3 % 3 gives 0 (left), and
                // setAlignment stores 0.
                alignMode = alignMode + 1;
                setAlignment(alignMode % 3);
            } else if (id == R.id.text_lib_ok) {
                String text = textSticker.text;

                // Rejects text equal to the placeholder in any letter case, or empty text, with a
                // centred toast; in that case nothing is passed to the listener.
                if (text.compareToIgnoreCase("Preview Text") == 0 || text.length() == 0) {
                    if (activity == null) {
                        activity = getActivity();
                    }
                    Toast toast = Toast.makeText(activity, getString(R.string.canvas_text_enter_text), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                } else {
                    if (text.length() == 0) {
                        textSticker.text = "Preview Text";
                    } else {
                        textSticker.text = text;
                    }

                    if (textApplyListener != null) {
                        // The listener gets the working layer itself, and the keyboard is hidden
                        // afterwards.
                        textApplyListener.onApply(textSticker);
                    }
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textEditText.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Callback for the edited layer when the user confirms with OK.
     */
    public interface OnTextApplyListener {
        void onApply(TextLayer textSticker);
    }

}
