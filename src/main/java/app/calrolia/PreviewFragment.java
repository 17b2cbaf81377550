/*
 * Shows a pager of sticker or frame previews and handles what a tap on each one means. newInstance
 * stores the start page in the arguments, setItems must supply the list before onCreateView builds
 * the adapter, and ThumbnailListener routes taps. A tap either selects the item at once, downloads
 * it, opens a premium dialog, or plays a rewarded ad first. startDownload is the shared end point:
 * on success it marks the item as downloaded, tells the host activity and relabels the page. The
 * fields selectedItem and selectedPosition carry the tapped item from the ad callback to the
 * reward listener.
 */
package app.calrolia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentTransaction;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.widgets.PreviewViewPager;

import sticker.adapter.PreviewPagerAdapter;
import app.ads.AdManager;
import app.ads.InterstitialAdListener;
import app.ads.RewardedAdCallback;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;
import app.imageutil.AppState;
import app.collage.editor.ImageDownloader;
import app.collage.editor.FragmentHelper;
import app.collage.editor.AppPrefs;

import java.util.List;

public class PreviewFragment extends Fragment {

    /**
     * Must be set through setItems before the view is created, because onCreateView passes it
     * straight into the adapter.
     */
    public List<StickerData> previewItems;

    public PreviewPagerAdapter adapter;

    /**
     * Stays null when the host activity does not implement the listener, so every use checks for
     * null first.
     */
    public ItemSelectionListener callbacks;

    public PreviewViewPager viewPager;

    public ImageDownloader downloader;

    /**
     * Written when a rewarded ad is shown and read by the reward listener, so it holds the item
     * whose ad is currently playing.
     */
    public StickerData selectedItem;

    public int selectedPosition;

    public AdManager adManager = new AdManager();

    /**
     * Counts taps made while a rewarded ad is still loading. It is one counter for the whole
     * fragment, not one per item.
     */
    public int clickCount = 0;

    public FragmentActivity hostActivity;

    /**
     * The position is read back in onCreateView as the starting page.
     */
    public static PreviewFragment newInstance(int position, boolean isFrameCategory) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("is_frame", isFrameCategory);
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The close button acts like back: it first dismisses a visible premium dialog, and only when
     * none is showing does it remove this preview fragment.
     */
    public void showPremiumDialog() {
        BuyPremiumDialog dialog = FragmentHelper.findBuyPremiumDialog(getActivity());
        if (dialog != null && dialog.isVisible()) {
            dialog.dismissDialog();
        } else {
            FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Called when the device flag turns on after the premium dialog closes, so every page redraws
     * with downloading allowed.
     */
    public final void refreshThumbnails() {
        if (adapter != null) {
            adapter.setAllowDownload(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_thumbnail, container, false);
        hostActivity = getActivity();

        Bundle bundle = getArguments();
        int position = 0;
        if (bundle != null) {
            position = bundle.getInt("position");
        }

        downloader = new ImageDownloader(getActivity());

        getArguments().getBoolean("is_frame", false);

        boolean allowDownload = AppPrefs.readDeviceFlag(hostActivity);

        // The last argument decides whether the adapter starts with downloading allowed;
        // refreshThumbnails can switch it on later.
        adapter = new PreviewPagerAdapter(getActivity(), previewItems, getString(R.string.upgrade_premium), allowDownload);
        adapter.setListener(new ThumbnailListener());

        // The reward result arrives after the ad closes, so the item to download comes from
        // selectedItem, which onShown filled in earlier.
        adManager.setRewardListener(getActivity(), isWatchedEntireVideo -> {
            if (isWatchedEntireVideo) {
                // Download selected image
                if (selectedItem != null) {
                    startDownload(selectedItem, selectedPosition, false);
                }
            } else {
                Toast.makeText(hostActivity, getString(R.string.watch_entire_video), Toast.LENGTH_SHORT).show();
            }
        });

        final View arrowLeft = view.findViewById(R.id.imv_preview_arrow_left);
        // The arrow listeners read the viewPager field when clicked, not when created, so
        // assigning it a few lines below is enough.
        arrowLeft.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        final View arrowRight = view.findViewById(R.id.imv_preview_arrow_right);
        arrowRight.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        viewPager = view.findViewById(R.id.vpg_preview_img);
        // Keeps up to three pages built on each side of the current one; pages further away have
        // no view, so the tag lookups below can return null.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        setArrowVisibility(position, arrowLeft, arrowRight);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                setArrowVisibility(page, arrowLeft, arrowRight);
            }
        });
        return view;
    }

    /**
     * INVISIBLE keeps the arrow's space in the layout. With a single item, position 0 is both
     * first and last, so both arrows hide.
     */
    public final void setArrowVisibility(int position, View arrowLeft, View arrowRight) {
        if (position == 0) {
            arrowLeft.setVisibility(View.INVISIBLE);
        } else {
            arrowLeft.setVisibility(View.VISIBLE);
        }
        if (position == adapter.getCount() - 1) {
            arrowRight.setVisibility(View.INVISIBLE);
        } else {
            arrowRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callbacks = (ItemSelectionListener) context;
        } catch (ClassCastException castException) {
            /* The activity does not implement the listener. */
        }
    }

    public class ThumbnailListener implements PreviewPagerAdapter.PreviewListener {

        @Override
        public void onCloseClicked(View view) {
            showPremiumDialog();
        }

        @Override
        public void onStickerClicked(View view, final StickerData item, final int position) {
            // Source 1 means the item still has to be fetched. Any other source is handed straight
            // to the host as a selection.
            if (item.getSource() == 1) {
                // Item download or unlock
                if (item.isPremium()) {
                    boolean allowDownload = AppPrefs.readDeviceFlag(hostActivity);
                    if (allowDownload) {
                        startDownload(item, position, false);
                    } else {
                        FragmentHelper.showBuyPremiumDialog(hostActivity, R.id.fml_preview_buy_premium_dialog, false, new BuyPremiumDialog.DismissListener() {
                            @Override
                            public void onDismiss() {
                                // The flag is read again after dismissal because buying premium in
                                // the dialog may have changed it.
                                if (AppPrefs.readDeviceFlag(hostActivity)) {
                                    refreshThumbnails();
                                }
                            }
                        });
                    }
                } else {
                    adManager.showOrLoadRewarded(hostActivity, new RewardedAdCallback() {
                        @Override
                        public void onShown() {
                            selectedItem = item;
                            selectedPosition = position;
                        }

                        @Override
                        public void onLoading() {
                            // After repeated taps while the ad is still loading, download without it
                            if (clickCount > 3) {
                                startDownload(item, position, false);
                            } else {
                                // Pages are tagged "preview" plus their position, for example
                                // "preview2", which is how the page view for a given position is
                                // found.
                                View selectedView = viewPager.findViewWithTag("preview" + position);
                                if (selectedView != null) {
                                    TextView txtPrepare = selectedView.findViewById(R.id.txt_preview_download);
                                    if (txtPrepare != null) {
                                        txtPrepare.setText("PLEASE WAIT FOR LOADING ADS");
                                    }
                                }
                            }
                            clickCount++;
                        }
                    });
                }
            } else {
                if (callbacks != null) {
                    callbacks.onItemSelected(item, position);
                }
            }
        }
    }

    /**
     * showAd only controls an interstitial after a successful download; the failure and cancel
     * callbacks do nothing, so the page keeps its old label.
     */
    public final void startDownload(final StickerData item, final int position, final boolean showAd) {
        ImageDownloader.DownloadListener listener = new ImageDownloader.DownloadListener() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onDownloaded(List<String> files) {
                List<StickerData> paths = AppState.photoSelection.getPhotos();
                for (StickerData storedItem : paths) {
                    // Only the first stored photo with the same URL, compared ignoring case, is
                    // marked, because the loop breaks there.
                    if (storedItem.getImageUrl().equalsIgnoreCase(item.getImageUrl())) {
                        storedItem.setSource(2);
                        break;
                    }
                }
                if (callbacks != null) {
                    callbacks.onItemReleased(item, position);
                }
                // Setting source 2 makes the next tap on this item take the plain selection branch
                // instead of downloading again.
                item.setSource(2);
                View selectedView = viewPager.findViewWithTag("preview" + position);
                if (selectedView != null) {
                    TextView txtPrepare = selectedView.findViewById(R.id.txt_preview_download);
                    if (txtPrepare != null) {
                        // The page may already be destroyed if the user paged away during the
                        // download; in that case the label is not updated here.
                        txtPrepare.setText("USE");
                    }
                }
                if (showAd) {
                    AdManager.showInterstitial((Context) hostActivity, (InterstitialAdListener) null);
                }
            }

            @Override
            public void onCancelled() {
            }
        };
        downloader.downloadFile(hostActivity, item.getDisplayName(), item.getSubtitle(), item.getImageUrl(), item.getImageUrl(), listener, item.getTypeFolder());
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and it must be called before the
     * fragment's view is created.
     */
    public void setItems(List<StickerData> items) {
        previewItems = items;
    }

}
