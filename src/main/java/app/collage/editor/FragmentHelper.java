package app.collage.editor;

import android.content.Intent;

import app.calrolia.BlurEraserFragment;
import app.calrolia.BuyPremiumDialog;
import app.calrolia.GalleryFragment;
import app.calrolia.MaterialDownloadedFragment;
import app.calrolia.MotionFragment;
import app.calrolia.PreviewFragment;
import app.calrolia.StickerShopFragment;
import app.sticker.view.StickerData;

import b.m.a.c_2;
import b.m.a.h_2;
import b.m.a.n;

import com.garreza.photo.activity.CollageArtActivity;

import java.util.List;

public class FragmentHelper {

    public static GalleryFragment showGalleryFragment(c_2 activity, int containerViewID,
                                                      boolean showLoadDraftOption) {
        h_2 fragmentManager = activity.p();
        GalleryFragment fragment =
                (GalleryFragment) fragmentManager.a("GalleryFragmentTag");
        if (fragment == null) {
            fragment = new GalleryFragment();
            n transaction = fragmentManager.a();
            transaction.a(containerViewID, fragment, "GalleryFragmentTag");
            transaction.b();

            fragment.setListener(createGalleryListener(activity, fragment, showLoadDraftOption));
        } else {
            c_2 context = activity;
            n transaction = context.p().a();
            transaction.e(fragment);
            transaction.b();
        }

        return fragment;
    }

    public static GalleryFragment findGalleryFragment(c_2 activity) {
        h_2 fragmentManager = activity.p();
        GalleryFragment fragment = (GalleryFragment) fragmentManager
                .a("GalleryFragmentTag");
        return fragment;
    }

    public static GalleryFragment.GalleryListener createGalleryListener(
            final c_2 activity,
            final GalleryFragment fragment,
            final boolean showLoadDraftOption) {
        return new GalleryFragment.GalleryListener() {
            @Override
            public void onClose() {
                n transaction =
                        activity.p().a();
                transaction.c(fragment);
                transaction.b();
            }

            @Override
            public void onPhotosSelected(long[] selectedIds, int[] orientations,
                          boolean isScrapBook, boolean isShape) {
                Intent intent = new Intent(activity, CollageArtActivity.class);
                intent.putExtra("photo_id_list", selectedIds);
                intent.putExtra("photo_orientation_list", orientations);
                intent.putExtra("is_scrap_book", isScrapBook);
                intent.putExtra("is_shape", isShape);
                activity.startActivityForResult(intent,
                        404);
                n transaction = activity.p().a();
                transaction.c(fragment);
                transaction.b();
            }
        };
    }

    public static StickerShopFragment findShopFragment(c_2 activity) {
        h_2 fragmentManager = activity.p();
        StickerShopFragment fragment =
                (StickerShopFragment) fragmentManager.a("ShopFragmentTag");
        return fragment;
    }

    public static StickerShopFragment showShopFragment(c_2 activity, int containerViewID,
                                                       StickerShopFragment.OnBackListener listener) {
        return showShopFragment(activity, containerViewID, listener, 0);
    }

    public static StickerShopFragment showShopFragment(c_2 activity, int containerViewID,
                                                       StickerShopFragment.OnBackListener listener, int materialType) {
        h_2 fragmentManager = activity.p();
        StickerShopFragment fragment =
                (StickerShopFragment) fragmentManager.a("ShopFragmentTag");
        if (fragment == null) {
            fragment = new StickerShopFragment();
            fragment.setMaterialType(materialType);
            fragment.setShopListener(listener);
            n transaction = fragmentManager.a();
            transaction.a(containerViewID, fragment, "ShopFragmentTag");
            transaction.b();
        } else {
            c_2 context = activity;
            n transaction = context.p().a();
            transaction.e(fragment);
            transaction.b();
        }

        return fragment;
    }

    public static MaterialDownloadedFragment showMaterialDownloadedFragment(c_2 activity,
                                                                            int containerViewID,
                                                                            StickerShopFragment.OnBackListener listener) {
        h_2 fragmentManager = activity.p();
        MaterialDownloadedFragment fragment =
                (MaterialDownloadedFragment) fragmentManager
                        .a("MaterialDownloadedFragment");
        if (fragment == null) {
            fragment = new MaterialDownloadedFragment();
            n transaction = fragmentManager.a();
            transaction.a(containerViewID, fragment, "MaterialDownloadedFragment");
            transaction.b();
        } else {
            c_2 context = activity;
            n transaction = context.p().a();
            transaction.e(fragment);
            transaction.b();
        }

        return fragment;
    }

    public static MaterialDownloadedFragment findMaterialDownloadedFragment(c_2 activity) {
        h_2 fragmentManager = activity.p();
        MaterialDownloadedFragment fragment =
                (MaterialDownloadedFragment) fragmentManager
                        .a("MaterialDownloadedFragment");
        return fragment;
    }

    public static PreviewFragment showPreviewThumbnailFragment(c_2 activity, int containerViewID,
                                                               List<StickerData> list,
                                                               int position,
                                                               boolean hideStickerShop) {
        h_2 fragmentManager = activity.p();
        PreviewFragment fragment =
                (PreviewFragment) fragmentManager.a("PreviewThumbnailFragmentTag");
        n transaction = null;

        if (fragment == null) {
            fragment = PreviewFragment.newInstance(position, hideStickerShop);
            fragment.setItems(list);
            transaction = fragmentManager.a();
            transaction.a(containerViewID, fragment, "PreviewThumbnailFragmentTag");
        } else {
            transaction = fragmentManager.a();
            transaction.e(fragment);
        }
        transaction.b();

        return fragment;
    }

    public static PreviewFragment findPreviewThumbnailFragment(c_2 activity) {
        h_2 fragmentManager = activity.p();
        PreviewFragment fragment =
                (PreviewFragment) fragmentManager.a("PreviewThumbnailFragmentTag");
        return fragment;
    }

    public static MotionFragment findMotionFragment(c_2 activity) {
        MotionFragment fragment =
                (MotionFragment) activity.p().a("motion_fragment");
        return fragment;
    }

    public static BlurEraserFragment findBlurFragment(c_2 activity) {
        BlurEraserFragment fragment =
                (BlurEraserFragment) activity.p().a("blur_fragment");
        return fragment;
    }

    public static BuyPremiumDialog findBuyPremiumDialog(c_2 activity) {
        h_2 fragmentManager = activity.p();
        BuyPremiumDialog fragment = (BuyPremiumDialog) fragmentManager.a("BuyPremiumDialogFragment");
        return fragment;
    }

    public static BuyPremiumDialog showBuyPremiumDialog(c_2 activity, int containerViewID,
                                                        boolean isSale, BuyPremiumDialog.DismissListener listener) {
        h_2 fragmentManager = activity.p();
        BuyPremiumDialog fragment = (BuyPremiumDialog) fragmentManager.a("BuyPremiumDialogFragment");
        if (fragment == null) {
            fragment = BuyPremiumDialog.newInstance(isSale);
            fragment.setDismissListener(listener);
            n transaction = fragmentManager.a();
            transaction.a(containerViewID, fragment, "BuyPremiumDialogFragment");
            transaction.b();
        } else {
            c_2 context = activity;
            n transaction = context.p().a();
            transaction.e(fragment);
            transaction.b();
        }
        return fragment;
    }
}
