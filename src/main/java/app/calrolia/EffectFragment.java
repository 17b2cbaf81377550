/*
 * Runs a blur editor: one full-size BlurEffectView draws the source bitmap, and the user picks a
 * focal, motion or radial effect (modes 0, 1 and 2) by tapping a thumbnail, each with its own
 * panel of seek bars. onCreateView sets things up in a fixed order: find the views, bind the
 * listeners, build the blur view, render the thumbnails, then apply the default slider values. For
 * that reason setSourceBitmap must be called before the view is created. Each seek bar maps its
 * 0-100 progress onto a blur view parameter through interpolateProgress or scaleProgressValue, and
 * all of them share one lastUpdateTime throttle. The back and save buttons report to the callback,
 * and the eraser button hands off to the host activity.
 */
package app.calrolia;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garreza.photo.activity.FrameEditorActivity;
import com.garreza.photo.widgets.effect.BlurEffectView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.imageutil.MatrixUtils;
import beautyroom.heart.crown.editor.R;

public class EffectFragment extends Fragment {
    /**
     * Gets onFinished(true) from the back button and the rendered bitmap from the save button, so
     * it must be set through setCallback before either button is tapped.
     */
    public MotionFragment.CropCallback callback;
    public ImageButton backButton;
    public ImageButton saveButton;
    public RelativeLayout effectContainer;
    public BlurEffectView blurView;
    /**
     * Created in onCreateView. loadPreviews posts its thumbnail rendering through it, so that work
     * runs after onCreateView has returned.
     */
    public Handler handler;
    /**
     * Set by setSourceBitmap and read by createBlurView, loadPreviews and the eraser button, so it
     * must be non-null before onCreateView runs.
     */
    public Bitmap sourceBitmap;
    public TextView radialValue;
    public TextView fadeRadialValue;
    public TextView distanceFocalValue;
    public TextView fadeFocalValue;
    public TextView sizeFocalValue;
    public TextView hardnessFocalValue;
    public TextView motionValue;
    public TextView motionFadeValue;
    public TextView motionAngleValue;
    public SeekBar distanceFocalSeek;
    public SeekBar fadeFocalSeek;
    public SeekBar sizeFocalSeek;
    public SeekBar hardnessFocalSeek;
    public SeekBar radialSeek;
    public SeekBar fadeRadialSeek;
    public SeekBar motionSeek;
    public SeekBar motionFadeSeek;
    public SeekBar motionAngleSeek;
    public RoundedImageView focalPreview;
    public RoundedImageView radialPreview;
    public RoundedImageView motionPreview;
    /**
     * Overlays that mark the selected thumbnail. hideMasks clears all three before a single one is
     * shown again.
     */
    public RoundedImageView focalMask;
    public RoundedImageView radialMask;
    public RoundedImageView motionMask;
    /**
     * Each preview click hides all three panels before it may show its own, so after any click at
     * most one panel is visible.
     */
    public LinearLayout focalOptions;
    public LinearLayout motionOptions;
    public LinearLayout radialOptions;
    // Time of the last applied seek bar change; live updates are throttled to one per 250 ms.
    public long lastUpdateTime = 0;
    public ImageButton eraserButton;

    /**
     * Returns a bare instance. The source bitmap and the callback are supplied afterwards through
     * setSourceBitmap and setCallback.
     */
    public static EffectFragment newInstance() {
        return new EffectFragment();
    }

    public final void createBlurView() {
        // The blur view is sized to the full source bitmap, not to the screen. The fit matrix
        // below scales it down for display.
        blurView = new BlurEffectView(getContext(), sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Converts 156 dp to pixels for the current density and subtracts it from the screen
        // height. At density 2.0 that is 312 px, so a 1080x1920 screen gives a 1080x1608 fit area.
        float dpToPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156.0f, getResources().getDisplayMetrics());
        blurView.setMatrixSetup(MatrixUtils.getFitMatrix(sourceBitmap, getResources().getDisplayMetrics().widthPixels, (int) (screenHeight - dpToPx)));
        // This must run before resetDefaults, which writes straight to blurView.
        effectContainer.addView(blurView);
    }

    /**
     * Uses INVISIBLE, not GONE. The preview click handlers test for INVISIBLE to decide whether to
     * open a panel.
     */
    public final void hideOptions() {
        focalOptions.setVisibility(View.INVISIBLE);
        motionOptions.setVisibility(View.INVISIBLE);
        radialOptions.setVisibility(View.INVISIBLE);
    }

    /**
     * Only reports onFinished(true) to the callback; nothing shown here removes the fragment.
     */
    public void dismissEditor() {
        callback.onFinished(true);
    }

    public final void bindListeners() {
        // Casts the host activity to FrameEditorActivity, so the fragment must be hosted by that
        // activity. It passes the tag "effect", the unblurred source and the current blurred
        // result.
        eraserButton.setOnClickListener(v -> ((FrameEditorActivity) getActivity()).showBlurFragment("effect", sourceBitmap, blurView.getBitmap()));
        backButton.setOnClickListener(v -> dismissEditor());
        // Sends the blur view's current bitmap, which reflects whatever values the sliders last
        // applied.
        saveButton.setOnClickListener(v -> callback.onBitmapReady(blurView.getBitmap()));
        focalPreview.setOnClickListener(v -> {
            hideMasks();
            // Visibility is read before hideOptions so the tap acts as a toggle: an invisible
            // panel opens, and a visible one stays closed once hideOptions has run.
            int currentVisibility = focalOptions.getVisibility();
            hideOptions();
            if (currentVisibility == View.INVISIBLE) {
                focalOptions.setVisibility(View.VISIBLE);
            }
            // Mode 0 goes with the focal preview, 1 with motion and 2 with radial, the same
            // numbers loadPreviews uses when rendering the thumbnails.
            blurView.setModeView(0);
            focalMask.setVisibility(View.VISIBLE);
        });
        radialPreview.setOnClickListener(v -> {
            hideMasks();
            int currentVisibility = radialOptions.getVisibility();
            hideOptions();
            if (currentVisibility == View.INVISIBLE) {
                radialOptions.setVisibility(View.VISIBLE);
            }
            blurView.setModeView(2);
            radialMask.setVisibility(View.VISIBLE);
        });
        motionPreview.setOnClickListener(v -> {
            hideMasks();
            int currentVisibility = motionOptions.getVisibility();
            hideOptions();
            if (currentVisibility == View.INVISIBLE) {
                motionOptions.setVisibility(View.VISIBLE);
            }
            motionMask.setVisibility(View.VISIBLE);
            blurView.setModeView(1);
        });
        fadeFocalSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fadeFocalValue.setText("" + progress);
                // The label always follows the thumb. The blur view changes only if more than 250
                // ms have passed since the last applied update on any seek bar. Example: a touch
                // at t=1000 ms, a change at 1100 skipped, a change at 1300 applied and stamped.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    // setProgress calls made in code, such as those in resetDefaults, arrive with
                    // fromUser false and are not forwarded to the blur view here.
                    if (fromUser) {
                        blurView.setFadeFocal(interpolateProgress(progress, 0, 255));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stamping the time at the start of a drag means any change within 250 ms of the
                // touch is skipped.
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Applied without the throttle so the final position always reaches the blur view,
                // even if the last move was skipped. Fade maps 0-100 onto 0-255, so 70 gives
                // 178.5.
                blurView.setFadeFocal(interpolateProgress(progress, 0, 255));
                fadeFocalValue.setText("" + progress);
            }
        });
        fadeRadialSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fadeRadialValue.setText("" + progress);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // Uses the same 0-255 scale and setter as the focal fade slider.
                        blurView.setFadeFocal(interpolateProgress(progress, 0, 255));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setFadeFocal(interpolateProgress(progress, 0, 255));
                fadeRadialValue.setText("" + progress);
            }
        });
        sizeFocalSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sizeFocalValue.setText("" + progress);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // Size maps onto 1-300: progress 25 gives 1 + 299 * 25 / 100 = 75.75.
                        blurView.setSizeFocal(interpolateProgress(progress, 1, 300));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setSizeFocal(interpolateProgress(progress, 1, 300));
                sizeFocalValue.setText("" + progress);
            }
        });
        hardnessFocalSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hardnessFocalValue.setText("" + progress);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // Hardness maps 0-100 onto 0-100, so the view receives the progress itself
                        // as a float, e.g. 25 becomes 25.0.
                        blurView.setHardness(interpolateProgress(progress, 0, 100));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setHardness(interpolateProgress(progress, 0, 100));
                hardnessFocalValue.setText("" + progress);
            }
        });
        distanceFocalSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                distanceFocalValue.setText("" + progress);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // Focal blur strength maps onto 0-0.002, so 25 gives 0.0005.
                        blurView.setBlurFocal(interpolateProgress(progress, 0, 0.002f));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setBlurFocal(interpolateProgress(progress, 0, 0.002f));
                distanceFocalValue.setText("" + progress);
            }
        });
        motionFadeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                motionFadeValue.setText("" + progress);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    blurView.setFadeFocal(interpolateProgress(progress, 0, 255));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setFadeFocal(interpolateProgress(progress, 0, 255));
            }
        });
        motionSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                motionValue.setText("" + progress);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // Passes both the distance scaled to 0-1 (40 gives 0.4) and the raw
                        // progress. The angle slider reads this distance back to set its own
                        // range.
                        blurView.setDistanceMotion(scaleProgressValue(progress, 0.0f, 1.0f), progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setDistanceMotion(scaleProgressValue(progress, 0.0f, 1.0f), progress);
                motionValue.setText("" + progress);
            }
        });
        radialSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                radialValue.setText("" + progress);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // Radial blur radius maps onto 0-0.1, so 50 gives 0.05.
                        blurView.setValueBlurRadius(interpolateProgress(progress, 0, 0.1f));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setValueBlurRadius(interpolateProgress(progress, 0, 0.1f));
                radialValue.setText("" + progress);
            }
        });
        // The angle listener reads blurView.getDistanceMotion() each time it fires, so its range
        // follows the motion slider.
        bindAngleListener();
    }

    public final void bindAngleListener() {
        motionAngleSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                motionAngleValue.setText("" + progress);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // The upper bound is half the blur view's current motion distance, read at
                        // each update. The same angle progress can therefore give a different
                        // value after the motion slider moves. Changing only the distance does not
                        // recompute the angle.
                        blurView.setAngleMotion(interpolateProgress(progress, 0, blurView.getDistanceMotion() / 2.0f));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setAngleMotion(interpolateProgress(progress, 0, blurView.getDistanceMotion() / 2.0f));
                motionAngleValue.setText("" + progress);
            }
        });
    }

    // Renders small thumbnails of the focal, motion and radial effects on a quarter-size copy.
    public final void loadPreviews() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Integer division quarters each side, so 1000x750 becomes 250x187. A source under
                // 4 px wide or tall gives a zero size, and createScaledBitmap throws on that.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth() / 4, sourceBitmap.getHeight() / 4, false);
                // One small view renders all three thumbnails in turn. Before each capture it
                // switches mode and sets a mid-range value from progress 50.
                BlurEffectView focalView = new BlurEffectView(getContext(), scaledBitmap, scaledBitmap.getWidth(), scaledBitmap.getHeight());
                // An identity matrix draws the small copy unscaled, unlike the fit matrix used by
                // the main view.
                focalView.setMatrixSetup(new Matrix());
                focalView.setModeView(0);
                focalView.setBlurFocal(interpolateProgress(50, 0, 0.002f));
                focalView.invalidate();
                focalPreview.setImageBitmap(focalView.getBitmap());
                focalView.setModeView(1);
                focalView.setDistanceMotion(scaleProgressValue(50, 0.0f, 1.0f), 50);
                focalView.invalidate();
                motionPreview.setImageBitmap(focalView.getBitmap());
                focalView.setModeView(2);
                focalView.setValueBlurRadius(interpolateProgress(50, 0, 0.1f));
                focalView.invalidate();
                radialPreview.setImageBitmap(focalView.getBitmap());
            }
        });
        // Runs at once, before the posted thumbnails are drawn, so focal is marked as the selected
        // mode at startup.
        hideMasks();
        focalMask.setVisibility(View.VISIBLE);
    }

    public final void hideMasks() {
        focalMask.setVisibility(View.INVISIBLE);
        radialMask.setVisibility(View.INVISIBLE);
        motionMask.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts all nine seek bars and their labels at starting values and pushes values for seven of
     * them into blurView. The listeners are already bound, so each setProgress also fires
     * onProgressChanged with fromUser false.
     */
    public final void resetDefaults() {
        motionSeek.setProgress(25);
        blurView.setDistanceMotion(scaleProgressValue(25, 0.0f, 1.0f), 25);
        motionValue.setText("25");
        motionFadeSeek.setProgress(70);
        motionFadeValue.setText("70");
        motionAngleSeek.setProgress(0);
        // Must follow the distance update, because the angle bound is half the motion distance.
        // Progress 0 gives 0 whatever the bound.
        blurView.setAngleMotion(interpolateProgress(0, 0, blurView.getDistanceMotion() / 2.0f));
        motionAngleValue.setText("0");
        radialSeek.setProgress(50);
        blurView.setValueBlurRadius(interpolateProgress(50, 0, 0.1f));
        radialValue.setText("50");
        fadeRadialSeek.setProgress(70);
        fadeRadialValue.setText("70");
        distanceFocalSeek.setProgress(25);
        blurView.setBlurFocal(interpolateProgress(25, 0, 0.002f));
        distanceFocalValue.setText("25");
        fadeFocalSeek.setProgress(70);
        // Progress 70 maps to 178.5 on the 0-255 fade scale.
        blurView.setFadeFocal(interpolateProgress(70, 0, 255));
        fadeFocalValue.setText("70");
        sizeFocalSeek.setProgress(25);
        blurView.setSizeFocal(interpolateProgress(25, 1, 300));
        sizeFocalValue.setText("25");
        hardnessFocalSeek.setProgress(25);
        // Hardness 25 maps to 25.0, and size 25 above maps to 75.75.
        blurView.setHardness(interpolateProgress(25, 0, 100));
        hardnessFocalValue.setText("25");
    }

    // Maps a 0-100 progress value linearly onto the range [minVal, maxVal].
    public float interpolateProgress(int value, float minVal, float maxVal) {
        // The division is done last, in float. Value 25 over 1-300 gives 1 + 299 * 25 / 100 =
        // 75.75. Values outside 0-100 extrapolate past the range rather than being clamped.
        return minVal + ((maxVal - minVal) * ((float) value)) / 100.0f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context and attachToRoot false. A null container makes the
        // getContext call throw here.
        View rootView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.effect_fragment, container, false);
        effectContainer = rootView.findViewById(R.id.layout);
        distanceFocalSeek = rootView.findViewById(R.id.DistanceFocal);
        fadeFocalSeek = rootView.findViewById(R.id.fadeFocal);
        sizeFocalSeek = rootView.findViewById(R.id.sizeFocal);
        hardnessFocalSeek = rootView.findViewById(R.id.hardnessFocal);
        motionSeek = rootView.findViewById(R.id.seekBarMotion);
        motionFadeSeek = rootView.findViewById(R.id.seekBarMotionFade);
        motionAngleSeek = rootView.findViewById(R.id.seekBarMotionAngle);
        radialSeek = rootView.findViewById(R.id.seekBarRadial);
        fadeRadialSeek = rootView.findViewById(R.id.fadeRadial);
        focalPreview = rootView.findViewById(R.id.imvFocal);
        motionPreview = rootView.findViewById(R.id.imvMotion);
        radialPreview = rootView.findViewById(R.id.imvRadius);
        focalMask = rootView.findViewById(R.id.maskFocal);
        motionMask = rootView.findViewById(R.id.maskMotion);
        radialMask = rootView.findViewById(R.id.maskRadial);
        focalOptions = rootView.findViewById(R.id.optionFocal);
        motionOptions = rootView.findViewById(R.id.optionMotion);
        radialOptions = rootView.findViewById(R.id.optionRadial);
        distanceFocalValue = rootView.findViewById(R.id.textValueDistanceFocal);
        sizeFocalValue = rootView.findViewById(R.id.textValuesizeFocal);
        hardnessFocalValue = rootView.findViewById(R.id.textValuehardnessFocal);
        fadeFocalValue = rootView.findViewById(R.id.textValueFade);
        motionValue = rootView.findViewById(R.id.textValueseekBarMotion);
        motionAngleValue = rootView.findViewById(R.id.textValueseekBarMotionAngle);
        motionFadeValue = rootView.findViewById(R.id.textValueseekBarMotionFade);
        radialValue = rootView.findViewById(R.id.textValueseekBarRadial);
        fadeRadialValue = rootView.findViewById(R.id.textValuefadeRadial);
        backButton = rootView.findViewById(R.id.btnBack);
        saveButton = rootView.findViewById(R.id.btnSave);
        eraserButton = rootView.findViewById(R.id.btnEraser);
        // A no-argument Handler binds to the calling thread's looper, which during onCreateView is
        // the main thread.
        handler = new Handler();
        // createBlurView must come before resetDefaults, which writes to blurView. Listeners bound
        // first are still fine, because they read blurView only when they fire, and by then it
        // exists.
        bindListeners();
        createBlurView();
        loadPreviews();
        resetDefaults();
        return rootView;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        // Stores the result of createScaledBitmap at the input's own width and height with
        // filtering off. A null bitmap throws before anything is stored.
        sourceBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
    }

    public void setCallback(MotionFragment.CropCallback callback) {
        this.callback = callback;
    }

    public float scaleProgressValue(int progress, float minValue, float maxValue) {
        // The same linear mapping as interpolateProgress with the terms reordered, so progress 25
        // over 0-1 gives 0.25.
        return (((maxValue - minValue) * progress) / 100.0f) + minValue;
    }
}
