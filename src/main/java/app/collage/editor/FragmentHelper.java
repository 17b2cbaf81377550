/*
 * Shows or finds the app's fragments by fixed tags in a FragmentActivity's support fragment
 * manager. Each show method looks up its tag first. If the tag is absent, it creates and
 * configures the fragment and adds it to the given container. Otherwise it only shows the existing
 * fragment, leaving its earlier configuration in place. The find methods return the tagged
 * fragment, or null when none has been added. Every transaction here uses commitAllowingStateLoss,
 * so it runs later on the main thread and is allowed after state is saved.
 */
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

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garreza.photo.activity.CollageArtActivity;

import java.util.List;

public class FragmentHelper {

    public static GalleryFragment showGalleryFragment(FragmentActivity activity, int containerViewID,
                                                      boolean showLoadDraftOption) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        GalleryFragment fragment =
                (GalleryFragment) fragmentManager.findFragmentByTag("GalleryFragmentTag");
        // Commits run later, so two show calls in the same main-thread pass can both miss the tag
        // and each add a fragment.
        if (fragment == null) {
            fragment = new GalleryFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerViewID, fragment, "GalleryFragmentTag");
            transaction.commitAllowingStateLoss();

            // The listener is attached only at creation; a gallery shown again keeps the listener
            // it got first.
            fragment.setListener(createGalleryListener(activity, fragment, showLoadDraftOption));
        } else {
            FragmentActivity context = activity;
            FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
            // show only reverses an earlier hide, which is how the listener's onClose leaves the
            // fragment.
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }

        return fragment;
    }

    /**
     * Returns null until showGalleryFragment has added the fragment and its transaction has run.
     */
    public static GalleryFragment findGalleryFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        GalleryFragment fragment = (GalleryFragment) fragmentManager
                .findFragmentByTag("GalleryFragmentTag");
        return fragment;
    }

    public static GalleryFragment.GalleryListener createGalleryListener(
            final FragmentActivity activity,
            final GalleryFragment fragment,
            final boolean showLoadDraftOption) {
        // The listener captures the activity and this fragment instance, so it always hides the
        // fragment it was made for.
        return new GalleryFragment.GalleryListener() {
            @Override
            public void onClose() {
                FragmentTransaction transaction =
                        activity.getSupportFragmentManager().beginTransaction();
                // Hides rather than removes, so the gallery keeps its state and the next
                // showGalleryFragment call only shows it.
                transaction.hide(fragment);
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onPhotosSelected(long[] selectedIds, int[] orientations,
                          boolean isScrapBook, boolean isShape) {
                Intent intent = new Intent(activity, CollageArtActivity.class);
                // The selected ids and orientations travel as arrays under these extra keys,
                // alongside the two mode flags.
                intent.putExtra("photo_id_list", selectedIds);
                intent.putExtra("photo_orientation_list", orientations);
                intent.putExtra("is_scrap_book", isScrapBook);
                intent.putExtra("is_shape", isShape);
                // Request code 404 identifies this return in the activity's result handler.
                activity.startActivityForResult(intent,
                        404);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // The gallery is hidden after the collage activity is started, so it is not
                // visible on return.
                transaction.hide(fragment);
                transaction.commitAllowingStateLoss();
            }
        };
    }

    public static StickerShopFragment findShopFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        StickerShopFragment fragment =
                (StickerShopFragment) fragmentManager.findFragmentByTag("ShopFragmentTag");
        return fragment;
    }

    public static StickerShopFragment showShopFragment(FragmentActivity activity, int containerViewID,
                                                       StickerShopFragment.OnBackListener listener) {
        // Uses material type 0 when the caller gives none.
        return showShopFragment(activity, containerViewID, listener, 0);
    }

    public static StickerShopFragment showShopFragment(FragmentActivity activity, int containerViewID,
                                                       StickerShopFragment.OnBackListener listener, int materialType) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        StickerShopFragment fragment =
                (StickerShopFragment) fragmentManager.findFragmentByTag("ShopFragmentTag");
        if (fragment == null) {
            fragment = new StickerShopFragment();
            // The type and listener are set only when the fragment is created: a call with type 2
            // after an earlier call with type 0 shows the existing type-0 fragment.
            fragment.setMaterialType(materialType);
            fragment.setShopListener(listener);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerViewID, fragment, "ShopFragmentTag");
            transaction.commitAllowingStateLoss();
        } else {
            FragmentActivity context = activity;
            FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }

        return fragment;
    }

    /**
     * Finds or adds the fragment tagged "MaterialDownloadedFragment" in the same way as the other
     * show methods.
     */
    public static MaterialDownloadedFragment showMaterialDownloadedFragment(FragmentActivity activity,
                                                                            int containerViewID,
                                                                            StickerShopFragment.OnBackListener listener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        MaterialDownloadedFragment fragment =
                (MaterialDownloadedFragment) fragmentManager
                        .findFragmentByTag("MaterialDownloadedFragment");
        if (fragment == null) {
            fragment = new MaterialDownloadedFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerViewID, fragment, "MaterialDownloadedFragment");
            transaction.commitAllowingStateLoss();
        } else {
            FragmentActivity context = activity;
            FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }

        return fragment;
    }

    /**
     * Returns null while no fragment with that tag is in the manager.
     */
    public static MaterialDownloadedFragment findMaterialDownloadedFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        MaterialDownloadedFragment fragment =
                (MaterialDownloadedFragment) fragmentManager
                        .findFragmentByTag("MaterialDownloadedFragment");
        return fragment;
    }

    /**
     * list, position and hideStickerShop shape only a newly created fragment; an existing one is
     * shown with its earlier items and position.
     */
    public static PreviewFragment showPreviewThumbnailFragment(FragmentActivity activity, int containerViewID,
                                                               List<StickerData> list,
                                                               int position,
                                                               boolean hideStickerShop) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        PreviewFragment fragment =
                (PreviewFragment) fragmentManager.findFragmentByTag("PreviewThumbnailFragmentTag");
        // Both branches assign a transaction, so the single commit below always has one to run.
        FragmentTransaction transaction = null;

        if (fragment == null) {
            fragment = PreviewFragment.newInstance(position, hideStickerShop);
            fragment.setItems(list);
            transaction = fragmentManager.beginTransaction();
            transaction.add(containerViewID, fragment, "PreviewThumbnailFragmentTag");
        } else {
            transaction = fragmentManager.beginTransaction();
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();

        return fragment;
    }

    public static PreviewFragment findPreviewThumbnailFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        PreviewFragment fragment =
                (PreviewFragment) fragmentManager.findFragmentByTag("PreviewThumbnailFragmentTag");
        return fragment;
    }

    /**
     * Uses the same "motion_fragment" tag that EditorController adds and removes.
     */
    public static MotionFragment findMotionFragment(FragmentActivity activity) {
        MotionFragment fragment =
                (MotionFragment) activity.getSupportFragmentManager().findFragmentByTag("motion_fragment");
        return fragment;
    }

    /**
     * Uses the same "blur_fragment" tag that EditorController adds and removes.
     */
    public static BlurEraserFragment findBlurFragment(FragmentActivity activity) {
        BlurEraserFragment fragment =
                (BlurEraserFragment) activity.getSupportFragmentManager().findFragmentByTag("blur_fragment");
        return fragment;
    }

    /**
     * Returns null when the dialog fragment has not been added.
     */
    public static BuyPremiumDialog findBuyPremiumDialog(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        BuyPremiumDialog fragment = (BuyPremiumDialog) fragmentManager.findFragmentByTag("BuyPremiumDialogFragment");
        return fragment;
    }

    /**
     * isSale and the dismiss listener are applied only when the fragment is created; an existing
     * one is shown unchanged.
     */
    public static BuyPremiumDialog showBuyPremiumDialog(FragmentActivity activity, int containerViewID,
                                                        boolean isSale, BuyPremiumDialog.DismissListener listener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        BuyPremiumDialog fragment = (BuyPremiumDialog) fragmentManager.findFragmentByTag("BuyPremiumDialogFragment");
        if (fragment == null) {
            fragment = BuyPremiumDialog.newInstance(isSale);
            fragment.setDismissListener(listener);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerViewID, fragment, "BuyPremiumDialogFragment");
            transaction.commitAllowingStateLoss();
        } else {
            FragmentActivity context = activity;
            FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }
}
