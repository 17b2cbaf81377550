/*
 * Lists photos in a three-column grid and acts on a tap in one of two modes taken from the
 * launching intent. When KEY_CHOOSE is 3, it fills the list from BitmapHelper, uses the gallery
 * title, and on a tap opens the share screen for that photo and then closes itself. In any other
 * mode it uses the choose_photo title, and a tap starts FrameEditorActivity with IMAGE_PATH and
 * the tapped position as the frame index.
 */
package com.garreza.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import sticker.adapter.PhotoAdapter;
import app.ads.AdManager;
import app.ads.AdUnitConfig;
import app.base.BaseActivity;
import app.base.BaseLayoutActivity;
import app.imageutil.BitmapHelper;
import app.imageutil.DisplayUtils;
import app.imageutil.ImageUtils;
import app.listener.PageListener;
import app.model2.DownloadTask;

import java.util.ArrayList;

public class ListPhotoActivity extends BaseLayoutActivity implements PageListener, View.OnClickListener {

    public PhotoAdapter photoListAdapter;
    public RecyclerView photoRecycler;
    public ArrayList<DownloadTask> photoItems;
    public TextView countView, titleView2;
    public View backButton;
    public int maxCount, chooseMode;
    public String imagePath;

    @Override
    public void initContent() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    public void initViews() {
        DisplayUtils.applyWindowFlags(this);
        FrameLayout banner = findViewById(R.id.fml_list_photo_sponsored);
        AdManager.showBanner(this, banner, 1,
                AdUnitConfig.getInstance().getBannerUnitId(this));
        // The launching intent must carry extras; int keys that are absent read as 0, and a
        // missing IMAGE_PATH reads as null.
        maxCount = getIntent().getExtras().getInt("KEY_MAX_COUNT");
        chooseMode = getIntent().getExtras().getInt("KEY_CHOOSE");
        imagePath = getIntent().getExtras().getString("IMAGE_PATH");
        countView = (TextView) findViewById(R.id.tv_count);
        titleView2 = (TextView) findViewById(R.id.tv_title);
        backButton = (View) findViewById(R.id.btn_back);
        // Only mode 3 loads items here; other modes hand the adapter the field as it stands.
        if (chooseMode == 3) {
            photoItems = BitmapHelper.listImagePaths(this);
        }

        photoListAdapter = new PhotoAdapter(photoItems, hostContext, maxCount, this);
        photoRecycler = (RecyclerView) findViewById(R.id.rcv_data);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostContext, 3);
        gridLayoutManager.setOrientation(1);
        photoRecycler.setAdapter(photoListAdapter);
        photoRecycler.setLayoutManager(gridLayoutManager);
        // Both views send their clicks to onClick, which acts only on the back button.
        backButton.setOnClickListener(this);
        countView.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        if (chooseMode == 3) {
            titleView2.setText(getString(R.string.gallery));
        } else {
            titleView2.setText(getString(R.string.choose_photo));
        }
    }

    @Override
    public BaseActivity.NavigationMode getNavType() {
        return BaseActivity.NavigationMode.NONE;
    }

    @Override
    public void onPageSelected(int position) {
        if (chooseMode == 3) {
            Bundle bundle = new Bundle();
            // position indexes photoItems, and KEY_CHOOSE here carries the file path that
            // SaveAndShareActivity loads.
            bundle.putString("KEY_CHOOSE", photoItems.get(position).getPath());
            DisplayUtils.launchActivity(hostContext, SaveAndShareActivity.class, bundle);
            // Finishing here means that pressing back on the share screen does not return to this
            // list.
            finish();

        } else {
            // The value from ImageUtils is handed to the editor as MAX_SIZE.
            int maxSize = ImageUtils.computeSampleLimit(this, 1, 1500.0F);
            Intent intent = new Intent(getApplicationContext(), FrameEditorActivity.class);
            intent.putExtra("selectedImagePath", imagePath);
            intent.putExtra("MAX_SIZE", maxSize);
            // The tapped grid position is sent as the frame resource index, with frame type 0.
            intent.putExtra("selectedFrameRes", position);
            intent.putExtra("selectedFrameType", 0);
            ImageUtils.prepare(this);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // countView also reports here but has no branch, so tapping it does nothing.
        if (v == backButton) {
            onBackPressed();
        }
    }
}
