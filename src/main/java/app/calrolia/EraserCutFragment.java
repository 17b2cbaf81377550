/*
 * Fragment that serves as the tool panel for a cut-out eraser. It holds eraser, redraw and zoom
 * buttons, undo and redo buttons, and size and hardness seek bars, and it forwards user actions to
 * an EraserListener. In return it implements ToolStateListener and hands itself to the listener
 * through attachView, so the editor can push back button enablement, seek bar values and a zoom
 * icon reset. A local broadcast with action "toggle-broadcastintent" can swap which listener call
 * the eraser and redraw buttons make. The EraserListener must be set before onCreateView, because
 * the initial selectEraser and the click and seek bar handlers call it directly.
 */
package app.calrolia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.sticker.listener.StrokeListener;
import app.sticker.listener.ToolStateListener;

public class EraserCutFragment extends Fragment implements ToolStateListener, app.sticker.listener.EraserListener {
    public LinearLayout eraserLayout;
    public LinearLayout zoomLayout;
    public LinearLayout redrawLayout;
    public ImageButton eraserButton;
    public ImageButton zoomButton;
    public ImageButton redrawButton;
    public SeekBar hardnessSeekBar, sizeSeekBar;
    public TextView hardnessText, sizeText;
    public View rootView;
    public ImageView undoButton;
    public ImageView redoButton;
    public EraserListener eraserListener;
    public StrokeListener undoRedoListener;
    public FragmentActivity activity;
    public ToggleReceiver toggleReceiver;
    /**
     * These are the starting values for the two seek bars, read from the arguments in onCreate.
     * They stay 0 when no arguments were set.
     */
    public int initialSize, initialHardness;

    public EraserCutFragment() {

    }

    /**
     * The values go into the arguments Bundle so onCreate can read them back, including after the
     * system recreates the fragment.
     */
    public static EraserCutFragment newInstance(int size, int hardness) {
        EraserCutFragment fragment = new EraserCutFragment();
        Bundle args = new Bundle();
        args.putInt("size", size);
        args.putInt("hardness", hardness);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * attachView runs at once, so the listener can report state before this fragment's views
     * exist. The ToolStateListener callbacks below handle that case by checking each view for
     * null.
     */
    public void setEraserListener(EraserListener eraserListener) {
        this.eraserListener = eraserListener;
        eraserListener.attachView(this);
    }

    public void setUndoRedoListener(StrokeListener undoRedoListener) {
        this.undoRedoListener = undoRedoListener;
    }

    /**
     * onEraseEnabled drives the redo button, and onRestoreEnabled below drives the undo button.
     */
    @Override
    public void onEraseEnabled(boolean eraseEnabled) {
        if (redoButton != null) {
            redoButton.setEnabled(eraseEnabled);
        }
    }

    /**
     * Once bindSeekBars has run, a changed value set from code also fires the change listener,
     * which updates the label and calls setSize with the same value.
     */
    @Override
    public void onSizeChanged(int size) {
        if (sizeSeekBar != null) {
            sizeSeekBar.setProgress(size);
        }
    }

    @Override
    public void onRestoreEnabled(boolean restoreEnabled) {
        if (undoButton != null) {
            undoButton.setEnabled(restoreEnabled);
        }
    }

    @Override
    public void onHardnessChanged(int hardness) {
        if (hardnessSeekBar != null) {
            hardnessSeekBar.setProgress(hardness);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key.
        if (getArguments() != null) {
            initialSize = getArguments().getInt("size");
            initialHardness = getArguments().getInt("hardness");
        }
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(beautyroom.heart.crown.editor.R.layout.cut_eraser_fragment, container, false);

        getContext();

        hardnessText = rootView.findViewById(beautyroom.heart.crown.editor.R.id.tvHardnessCount);
        sizeText = rootView.findViewById(beautyroom.heart.crown.editor.R.id.tvSizeCount);

        sizeSeekBar = rootView.findViewById(beautyroom.heart.crown.editor.R.id.seekbar_size_cut);
        hardnessSeekBar = rootView.findViewById(beautyroom.heart.crown.editor.R.id.seekbar_hardness_cut);
        tintSeekBar(sizeSeekBar);
        tintSeekBar(hardnessSeekBar);

        // The initial values are applied before bindSeekBars attaches the change listeners, so
        // they set the bars and labels without calling the EraserListener.
        sizeSeekBar.setProgress(initialSize);
        hardnessSeekBar.setProgress(initialHardness);
        sizeText.setText(String.valueOf(initialSize));
        hardnessText.setText(String.valueOf(initialHardness));

        undoButton = rootView.findViewById(beautyroom.heart.crown.editor.R.id.btn_eraser_undo_cut);
        redoButton = rootView.findViewById(beautyroom.heart.crown.editor.R.id.btn_eraser_redo_cut);
        eraserLayout = rootView.findViewById(beautyroom.heart.crown.editor.R.id.layout_eraser);
        redrawLayout = rootView.findViewById(beautyroom.heart.crown.editor.R.id.layout_redraw);
        zoomLayout = rootView.findViewById(beautyroom.heart.crown.editor.R.id.layout_zoom);
        zoomButton = rootView.findViewById(beautyroom.heart.crown.editor.R.id.btn_zoom_cut);
        eraserButton = rootView.findViewById(beautyroom.heart.crown.editor.R.id.btn_eraser_cut);
        redrawButton = rootView.findViewById(beautyroom.heart.crown.editor.R.id.btn_redraw_cut);
        TextView tvEraser = rootView.findViewById(beautyroom.heart.crown.editor.R.id.tvEraser);
        TextView tvRedraw = rootView.findViewById(beautyroom.heart.crown.editor.R.id.tvRedraw);


        // The eraser starts selected, which also calls setEraserEnabled(true) on the listener.
        // Both history buttons start disabled until the listener enables them through
        // onRestoreEnabled or onEraseEnabled.
        selectEraser();
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);


        // Undo calls onStrokeStart and redo calls onStrokeEnd on the StrokeListener. Both do
        // nothing if no StrokeListener was set.
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (undoRedoListener != null) {
                    undoRedoListener.onStrokeStart();
                }
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (undoRedoListener != null) {
                    undoRedoListener.onStrokeEnd();
                }
            }
        });

        // When the listener was set before the view, attachView runs a second time here, now that
        // the views it may update exist.
        if (eraserListener != null) {
            eraserListener.attachView(this);
        }
        // The eraser and the redraw tool each have two tap targets, the layout and the button,
        // with the same action: tell the listener, then move the selection highlight.
        eraserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserListener.onEraserClick();
                selectEraser();
            }
        });
        redrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserListener.onRedrawClick();
                selectRedraw();
            }
        });
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserListener.onEraserClick();
                selectEraser();
            }
        });
        redrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserListener.onRedrawClick();
                selectRedraw();
            }
        });
        // Zoom calls no listener method of its own. Instead, selectZoom turns erasing off.
        zoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectZoom();
            }
        });
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectZoom();

            }
        });

        bindSeekBars();

        registerReceiver();

        return rootView;
    }

    /**
     * Clears all three highlights and turns erasing back on. selectEraser and selectRedraw rely on
     * this to re-enable erasing after zoom mode.
     */
    public void clearSelection() {
        redrawButton.setSelected(false);
        eraserButton.setSelected(false);
        zoomButton.setSelected(false);
        eraserListener.setEraserEnabled(true);
    }

    public void selectRedraw() {
        clearSelection();
        redrawButton.setSelected(true);
    }

    public void selectEraser() {
        clearSelection();
        eraserButton.setSelected(true);
    }

    /**
     * Order matters here. clearSelection enables the eraser, so setEraserEnabled(false) must come
     * after it. Zoom mode also disables undo and redo through the same callbacks the listener
     * uses.
     */
    public void selectZoom() {
        clearSelection();
        zoomButton.setSelected(true);
        eraserListener.setEraserEnabled(false);
        onRestoreEnabled(false);
        onEraseEnabled(false);
    }

    /**
     * SRC_ATOP paints the button_tint color over the drawable's pixels while keeping their alpha,
     * so transparent areas stay transparent. Thumb tinting is gated on API 16, the level at which
     * SeekBar.getThumb was added.
     */
    public final void tintSeekBar(SeekBar seekBar) {
        int color = getResources().getColor(beautyroom.heart.crown.editor.R.color.button_tint);
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT >= 16) {
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * Each bar updates its label and the listener on every change, including changes made from
     * code. It also signals the listener once when the user releases the thumb.
     */
    public final void bindSeekBars() {
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                sizeText.setText(String.valueOf(i));
                eraserListener.setSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                eraserListener.onSizeTrackingStop();
            }
        });
        hardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                hardnessText.setText(String.valueOf(i));
                eraserListener.setHardness(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                eraserListener.onHardnessTrackingStop();
            }
        });
    }

    /**
     * When set is true the handlers are crossed: the redraw button calls onEraserClick and
     * highlights the eraser, and the eraser button calls onRedrawClick and highlights redraw. When
     * false, the wiring matches onCreateView. Only the buttons are rewired; the two layouts keep
     * their original handlers.
     */
    public void setToggleState(boolean set) {
        if (set) {
            redrawButton.setOnClickListener(v -> {
                eraserListener.onEraserClick();
                selectEraser();
            });
            eraserButton.setOnClickListener(v -> {
                eraserListener.onRedrawClick();
                selectRedraw();
            });
        } else {
            eraserButton.setOnClickListener(v -> {
                eraserListener.onEraserClick();
                selectEraser();
            });
            redrawButton.setOnClickListener(v -> {
                eraserListener.onRedrawClick();
                selectRedraw();
            });
        }
    }

    /**
     * Any earlier receiver is unregistered first, so repeated calls, such as from a recreated
     * view, leave exactly one receiver registered for the action.
     */
    public final void registerReceiver() {
        if (toggleReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(toggleReceiver);
        }
        toggleReceiver = new ToggleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("toggle-broadcastintent");
        LocalBroadcastManager.getInstance(activity).registerReceiver(toggleReceiver, intentFilter);
    }

    /**
     * Resets the zoom button to the zoom-in icon, guarded for the case where the view does not
     * exist yet.
     */
    @Override
    public void onClear() {
        if (zoomButton != null) {
            zoomButton.setImageResource(beautyroom.heart.crown.editor.R.drawable.ic_zoom_in);
        }
    }

    @Override
    public void onDestroy() {
        // This is the counterpart of the registration done in onCreateView, and it uses the
        // activity captured in onCreate.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(toggleReceiver);
        super.onDestroy();
    }

    public interface EraserListener {
        void onEraserClick();

        void setEraserEnabled(boolean eraserEnabled);

        void onRedrawClick();

        void setSize(int value);

        void setHardness(int value);

        void onSizeTrackingStop();

        void attachView(ToolStateListener eraserFragment);

        void onHardnessTrackingStop();
    }

    public class ToggleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "isToggle" extra defaults to false when absent, which restores the normal button
            // wiring.
            if (intent.getAction().equals("toggle-broadcastintent")) {
                boolean set = intent.getBooleanExtra("isToggle", false);
                setToggleState(set);
            }
        }
    }
}
