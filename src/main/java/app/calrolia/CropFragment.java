/*
 * Hosts a CropView inside an inflated crop layout, with eleven mode buttons and OK, apply and
 * cancel actions, and reports results through a CropCallback. onStart builds the CropView from the
 * screen size and the bitmap given to setBitmap, unless one is already attached to the current
 * container. It then binds every button to one shared listener that routes into myClickHandler.
 * Mode buttons switch the CropView mode and recolour the button row, while confirm and cancel
 * reach the callback only after onStart has set cropEnabled, so setBitmap and setCallback must be
 * called before the fragment starts.
 */
package app.calrolia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import beautyroom.heart.crown.editor.R;
import crop.view.CropView;

public class CropFragment extends Fragment {

    /**
     * Stays false until onStart runs, and gates confirmCrop and cancelIfEnabled so that no click
     * reaches the callback earlier.
     */
    public boolean cropEnabled = false;
    /**
     * Set to the host activity in onAttach and handed to the CropView constructor.
     */
    public Context context;
    /**
     * Reset to null on each onStart before it is passed into a new CropView.
     */
    public String cropTag;
    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Holds the eleven mode buttons in the same order as the CropView modes, so index i selects
     * mode i and is also the argument to highlightButton.
     */
    public Button[] buttons;
    public CropView cropView;
    public CropCallback callback;

    public void setCallback(CropCallback callback) {
        this.callback = callback;
    }

    public interface CropCallback {

        void onCropped(int left, int top, int right, int bottom);

        void onCancelled();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public CropFragment() {
    }

    /**
     * id is an index into buttons (0..10), not a view id. Every button is first reset to black_50
     * and then the chosen one gets bg_main2, so exactly one stays highlighted. onStart must
     * already have filled buttons.
     */
    public void highlightButton(int id) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.black_50));
        }
        buttons[id].setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_main2));
    }

    /**
     * Each mode button maps to the mode one below its number, e.g. button3 gives setMode(2) and
     * highlightButton(2). OK and apply both confirm, cancel goes through cancelIfEnabled, and any
     * other id is ignored.
     */
    public void myClickHandler(View v) {
        int id = v.getId();

        if (id == R.id.button1) {
            cropView.setMode(0);
            highlightButton(0);
        } else if (id == R.id.button2) {
            cropView.setMode(1);
            highlightButton(1);
        } else if (id == R.id.button3) {
            cropView.setMode(2);
            highlightButton(2);
        } else if (id == R.id.button4) {
            cropView.setMode(3);
            highlightButton(3);
        } else if (id == R.id.button5) {
            cropView.setMode(4);
            highlightButton(4);
        } else if (id == R.id.button6) {
            cropView.setMode(5);
            highlightButton(5);
        } else if (id == R.id.button7) {
            cropView.setMode(6);
            highlightButton(6);
        } else if (id == R.id.button8) {
            cropView.setMode(7);
            highlightButton(7);
        } else if (id == R.id.button9) {
            cropView.setMode(8);
            highlightButton(8);
        } else if (id == R.id.button10) {
            cropView.setMode(9);
            highlightButton(9);
        } else if (id == R.id.button11) {
            cropView.setMode(10);
            highlightButton(10);
        } else if (id == R.id.button_ok) {
            confirmCrop();
        } else if (id == R.id.button_apply_action) {
            confirmCrop();
        } else if (id == R.id.button_cancel_action) {
            cancelIfEnabled();
        }
    }

    /**
     * Unlike cancelIfEnabled, this notifies the callback whatever cropEnabled is; the click path
     * uses cancelIfEnabled instead.
     */
    public void cancelCrop() {
        this.callback.onCancelled();
    }

    public final void cancelIfEnabled() {
        if (this.cropEnabled) {
            this.callback.onCancelled();
        }
    }

    public final void confirmCrop() {
        // The crop is also skipped while cropView.topLeft is null, so the click then does nothing.
        if (this.cropEnabled && this.cropView.topLeft != null) {
            this.callback.onCropped(this.cropView.getLeftPos(), this.cropView.getTopPos(), this.cropView.getRightPos(), this.cropView.getBottomPos());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        cropTag = null;
        cropEnabled = true;

        // Usable height is the screen height minus 156 pixels, e.g. a 1920-pixel screen passes
        // 1764 to CropView, while the width is the full screen width.
        int height = getResources().getDisplayMetrics().heightPixels - 156;
        int width = getResources().getDisplayMetrics().widthPixels;

        RelativeLayout layout = getView().findViewById(R.id.crop_view_container);
        // Because the instance is retained, cropView can survive a recreated view. When its parent
        // is not the current container, a fresh CropView is built; otherwise the existing one and
        // its selection are reused.
        boolean isNewView = cropView == null || cropView.getParent() != layout;
        if (isNewView) {
            cropView = new CropView(
                    context,
                    this.cropTag,
                    width,
                    height,
                    bitmap,
                    1);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, which centres the view in the container on both axes.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            layout.addView(cropView, params);
        }
        // Rebuilt on every start, so the references point into the view that exists now.
        buttons = new Button[11];

        buttons[0] = getView().findViewById(R.id.button1);
        buttons[1] = getView().findViewById(R.id.button2);
        buttons[2] = getView().findViewById(R.id.button3);
        buttons[3] = getView().findViewById(R.id.button4);
        buttons[4] = getView().findViewById(R.id.button5);
        buttons[5] = getView().findViewById(R.id.button6);
        buttons[6] = getView().findViewById(R.id.button7);
        buttons[7] = getView().findViewById(R.id.button8);
        buttons[8] = getView().findViewById(R.id.button9);
        buttons[9] = getView().findViewById(R.id.button10);
        buttons[10] = getView().findViewById(R.id.button11);

        for (Button b : buttons) {
            b.setOnClickListener(clickListener);
        }
        getView().findViewById(R.id.button_ok).setOnClickListener(clickListener);
        getView().findViewById(R.id.button_apply_action).setOnClickListener(clickListener);
        getView().findViewById(R.id.button_cancel_action).setOnClickListener(clickListener);
        // Only a newly built CropView is reset to mode 0 with the first button highlighted; a
        // reused one keeps its current mode.
        if (isNewView) {
            highlightButton(0);
            cropView.setMode(0);
        }
    }

    /**
     * Forwards each click to myClickHandler, so one instance serves all fourteen buttons.
     */
    public class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            myClickHandler(v);
        }
    }

    public View.OnClickListener clickListener = new ClickListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Retaining the instance keeps cropView, bitmap and callback across configuration changes,
        // which the parent check in onStart depends on.
        setRetainInstance(true);

        View v = inflater.inflate(R.layout.fragment_crop, container, false);

        // The scrolls are posted with 500 and 1500 ms delays because the footer child's measured
        // width is only known after a layout pass.
        final HorizontalScrollView scrollView = v.findViewById(R.id.horizontalScrollView);
        final LinearLayout footer = v.findViewById(R.id.ll_fragment_crop_footer);

        // scroll past the first footer item, then back to the start
        scrollView.postDelayed(() -> scrollView.scrollTo(footer.getChildAt(0).getMeasuredWidth(), 0), 500);
        scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_LEFT), 1500);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host activity as the context used when onStart builds the CropView.
        this.context = getActivity();
        getActivity();
    }
}
