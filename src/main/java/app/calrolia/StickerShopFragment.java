/*
 * Drives the material shop screen, which has topic chips, a searchable list of materials taken
 * from AppState.photoSelection with native ads interleaved, and one promoted-app card. onCreate
 * captures the activity, and onCreateView wires the views and builds the topic adapter. Only when
 * the network is available does onCreateView build the shop adapter through createShopAdapter.
 * That method issues native ad requests whose callbacks share responseCount, requestCount,
 * offsets, batchCount and pageIndex with the fragment, and hand the loaded ads to the adapter once
 * every request has answered. The promo AdItem from loadAd and the card view from the adapter can
 * arrive in either order, so showAd and bindAdView each store their half, and adAttached keeps the
 * card from being bound twice. setMaterialType must run before onCreateView for the download
 * button and the topic highlight to reflect it.
 */
package app.calrolia;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garreza.photo.custom.NestedScrollViewClickFixed;
import com.garreza.photo.widgets.textview.TextViewProximaRegular;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;

import beautyroom.heart.crown.editor.R;
import sticker.adapter.ShopAdapter;
import sticker.adapter.TopicTagAdapter;
import app.ads.AdManager;
import app.ads.NativeAdListener;
import app.collage.editor.EditorConfig;
import app.collage.editor.FragmentHelper;
import app.decor.ListEdgeDecoration;
import app.imageutil.AppState;
import app.imageutil.Analytics;
import app.imageutil.DisplayUtils;
import app.imageutil.ImageUtils;
import app.imageutil.LoadingDialog;
import app.imageutil.NetworkUtils;
import app.imageutil.ScreenMetrics;
import app.model2.AdItem;
import app.model2.AdsResponse;
import app.model2.DataHolder;
import app.network.AdsRequestHelper;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class StickerShopFragment extends Fragment {
  public ItemSelectionListener materialCallback;

  public OnBackListener shopListener;

  public RecyclerView downloadedList;

  public RecyclerView topicList;

  public int pageIndex;

  public ShopAdapter shopAdapter;

  /**
   * Static, so every instance shares it. onCreate sets it to true and highlightItem sets it to
   * false, and while it is false, loaded native ads are dropped.
   */
  public static boolean canLoad = true;

  public View adView;

  public AdItem adData;

  /**
   * Set when the promo card is bound and cleared when all topics are selected again, so that the
   * next bindAdView call rebinds the card.
   */
  public boolean adAttached = false;

  public ProgressBar loadingBar;

  public NestedScrollViewClickFixed scrollView;

  public interface OnBackListener {
    void onBack();
  }


  public View downloadButton;

  /**
   * An empty string means no preset type; setMaterialType fills it from a numeric code.
   */
  public String materialType = "";

  public RecyclerView shopList;
  public FragmentActivity activity;
  public TopicTagAdapter materialAdapter;

  /**
   * Selected ids in insertion order. highlightItem treats each index here as a topicList adapter
   * position.
   */
  public ArrayList<String> downloadedNames;

  public LinearLayout noDataView;
  public LinearLayout noConnectionView;
  public EditText searchInput;

  /**
   * Counts native ad callbacks that were counted, whether loaded or failed. When it reaches
   * requestCount, the collected ads are delivered.
   */
  public int responseCount = 0;

  public int requestCount = 0;

  /**
   * List positions recorded in request order. The nth counted response uses the nth offset,
   * whichever request it actually answers.
   */
  public List<Integer> offsets;

  /**
   * Starts at 1 and grows with each loaded ad, so only the second loaded ad is tagged with source
   * 32 and the others with 4.
   */
  public int batchCount;

  /**
   * Returns false without removing anything when the preview thumbnail is visible, showing its
   * premium dialog instead. Otherwise it removes this fragment and returns true.
   */
  public boolean popFragment() {
    ImageUtils.hideKeyboard(activity);
    PreviewFragment thumbnailFragment = FragmentHelper.findPreviewThumbnailFragment(getActivity());
    if (thumbnailFragment != null && thumbnailFragment.isVisible()) {
      thumbnailFragment.showPremiumDialog();
      return false;
    } else {
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.remove(this);
      fragmentTransaction.commit();

      return true;
    }
  }

  public void loadAd() {
    // The icon name is the request parameter, so nothing is requested without a config or a name.
    if(AppState.editorConfig == null || TextUtils.isEmpty(AppState.editorConfig.getIconName())) return;

    AdsRequestHelper.requestAds(new Callback<AdsResponse>() {
      @Override
      public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
        AdsResponse body = response.body();
        if (body == null) {
          return;
        }

        ArrayList<AdItem> adItems = body.getAdsApps();
        if (adItems == null) {
          return;
        }

        String packageName = activity.getApplicationContext().getPackageName();
        // With one item it is shown directly. With two, the one whose package matches this app is
        // skipped; for example, [this app, other] shows other. Any other count shows nothing.
        if (adItems.size() == 1) {
          showAd(adItems.get(0));
        } else if (adItems.size() == 2) {
          if (adItems.get(0).getPackageName().equalsIgnoreCase(packageName)) {
            showAd(adItems.get(1));
          } else {
            showAd(adItems.get(0));
          }
        }
      }

      @Override
      public void onFailure(Call<AdsResponse> call, Throwable t) {

      }
    }, AppState.editorConfig.getIconName());
  }

  /**
   * Keeps only items with source 2. Its size decides whether downloadedList stays visible, and it
   * returns an empty list when there is no selection.
   */
  public final List<StickerData> getPremiumMaterials() {
    List<StickerData> source = new ArrayList<>();
    if (AppState.photoSelection == null || AppState.photoSelection.getPhotos() == null) {
      return source;
    }
    for (StickerData userMaterialItem : AppState.photoSelection.getPhotos()) {
      if (userMaterialItem.getSource() == 2) {
        source.add(userMaterialItem);
      }
    }
    return source;
  }

  /**
   * Returns a new list holding every selected photo, or an empty list when there is no selection.
   */
  public final List<StickerData> getAllMaterials() {
    List<StickerData> source = new ArrayList<>();
    if (AppState.photoSelection == null || AppState.photoSelection.getPhotos() == null) {
      return source;
    }

    for (StickerData userMaterialItem : AppState.photoSelection.getPhotos()) {
      source.add(userMaterialItem);
    }
    return source;
  }

  public void openDownloadFragment() {
    // The callback passed here removes the downloaded-materials fragment again, if it is still
    // present, when the helper invokes it.
    FragmentHelper.showMaterialDownloadedFragment(activity, R.id.fml_main_sticker_shop_fragment, () -> {
      Fragment fragment = FragmentHelper.findMaterialDownloadedFragment(activity);
      if (fragment != null) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
      }
    });
  }

  public final void setupSearch(){
    searchInput.clearFocus();

    searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Filters on every keystroke. setupSearch is only called after shopAdapter has been
        // created, so it is non-null here.
        shopAdapter.getFilter().filter(s);
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The search key only hides the keyboard and consumes the action, because filtering
        // already happened as the text changed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          ImageUtils.hideKeyboard(activity);
          return true;
        }
        return false;
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_shop, container, false);

    noConnectionView = rootView.findViewById(R.id.viewNoConnected);
    scrollView = rootView.findViewById(R.id.nestedScrollView);
    loadingBar = rootView.findViewById(R.id.progressLoading);
    noDataView = rootView.findViewById(R.id.viewNoneData);

    // The placeholders span the screen width, and their height is that width minus 156dp; for
    // example, with a width of 1080px and 156dp equal to 468px, the height is 612px.
    int defaultHeight = ScreenMetrics.screenWidth - ImageUtils.dpToPx(activity, 156);
    noDataView.getLayoutParams().width = ScreenMetrics.screenWidth;
    noDataView.getLayoutParams().height = defaultHeight;
    noDataView.requestLayout();
    noConnectionView.getLayoutParams().width = ScreenMetrics.screenWidth;
    noConnectionView.getLayoutParams().height = defaultHeight;
    noConnectionView.requestLayout();

    searchInput = rootView.findViewById(R.id.edt_sticker_shop_search);
    topicList = rootView.findViewById(R.id.rcvTopicMaterial);
    downloadedList = rootView.findViewById(R.id.rcv_shop_downloaded_list);
    shopList = rootView.findViewById(R.id.rcvShopMaterial);

    TextView title = rootView.findViewById(R.id.tv_title);
    title.setText("Materials Shop");

    // Looks up the same rcvTopicMaterial view as topicList, so both names refer to one list.
    RecyclerView shopDownloadedList = rootView.findViewById(R.id.rcvTopicMaterial);
    ViewCompat.setNestedScrollingEnabled(shopDownloadedList, false);
    ViewCompat.setNestedScrollingEnabled(shopList, false);

    RecyclerView shopPremiumList = rootView.findViewById(R.id.rcv_shop_premium_list);
    ViewCompat.setNestedScrollingEnabled(shopPremiumList, false);
    ViewCompat.setNestedScrollingEnabled(downloadedList, false);

    downloadButton = rootView.findViewById(R.id.buttonDownload);

    // A preset material type hides the download button.
    if (!materialType.equals("")) {
      downloadButton.setVisibility(View.INVISIBLE);
    }
    // If the activity was lost, it is fetched again and a toast is shown instead of opening the
    // downloads screen.
    downloadButton.setOnClickListener(view1 -> {
      if (activity != null) {
        openDownloadFragment();
      } else {
        activity = getActivity();
        if (activity != null) {
          Toast.makeText(activity, getString(R.string.cannot_open_my_materials), Toast.LENGTH_SHORT).show();
        }
      }
    });

    // Falls back to an empty set so the topic adapter always receives a list.
    LinkedHashSet<String> downloaded = new LinkedHashSet<>();
    if (AppState.photoSelection != null && AppState.photoSelection.getSelectedIds() != null) {
      downloaded = AppState.photoSelection.getSelectedIds();
    }
    downloadedNames = new ArrayList<>(downloaded);
    materialAdapter = new

      TopicTagAdapter(activity, downloadedNames,new TopicTagAdapter.TopicSelectionListener() {
        @Override
        public void onAllTopicsSelected() {
          if (shopAdapter != null) {
            // Clearing the flag lets the adapter's next ad view rebind the promo card after the
            // reset.
            adAttached = false;
            shopAdapter.reset();
          }
        }

        @Override
        public void onTopicToggled(ArrayList<String> tags, int position) {
          if (shopAdapter != null) {
            shopAdapter.filterByTags(tags);
          }
        }
      });
    topicList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    topicList.addItemDecoration(new ListEdgeDecoration(DisplayUtils.dpToPx(activity, 8), 1));


    // Offline, neither adapter is attached and no ads are requested; only the no-connection view
    // and a hidden download button remain.
    if (NetworkUtils.isNetworkAvailable()) {
      topicList.setAdapter(materialAdapter);

      shopAdapter = createShopAdapter(shopList, activity, getAllMaterials());
      shopList.setAdapter(shopAdapter);

      loadAd();
      highlightItem(materialType);

      // When there is a network but no editor config, the list is built but search is not wired,
      // and the screen shows the no-connection view.
      if (AppState.editorConfig != null) {
        noConnectionView.setVisibility(View.GONE);
        setupSearch();
      } else {
        noConnectionView.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.INVISIBLE);
      }
    } else {
      noConnectionView.setVisibility(View.VISIBLE);
      downloadButton.setVisibility(View.INVISIBLE);
    }


    //set Back shopListener
    rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (shopListener != null) {
          //Hide keyboard
          DisplayUtils.hideKeyboard(activity);
          shopListener.onBack();
        }
      }
    });


    // The downloaded list is hidden when no selected item has source 2.
    if (getPremiumMaterials().size() <= 0) {
      downloadedList.setVisibility(View.GONE);
    }
    return rootView;
  }

  public final ShopAdapter createShopAdapter(RecyclerView recyclerView, Context context, List<StickerData> source) {

    // Vertical scrolling is disabled so the enclosing scroll view moves the whole page; paging is
    // driven by that scroll view's listener.
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    recyclerView.setLayoutManager(layoutManager);

    // The adapter gets its own copy of the source list as the starting list for mixed content.
    final List<StickerData> nativeAds = new ArrayList<>();
    nativeAds.addAll(source);

    responseCount = 0;
    requestCount = 0;
    offsets = new ArrayList<>();
    batchCount = 1;

    final List<StickerData> nativeAdsLoaded = new ArrayList<>();
    final List<Integer> adsOffsets = new ArrayList<>();

    int size = source.size();
    // The candidate range is capped at three blocks of rows. For example, if defaultMinCount is 2
    // and defaultRows is 5, 40 items give a size of 15, offsets 2, 7 and 12, and three requests.
    if (size > EditorConfig.defaultRows() * 3) {
      size = EditorConfig.defaultRows() * 3;
    }

    // One native ad request per block of rows; each loaded ad is inserted at its recorded offset
    for (int i = EditorConfig.defaultMinCount(); i < size; i = i + EditorConfig.defaultRows()) {
      offsets.add(i);
      requestCount++;
      NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onAdLoaded(Object nativeAd) {
          // When loading is disabled, the response is not counted, so this callback never triggers
          // delivery.
          if (canLoad) {
            responseCount += 1;
            if (nativeAd != null) {

              StickerData dataHolder = new DataHolder(nativeAd);
              dataHolder.setSource(batchCount == 2 ? 32 : 4);

              nativeAdsLoaded.add(dataHolder);
              // The offset is chosen by arrival order, not by the request that produced this ad.
              int position = offsets.get(responseCount - 1);
              adsOffsets.add(position);
              batchCount++;
              pageIndex++;
            }

            // Delivery waits until every request has answered. shopAdapter is assigned only after
            // this loop, so a callback arriving before then cannot deliver.
            if (responseCount >= requestCount && shopAdapter != null) {
              shopAdapter.setPageSize(pageIndex);
              shopAdapter.addAds(nativeAdsLoaded, adsOffsets);
            }
          } else {
            Analytics.logEvent("mirahhhh", "onLoaded Fail: ");
          }

        }

        @Override
        public void onAdFailed() {
          // Failures count toward completion as well. If nothing loaded by the last response, the
          // adapter is told to stop its ad loading.
          responseCount += 1;
          if (responseCount >= requestCount && shopAdapter != null) {
            if (!nativeAdsLoaded.isEmpty()) {
              shopAdapter.setPageSize(pageIndex);
              shopAdapter.addAds(nativeAdsLoaded, adsOffsets);
            } else {
              shopAdapter.finishAdLoading();
            }
          }
        }

      };
      AdManager.loadNativeAdOrFallback(activity, nativeAdListener);
    }

    ShopAdapter.MaterialClickListener clickListener =    new ShopAdapter.MaterialClickListener() {
      @Override
      public void onMaterialClick(StickerData data, List<StickerData> origin, int pos) {
         if(activity !=null){
           ImageUtils.hideKeyboard(activity);
         }

        // Items with source 1 open the preview over their origin list at this position; all others
        // go to the host listener, if there is one.
        if (data.getSource() == 1) {
          openPreview(origin, pos, false);
        } else {
          if (materialCallback != null) {
            materialCallback.onItemSelected(data, pos);
          }
        }
      }

    };

    // The field is set here, so ad callbacks and listeners can reach the adapter; onCreateView
    // assigns the returned value again.
    shopAdapter =  new ShopAdapter(loadingBar, layoutManager, null, getActivity(), nativeAds, source,
         getContext(), clickListener);

    shopAdapter.setStateListener(new ShopAdapter.StateListener() {
      @Override
      public void onItemsAvailable() {
        if (noDataView != null) {
          noDataView.setVisibility(View.GONE);
        }
        if (scrollView != null) {
          scrollView.setScrollingEnabled(true);
        }
      }

      @Override
      public void onItemsEmpty() {
        if (noDataView != null) {
          noDataView.setVisibility(View.VISIBLE);
        }

        if (scrollView != null) {
          scrollView.setScrollingEnabled(false);
        }
      }
    });

    scrollView.setOnScrollChangeListener(new NestedScrollViewClickFixed.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollViewClickFixed scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int scrollViewHeight = scrollView.getMeasuredHeight();
        View childView = scrollView.getChildAt(0);
        int childViewHeight = childView.getMeasuredHeight();
        // Bottom is reached when the scroll offset equals the child height minus the viewport
        // height; for example, 3000 - 1800 = 1200.
        if (scrollY == childViewHeight - scrollViewHeight) {
          if (shopAdapter != null && shopAdapter.getCanLoadMore()) {
            Log.d("mira", "onScrollChange: ");
            shopAdapter.addLoadingItem();
            // A loading row is shown first, and after one second the current page advances by the
            // default page size.
            new Handler(Looper.getMainLooper())
              .postDelayed(() -> {
                int currentPage = shopAdapter.getCurrentPage();
                shopAdapter.setCurrentPage(currentPage + shopAdapter.getDefaultPageSize());
              }, 1000);
          }
        }
      }
    });

    // The adapter hands back its ad row view so that the promo card can be bound into it.
    shopAdapter.setItemClickListener(new ShopAdapter.ItemClickListener() {
      @Override
      public void onClick(View view) {
        bindAdView(view);
      }
    });

    return shopAdapter;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // As above, a host without the listener leaves materialCallback unchanged and the error is
      // swallowed.
      materialCallback = (ItemSelectionListener) context;
    } catch (ClassCastException e) {
    }
  }

  public void setShopListener(OnBackListener shopListener) {
    this.shopListener = shopListener;
  }

  /**
   * The card is bound now only if a view already arrived and nothing is bound yet; otherwise a
   * later bindAdView call binds it.
   */
  public final void showAd(AdItem nativeAds) {
    this.adData = nativeAds;
    if (!adAttached) {
      if (adView != null) {
        bindAdView(adView);
      }
    }
  }

  public final void openPreview(List<StickerData> data, int position, boolean disableFullFunction) {
    FragmentHelper.showPreviewThumbnailFragment(activity, R.id.fml_preview_thumb_fragment, data, position, disableFullFunction);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onCreateView and the listeners depend on this captured activity.
    activity = getActivity();
    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    // Because the flag is static, each new instance re-enables ad loading.
    canLoad = true;
    new LoadingDialog(activity);
  }


  /**
   * An empty type does nothing. Otherwise ad loading is disabled even if the topic adapter is
   * missing. After the next layout pass, the toggled topic becomes unclickable and the other
   * visible topics get their mask shown. Only holders that are currently laid out are found.
   */
  public final void highlightItem(String type) {
    if (TextUtils.isEmpty(type)) return;

    canLoad = false;
    if (materialAdapter == null)
      return;
    final int id = materialAdapter.toggleTopic(type);

    topicList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The listener removes itself so that it runs once; before API 16 only the older method
        // name exists.
        if (Build.VERSION.SDK_INT >= 16) {
          topicList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
          topicList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        if (downloadedNames == null)
          return;
        for (int i = 0; i < downloadedNames.size(); i++) {
          if (i == id) {
            TopicTagAdapter.TopicViewHolder topicViewHolder = (TopicTagAdapter.TopicViewHolder) topicList.findViewHolderForAdapterPosition(i);
            if (topicViewHolder != null) {
              topicViewHolder.itemView.setClickable(false);
            }
          } else {
            TopicTagAdapter.TopicViewHolder topicViewHolder = (TopicTagAdapter.TopicViewHolder) topicList.findViewHolderForAdapterPosition(i);
            if (topicViewHolder != null) {
              topicViewHolder.mask.setVisibility(View.VISIBLE);
            }
          }
        }
      }
    });

  }

  public void notifyItemChanged(int position) {
    if (shopAdapter != null) {
      shopAdapter.notifyItemChanged(position);
    }
  }

  /**
   * Maps 2311, 2312 and 2313 to "sticker", "frame" and "background" respectively, and 0 to an
   * empty string; any other code leaves the type unchanged.
   */
  public void setMaterialType(int type) {
    switch (type) {
      case 2311:
        this.materialType = "sticker";
        break;
      case 2312:
        this.materialType = "frame";
        break;
      case 2313:
        this.materialType = "background";
        break;
      case 0:

        this.materialType = "";
        break;

    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  public final void bindAdView(View rootView) {
    adView = rootView;
    // The view is stored before the checks so that a promo arriving later through showAd can bind
    // it.
    if (adData == null || adAttached) {
      return;
    }

    adAttached = true;
    UnifiedNativeAdView rootAdView = rootView.findViewById(R.id.tnaRoot);
    RoundedImageView adIcon = rootAdView.findViewById(R.id.ad_app_icon);
    CardView backgroundTransparent = rootAdView.findViewById(R.id.backgroundTransparent);
    TextView adHeadline = rootAdView.findViewById(R.id.ad_headline);
    TextView adBody = rootAdView.findViewById(R.id.ad_body);
    ImageView imvCover = rootAdView.findViewById(R.id.imvCover);
    Button adCallToAction = rootAdView.findViewById(R.id.ad_call_to_action);
    TextViewProximaRegular advertiserView = rootAdView.findViewById(R.id.advertiserView);

    advertiserView.setText(adData.getDescription());
    adIcon.postInvalidate();

    Picasso.with(activity)
            .load(adData.getIconOrCover())
            .into(adIcon);

    Picasso.with(activity)
            .load(adData.getCover())
            .into(imvCover);

    adHeadline.setText(adData.getAppName());
    adBody.setText(adData.getDescription());

    // Set the secondary views.
    adCallToAction.setText(adData.getActionText());

    // Gives a 16:9 height for the screen width minus dimen_5x; for example, (1080 - 40) * 9 / 16 =
    // 585.
    int height = (int) ((getResources().getDisplayMetrics().widthPixels - (int) getResources().getDimension(R.dimen.dimen_5x)) *9f / 16f);
    imvCover.getLayoutParams().height = height;
    imvCover.requestLayout();

    imvCover.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The cover, the overlay and the action button all open the market page for the promo's
        // package, and do nothing when the package name is null or empty.
        if (!ImageUtils.isNullOrEmpty(adData.getPackageName())) {
          ImageUtils.openMarketPage(adData.getPackageName(), activity);
        }
      }
    });

    backgroundTransparent.getLayoutParams().height = height;
    backgroundTransparent.requestLayout();

    backgroundTransparent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!ImageUtils.isNullOrEmpty(adData.getPackageName())) {
          ImageUtils.openMarketPage(adData.getPackageName(), activity);
        }
      }
    });

    adCallToAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!ImageUtils.isNullOrEmpty(adData.getPackageName())) {
          ImageUtils.openMarketPage(adData.getPackageName(), activity);
        }
      }
    });

  }

}
