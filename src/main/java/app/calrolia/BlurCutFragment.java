/*
 * Shows a seek bar for the blur amount with a count label beside it, both starting at 10, and
 * passes every change to the ProgressListener supplied through setProgressListener. The listener
 * must be set before the user can move the bar, because the change callback calls it directly.
 */
package app.calrolia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class BlurCutFragment extends Fragment {
    public View rootView;
    public TextView tvBlurCount;
    public SeekBar seekBarBlurCut;
    public ProgressListener progressListener;

    public BlurCutFragment() {
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(beautyroom.heart.crown.editor.R.layout.cut_blur_fragment, container, false);
        seekBarBlurCut = rootView.findViewById(beautyroom.heart.crown.editor.R.id.seekbar_blur_cut);
        tvBlurCount = rootView.findViewById(beautyroom.heart.crown.editor.R.id.tvBlurCount);
        // The label and bar start at the same value so they agree before any touch. This
        // setProgress runs before the change listener is attached, so it never reaches
        // progressListener.
        tvBlurCount.setText(String.valueOf(10));
        seekBarBlurCut.setProgress(10);
        seekBarBlurCut.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label shows i, and the listener gets seekBar.getProgress(), which equals i
                // at this point.
                tvBlurCount.setText(String.valueOf(i));
                progressListener.onProgress(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return rootView;
    }

    public void onProgressChanged2(int progress) {
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }
}
