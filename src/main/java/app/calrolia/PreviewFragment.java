package app.calrolia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b.m.a.n;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.widgets.PreviewViewPager;

import sticker.adapter.PreviewPagerAdapter;
import app.ads.AdManager;
import app.photo.editor.ads.manager.InterstitialCallback;
import app.ads.RewardedAdCallback;
import app.photo.editor.data.model.PreviewCallbacks;
import app.photo.editor.data.model.PreviewItem;
import app.photo.editor.store.ItemStore;
import app.collage.editor.ImageDownloader;
import app.photo.editor.util.PremiumDialogHelper;
import app.photo.editor.util.PremiumPrefs;

import java.util.List;

public class PreviewFragment extends Fragment {

    public List<PreviewItem> previewItems;

    public PreviewPagerAdapter adapter;

    public PreviewCallbacks callbacks;

    public PreviewViewPager viewPager;

    public ImageDownloader downloader;

    public PreviewItem selectedItem;

    public int selectedPosition;

    public AdManager adManager = new AdManager();

    public int clickCount = 0;

    public b.m.a.c_2 hostActivity;

    public static PreviewFragment newInstance(int position, boolean isFrameCategory) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("is_frame", isFrameCategory);
        PreviewFragment fragment = new PreviewFragment();
        fragment.m(args);
        return fragment;
    }

    public void showPremiumDialog() {
        BuyPremiumDialog dialog = PremiumDialogHelper.findPremiumDialog(q());
        if (dialog != null && dialog.h0()) {
            dialog.dismissDialog();
        } else {
            n transaction = hostActivity.p().a();
            transaction.d(this);
            transaction.b();
        }
    }

    public final void refreshThumbnails() {
        if (adapter != null) {
            adapter.setAllowDownload(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_thumbnail, container, false);
        hostActivity = q();

        Bundle bundle = v();
        int position = 0;
        if (bundle != null) {
            position = bundle.getInt("position");
        }

        downloader = new ImageDownloader(q());

        v().getBoolean("is_frame", false);

        boolean allowDownload = PremiumPrefs.readDeviceFlag(hostActivity);

        adapter = new PreviewPagerAdapter(q(), previewItems, d(R.string.upgrade_premium), allowDownload);
        adapter.setListener(new ThumbnailListener());

        adManager.initRewardedAd(q(), isWatchedEntireVideo -> {
            if (isWatchedEntireVideo) {
                // Download selected image
                if (selectedItem != null) {
                    startDownload(selectedItem, selectedPosition, false);
                }
            } else {
                Toast.makeText(hostActivity, d(R.string.watch_entire_video), Toast.LENGTH_SHORT).show();
            }
        });

        final View arrowLeft = view.findViewById(R.id.imv_preview_arrow_left);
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
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        setArrowVisibility(position, arrowLeft, arrowRight);

        viewPager.a(new ViewPager.OnPageChangeListener() {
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
            callbacks = (PreviewCallbacks) context;
        } catch (ClassCastException castException) {
            /* The activity does not implement the listener. */
        }
    }

    public class ThumbnailListener implements PreviewPagerAdapter.ItemListener {

        @Override
        public void onCloseClicked(View view) {
            showPremiumDialog();
        }

        @Override
        public void onItemClicked(View view, final PreviewItem item, final int position) {
            if (item.getSource() == 1) {
                // Item download or unlock
                if (item.isPremium()) {
                    boolean allowDownload = PremiumPrefs.readDeviceFlag(hostActivity);
                    if (allowDownload) {
                        startDownload(item, position, false);
                    } else {
                        PremiumDialogHelper.showBuyPremiumDialog(hostActivity, R.id.fml_preview_buy_premium_dialog, false, new BuyPremiumDialog.DismissListener() {
                            @Override
                            public void onDismiss() {
                                if (PremiumPrefs.readDeviceFlag(hostActivity)) {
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
                    callbacks.onItemUse(item, position);
                }
            }
        }
    }

    public final void startDownload(final PreviewItem item, final int position, final boolean showAd) {
        ImageDownloader.DownloadListener listener = new ImageDownloader.DownloadListener() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onPermissionDenied(List<String> permissions) {
                List<PreviewItem> paths = ItemStore.instance.getItems();
                for (PreviewItem storedItem : paths) {
                    if (storedItem.getImageUrl().equalsIgnoreCase(item.getImageUrl())) {
                        storedItem.setSource(2);
                        break;
                    }
                }
                if (callbacks != null) {
                    callbacks.onItemDownloaded(item, position);
                }
                item.setSource(2);
                View selectedView = viewPager.findViewWithTag("preview" + position);
                if (selectedView != null) {
                    TextView txtPrepare = selectedView.findViewById(R.id.txt_preview_download);
                    if (txtPrepare != null) {
                        txtPrepare.setText("USE");
                    }
                }
                if (showAd) {
                    AdManager.showInterstitial((Context) hostActivity, (InterstitialCallback) null);
                }
            }

            @Override
            public void onSucceeded() {
            }
        };
        downloader.downloadFile(hostActivity, item.getDisplayName(), item.getSubtitle(), item.getImageUrl(), item.getImageUrl(), listener, item.getTypeFolder());
    }

    public void setItems(List<PreviewItem> items) {
        previewItems = items;
    }

}
