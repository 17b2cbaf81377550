/*
 * Shows one saved image, taken from the KEY_CHOOSE extra, and offers actions on it: a full-screen
 * preview, sharing to a named app or through the system chooser, setting it as wallpaper, editing
 * more, and going home. Sharing builds an ACTION_SEND intent whose stream is the URI from
 * ImageUtils.getShareUri, narrowed to a single app package when a target is given. Setting the
 * wallpaper runs in SetWallpaperTask, which shows progressHelper while it decodes and applies the
 * bitmap off the UI thread. The IsShow and fromAct extras decide whether an interstitial comes
 * before going home and whether Edit More reopens MainActivity.
 */
package com.garreza.photo.activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.widgets.imageview.TouchImageView;

import app.ads.AdManager;
import app.ads.AdUnitConfig;
import app.base.BaseActivity;
import app.base.BaseLayoutActivity;
import app.collage.editor.DialogUtils;
import app.collage.editor.FilterConfig;
import app.imageutil.DisplayUtils;
import app.imageutil.ImageUtils;
import app.imageutil.LoadingDialog;
import app.imageutil.ScreenMetrics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;

public class SaveAndShareActivity extends BaseLayoutActivity {

    public ImageView imageView;
    /**
     * shareText and hashtagText are built in initViews and attached as share text for some
     * targets.
     */
    public String imagePath, shareText, hashtagText;
    public String title;
    /**
     * Defaults to -1 when absent; only 1, which GalleryActivity sends, makes Edit More reopen
     * MainActivity.
     */
    public int fromAct;
    public boolean isShow;
    public LoadingDialog progressHelper;
    /**
     * These package names go to the install check and to setPackage, so that a share reaches that
     * one app alone.
     */
    public String facebookMessengerPackage = "com.facebook.orca";
    public String instagramPackage = "com.instagram.android";
    public String whatsappPackage = "com.whatsapp";
    public String twitterPackage = "com.twitter.android";
    public String facebookPackage = "com.facebook.katana";
    public String snapchatPackage = "com.snapchat.android";

    @Override
    public void initContent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initViews() {
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("KEY_CHOOSE");
            // A missing title later falls back to the save string, and IsShow defaults to false.
            title = getIntent().getStringExtra("param_title");
            isShow = getIntent().getBooleanExtra("IsShow", false);
            fromAct = getIntent().getIntExtra("fromAct", -1);
        }
        imageView = (ImageView) findViewById(R.id.img_choose);
        progressHelper = new LoadingDialog(this);
        // Added to WhatsApp and Snapchat shares: two blank lines, the created-with string, the app
        // label, and a Play Store link built from this package name.
        shareText = "\n\n" + getString(R.string.save_image_created) + " " + getAppName(this) + ".\n\n https://play.google.com/store/apps/details?id=" + getPackageName();
        hashtagText = getString(R.string.hashtag_twitter) + " ";
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Height and weight both take the content height from ScreenMetrics, with the small margin
        // on every side.
        linearLayoutParams.height = ScreenMetrics.getContentHeight();
        linearLayoutParams.weight = ScreenMetrics.getContentHeight();
        linearLayoutParams.setMargins(ScreenMetrics.getMarginSmall(), ScreenMetrics.getMarginSmall(), ScreenMetrics.getMarginSmall(), ScreenMetrics.getMarginSmall());
        imageView.setLayoutParams(linearLayoutParams);
        File imageFile = new File(imagePath);
        // Picasso loads only a file that exists; the tag ties the request to this activity, and
        // the colour resource is shown if decoding fails.
        if (imageFile.exists()) {
            RequestCreator builder = Picasso.with(this).load(imageFile);
            builder.tag(this);
            builder.error(R.color.place_holder_even);
            builder.into(imageView);
        }
        FrameLayout banner = findViewById(R.id.fml_save_sponsored);
        AdManager.showBanner(this, banner, 2,
                AdUnitConfig.getInstance().getBannerUnitId(this));
        imageView.setOnClickListener((view -> {
            showPreview(imageView.getContext());
        }));
    }

    @Override
    public void initListeners() {
        String title;
        // TextUtils.isEmpty covers both null and "", so either case shows the save title.
        if (TextUtils.isEmpty(this.title)) {
            title = getString(R.string.save);
        } else {
            title = this.title;
        }
        setToolbarTitle(title);
    }

    @Override
    public BaseActivity.NavigationMode getNavType() {
        return BaseActivity.NavigationMode.NAVI;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        final MenuItem menuItem = menu.findItem(R.id.save_home);
        // A menu item with a custom action view does not reach onOptionsItemSelected by itself, so
        // the click is forwarded through performIdentifierAction to reach the branch below.
        menuItem.getActionView().setOnClickListener(v -> {
            menu.performIdentifierAction(menuItem.getItemId(), 0);
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_home) {
            // With IsShow true, goHome is handed to the interstitial as its callback instead of
            // being called here.
            if (isShow) {
                AdManager.showInterstitial(this, () -> {
                    goHome();
                });
            } else {
                goHome();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void goHome() {
        finish();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and closes the activities
        // above it in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void showPreview(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflate = layoutInflater.inflate(R.layout.dialog_view_image_previewer, null);
        // The view is a TouchImageView held through its AppCompatImageView type.
        AppCompatImageView imageView = (TouchImageView) inflate.findViewById(R.id.imvPreviewer);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.imvClose);
        if (new File(imagePath).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // When available memory is at or below 1.024E07, inSampleSize 2 decodes at half width
            // and half height, so a 4000x3000 photo becomes 2000x1500; above that value the full
            // size is kept.
            options.inSampleSize = FilterConfig.getAvailableMemory() > 1.024E07 ? 1 : 2;
            Bitmap mBitmap = BitmapFactory.decodeFile(imagePath, options);
            // A failed decode leaves the preview empty, but the dialog is still shown.
            if (mBitmap != null) {
                imageView.setImageBitmap(mBitmap);
            }
        }
        Dialog dialog = new Dialog(context, R.style.ImagePreviewerTheme);
        dialog.setContentView(inflate);
        dialog.show();
        imageView2.setOnClickListener(v -> dialog.cancel());
        // Keeps the close button drawn above the image.
        imageView2.bringToFront();
    }

    public void onEditMore(View view) {
        // fromAct is read before finish, which only schedules the close, so the startActivity
        // below still runs.
        int i = this.fromAct;
        finish();
        if (i == 1) {
            Intent send = new Intent(getApplicationContext(), MainActivity.class);
            send.putExtra("editMore", true);
            send.putExtra("imagePath", imagePath);
            send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(send);
        }
    }

    public final void shareImage(String pkg, String info) {
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Lets the receiving app read the shared URI on Android N and later.
                send.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            send.putExtra(Intent.EXTRA_STREAM, ImageUtils.getShareUri(SaveAndShareActivity.this, new File(imagePath), false));
            // Empty or null text is left out; the Facebook and Messenger shares pass null.
            if (!TextUtils.isEmpty(info)) {
                send.putExtra(Intent.EXTRA_TEXT, info);
            }
            send.setPackage(pkg);
            startActivity(send);
        } catch (Exception exception) {
            Toast ptoast = Toast.makeText(SaveAndShareActivity.this, getString(R.string.no_app_install), Toast.LENGTH_LONG);
            ptoast.setGravity(Gravity.CENTER, ptoast.getXOffset() / 2, ptoast.getYOffset() / 2);
            ptoast.show();
        }
    }

    public final void shareToApp(String pkg, String info, String appName) {
        // Checks for the app first, so the user sees the app's name in the message instead of the
        // generic failure toast.
        if (DisplayUtils.isAppInstalled(pkg, getPackageManager())) {
            shareImage(pkg, info);
        } else {
            Toast.makeText(this, String.format(getString(R.string.no_messager_app), appName), Toast.LENGTH_SHORT).show();
        }
    }

    public final void shareToChooser(String mImagePath) {
        try {
            Intent printIntent = new Intent(Intent.ACTION_SEND);
            printIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            printIntent.setType("image/jpeg");
            // A null path sends nothing and shows nothing.
            if (mImagePath != null) {
                File f = new File(mImagePath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    printIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                printIntent.putExtra(Intent.EXTRA_STREAM, ImageUtils.getShareUri(SaveAndShareActivity.this, f, false));
                // Wrapping the intent in a chooser titled Share lets the user pick the target app.
                SaveAndShareActivity.this.startActivity(Intent.createChooser(printIntent, "Share"));
            }
        } catch (Exception exception) {
            Toast ptoast = Toast.makeText(SaveAndShareActivity.this, getString(R.string.no_email_intent), Toast.LENGTH_LONG);
            ptoast.setGravity(Gravity.CENTER, ptoast.getXOffset() / 2, ptoast.getYOffset() / 2);
            ptoast.show();
        }
    }

    public void onFacebook(View view) {
        shareToApp(facebookPackage, null, "Facebook");
    }

    public void onTwitter(View view) {
        // Twitter does not go through shareImage; ImageUtils.shareToTwitter receives the hashtag
        // text and the image path.
        if (DisplayUtils.isAppInstalled(twitterPackage, getPackageManager())) {
            ImageUtils.shareToTwitter(this, hashtagText, imagePath);
        } else {
            Toast.makeText(this, String.format(getString(R.string.no_messager_app), "Twitter"), Toast.LENGTH_SHORT).show();
        }
    }

    public void onSetWallpaper(View view) {
        // The task starts only after the user confirms with Ok.
        DialogUtils.showDialog(this, null, "Do you want to set wallpaper?", "Ok", true, true, (dialog, which) -> {
            new SetWallpaperTask().execute();
        });
    }

    public void onSnapchat(View view) {
        // Snapchat and WhatsApp get the full share text, while Instagram gets only the hashtag.
        shareToApp(snapchatPackage, shareText, "Snapchat");
    }

    public void onWhatsapp(View view) {
        shareToApp(whatsappPackage, shareText, "Whatsapp");
    }

    public void onShare(View view) {
        shareToChooser(imagePath);
    }

    public void onInstagram(View view) {
        shareToApp(instagramPackage, hashtagText, "Instagram");
    }

    public void onMessenger(View view) {
        shareToApp(facebookMessengerPackage, null, "Messenger");
    }

    /**
     * Static accessors that SetWallpaperTask uses to reach the enclosing activity's fields.
     */
    public static LoadingDialog getProgressHelper(SaveAndShareActivity saveAndShareActivity) {
        return saveAndShareActivity.progressHelper;
    }

    public static String getAppName(Context context) {
        // Reads the app label through its label resource id.
        return context.getString(context.getApplicationInfo().labelRes);
    }

    public static String getImagePath(SaveAndShareActivity saveAndShareActivity) {
        return saveAndShareActivity.imagePath;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground on a worker
     * thread, so the loading dialog spans the whole wallpaper change.
     */
    public class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
        public SetWallpaperTask() {
        }

        @Override
        public void onPreExecute() {
            SaveAndShareActivity.getProgressHelper(SaveAndShareActivity.this).show();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // Returns false when the file is gone, when the decode returns null, or when
            // WallpaperManager throws IOException.
            File file = new File(SaveAndShareActivity.getImagePath(SaveAndShareActivity.this));
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoded at full size with no sampling, unlike the preview.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap mBitmap = BitmapFactory.decodeFile(SaveAndShareActivity.getImagePath(SaveAndShareActivity.this), options);
                if (mBitmap != null) {
                    WallpaperManager wpm = WallpaperManager.getInstance(hostContext);
                    try {
                        wpm.setBitmap(mBitmap);
                        return true;
                    } catch (IOException e) {
                    }
                }
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean success) {
            SaveAndShareActivity.getProgressHelper(SaveAndShareActivity.this).dismiss();
            // The boolean from doInBackground chooses between the success toast and the error
            // toast.
            if (success) {
                DisplayUtils.showToast(hostContext, R.string.photo_has_been_set_wallpaper);
            } else {
                DisplayUtils.showToast(hostContext, R.string.error_set_wallpaper);
            }
        }
    }
}
