/*
 * Shows the stickers downloaded earlier as a searchable vertical list, with a horizontal row of
 * topic tags above it and an optional promoted-app ad. onCreateView builds the views in this
 * order: topic row, search box, download list, thumbnail sizes, then the ad request. The search
 * and topic callbacks both filter through materialAdapter, so setupDownloadList must have run
 * before either fires. Shared state comes from AppState: photoSelection, editorConfig and
 * previewWidth. Picking an item hands it to the fragment tagged "ShopFragmentTag", and the back
 * button or removeSelf removes this fragment with a commit that tolerates state loss.
 */
package app.calrolia;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import sticker.adapter.MaterialDownloadedAdapter;
import sticker.adapter.TopicTagAdapter;
import app.collage.editor.FragmentHelper;
import app.imageutil.AppState;
import app.imageutil.DisplayUtils;
import app.imageutil.ImageUtils;
import app.imageutil.LoadingDialog;
import app.model2.AdItem;
import app.model2.AdsResponse;
import app.network.AdsRequestHelper;
import app.decor.ListEdgeDecoration;
import app.sticker.view.StickerData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialDownloadedFragment extends Fragment {

  public FragmentActivity activity;
  public RecyclerView topicRecycler;
  public RecyclerView downloadedRecycler;
  /**
   * Created in onCreateView and handed to the download adapter.
   */
  public LoadingDialog stickerHelper;
  public MaterialDownloadedAdapter materialAdapter;
  public LinearLayout noDataLayout;

  /**
   * Pixel sizes worked out in computeThumbSizes; within this class they are only stored.
   */
  public float thumbWidth, thumbSpacing;
  public RelativeLayout adLayout;
  /**
   * Chosen by loadAd; bindAdView and its click handlers read it, so it must be set before showAd
   * runs.
   */
  public AdItem nativeAd;

  public MaterialDownloadedFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Cached here; onCreateView and most callbacks use this field rather than calling
    // getActivity().
    activity = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_material_downloaded, container, false);
    stickerHelper = new LoadingDialog(activity);

    // no data
    noDataLayout = (LinearLayout) view.findViewById(R.id.viewNoneData);
    // Fills the screen width and the screen height minus 230dp. For example, 1920px tall at
    // density 3 gives 1920 − 690 = 1230px; bindAdView later shrinks it further to leave room for
    // an ad.
    noDataLayout.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
    noDataLayout.getLayoutParams().height = (int)(getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics()));
    noDataLayout.requestLayout();

    ImageUtils.hideKeyboard(activity);
    adLayout = view.findViewById(R.id.llMyAds);

    // Back button click listener
    view.findViewById(R.id.btn_back).setOnClickListener(v -> {
      // Looks the fragment up through the activity rather than using this, so nothing happens when
      // none is found.
      MaterialDownloadedFragment frag = FragmentHelper.findMaterialDownloadedFragment(activity);
      if (frag != null) {
        ImageUtils.hideKeyboard(activity);
        FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
        t.remove(frag);
        t.commitAllowingStateLoss();
      }
    });

    // Order matters: the topic and search callbacks call into materialAdapter, which
    // setupDownloadList creates, and the ad is requested last, after adLayout has been found.
    setupTopicList(view);
    setupSearch(view);
    setupDownloadList(view);

    computeThumbSizes();

    loadAd();

    return view;

  }

  public void loadAd() {
    // Requests ads only when an editor config with a non-empty icon name exists; that name is
    // passed as the last argument to requestAds.
    if (AppState.editorConfig != null && !TextUtils.isEmpty(AppState.editorConfig.getIconName())) {
      AdsRequestHelper.requestAds(new Callback<AdsResponse>() {
        @Override
        public void onResponse(Call<AdsResponse> call,
            Response<AdsResponse> response) {
          AdsResponse adsResponse = response.body();
          // the answer may come after the user has closed this page
          if (adsResponse != null && isAdded()) {
            ArrayList<AdItem> ads = adsResponse.getAdsApps();
            if (ads == null) {
              return;
            }

            String currentPackage = getActivity().getApplicationContext().getPackageName();
            // With one ad it is shown as is. With two, the first is skipped when its package
            // matches this app's own package, ignoring case, so the other one is shown. Any other
            // count leaves the ad area as it was.
            if (ads.size() == 1) {
              setAd(MaterialDownloadedFragment.this, ads.get(0));
              showAd(MaterialDownloadedFragment.this, adLayout);
            } else if (ads.size() == 2) {
              if (ads.get(0).getPackageName().equalsIgnoreCase(currentPackage)) {
                setAd(MaterialDownloadedFragment.this, ads.get(1));
              } else {
                setAd(MaterialDownloadedFragment.this, ads.get(0));
              }
              // show ad
              showAd(MaterialDownloadedFragment.this, adLayout);
            }
          }
        }

        // Failures are ignored and the ad area keeps its initial state.
        @Override
        public void onFailure(Call<AdsResponse> call, Throwable t) {
        }
      }, AppState.editorConfig.getIconName());
    }
  }

  /**
   * Hides the keyboard first. Returns false after removing a visible instance found through the
   * activity, otherwise removes this instance and returns true.
   */
  public boolean removeSelf() {
    ImageUtils.hideKeyboard(activity);
    MaterialDownloadedFragment frag = FragmentHelper.findMaterialDownloadedFragment(activity);
    if (frag != null && frag.isVisible()) {
      FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
      t.remove(frag);
      t.commitAllowingStateLoss();
      return false;
    }
    FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
    t.remove(this);
    t.commitAllowingStateLoss();
    return true;
  }

  /**
   * Each text change runs the adapter filter on the full current text. The search key only hides
   * the keyboard and consumes the action; other actions fall through to default handling.
   */
  public final void setupSearch(View rootView) {
    EditText edSearch = (EditText) rootView.findViewById(R.id.edt_sticker_shop_search);
    edSearch.clearFocus();
    edSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        materialAdapter.getFilter().filter(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          ImageUtils.hideKeyboard(activity);
          return true;
        }
        return false;
      }
    });
  }

  /**
   * Scans the whole photo selection on each call, keeping its order; returns an empty list when
   * nothing matches.
   */
  public final List<StickerData> getDownloadedItems() {
    List<StickerData> result = new ArrayList<>();
    for (StickerData s : AppState.photoSelection.getPhotos()) {
      // source 2 marks downloaded stickers
      if (s.getSource() == 2) {
        result.add(s);
      }
    }
    return result;
  }

  public final void setupDownloadList(View rootView) {
    downloadedRecycler = (RecyclerView) rootView.findViewById(R.id.rcvMaterialDownloaded);
    List<StickerData> datas = getDownloadedItems();
    // Sets only the initial empty state; after that the adapter reports changes through
    // onEmptyStateChanged.
    if (datas.size() > 0) {
      noDataLayout.setVisibility(View.GONE);
    } else {
      noDataLayout.setVisibility(View.VISIBLE);
    }
    materialAdapter = new MaterialDownloadedAdapter(activity, datas, stickerHelper,
        new MaterialDownloadedAdapter.OnMaterialActionListener() {
          @Override
          public void onMaterialSelected(StickerData item, String url, int position) {
            // Finds the shop fragment by tag and forwards the item with index -1, ignoring url and
            // position; if no shop fragment is attached, the selection does nothing.
            StickerShopFragment frag = (StickerShopFragment) getActivity(MaterialDownloadedFragment.this)
                .getSupportFragmentManager().findFragmentByTag("ShopFragmentTag");
            if (frag != null) {
              frag.materialCallback.onItemSelected(item, -1);
            }
          }

          @Override
          public void onEmptyStateChanged(boolean isEmpty) {
            getNoDataLayout(MaterialDownloadedFragment.this).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
          }
        });
    downloadedRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    // 12dp spacing, converted to pixels by DisplayUtils.
    downloadedRecycler.addItemDecoration(new ListEdgeDecoration(DisplayUtils.dpToPx(activity, 12.0F), 2));
    downloadedRecycler.setAdapter(materialAdapter);
  }

  public final void setupTopicList(View rootView) {
    topicRecycler = (RecyclerView) rootView.findViewById(R.id.rcvTopicMaterial);
    // Copies the selected ids so the tag adapter gets its own list.
    ArrayList<String> topics = new ArrayList<>(AppState.photoSelection.getSelectedIds());
    TopicTagAdapter topicAdapter = new TopicTagAdapter(activity,
        topics, new TopicTagAdapter.TopicSelectionListener() {
          @Override
          public void onAllTopicsSelected() {
            // Choosing all topics resets the download list filter, and toggling a tag re-filters
            // it with the active tags; both go through getTopicAdapter, which returns
            // materialAdapter.
            if (getTopicAdapter(MaterialDownloadedFragment.this) != null) {
              getTopicAdapter(MaterialDownloadedFragment.this).resetFilter();
            }
          }

          @Override
          public void onTopicToggled(ArrayList<String> activeTags, int toggledIndex) {
            if (getTopicAdapter(MaterialDownloadedFragment.this) != null) {
              getTopicAdapter(MaterialDownloadedFragment.this).applySelectedFilters(activeTags);
            }
          }
        });
    topicRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    topicRecycler.addItemDecoration(new ListEdgeDecoration(DisplayUtils.dpToPx(activity, 8.0F), 1));
    topicRecycler.setAdapter(topicAdapter);
  }

  public final void computeThumbSizes() {
    // With no preview width, takes the smaller of screen width minus four paddings and thumbnail
    // width minus two paddings. For example, 1080px screen, 8px padding and 300px thumbnail give
    // min(1048, 284) = 284px.
    if (AppState.previewWidth == 0) {
      thumbWidth = Math.min(
          getContext().getResources().getDisplayMetrics().widthPixels - getContext()
              .getResources()
              .getDimension(R.dimen.preview_thumbnail_padding_recycler_view) * 4,
          getContext().getResources().getDimension(R.dimen.preview_thumbnail_width) - getContext()
              .getResources()
              .getDimension(R.dimen.preview_thumbnail_padding_recycler_view) * 2);
    } else {
      thumbWidth = AppState.previewWidth - getContext().getResources()
          .getDimension(R.dimen.preview_thumbnail_padding_recycler_view) * 2;
    }
    // Spacing is (width − 4 dividers) / 3, e.g. a 284px width with 2px dividers gives (284 − 8) /
    // 3 = 92px.
    thumbSpacing = (thumbWidth - getContext()
        .getResources()
        .getDimension(R.dimen.preview_thumbnail_divider_item) * 4) / 3f;
  }

  /**
   * Show ads
   */
  public final void bindAdView(View adContainer) {
    // show ad layout
    adContainer.setVisibility(View.VISIBLE);

    // ad view
    UnifiedNativeAdView adView = adContainer.findViewById(R.id.tnaRoot);
    TextView adHeadline = adView.findViewById(R.id.ad_headline);
    TextView adBody = adView.findViewById(R.id.ad_body);
    ImageView adImage = adView.findViewById(R.id.imvCover);
    TextView adAction = adView.findViewById(R.id.titleAction);

    // get icon or image
    RequestCreator request = Picasso.with(getContext()).load(nativeAd.getIconOrCover());
    // Width 0 keeps the aspect ratio at a 200px height; onlyScaleDown leaves smaller images at
    // their own size.
    request.resize(0, 200);
    request.onlyScaleDown();
    request.into(adImage);

    // set content
    adHeadline.setText(nativeAd.getAppName());
    adBody.setText(nativeAd.getDescription());
    adAction.setText(nativeAd.getActionText());

    // click
    adImage.setOnClickListener(v -> {
      if (!ImageUtils.isNullOrEmpty(nativeAd.getPackageName())) {
        ImageUtils.openMarketPage(nativeAd.getPackageName(), activity);
      }
    });
    adAction.setOnClickListener(v -> {
      if (!ImageUtils.isNullOrEmpty(nativeAd.getPackageName())) {
        ImageUtils.openMarketPage(nativeAd.getPackageName(), activity);
      }
    });
    adView.setOnClickListener(v -> {
      if (!ImageUtils.isNullOrEmpty(nativeAd.getPackageName())) {
        ImageUtils.openMarketPage(nativeAd.getPackageName(), activity);
      }
    });

    // re-layout
    new Handler().postDelayed(() -> {
      // Runs 100ms later so adContainer has a measured height after becoming visible. Example at
      // density 3: 1920 − 930 (310dp) − a 300px ad = 690px.
      noDataLayout.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels
          - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics())
          - adContainer.getHeight());
      noDataLayout.requestLayout();
    }, 100);
  }


  /**
   * Static accessors let the anonymous listeners reach this instance's fields.
   */
  public static FragmentActivity getActivity(MaterialDownloadedFragment frg) {
    return frg.activity;
  }

  /**
   * Stores the item and returns it.
   */
  public static AdItem setAd(MaterialDownloadedFragment frg, AdItem item) {
    frg.nativeAd = item;
    return frg.nativeAd;
  }

  public static void showAd(MaterialDownloadedFragment frg, View adContainer) {
    frg.bindAdView(adContainer);
  }

  public static LinearLayout getNoDataLayout(MaterialDownloadedFragment frg) {
    return frg.noDataLayout;
  }

  public static MaterialDownloadedAdapter getTopicAdapter(MaterialDownloadedFragment frg) {
    return frg.materialAdapter;
  }
}
