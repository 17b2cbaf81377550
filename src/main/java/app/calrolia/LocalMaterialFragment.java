/*
 * Builds a five-column grid of material items from either a bundled asset directory or a folder on
 * device storage, depending on which factory method created the fragment. The factories store the
 * directory under different argument keys, and bindViews checks those keys to pick the source. It
 * then wraps the items in a StickerAdapter2 together with the host's ItemSelectionListener, which
 * onAttach captures from the host context.
 */
package app.calrolia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;
import app.base.BaseFragment;
import sticker.adapter.StickerAdapter2;
import app.imageutil.ImageUtils;
import app.imageutil.ScreenMetrics;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalMaterialFragment extends BaseFragment {

  public RecyclerView materialList;
  public ItemSelectionListener materialCallback;
  public StickerAdapter2 materialAdapter;

  /**
   * Stores the directory under the "assets" key; bindViews reads from assets only when no
   * non-empty "sdcard" argument is present.
   */
  public static LocalMaterialFragment newAssetsFragment(String directory) {
    Bundle args = new Bundle();
    args.putString("assets", directory);
    LocalMaterialFragment fragment = new LocalMaterialFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Stores the directory under the "sdcard" key, which bindViews checks first, so a non-empty
   * value here wins over any assets entry.
   */
  public static LocalMaterialFragment newSdcardFragment(String directory) {
    Bundle args = new Bundle();
    args.putString("sdcard", directory);
    LocalMaterialFragment fragment = new LocalMaterialFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void setupViews() {
    // Do nothing...
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_list_frame;
  }

  @Override
  public void loadData() {
    // Do nothing...
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // A host that does not implement the listener throws ClassCastException, which is swallowed,
      // so the callback stays null and the adapter receives null.
      materialCallback = (ItemSelectionListener) context;
    } catch (ClassCastException e) {
    }
  }

  @Override
  public void bindViews(View rootView) {
    String assetsDirectory = getArguments().getString("assets");
    String sdcardDirectory = getArguments().getString("sdcard");
    List<StickerData> stickers = new ArrayList<>();
    // A missing or empty "sdcard" value selects the asset listing; any IOException from it leaves
    // the list empty.
    if (sdcardDirectory == null || sdcardDirectory.equals("")) {
      try {
        final String[] files = getActivity().getAssets().list(assetsDirectory);
        for (String file : files) {
          // Paths are kept relative to the assets root; for example, directory "frames" and file
          // "a.png" become "frames/a.png".
          StickerData item = new StickerData(-1, assetsDirectory + "/" + file);
          stickers.add(item);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      File folder = new File(sdcardDirectory);
      if (folder.isDirectory()) {
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
          // File compares by pathname, so items appear in lexical filename order.
          Arrays.sort(files);
          for (int i = 0; i < files.length; i++) {
            // Files without a supported image extension are skipped. A missing, unreadable or
            // empty folder leaves the grid empty.
            if (ImageUtils.hasSupportedExtension(files[i].getName())) {
              StickerData item = new StickerData(files[i].getAbsolutePath(), "", "", "");
              stickers.add(item);
            }
          }
        }
      }
    }

    materialAdapter = new StickerAdapter2(stickers, hostContext, materialCallback);

    materialList = rootView.findViewById(R.id.rcv_data);
    // The list height is pinned to the panel maximum rather than sized from the layout.
    materialList.getLayoutParams().height = ScreenMetrics.getPanelMaxHeight();
    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(hostContext, 5);
    ((GridLayoutManager) mLayoutManager).setOrientation(GridLayoutManager.VERTICAL);

    materialList.setLayoutManager(mLayoutManager);
    materialList.setHasFixedSize(true);
    materialList.setAdapter(materialAdapter);
  }
}
