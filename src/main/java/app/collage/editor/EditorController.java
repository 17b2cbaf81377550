/*
 * Opens the motion and blur editing fragments in MainActivity's overlay containers, and saves an
 * edited bitmap before handing it to SaveAndShareActivity. saveAndShare shows a loading dialog and
 * writes the PNG on a background thread. On the main thread it then starts the share activity with
 * the file path, removes the editor fragment chosen by tag, and hides the dialog. Views and
 * fragment transactions all come from the MainActivity given to the constructor.
 */
package app.collage.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.FrameLayout;

import app.calrolia.BlurEraserFragment;
import app.calrolia.MotionFragment;
import app.imageutil.LoadingDialog;

import androidx.fragment.app.FragmentTransaction;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.activity.MainActivity;
import com.garreza.photo.activity.SaveAndShareActivity;

import java.io.File;
import java.io.FileOutputStream;

public class EditorController {
    public MainActivity activity;
    public LoadingDialog progress;
    
    public EditorController(MainActivity activity) {
        this.activity = activity;
        progress = new LoadingDialog(activity);
    }
    
    public void showMotionFragment(Bitmap bitmap, MotionFragment.CropCallback listener) {
        ((FrameLayout)activity.findViewById(R.id.containerMotion)).bringToFront();
        MotionFragment fragment = (MotionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("motion_fragment");
        
        // An existing motion_fragment is reused and only receives the new listener and bitmap;
        // setMode(123) is applied only when the fragment is created.
        if (fragment == null) {
            fragment = MotionFragment.newInstance();
            fragment.setListener(listener);
            fragment.setBitmap(bitmap);
            fragment.setMode(123);
            
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.containerMotion, fragment, "motion_fragment");
            transaction.commit();
        } else {
            fragment.setListener(listener);
            fragment.setBitmap(bitmap);
        }
    }
    
    /**
     * requestCode is passed on to startActivityForResult so the activity's result handler can
     * recognise the return; fragmentTag chooses which fragment is removed after the save.
     */
    public void saveAndShare(Bitmap bitmap, final String fragmentTag, final int requestCode) {
        new AsyncTask<Bitmap, Void, String>() {

            @Override
            public String doInBackground(Bitmap... params) {
                String path = "";
                try {

                    // R.string.directory is concatenated as is and no folder is created here, so
                    // when the folder is missing the stream constructor throws and the result
                    // becomes null.
                    path = Environment.getExternalStorageDirectory().toString()
                            + activity.getString(R.string.directory) + String.valueOf(System.currentTimeMillis())
                            + ".png";
                    FileOutputStream out = new FileOutputStream(new File(path));
                    // A false result from compress marks the save as failed, but the stream is
                    // still flushed and closed.
                    if (!params[0].compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        path = null;
                    }
                    out.flush();
                    out.close();
                } catch (Exception ec) {
                    path = null;
                }
                return path;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                // On failure only the dialog is hidden; no activity starts and the editor fragment
                // stays.
                if (result == null) {
                    progress.hideProgress();
                    return;
                }
                Intent i = new Intent(activity, SaveAndShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_CHOOSE", result);
                bundle.putBoolean("IsShow", true);
                i.putExtras(bundle);
                activity.startActivityForResult(i, requestCode);

                // fragmentTag must not be null. A match is case-insensitive, so "Blur_Fragment"
                // also removes the blur fragment.
                if (fragmentTag.equalsIgnoreCase("blur_fragment")) {
                    BlurEraserFragment fragment = (BlurEraserFragment)
                            activity.getSupportFragmentManager()
                            .findFragmentByTag("blur_fragment");
                    FragmentTransaction transaction = activity
                            .getSupportFragmentManager()
                            .beginTransaction();
                    transaction.remove(fragment);
                    // commitAllowingStateLoss is used because onPostExecute can run after the
                    // activity has saved its state, where commit would throw an
                    // IllegalStateException.
                    transaction.commitAllowingStateLoss();
                } else if(fragmentTag.equalsIgnoreCase("motion_fragment")){
                    MotionFragment fragment = (MotionFragment)
                            activity.getSupportFragmentManager()
                                    .findFragmentByTag("motion_fragment");
                    FragmentTransaction transaction = activity
                            .getSupportFragmentManager()
                            .beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                } else {
                    // Any tag other than the two fragment tags pops the back stack instead.
                    activity.getSupportFragmentManager().popBackStack();
                }
                progress.hideProgress();

            }

            @Override
            public void onPreExecute() {
                // Runs on the main thread before doInBackground, so the dialog is visible during
                // the write.
                progress.showProgress();
            }

        }.execute(bitmap);
    }
    
    /**
     * No existing fragment is looked up here; each call adds a new BlurEraserFragment under the
     * tag "blur_fragment".
     */
    public void showBlurFragment(String mode, Bitmap bitmap, BlurEraserFragment.EditorCallback listener) {
        ((FrameLayout) activity.findViewById(R.id.containerSplashColor)).bringToFront();
        BlurEraserFragment blurEraserFragment;
        blurEraserFragment = BlurEraserFragment.newInstance(mode);
        blurEraserFragment.setListener(listener);
        blurEraserFragment.setOriginalBitmap(bitmap);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.containerSplashColor, blurEraserFragment, "blur_fragment");
        transaction.commit();
    }
}
