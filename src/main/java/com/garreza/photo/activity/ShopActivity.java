/*
 * Hosts the sticker shop fragment and reports back which sticker was chosen or downloaded.
 * Choosing a sticker records it and closes the screen at once; a finished download records it but
 * leaves the shop open. On close or back, a RESULT_OK intent is set only when something was
 * recorded.
 */
package com.garreza.photo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import beautyroom.heart.crown.editor.R;

import app.calrolia.StickerShopFragment;
import app.collage.editor.FragmentHelper;
import app.imageutil.ActivityUtils;
import app.imageutil.CacheFileLister;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;

public class ShopActivity extends AppCompatActivity implements ItemSelectionListener {

    public int requestType;
    public String stickerId;
    public String stickerType = "";
    public boolean downloadCompleted;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ActivityUtils.applyFullscreen(this);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras; a missing request key reads as 0 and is passed on to the
        // fragment.
        requestType = extras.getInt("request", 0);
        FragmentHelper.showShopFragment(this, R.id.fml_shop_fragment_container,
                this::closeFragment, requestType);
    }

    public final void closeFragment() {
        StickerShopFragment fragment = FragmentHelper.findShopFragment(this);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            // commitAllowingStateLoss avoids an exception when the activity state has already been
            // saved.
            transaction.commitAllowingStateLoss();
        }

        // The result is set before finish so that the caller receives it.
        setResultAndSave();
        finish();
    }

    @Override
    public void onBackPressed() {
        StickerShopFragment fragment = FragmentHelper.findShopFragment(this);
        // Closes when there is no visible fragment or when popFragment returns true; otherwise the
        // back press is used up without leaving.
        if (fragment == null || !fragment.isVisible() || fragment.popFragment()) {
            setResultAndSave();
            super.onBackPressed();
        }
    }

    public final void setResultAndSave() {
        // When nothing was recorded, no result is set, so the caller gets the default
        // RESULT_CANCELED.
        if (downloadCompleted || (stickerId != null && !stickerId.equals(""))) {
            CacheFileLister.listCachedFiles();
            Intent data = new Intent();
            data.putExtra("is_use_sticker", stickerId);
            data.putExtra("is_download_completed", downloadCompleted);
            data.putExtra("is_type", stickerType);
            setResult(RESULT_OK, data);
        }
    }

    @Override
    public void onItemSelected(StickerData stickerData, int i) {
        // The image URL serves as the sticker id and the author serves as its type.
        stickerId = stickerData.getImageUrl();
        stickerType = stickerData.getAuthor();
        closeFragment();
    }

    @Override
    public void onItemReleased(StickerData stickerData, int i) {
        downloadCompleted = true;
        stickerId = stickerData.getImageUrl();

        StickerShopFragment fragment = FragmentHelper.findShopFragment(this);
        if (fragment != null) {
            // Only non-premium rows are redrawn, while the source is set to 2 whenever the
            // fragment is found.
            if (!stickerData.isPremium()) {
                fragment.notifyItemChanged(i);
            }
            stickerData.setSource(2);
        }
    }
}
