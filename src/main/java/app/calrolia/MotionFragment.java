/*
 * Lets the user draw a lasso on a bitmap and crop it, with a seek bar that sets an image count on
 * the LassoCropView. The caller supplies the bitmap through setBitmap, and usually a CropCallback,
 * before the view is created; onCreateView then scales the bitmap to the screen and centres the
 * draw view with margins. Apply returns the captured bitmap through onBitmapReady and cancel
 * reports onFinished(false). The eraser round-trips the crop through a private file and
 * CutActivity, reading the result back in onActivityResult. onDetach clears the listener and
 * views, which is why the click handlers check them for null.
 */
package app.calrolia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.activity.CutActivity;

import app.imageutil.BitmapHelper;
import app.imageutil.LassoCropView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MotionFragment extends Fragment implements View.OnClickListener,
    LassoCropView.OnCropListener {

  public CropCallback listener;
  public FragmentActivity activity;
  public Bitmap sourceBitmap;

  public LinearLayout drawContainer;
  public LassoCropView drawView;
  public LinearLayout.LayoutParams drawLayoutParams;

  public View rootView;


  public TextView countView;
  public ImageButton applyButton;
  public LinearLayout footerLayout;
  /**
   * Set by setMode. Value 123 turns apply into a save icon and makes apply without a crop show a
   * hint instead of finishing.
   */
  public int mode = -1;
  public AppCompatSeekBar seekBar;

  public SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Progress 0 and 1 both map to a count of 1, so the draw view never gets a count below 1.
      if (progress <= 1) {
        getCountView(MotionFragment.this).setText(String.valueOf(1));
        getDrawView(MotionFragment.this).setImageCount(1);
      } else {
        getCountView(MotionFragment.this).setText(String.valueOf(progress));
        getDrawView(MotionFragment.this).setImageCount(progress);
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
  };

  public MotionFragment() {
  }

  public static MotionFragment newInstance() {
    Bundle args = new Bundle();
    MotionFragment fragment = new MotionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Retained so the same instance, with its bitmap and listener, survives configuration changes.
    setRetainInstance(true);
    activity = getActivity();

    rootView = inflater.inflate(R.layout.fragment_motion, container, false);

    applyButton = (ImageButton) rootView
        .findViewById(R.id.button_apply_action);
    rootView.findViewById(R.id.button_cancel_action).setOnClickListener(this);
    rootView.findViewById(R.id.btnReset).setOnClickListener(this);
    rootView.findViewById(R.id.btnEraser).setOnClickListener(this);
    drawContainer = (LinearLayout) rootView.findViewById(R.id.linear);
    FrameLayout header = (FrameLayout) rootView.findViewById(R.id.apply_header);
    footerLayout = (LinearLayout) rootView.findViewById(R.id.footer);
    LinearLayout supportFooter = (LinearLayout) rootView.findViewById(R.id.supportFooter);
    seekBar = (AppCompatSeekBar) rootView.findViewById(R.id.seekBar);
    countView = (TextView) rootView.findViewById(R.id.tvCount);

    seekBar.setOnSeekBarChangeListener(progressListener);

    applyButton.setOnClickListener(this);

    Toast.makeText(activity, getResources().getString(R.string.toast_draw),
        Toast.LENGTH_LONG).show();

    int deviceWidth = activity.getWindowManager().getDefaultDisplay()
        .getWidth();
    int deviceHeight = activity.getWindowManager().getDefaultDisplay()
        .getHeight();

    // Twice the header height is taken off the usable height, and half of it is added back to the
    // top margin below.
    int headerH = (int) getResources().getDimension(R.dimen.header_height) * 2;

    deviceHeight = deviceHeight - headerH;

    // sourceBitmap must already be set through setBitmap; it is replaced by the scaled result.
    sourceBitmap = BitmapHelper.scaleToFit(sourceBitmap, deviceWidth,
        deviceHeight);

    // Centres the bitmap in the remaining area and pushes it down by one header height. Example:
    // 1080x1920 screen and headerH 336px give a usable height of 1584; a scaled bitmap of 1080x810
    // then gets top (1584 − 810)/2 + 168 = 555 and left 0.
    int topSpacing = (deviceHeight - sourceBitmap.getHeight()) / 2 + headerH / 2;
    int leftSpacing = (deviceWidth - sourceBitmap.getWidth()) / 2;

    drawView = new LassoCropView(getContext(),
        sourceBitmap, this);
    drawLayoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);

    // Equal margins on opposite sides shrink the MATCH_PARENT view to the bitmap's area.
    drawLayoutParams.setMargins(leftSpacing, topSpacing, leftSpacing,
        topSpacing);

    drawContainer.addView(drawView, drawLayoutParams);

    header.bringToFront();

    // The footer stays hidden until onCropFinished reports a closed lasso.
    footerLayout.setVisibility(View.INVISIBLE);

    // Starts at a count of 5, with the text set directly to match.
    seekBar.setProgress(5);
    countView.setText("5");

    if (mode == 123) {
      applyButton.setImageResource(R.drawable.ic_save);
      applyButton.setColorFilter(0);
    }

    return rootView;
  }

  public void finishEditing() {
    if (listener != null) {
      listener.onFinished(true);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.button_apply_action:
        if (drawView == null) {
          return;
        }

        // Only a finished crop is delivered. Before that, mode 123 keeps the screen open with a
        // hint, and other modes finish with false.
        if (drawView.isCropped()) {
          Bitmap filtered = drawView.captureBitmap();
          if (listener != null) {
            listener.onBitmapReady(filtered);
          }
        } else {
          if (mode == 123) {
            Toast.makeText(activity, getResources().getString(R.string.toast_draw),
                Toast.LENGTH_LONG).show();
          } else {
            if (listener != null) {
              listener.onFinished(false);
            }
          }
        }
        break;
      case R.id.button_cancel_action:
        if (listener != null) {
          listener.onFinished(false);
        }
        break;
      case R.id.btnReset:
        if (drawView != null) {
          drawView.reset();
          // Reset hides the footer again until the next lasso closes.
          rootView.findViewById(R.id.footer).setVisibility(View.INVISIBLE);
        }
        break;
      case R.id.btnEraser:
        if (drawView != null) {
          // The crop is written as PNG to a private file; if compression fails or writing throws,
          // CutActivity is not started. onActivityResult reads back the same file name.
          Bitmap crop = drawView.getCroppedBitmap();
          ArrayList<Point> points = (ArrayList<Point>) drawView.getPointsList();

          FileOutputStream fos = null;
          try {
            fos = activity.openFileOutput("tmp191119",
                Context.MODE_PRIVATE);
            if (!crop.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
              return;
            }
            fos.flush();
          } catch (Exception e) {
            e.printStackTrace();
            return;
          } finally {
            if (fos != null) {
              try {
                fos.close();
              } catch (IOException e) {
              }
            }
          }

          // Passes the lasso path, points and bounds; request code 2312 is the one
          // onActivityResult checks.
          Intent intent = new Intent(activity, CutActivity.class);
          intent.putParcelableArrayListExtra("crop_path", points);
          intent.putExtra("from", 999);
          intent.putParcelableArrayListExtra("points", drawView.getListPoint());
          intent.putExtra("boundLeft", drawView.getBoundLeft());
          intent.putExtra("boundTop", drawView.getBoundTop());
          startActivityForResult(intent, 2312);
        }
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Only an OK result with data and a live draw view reloads the file. A missing file prints the
    // stack trace and leaves the crop unchanged.
    if (requestCode == 2312 && resultCode == Activity.RESULT_OK && data != null
        && drawView != null) {
      InputStream filePath = null;
      try {
        filePath = activity.openFileInput("tmp191119");
        Bitmap bitmap = BitmapFactory.decodeStream(filePath);
        drawView.setCroppedBitmap(bitmap);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } finally {
        if (filePath != null) {
          try {
            filePath.close();
          } catch (IOException e) {
          }
        }
      }
    }
  }

  public void setBitmap(Bitmap bitmap) {
    this.sourceBitmap = bitmap;
  }

  public void setListener(CropCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();
    activity = getActivity();
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so no callbacks reach the host after detach; onClick checks drawView and listener
    // for null.
    listener = null;
    drawView = null;
    rootView = null;
  }

  @Override
  public void onCropFinished() {

    // Called by LassoCropView when a lasso closes; reveals the eraser button and the footer.
    rootView.findViewById(R.id.btnEraser).setVisibility(View.VISIBLE);
    footerLayout.setVisibility(View.VISIBLE);

  }

  /**
   * Static accessors used by progressListener.
   */
  public static TextView getCountView(MotionFragment frags) {
    return frags.countView;
  }

  public static LassoCropView getDrawView(MotionFragment frags) {
    return frags.drawView;
  }

  /**
   * onBitmapReady receives the cropped result. onFinished(true) comes from finishEditing; false
   * comes from cancel, or from apply without a crop outside mode 123.
   */
  public interface CropCallback {
    void onBitmapReady(Bitmap bitmap);

    void onFinished(boolean completed);
  }
}
