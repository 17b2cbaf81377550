/*
 * Runs the home screen. It shows a list of shop items, a bottom-sheet menu and at most one
 * promoted-app card, and it sends each menu tap or list pick to an editor activity or editor
 * fragment. Most entry points call MainPermissions with request code 409 and an action number.
 * When an image comes back, the picker callback or onActivityResult switches on the stored
 * pendingAction to pick what opens next. The pick state shared by these steps (selectedItem,
 * selectedSticker, selectedStickerPos, selectedFrameType, orientation) is set before a launch and
 * cleared by resetPendingSelection. Up to three broadcast receivers are registered at startup and
 * unregistered in onDestroy.
 */
package com.garreza.photo.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.makeramen.roundedimageview.RoundedImageView;

import sticker.adapter.ShopAdapter2;
import app.ads.InterstitialAdListener;
import app.base.BaseActivity;
import app.base.BaseLayoutActivity;
import app.config.AppDefaults;
import app.model.EffectListHolder;
import app.calrolia.BlurEraserFragment;
import app.calrolia.BuyPremiumDialog;
import app.calrolia.GalleryFragment;
import app.calrolia.MaterialDownloadedFragment;
import app.calrolia.MotionFragment;
import app.calrolia.PreviewFragment;
import app.calrolia.StickerShopFragment;
import app.collage.editor.AppPrefs;
import app.collage.editor.DialogUtils;
import app.collage.editor.EditorController;
import app.collage.editor.FragmentHelper;
import app.collage.editor.ToastHelper;
import app.model2.AdItem;
import app.model2.AdsResponse;
import app.model2.DataHolder;
import app.network.AdsRequestHelper;
import app.permission.MainPermissions;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;
import app.sticker.StickerLoader;
import app.imageutil.ActivityUtils;
import app.imageutil.AppState;
import app.imageutil.DisplayUtils;
import app.imageutil.FilePathResolver;
import app.imageutil.ImageUtils;
import app.imageutil.LoadingDialog;
import app.imageutil.NetworkUtils;
import app.imageutil.ScreenMetrics;
import app.imaging.picker.ImagePicker;
import app.zip.extract.ExtractReceiver;
import beautyroom.heart.crown.editor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ItemSelectionListener so the shop adapter and shop fragments can report picks and
 * downloads back here. The InterstitialAdListener callback onAdClosed does nothing.
 */
public class MainActivity extends BaseLayoutActivity implements InterstitialAdListener, ItemSelectionListener {
    public ShopAdapter2 adapter;
    public LoadingDialog helper;
    /**
     * EXIF orientation of the last chosen or captured image. It is read in onActivityResult and
     * onNewIntent, and falls back to 0 when reading fails. Every editor receives it as
     * "orientationImage".
     */
    public int orientation = 0;
    /**
     * -1 is the cleared value written by resetPendingSelection. It reaches the frame editor as
     * "selectedStickerPos" only when selectedSticker is set.
     */
    public int selectedStickerPos = -1;
    public String selectedSticker;
    /**
     * -1 when cleared. The motion editor, a plain sticker pick, the camera collage and an
     * "editMore" intent all set it to -2. It reaches the frame editor as "selectedFrameType".
     */
    public int selectedFrameType = -1;
    /**
     * Action number that decides what happens once an image is chosen. openImagePicker stores it.
     * The picker callback, startCutFromResult and the 409 result branch read it.
     */
    public int pendingAction;
    public ImagePicker photoPicker;
    public BottomSheetBehavior bottomSheetBehavior;
    public LinearLayout bottomSheetLayout;
    /**
     * Shop item picked in onItemSelected. While set, the cut and frame editors get "shop",
     * "typeItem" and "package" extras from it. It is cleared after those launches and when back
     * closes the shop fragment.
     */
    public StickerData selectedItem;
    public RecyclerView homeShopList;
    public RelativeLayout darkThemeLayout;
    public GifImageView loadingGif;
    public View noNetworkView;
    public View loadingList;
    public View btnMore;
    /**
     * Holds this activity itself, set in initViews, and is passed to FragmentHelper when showing
     * preview thumbnails.
     */
    public androidx.fragment.app.FragmentActivity fragmentManager;
    public ItemSelectionListener listener;
    public EditorController imageProcessor;
    public boolean hideFrame;
    /**
     * Receives results from the blur fragment that startColorSplashEditor opens. A finished bitmap
     * goes to saveAndShare with tag "blur_fragment" and code 204.
     */
    public BlurEraserFragment.EditorCallback colorSplashListener = new BlurEraserFragment.EditorCallback() {

        @Override
        public void applyBitmap(Bitmap bmp) {
            imageProcessor.saveAndShare(bmp, "blur_fragment", 204);
        }

        @Override
        public void setFinished(boolean isShow) {
            // With unsaved work (isShow true), the fragment is removed only after the user
            // confirms the discard dialog. In both cases the loading indicator shown when action
            // 201 opened the editor is hidden here.
            if (isShow) {
                DialogUtils.showDialog(MainActivity.this, null, getString(R.string.discard_unsave_change),
                        getString(R.string.discard),
                        true, true, (dialog, which) -> {
                            showStickerFragment();
                            ActivityUtils.hideLoading(MainActivity.this);
                        });
            } else {
                showStickerFragment();
                ActivityUtils.hideLoading(MainActivity.this);
            }
        }
    };
    /**
     * Same pattern as colorSplashListener, for the motion fragment that startMotionEffect opens.
     * The bitmap goes to saveAndShare as "motion_fragment", and a discard confirmation comes
     * before the fragment is removed.
     */
    public MotionFragment.CropCallback motionListener = new MotionFragment.CropCallback() {

        @Override
        public void onBitmapReady(Bitmap bmp) {
            imageProcessor.saveAndShare(bmp, "motion_fragment", 204);
        }

        @Override
        public void onFinished(boolean isShow) {
            if (isShow) {
                DialogUtils.showDialog(MainActivity.this, null, getString(R.string.discard_unsave_change),
                        getString(R.string.discard),
                        true, true, (dialog, which) -> {
                            showMotionFragment();
                            ActivityUtils.hideLoading(MainActivity.this);
                        });
            } else {
                showMotionFragment();
                ActivityUtils.hideLoading(MainActivity.this);
            }
        }
    };
    /**
     * Created in initViews but registered only when the device is offline at startup. It
     * unregisters itself on the first broadcast that finds the device online.
     */
    public NetworkReceiver networkReceiver2;

    @Override
    public void initContent() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListeners() {

    }

    public File cameraFile;
    public MaterialRemoveReceiver materialRemoveReceiver;
    public View adView;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * runnables posted to it run on that thread.
     */
    public Handler handler = new Handler();

    /**
     * Polls once a second until cameraFile exists. Then it sets AppDefaults.currentIndex to
     * defaultMode and removes its own pending callbacks to stop. cameraFile must be non-null
     * whenever this runs.
     */
    public Runnable checkImageRunnable = new Runnable() {
        @Override
        public void run() {
            if (cameraFile.exists()) {
                AppDefaults.currentIndex = AppDefaults.defaultMode;
                handler.removeCallbacks(checkImageRunnable);
                Log.e("camera", "image exists");
            } else {
                Log.e("camera", "image =null");
                handler.postDelayed(checkImageRunnable, 1000);
            }
        }
    };
    public ExtractReceiver processResponseReceiver;
    /**
     * The promoted app chosen by loadNativeAds. Together with adView and adShown it makes the card
     * bind once, at whichever moment the ad and the card view are both present.
     */
    public AdItem nativeAd;
    public boolean adShown = false;

    @Override
    public void initViews() {
        // The order here matters: the loading dialog, loading views, More button and photo picker
        // are created before any callback can touch them, and homeShopList is found before
        // initHomeListView uses it.
        ActivityUtils.hideLoading(MainActivity.this);
        helper = new LoadingDialog(this);
        try {
            listener = this;
        } catch (ClassCastException ignored) {
        }
        loadingGif = this.findViewById(R.id.viewLoadingGif);
        noNetworkView = findViewById(R.id.viewNoneNetwork);
        btnMore = findViewById(R.id.btnMore);
        btnMore.setOnClickListener(v -> openStickerShop());
        initPhotoPicker();
        fragmentManager = MainActivity.this;
        fragmentManager.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ScreenMetrics.initMetrics(this);
        homeShopList = findViewById(R.id.rcv_shop_free_list_home);
        initLoadingView();
        initHomeViews();

        // An updateStatus of -1 defers checkAppUpdate, loadNativeAds and initHomeListView until
        // ExtractReceiver reports onStart for the PROCESS_RESPONSE broadcast. Any other value runs
        // the three at once.
        if (AppState.updateStatus == -1) {
            IntentFilter intentFilter = new IntentFilter("com.frmart.photoframe.PROCESS_RESPONSE");
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            processResponseReceiver = new ExtractReceiver();
            processResponseReceiver.setListener(new ExtractReceiver.StatusListener() {
                @Override
                public void onStart() {
                    checkAppUpdate();
                    loadNativeAds();
                    initHomeListView();
                }

                @Override
                public void onStop() {

                }
            });
            // From API 33 the flagged overload marks the receiver as not exported, so other apps
            // cannot send to it. Older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(processResponseReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            else registerReceiver(processResponseReceiver, intentFilter);
        } else {
            checkAppUpdate();
            loadNativeAds();
            initHomeListView();
        }

        // The material receiver is always registered. The network receiver is registered only
        // while offline, so sticker loading can be scheduled once connectivity returns.
        registerMaterialReceiver();
        networkReceiver2 = new NetworkReceiver();
        if (!NetworkUtils.isOnline()) {
            registerNetworkReceiver2();
        }
        
    }

    /**
     * Sets the three home tile labels and icons in code (Editor, Camera, More), whatever the
     * layout holds. Then it wires the bottom sheet, creates the EditorController used by the
     * splash and motion editors, and makes a tap on the dim overlay hide it and collapse the
     * sheet.
     */
    public final void initHomeViews() {
        TextView textCut = findViewById(R.id.txt_home_edit);
        textCut.setText("Editor");

        ImageView collageIcon = findViewById(R.id.imv_home_collage);
        collageIcon.setImageResource(R.drawable.ic_camera_color);
        TextView collageText = findViewById(R.id.txt_home_collage);
        collageText.setText("Camera");

        ImageView cameraIcon = findViewById(R.id.imv_home_camera);
        cameraIcon.setImageResource(R.drawable.ic_more_home);
        TextView cameraText = findViewById(R.id.txt_home_camera);
        cameraText.setText("More");

        View containerMenu = findViewById(R.id.containerMenu);
        containerMenu.postInvalidate();
        initBottomSheet();
        imageProcessor = new EditorController(this);
        darkThemeLayout = findViewById(R.id.rlt_dark_theme);
        darkThemeLayout.setOnClickListener(view -> {
            darkThemeLayout.setVisibility(View.GONE);
            hideBottomSheet();
        });
    }

    /**
     * Status 2 shows a forced prompt. Status 1 first drops to 0 and then shows an optional prompt.
     * Any other status shows nothing.
     */
    public final void checkAppUpdate() {
        if (AppState.updateStatus == 2) {
            showUpdateDialog(true);
        } else if (AppState.updateStatus == 1) {
            AppState.updateStatus = 0; //won't show each time
            showUpdateDialog(false);
        }
    }

    /**
     * Requests promoted apps only when editorConfig exists and has a non-empty icon name, which is
     * also the request argument. A failed request is ignored.
     */
    public void loadNativeAds() {
        if (AppState.editorConfig == null || TextUtils.isEmpty(AppState.editorConfig.getIconName())) {
            return;
        }
        AdsRequestHelper.requestAds(new retrofit2.Callback<AdsResponse>() {
            @Override
            public void onResponse(retrofit2.Call<AdsResponse> call, Response<AdsResponse> response) {
                AdsResponse adsResponse = response.body();
                if (adsResponse != null) {
                    ArrayList<AdItem> ads = adsResponse.getAdsApps();
                    if (ads == null) {
                        return;
                    }
                    String packageName = getApplicationContext().getPackageName();
                    // One ad is used as is. With two ads, the first is skipped when its package
                    // equals this app's package, ignoring case; for example [own app, other] shows
                    // "other". Zero, or three or more ads, show nothing.
                    if (ads.size() == 1) {
                        setNativeAdAndShow(ads.get(0));
                    } else if (ads.size() == 2) {
                        //remove self app
                        if (ads.get(0).getPackageName().equalsIgnoreCase(packageName)) {
                            setNativeAdAndShow(ads.get(1));
                        } else {
                            setNativeAdAndShow(ads.get(0));
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AdsResponse> call, Throwable t) {

            }
        }, AppState.editorConfig.getIconName());
    }

    /**
     * Binds immediately when the adapter has already handed over the card view. Otherwise
     * showAdView binds the stored ad once the view arrives.
     */
    public final void setNativeAdAndShow(AdItem ad) {
        nativeAd = ad;
        if (!adShown && adView != null) {
            showAdView(adView);
        }
    }

    /**
     * Builds the two lists the home adapter shows from AppState.photoSelection. If photoSelection
     * or its StickerData list is null or empty, both lists stay empty and the adapter still gets
     * installed.
     */
    public final void initHomeListView() {
        List<StickerData> photos = new ArrayList<StickerData>();
        ArrayList<StickerData> previews = new ArrayList<StickerData>();
        ArrayList<StickerData> originals = new ArrayList<StickerData>();
        if (AppState.photoSelection != null && AppState.photoSelection.b() != null
                && AppState.photoSelection.b().size() > 0) {
            List<StickerData> icons = AppState.photoSelection.b();
            // Each call adds at most the first item of the given type to both lists, so the lists
            // start with up to three items in type order 1, 2, 3.
            collectItemsByType(icons, photos, previews, 1);
            collectItemsByType(icons, photos, previews, 2);
            collectItemsByType(icons, photos, previews, 3);
            if (AppState.photoSelection.a() != null) {
                // Each non-null DataHolder is inserted at its key, which shifts later items; a key
                // larger than the current size is skipped. For example, with photos [t1, t2, t3],
                // key 1 gives [t1, d, t2, t3], and a key of 5 is then dropped because 5 > 4.
                // Inserts follow the map's iteration order, so one insert moves where the next one
                // lands.
                for (Map.Entry<Integer, DataHolder> entry : AppState.photoSelection.a().entrySet()) {
                    int position = entry.getKey();
                    DataHolder data = entry.getValue();
                    if (data != null && position <= photos.size()) {
                        photos.add(position, data);
                    }
                }
            }
        }
        // An item with source 1 opens the preview pager at its position. Any other item goes
        // through listener, which initViews set to this activity, so it ends up in onItemSelected.
        ShopAdapter2.OnStickerSelectListener stickerSelectListener = new ShopAdapter2.OnStickerSelectListener() {
            @Override
            public void onStickerSelected(StickerData identifier, List<StickerData> visibleStickerList,
                                          int absolutePosition) {
                if (identifier.getSource() == 1) {
                    showPreviewThumbs(visibleStickerList, absolutePosition, false);
                } else {
                    if (listener != null) {
                        listener.onItemSelected(identifier, absolutePosition);
                    }
                }
            }
        };
        LinearLayoutManager layout = new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false);
        homeShopList.setLayoutManager(layout);
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(homeShopList, false);
        adapter = new ShopAdapter2(layout, this, previews, photos, this, stickerSelectListener);
        // The adapter passes the ad card view here, which lets an ad that loaded earlier bind to
        // it.
        adapter.setClickListener(this::showAdView);
        // The adapter's ad interval is the entry count of photoSelection.a(), null entries
        // included, or 0 when that is absent.
        int adInterval = 0;
        if (AppState.photoSelection != null && AppState.photoSelection.a() != null) {
            adInterval = AppState.photoSelection.a().size();
        }
        adapter.setAdInterval(adInterval);
        homeShopList.setAdapter(adapter);
        homeShopList.setVisibility(View.VISIBLE);
        // Swaps the loading placeholder for the list and shows the More button.
        this.hideLoading();
        btnMore.setVisibility(View.VISIBLE);

    }

    /**
     * The overlay is always hidden. The sheet collapses only when it is fully expanded.
     */
    public final void hideBottomSheet() {
        darkThemeLayout.setVisibility(View.GONE);
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public final void initBottomSheet() {
        bottomSheetLayout = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        // Keeps the dim overlay in step with the sheet: visible when expanded and gone when
        // collapsed. Dragging and other states leave it as it is.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:

                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        darkThemeLayout.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        darkThemeLayout.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

        });
    }

    public void initPhotoPicker() {

        photoPicker = new ImagePicker(this);
        // Dispatches a picked image by pendingAction. For example, 4 opens SlimBodyActivity with
        // "HairColor" true, and 1 opens the same screen without it. A value with no branch does
        // nothing. Every activity launch here uses request code 404.
        photoPicker.setListener(new ImagePicker.ImagePickerListener() {
            @Override
            public void onPicked() {

                if (pendingAction == 2) {
                    // Action 2 opens ListPhotoActivity with the picked path as its starting image
                    // and a maximum count of 4.
                    Bundle b = new Bundle();
                    b.putString("IMAGE_PATH", photoPicker.selectedPath);
                    b.putInt("KEY_CHOOSE", 1);
                    b.putInt("KEY_MAX_COUNT", 4);
                    DisplayUtils.openActivity(hostContext, ListPhotoActivity.class, b);

                } else if (pendingAction == 3) {
                    startFrameEditor(photoPicker.selectedPath);

                } else if (pendingAction == 1) {
                    Intent i = new Intent(getApplicationContext(), SlimBodyActivity.class);
                    i.putExtra("path", photoPicker.selectedPath);
                    i.putExtra("orientationImage", orientation);
                    startActivityForResult(i, 404);
                } else if (pendingAction == 4) {
                    Intent i = new Intent(getApplicationContext(), SlimBodyActivity.class);
                    i.putExtra("path", photoPicker.selectedPath);
                    i.putExtra("orientationImage", orientation);
                    i.putExtra("HairColor", true);
                    startActivityForResult(i, 404);
                } else if (pendingAction == -3) {
                    Intent i = new Intent(getApplicationContext(), CutActivity.class);
                    i.putExtra("from", -3);
                    i.putExtra("path", photoPicker.selectedPath);
                    i.putExtra("orientationImage", orientation);
                    if (selectedItem != null) {
                        i.putExtra("shop", true);
                        i.putExtra("typeItem", selectedItem.getAuthor());
                        i.putExtra("package", selectedItem.getImageUrl());
                        selectedItem = null;
                    } else {
                        i.putExtra("shop", false);
                    }
                    startActivityForResult(i, 404);
                } else if (pendingAction == 202) {
                    startCutEditor(photoPicker.selectedPath, orientation);

                } else if (pendingAction == 203) {
                    startMotionEffect(photoPicker.selectedPath, orientation);
                    // The loading indicator goes up after the motion fragment is requested.
                    // motionListener.onFinished takes it down.
                    ActivityUtils.showLoading(MainActivity.this);

                } else if (pendingAction == 201) {
                    startColorSplashEditor(photoPicker.selectedPath, orientation);

                    // Like action 203, the blur fragment's setFinished callback hides this loading
                    // indicator.
                    ActivityUtils.showLoading(MainActivity.this);

                } else if (pendingAction == 205) {
                    // The collage screen takes an array of orientations, here with one entry for
                    // the single picked image.
                    int[] orientations = {orientation};
                    openCollageEditor(photoPicker.selectedPath, orientations);
                }
            }

            @Override
            public void onShowLoading() {
                helper.show();
            }

            @Override
            public void onDismissLoading() {
                helper.dismiss();
            }
        });
    }

    /**
     * Clears the pick state and then sets frame type -2 before requesting action 3, which the
     * picker callback maps to startFrameEditor. Reversing the two steps would lose the -2.
     */
    public void openMotionEditor() {
        resetPendingSelection();
        selectedFrameType = -2;
        MainPermissions.runWithInts(this, 409, 3);
    }

    public void openGallery() {
        DisplayUtils.openActivityForResult(MainActivity.this, GalleryActivity.class, 204);
    }

    /**
     * Reads the device flag first, then requests action 1, which the picker callback maps to
     * SlimBodyActivity.
     */
    public final void openBeautyEditor() {
        AppPrefs.readDeviceFlag(MainActivity.this);
        MainPermissions.runWithInts(this, 409, 1);
    }

    public final void openStickerShop() {
        // The callback handed to the shop fragment removes that fragment with a normal commit when
        // invoked.
        FragmentHelper.showShopFragment(MainActivity.this, R.id.fml_main_sticker_shop_fragment, () -> {
            final StickerShopFragment shopFragment = FragmentHelper.findShopFragment(MainActivity.this);
            if (shopFragment != null) {
                final androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(shopFragment);
                transaction.commit();
            }
        });
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Listens on the local broadcast channel registered in registerMaterialReceiver. It marks the
     * named package's item active in the home list, and does nothing if the list adapter is not
     * built yet.
     */
    public class MaterialRemoveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("remove-material-broadcastintent")) {

                String packageNameSticker = intent.getStringExtra("packageNameSticker");
                if (adapter != null) {
                    adapter.markItemActive(packageNameSticker);
                }
            }
        }
    }

    public void openImagePicker(int requestCode, int which) {
        // pendingAction must be stored before the chooser opens, because the result path reads it
        // to decide what to launch.
        pendingAction = which;
        ToastHelper.showToast(this, "Home-Frame");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                    requestCode);
        } catch (android.content.ActivityNotFoundException ex) {

            // Shown when no installed app handles ACTION_GET_CONTENT for images, instead of
            // letting the exception end the activity.
            Toast.makeText(MainActivity.this,
                    getString(R.string.save_image_lib_no_gallery),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public final void startCrop(Uri uri) {
        // The crop output goes to a file in the app's private files directory, named "tmp191119".
        // UCrop.start launches the crop screen for a result on this activity.
        com.yalantis.ucrop.UCrop crop = com.yalantis.ucrop.UCrop.of(uri, Uri.fromFile(getFileStreamPath("tmp191119")));
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        crop.withOptions(options);
        crop.start(MainActivity.this);
    }

    public final void registerMaterialReceiver() {
        materialRemoveReceiver = new MaterialRemoveReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("remove-material-broadcastintent");
        // LocalBroadcastManager only delivers broadcasts sent inside this process. onDestroy
        // unregisters the receiver through the same manager.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(materialRemoveReceiver, filter);
    }

    public final void registerNetworkReceiver2() {
        registerReceiver(networkReceiver2, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Removes the BlurEraserFragment if it is present. commitAllowingStateLoss lets this run from
     * a dialog callback after the state is saved, without throwing.
     */
    public final void showStickerFragment() {
        final BlurEraserFragment blurFragment = FragmentHelper.findBlurFragment(MainActivity.this);
        if (blurFragment != null) {
            final androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(blurFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Removes the MotionFragment if present, with the same state-loss-tolerant commit as
     * showStickerFragment.
     */
    public final void showMotionFragment() {
        final MotionFragment motionFragment = FragmentHelper.findMotionFragment(MainActivity.this);
        if (motionFragment != null) {
            final androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(motionFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAdClosed() {
    }

    /**
     * On the first connectivity broadcast that finds the device online, it schedules sticker
     * loading and unregisters itself, so that work happens once. Broadcasts while still offline
     * are ignored.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isOnline()) {
                new StickerLoader(getApplicationContext()).scheduleLoad();
                unregisterReceiver(networkReceiver2);
                Toast.makeText(context, "Waiting for data", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onItemSelected(StickerData index, int position) {
        // The pick is stored before resetPendingSelection, which clears only the sticker and frame
        // fields, so selectedItem survives for the editor's shop extras.
        selectedItem = index;

        resetPendingSelection();
        // Authors are compared ignoring case: "background" requests action -3, while "frame" and
        // "sticker" request action 3. Any other author with a source other than 1 becomes
        // selectedSticker with frame type -2; with source 1 nothing is requested.
        if (index.getAuthor().equalsIgnoreCase("background")) {
            MainPermissions.runWithInts(this, 409, -3);
        } else if (index.getAuthor().equalsIgnoreCase("frame")) {
            MainPermissions.runWithInts(this, 409, 3);

        } else if (index.getAuthor().equalsIgnoreCase("sticker")) {
            MainPermissions.runWithInts(this, 409, 3);
        } else {
            if (index.getSource() != 1) {
                selectedSticker = index.getImageUrl();
                selectedFrameType = -2;
                MainPermissions.runWithInts(this, 409, 3);
            }

        }
    }

    /**
     * Shows the same explanation dialog as handlePermissionRequest before the pending permission
     * request proceeds or is cancelled.
     */
    public void requestPermission(final permissions.dispatcher.PermissionRequest request) {
        showPermissionEducation(request);
    }

    /**
     * Unlike the action -3 path, this launch sends no "from" or shop extras, only the path and the
     * orientation.
     */
    public final void startCutEditor(String path, int orientation) {
        Intent intent = new Intent(getApplicationContext(), CutActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("orientationImage", orientation);
        startActivityForResult(intent, 404);
    }

    /**
     * Opens the collage screen in its plain mode (scrapbook and shape both false), marked as
     * launched from the main screen.
     */
    public void openCollageEditor(String imageFilePath, int[] cameraPhotoOrientations) {
        Intent intent = new Intent(this, CollageArtActivity.class);
        intent.putExtra("selected_image_path", imageFilePath);
        intent.putExtra("photo_orientation_list",
                cameraPhotoOrientations);
        intent.putExtra("is_scrap_book", false);
        intent.putExtra("is_shape", false);
        intent.putExtra("wherefrom", CollageArtActivity.FROM_MAIN);
        startActivityForResult(intent, 404);
    }

    public final void showPreviewThumbs(List<StickerData> visibleStickerList, int absolutePosition, boolean isCut) {
        FragmentHelper.showPreviewThumbnailFragment(fragmentManager, R.id.fml_preview_thumb_fragment, visibleStickerList, absolutePosition, isCut);
    }

    /**
     * The break stops at the first item with the target type, so each call adds at most one item,
     * and the same object goes into both lists. If no item has the type, nothing is added.
     */
    public final void collectItemsByType(List<StickerData> from, List<StickerData> photos, List<StickerData> previews, int targetTypeId) {
        for (int i = 0; i < from.size(); ++i) {
            StickerData stickerData = from.get(i);
            if (stickerData.getType() == targetTypeId) {
                photos.add(from.get(i));
                previews.add(from.get(i));
                break;
            }
        }
    }

    /**
     * The view is always stored, so a later setNativeAdAndShow can find it. Binding happens only
     * once, when an ad exists and adShown is still false.
     */
    public final void showAdView(View view) {
        this.adView = view;
        if (nativeAd != null && !adShown) {
            adShown = true;

            UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.tnaRoot);
            RoundedImageView iconView = unifiedNativeAdView.findViewById(R.id.ad_app_icon);
            TextView headlineView = unifiedNativeAdView.findViewById(R.id.ad_headline);
            TextView bodyView = unifiedNativeAdView.findViewById(R.id.ad_body);
            ImageView imvCoverImage = unifiedNativeAdView.findViewById(R.id.imvCover);
            Button buttonView = unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
            TextView advertiserView = unifiedNativeAdView.findViewById(R.id.advertiserView);

            advertiserView.setText(nativeAd.getDescription());
            iconView.postInvalidate();
            com.squareup.picasso.Picasso.with(this).load(nativeAd.getIconOrCover()).into(iconView);
            com.squareup.picasso.Picasso.with(this).load(nativeAd.getCover()).into(imvCoverImage);
            headlineView.setText(nativeAd.getAppName());
            bodyView.setText(nativeAd.getDescription());
            buttonView.setText(nativeAd.getActionText());

            // The cover is sized to 16:9 across the screen width less one dimen_5x margin. For
            // example, 1080 px minus a 40 px margin gives 1040 px wide and 1040 × 9 / 16 = 585 px
            // tall.
            int deviceScreenWidth = getResources().getDisplayMetrics().widthPixels - (int) getResources().getDimension(R.dimen.dimen_5x);
            int height = (int) (deviceScreenWidth * 9.0f / 16);
            imvCoverImage.getLayoutParams().height = height;
            imvCoverImage.requestLayout();

            // A tap opens the store page only when the ad carries a package name.
            unifiedNativeAdView.setOnClickListener(view1 -> {
                if (!ImageUtils.isNullOrEmpty(nativeAd.getPackageName()))
                    ImageUtils.openMarketPage(nativeAd.getPackageName(), MainActivity.this);
            });
        }
    }

    /**
     * A forced prompt (needChange true) cannot be cancelled, has no negative button, and finishes
     * the activity after opening the store page. An optional prompt adds a negative button that
     * only closes the dialog.
     */
    public final void showUpdateDialog(boolean needChange) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.update_app_title));
        builder.setMessage(getString(R.string.update_app_message));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update, (dialog, id) -> {
            ImageUtils.openMarketPage(getPackageName(), MainActivity.this);
            dialog.cancel();
            if (needChange) {
                finish();
            }
        });
        if (!needChange) {
            builder.setNegativeButton(R.string.negative_dialog_button, (dialog, id) -> {

            });
        }

        builder.show();
    }

    public void openEditorWithOptions(boolean passCamera, boolean passStorage, boolean passGallery) {
        MainPermissions.runWithFlags(this, passCamera, passStorage, passGallery);
    }

    public final void resetPendingSelection() {
        selectedSticker = null;
        selectedStickerPos = -1;
        selectedFrameType = -1;
    }

    /**
     * Marks the item done in the home list. If the shop fragment is open, it also refreshes the
     * item's row when the item is not premium and sets its source to 2.
     */
    @Override
    public void onItemReleased(StickerData identifier, int absolutePosition) {
        StickerShopFragment fragment = FragmentHelper.findShopFragment(MainActivity.this);
        if (fragment != null) {
            if (!identifier.isPremium()) {
                fragment.notifyItemChanged(absolutePosition);
            }
            identifier.setSource(2);
        }
        if (adapter != null) {
            adapter.markItemDone(identifier.getImageUrl());
        }
    }

    public void handlePermissionRequest(final permissions.dispatcher.PermissionRequest request) {
        showPermissionEducation(request);
    }

    /**
     * The fragment is shown with the given options. Only single-select mode adds it to the back
     * stack under GalleryFragment.BACK_STACK_TAG.
     */
    public void openGalleryFragment(boolean showCamera, boolean multiMode, boolean showAd) {
        GalleryFragment fragment = FragmentHelper.showGalleryFragment(MainActivity.this, R.id.fml_main_gallery_fragment_container, true);
        fragment.setAllowCamera(showCamera);
        fragment.setMultiSelect(multiMode);
        fragment.setShowAds(showAd);
        fragment.show();
        if (!multiMode) {
            fragment.addToBackStack(GalleryFragment.BACK_STACK_TAG);
        }
    }

    /**
     * While the list loads, the placeholder shows either the no-network view or the loading GIF,
     * chosen by connectivity at this moment.
     */
    public final void initLoadingView() {
        loadingList = findViewById(R.id.rlt_home_loading_list);
        loadingList.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isOnline()) {
            noNetworkView.setVisibility(View.VISIBLE);
            loadingGif.setVisibility(View.GONE);
        } else {
            noNetworkView.setVisibility(View.GONE);
            loadingGif.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when data is non-null. Action 9 opens CutActivity with "from" -5, and actions -3
     * and -4 pass their own value; other actions open nothing. No image path is sent along.
     */
    public final void startCutFromResult(Intent data) {
        Intent intent;
        if (data != null) {
            if (pendingAction == 9) {
                intent = new Intent(getApplicationContext(), CutActivity.class);
                intent.putExtra("from", -5);
                startActivityForResult(intent, 404);
            } else if (pendingAction == -3) {
                intent = new Intent(getApplicationContext(), CutActivity.class);
                intent.putExtra("from", -3);
                startActivityForResult(intent, 404);
            } else if (pendingAction == -4) {
                intent = new Intent(getApplicationContext(), CutActivity.class);
                intent.putExtra("from", -4);
                startActivityForResult(intent, 404);
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the request always ends in
     * proceed() or cancel().
     */
    public final void showPermissionEducation(final permissions.dispatcher.PermissionRequest request) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.positive_dialog_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        request.proceed();
                    }
                });
        builder.setNegativeButton(R.string.negative_dialog_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        request.cancel();
                    }
                });

        builder.setTitle(R.string.permission_education_title);
        builder.setCancelable(false);
        builder.setMessage(R.string.permission_education_message);
        builder.show();
    }

    /**
     * The "selectedSticker" extra is written in layers and the last write wins. The default is
     * "_default_overlay" when EffectListHolder.effects is non-null and "sticker" otherwise; a
     * selectedSticker then overrides it, and hideFrame forces "sticker" again. For example, a
     * picked sticker plus hideFrame still sends "sticker".
     */
    public void startFrameEditor(String imageFilePath) {
        int MAX_SIZE = ImageUtils.computeSampleLimit(this,
                1, 1500f);
        Intent intent = new Intent(getApplicationContext(), FrameEditorActivity.class);
        intent.putExtra("selectedImagePath", imageFilePath);
        intent.putExtra("MAX_SIZE", MAX_SIZE);
        intent.putExtra("orientationImage", orientation);
        if (EffectListHolder.effects != null) {
            intent.putExtra("selectedSticker", "_default_overlay");
        } else {
            intent.putExtra("selectedSticker", "sticker");
        }
        if (selectedSticker != null) {
            intent.putExtra("selectedSticker", selectedSticker);
            intent.putExtra("selectedStickerPos", selectedStickerPos);
        }
        if (hideFrame) {
            intent.putExtra("hideFrame", true);
            intent.putExtra("selectedSticker", "sticker");
        }
        if (selectedItem != null) {
            intent.putExtra("shop", true);
            intent.putExtra("typeItem", selectedItem.getAuthor());
            intent.putExtra("package", selectedItem.getImageUrl());
        } else {
            intent.putExtra("shop", false);
        }
        intent.putExtra("selectedFrameType", selectedFrameType);
        // ImageUtils.prepare runs before the launch. Afterwards the pick state and selectedItem
        // are cleared, so they apply to this one launch.
        ImageUtils.prepare(this);
        startActivityForResult(intent, 404);
        resetPendingSelection();
        selectedItem = null;

    }

    /**
     * Decodes the file, rotates it by the stored orientation and passes it to the blur fragment
     * with colorSplashListener as the result callback.
     */
    public final void startColorSplashEditor(String path, int orientation) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        bmp = ImageUtils.rotateByOrientation(bmp, path, orientation);
        imageProcessor.showBlurFragment("colorSplash", bmp, colorSplashListener);
    }

    /**
     * Same decode-and-rotate as the splash editor, passed to the motion fragment with
     * motionListener.
     */
    public final void startMotionEffect(String path, int orientation) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        bmp = ImageUtils.rotateByOrientation(bmp, path, orientation);
        imageProcessor.showMotionFragment(bmp, motionListener);
    }

    public final void hideLoading() {
        loadingList.setVisibility(View.GONE);
    }

    @Override
    public BaseActivity.NavigationMode getNavType() {
        return BaseActivity.NavigationMode.NONE;
    }

    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Back closes the topmost thing first, in this fixed order: downloaded-material fragment,
        // gallery, shop, premium dialog, preview, motion editor, blur editor, then the expanded
        // sheet. Only when none is showing does the exit check run.
        GalleryFragment galleryFragment = FragmentHelper.findGalleryFragment(this);
        StickerShopFragment shopFragment = FragmentHelper.findShopFragment(this);
        BuyPremiumDialog buyPremiumDialog = FragmentHelper.findBuyPremiumDialog(this);
        PreviewFragment previewFragment = FragmentHelper.findPreviewThumbnailFragment(this);
        MotionFragment motionFragment = FragmentHelper.findMotionFragment(this);
        BlurEraserFragment blurEraserFragment = FragmentHelper.findBlurFragment(this);
        MaterialDownloadedFragment materialDownloadedFragment = FragmentHelper.findMaterialDownloadedFragment(this);
        if (materialDownloadedFragment != null && materialDownloadedFragment.isVisible()) {
            materialDownloadedFragment.removeSelf();
        } else if (galleryFragment != null && galleryFragment.isVisible()) {
            galleryFragment.closeFragment();
        } else if (shopFragment != null && shopFragment.isVisible()) {
            selectedItem = null;
            shopFragment.popFragment();
        } else if (buyPremiumDialog != null && buyPremiumDialog.isVisible()) {
            buyPremiumDialog.dismissDialog();
        } else if (previewFragment != null && previewFragment.isVisible()) {
            previewFragment.showPremiumDialog();
        } else if (motionFragment != null && motionFragment.isVisible()) {
            motionFragment.finishEditing();
        } else if (blurEraserFragment != null && blurEraserFragment.isVisible()) {
            blurEraserFragment.notifyFinished();
        } else if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // A second back press within 2000 ms of the first exits. Otherwise the toast is shown
            // and the flag resets when the delay ends.
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }
            backPressedOnce = true;
            DisplayUtils.showToast(hostContext, R.string.please_click_back_to_exit);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the framework handling, MainPermissions maps the grant results to the action that
        // was requested.
        MainPermissions.handleMainPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result except the camera's 509 that carries a Uri is resolved to a file
        // path and its EXIF orientation read. A read failure leaves the orientation at 0.
        if (requestCode != 509 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                String photoPath = FilePathResolver.getRealPath(this, data.getData());
                try {
                    orientation = ImageUtils.readExifOrientation(photoPath);
                } catch (IOException e) {
                    orientation = 0;
                    e.printStackTrace();
                }
            }
        }

        // Ensures the picker exists before the 409 branch hands it the result.
        if (photoPicker == null) {
            initPhotoPicker();
        }

        if (requestCode == 69) {
            startCutFromResult(data);
        } else if (requestCode == 409) {
            if (resultCode == RESULT_OK) {
                // Actions 9 and -4 send the chosen Uri to the crop screen. Every other action
                // passes the result to the picker, which later calls onPicked.
                if (pendingAction != 9 && pendingAction != -4) {
                    photoPicker.handleResult(data, 0);
                } else {
                    startCrop(data.getData());
                }
            }
        } else if (requestCode == 509) {
            if (resultCode == RESULT_OK) {
                File cameraFile;
                // The file location must match the one openCamera chose for the same API level, or
                // the captured photo will not be found.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraFile = ImageUtils.resolveFileIn(
                            "tmppic141218.jpg",
                            this,
                            "",
                            "");
                } else {
                    cameraFile = new File(Environment.getExternalStorageDirectory(),
                            "tmppic141218.jpg");
                }
                Uri fromURI = ImageUtils.getShareUri(this, cameraFile, true);
                try {
                    orientation = ImageUtils
                            .readExifOrientation(cameraFile.getAbsolutePath());
                } catch (IOException e) {
                    orientation = 0;
                    e.printStackTrace();
                }
                // The editor opens only when getScaledSize returns a non-null result for the file
                // at the same 1500-based limit the frame editor gets.
                photoPicker.selectedPath = fromURI.getPath();
                if (photoPicker.selectedPath != null) {
                    int maxSize = ImageUtils.computeSampleLimit(this,
                            1, 1500f);
                    if (app.imaging.ImageUtils.getScaledSize(new File(photoPicker.selectedPath), maxSize) != null) {
                        startFrameEditor(photoPicker.selectedPath);
                    }
                }
            }
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                AppDefaults.currentIndex = AppDefaults.defaultMode;
            }
        }

        // Loading is hidden after every result. For request 404 it is shown again if the gallery
        // fragment is still visible.
        ActivityUtils.hideLoading(this);

        if (requestCode == 404) {
            Fragment fragment = FragmentHelper.findGalleryFragment(this);
            if (fragment != null && fragment.isVisible()) {
                ActivityUtils.showLoading(this);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying "editMore" reopens the frame editor on "imagePath" with frame type
        // -2. If reading the orientation fails, it still opens with orientation 0.
        if (intent != null) {
            if (intent.getBooleanExtra("editMore", false)) {
                String filePath = intent.getStringExtra("imagePath");
                resetPendingSelection();
                selectedFrameType = -2;
                try {
                    orientation = ImageUtils
                            .readExifOrientation(filePath);
                    startFrameEditor(filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    orientation = 0;
                    startFrameEditor(filePath);
                }
            }
        }
    }

    public void onBeautyClick(View v) {
        openBeautyEditor();
    }

    public void onStickerShop(View view) {
        openStickerShop();
    }

    public void onPhoto(View view) {
        openMotionEditor();
    }

    @Override
    public void onDestroy() {
        // processResponseReceiver exists only when updateStatus was -1 at startup.
        if (processResponseReceiver != null) unregisterReceiver(processResponseReceiver);
        if (networkReceiver2 != null) {
            try {
                unregisterReceiver(networkReceiver2);
            } catch (IllegalArgumentException ignored) {
                // not registered: the device was online at start, or the receiver already unregistered itself
            }
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(materialRemoveReceiver);
        super.onDestroy();
    }

    public void internalCollage(View view) {
        hideBottomSheet();
        // Passes all three flags as false to MainPermissions.
        openEditorWithOptions(false, false, false);
    }

    public void internalHairColor(View view) {
        hideBottomSheet();
        // Action 4 opens SlimBodyActivity in hair-color mode once an image is picked.
        MainPermissions.runWithInts(this, 409, 4);

    }

    public void onSplashHome(View view) {
        // Action 201 leads to startColorSplashEditor once an image is picked.
        MainPermissions.runWithInts(this, 409, 201);
        hideBottomSheet();
    }

    public void onCutToShare(View view) {
        // Action 202 leads to startCutEditor once an image is picked.
        MainPermissions.runWithInts(this, 409, 202);
        hideBottomSheet();
    }

    public void onClickCollection(View view) {
        MainPermissions.runWithStorage(this);
    }

    public void onCart(View view) {
        ImageUtils.openMarketPage(getPackageName(), this);
    }

    public void onGoToMotionInEdit(View view) {
        openMotionEditor();
    }

    public void onMotionBottomSheetHome(View view) {
        // Action 203 leads to startMotionEffect once an image is picked.
        MainPermissions.runWithInts(this, 409, 203);
        hideBottomSheet();
    }

    public void onClickMore(View view) {
        // Toggles the sheet. The overlay is shown right away when expanding; the sheet callback
        // hides it on collapse.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            darkThemeLayout.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void onCutBottomSheetHome(View view) {
        onCutEdit(view);
        hideBottomSheet();
    }

    public void onCutEdit(View view) {
        MainPermissions.runWithInts(this, 409, -3);
    }

    public void onCutPhoto(View view) {
        MainPermissions.runWithInts(this, 409, -4);
    }

    /**
     * Action 9 sends the chosen image through the crop screen and then into CutActivity with
     * "from" -5.
     */
    public void onCut(View view) {
        MainPermissions.runWithInts(this, 409, 9);
    }

    public void onCamera(View view) {
        // The Camera home tile toggles the bottom sheet rather than opening the camera.
        onClickMore(view);
    }

    public void openCamera(int requestCode) {
        try {

            ToastHelper.showToast(this, "Home-Camera");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File output;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 the output goes through a content Uri, so the camera app is granted
                // read access to it. Older versions write directly to a file in external storage.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                output = ImageUtils.resolveFileIn("tmppic141218.jpg", this, "", "");
            } else {
                output = new File(Environment.getExternalStorageDirectory(),
                        "tmppic141218.jpg");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtils.getShareUri(this, output, false));
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_camera), Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void onCollage(View view) {
        // Sets frame type -2, then captures with request code 509, whose result opens
        // startFrameEditor on the photo.
        selectedFrameType = -2;
        openCamera(509);
    }


}
