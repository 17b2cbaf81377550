/*
 * Shows the files in the app's photo folder as a three-column grid under a banner ad, and opens
 * the share screen for whichever photo is tapped. Files are sorted in descending pathname order
 * and only regular files are kept, so each adapter position maps straight to an entry of
 * photoPaths. Leaving by the back button or by system back returns RESULT_CANCELED with an empty
 * intent.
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

import app.ads.AdManager;
import app.ads.AdUnitConfig;
import app.base.BaseActivity;
import app.base.BaseLayoutActivity;
import app.decor.ListSpacingDecoration;
import app.imageutil.AppState;
import app.imageutil.DisplayUtils;
import app.listener.PageListener;
import sticker.adapter.ImagePathAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class GalleryActivity extends BaseLayoutActivity implements PageListener {

    public RecyclerView photoRecycler;
    /**
     * Filled once in initViews, and onPageSelected indexes it by adapter position, so its order
     * must match the adapter's.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
    public ImagePathAdapter photoAdapter;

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
        AdManager.showBanner(this, banner, 3,
                AdUnitConfig.getInstance().getBannerUnitId(this));

        photoRecycler = (RecyclerView) findViewById(R.id.rcv_data);
        findViewById(R.id.tv_count).setVisibility(View.GONE);
        File photoDir = new File(AppState.photoDir);
        // listFiles gives null when the folder is missing or cannot be read, and then no adapter
        // is attached and the grid stays empty.
        File[] files = photoDir.listFiles();
        if (files != null) {
            // Files compare by pathname, so the reversed order is descending by name; for example,
            // b.jpg comes before a.jpg.
            Arrays.sort(files, Collections.reverseOrder());
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Subfolders are skipped, so a folder that holds only subfolders produces an
                    // empty adapter.
                    if (files[i].isFile()) {
                        photoPaths.add(files[i].getPath());
                    }
                }
                photoAdapter = new ImagePathAdapter(photoPaths, hostContext, this);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(hostContext, 3);
                // 1 is the vertical orientation.
                gridLayoutManager.setOrientation(1);
                photoRecycler.addItemDecoration(new ListSpacingDecoration(0, 0));
                photoRecycler.setLayoutManager(gridLayoutManager);
                photoRecycler.setAdapter(photoAdapter);
            }
        }
    }

    @Override
    public void initListeners() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.gallery);
        findViewById(R.id.btn_back)
                .setOnClickListener(view -> {
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                });
    }

    @Override
    public BaseActivity.NavigationMode getNavType() {
        return BaseActivity.NavigationMode.NONE;
    }

    @Override
    public void onPageSelected(int position) {
        Intent intent = new Intent(hostContext, SaveAndShareActivity.class);
        Bundle bundle = new Bundle();
        // SaveAndShareActivity reads these extras as the path to show, the toolbar title, IsShow
        // true to show an interstitial before going home, and fromAct 1 so that Edit More returns
        // to MainActivity with the path.
        bundle.putString("KEY_CHOOSE", photoPaths.get(position));
        bundle.putString("param_title", getString(R.string.share));
        bundle.putBoolean("IsShow", true);
        bundle.putInt("fromAct", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
