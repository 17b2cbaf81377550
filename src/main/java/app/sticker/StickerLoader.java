/*
 * Fetches the remote JSON config, applies its update status and ad unit ids, builds the sticker,
 * background and frame catalogue into shared AppState, then preloads three native ads before
 * broadcasting the outcome. loadRemoteConfig, or scheduleLoad, which posts it to the main thread,
 * drives everything: its JSON handler calls parseUpdateStatus for the entry keyed by the app's
 * package name and loadConfig for the "common" entry, which uses parseStringList and
 * parseStickers. PreloadTask then runs loadStickers, whose ad callbacks share the counter fields.
 * Results reach listeners through sendResult as a broadcast Intent with status and update_app
 * extras.
 */
package app.sticker;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.garreza.photo.app.AppController;
import com.loopj.android.http.JsonHttpResponseHandler;

import app.ads.AdManager;
import app.ads.AdUnitConfig;
import app.ads.NativeAdListener;
import app.ads.RewardedAdManager;
import app.collage.editor.EditorConfig;
import app.collage.editor.PhotoSelectionState;
import app.imageutil.AppState;
import app.imageutil.CacheFileLister;
import app.imageutil.ImageUtils;
import app.model2.DataHolder;
import app.network.RetrofitClient;
import app.sticker.view.StickerData;
import common.crypto.CryptoHelper;
import app.zip.extract.ClientHolder;
import app.zip.extract.FilePaths;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * tải sticker
 */
public class StickerLoader {
    /**
     * Key of the response entry holding the content catalogue and its configs.
     */
    private static final String TYPE_SHOP = "common";
    /**
     * Context handed to the native ad loader; broadcasts use the application context instead.
     */
    private Context context;
    /**
     * Last built result Intent, sent by broadcastResult.
     */
    private Intent response;
    /**
     * Ad callbacks received so far in the current round, successful or not; it also selects the
     * next slot key.
     */
    private int completedCount = 0;
    private int requestedCount = 0;
    /**
     * Ads that actually loaded in the current round; decides each holder's source tag.
     */
    private int successCount;
    /**
     * Slot keys of the current round, 1, 3, 5 and so on, handed out in completion order.
     */
    private List<Integer> pendingIds;
    /**
     * Latest update status from the config, sent with every later result.
     */
    private int updateStatus = 0;

    public StickerLoader(Context context) {
        this.context = context;
    }

    /**
     * Đọc trạng thái cập nhật app từ json
     */
    private int parseUpdateStatus(JSONObject root, String key) {
        // A missing key or field is caught and yields 0.
        try {
            JSONObject object = root.getJSONObject(key);
            int status = object.getInt("status");
            int versionCode = object.getInt("version_code");
            int appVersionCode = 3;
            // Only a server version_code above the built-in 3 counts: version_code 5 with status 2
            // gives 2, while version_code 3 gives 0 whatever the status.
            if (versionCode > appVersionCode) {
                if (status == 1) return 1;
                if (status == 2) return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * trả về Context của app
     */
    private Context getContext() {
        // Always the application context from AppController, not the one passed to the
        // constructor.
        return AppController.getInstance().getApplicationContext();
    }

    /**
     * Parse Json array trả về kiểu List<String>
     *
     * @param array Json array
     * @throws JSONException
     */
    private List<String> parseStringList(JSONArray array) throws JSONException {
        // Converts each element with getString, so numbers become their text; an empty array gives
        // an empty list.
        List<String> strings = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            strings.add(array.getString(i));
        }
        return strings;
    }

    /**
     * Parse Json array theo key, thêm vào collection kiểu List<StickerData>
     *
     * @param root        Json gốc
     * @param dir         thư mục chứa file
     * @param keys        tên các file có sẵn
     * @param keywords    từ khóa
     * @param type        kiểu type của các thuộc tính
     * @throws JSONException
     */
    private List<StickerData> parseStickers(JSONObject root, String key, File dir, List<String> keys,
                                            List<StickerData> collection, LinkedHashSet<String> keywords, int type)
            throws JSONException {
        // Throws if the key is missing; items are appended to the caller's collection, which is
        // also returned, so items added before a failure remain.
        JSONArray array = root.getJSONArray(key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // Required fields (name, type, is_new, thumb, date, keyword, link, price) use get*, so
            // one missing field throws and stops the remaining items; optional ones use optString
            // and default to an empty string.
            String name = item.getString("name");
            // Trimmed first, so " cat " becomes "cat" for both the file lookup and the path.
            name = name.trim();
            String zipPath = item.getString("type");
            boolean isNew = item.getBoolean("is_new");
            int date = item.getInt("thumb");
            int timestamp = item.getInt("date");
            String keyword = item.getString("keyword");
            // Keywords gather in the shared ordered set, each stored once.
            keywords.add(keyword);
            String mediaPath = item.getString("link");
            String headerColor = item.optString("material_bg_cover_color");
            String primaryColor = item.optString("material_bg_demo_color");
            String fullPath = item.optString("extension_demo");
            String localPath = item.optString("demo");
            JSONArray tags = new JSONArray();
            // A missing or non-array tag leaves the empty array, giving an empty tag list.
            try {
                tags = item.getJSONArray("tag");
            } catch (JSONException e) {
            }
            List<String> tagList = new ArrayList();
            if (tags != null) {
                for (int j = 0; j < tags.length(); j++) {
                    tagList.add(tags.optString(j));
                }
            }

            int click = item.getInt("price");
            // Only bg defaults to null instead of an empty string.
            String note = item.optString("bg", null);
            String cover = item.optString("cover");
            // Expected local file: folder D and name cat give D/cat.dat.
            String path = dir.getAbsolutePath() + "/" + name + ".dat";
            StickerData data;
            // A name found among the cached file keys marks the item as downloaded and it is
            // tagged source 2; otherwise the cover goes to the constructor, the path is kept as
            // key and the source is 1.
            if (keys.contains(name)) {
                // khi có path thì luôn set type thành app đã dowload về
                // cover đã lấy ra ở trên
                data = new StickerData(path, mediaPath, name, zipPath, keyword, click, timestamp, headerColor, primaryColor, tagList);
                data.setDisplayName(cover);
                data.setPremium(isNew);
                data.setFullPath(fullPath);
                data.setLocalPath(localPath);
                // Only this branch turns the thumb value into the priority; the other branch
                // passes it to the constructor.
                data.setPriority(date);
                data.setNote(note);
                data.setType(type);
                data.setSource(2);
                collection.add(data);
            } else {
                data = new StickerData(cover, mediaPath, name, zipPath, date, keyword, click, timestamp, headerColor, primaryColor, tagList);
                data.setKey(path);
                data.setPremium(isNew);
                data.setFullPath(fullPath);
                data.setLocalPath(localPath);
                data.setNote(note);
                data.setType(type);
                data.setSource(1);
                collection.add(data);
            }
        }
        return collection;
    }

    /**
     * Tải quảng cáo native để chèn vào danh sách
     */
    private void loadStickers(int count) {
        // Needs the config and selection built by loadConfig; without them a failure result is
        // sent at once.
        if (AppState.editorConfig == null || AppState.editorConfig.getColumns() <= 0
                || AppState.photoSelection == null) {
            sendResult(false, updateStatus);
            return;
        }
        // Maps slot key to ad holder, in callback order.
        Map<Integer, DataHolder> map = new LinkedHashMap();
        // Counters and keys are reset so each round starts fresh.
        completedCount = 0;
        requestedCount = 0;
        successCount = 0;
        pendingIds = new ArrayList();
        // k runs 1, 3, 5, so count 3 queues keys 1, 3 and 5.
        for (int i = 0, k = 1; i < count; i++, k += 2) {
            requestedCount++;
            pendingIds.add(k);
            // Each request has its own listener, but all share the counters, key list and map.
            AdManager.loadNativeAdOrFallback(context, new NativeAdListener() {
                @Override
                public void onAdLoaded(Object nativeAd) {
                    completedCount++;
                    if (nativeAd != null) {
                        DataHolder holder = new DataHolder(nativeAd);
                        // The second loaded ad is tagged 32 and the others 4, so three loaded ads
                        // get 4, 32, 4.
                        holder.setSource(successCount == 1 ? 32 : 4);
                        // Key follows completion order, not request order: if the first callback
                        // fails, the first loaded ad takes key 3 and key 1 stays empty.
                        map.put(pendingIds.get(completedCount - 1), holder);
                        successCount++;
                    }
                    // Whichever callback arrives last publishes the map and sends a success
                    // result, even when no ad loaded.
                    if (completedCount >= count) {
                        AppState.photoSelection.setFrameMap(map);
                        sendResult(true, updateStatus);
                    }
                }

                @Override
                public void onAdFailed() {
                    // A failure still uses up one slot key, leaving it out of the map.
                    completedCount++;
                    if (completedCount >= count) {
                        AppState.photoSelection.setFrameMap(map);
                        sendResult(true, updateStatus);
                    }
                }
            });
        }
    }

    /**
     * Gửi broadcast kết quả tải dữ liệu
     *
     * @param success      hành động tải thành công hay ko
     * @param updateStatus trạng thái cập nhật app
     */
    private void sendResult(boolean success, int updateStatus) {
        // Status extra is 1 for success and 2 for failure; update_app carries the update status
        // passed in.
        response = new Intent();
        // Receivers must register for this action with the default category.
        response.setAction("com.frmart.photoframe.PROCESS_RESPONSE");
        response.addCategory(Intent.CATEGORY_DEFAULT);
        response.putExtra("status", success ? 1 : 2);
        response.putExtra("update_app", updateStatus);
        broadcastResult();
    }

    /**
     * Tải về, đọc json config
     */
    public void loadRemoteConfig() {
        // Cleared first, so unless a "common" entry is parsed again loadStickers sees null and
        // reports failure.
        AppState.photoSelection = null;
        // With no network it returns without sending any result.
        if (!ImageUtils.isNetworkAvailable(AppController.getInstance())) return;
        System.currentTimeMillis();
        // The JSON handler receives the response; both failure overloads report failure with
        // update status 0.
        ClientHolder.register(AppController.getInstance(),
                FilePaths.getSecondaryPath(getContext()), null, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        sendResult(false, 0);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        sendResult(false, 0);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray responseArray) {
                        // A null array ends the call without any broadcast.
                        if (responseArray != null) {
                            try {
                                String packageName = AppController.getInstance().getPackageName();
                                // Each element is an object whose keys are checked in turn: the
                                // package name and "common" are handled, other keys are ignored.
                                for (int k = 0; k < responseArray.length(); k++) {
                                    JSONObject r = responseArray.getJSONObject(k);
                                    Iterator<String> it = r.keys();
                                    while (it.hasNext()) {
                                        String key = it.next();
                                        if (key.equals(packageName)) {
                                            updateStatus = parseUpdateStatus(r, key);
                                            AppState.updateStatus = updateStatus;
                                            // Status 2 sends success with update 2 and returns at
                                            // once, skipping remaining keys, ad setup and the
                                            // preload.
                                            if ((updateStatus == 2)) {
                                                sendResult(true, 2);
                                                return;
                                            }
                                            JSONObject obstacles = r.getJSONObject(key);
                                            // Four ad unit ids; optString gives an empty string
                                            // for a missing one, which skips the matching load
                                            // below.
                                            String ba = obstacles.optString("am_ba");
                                            String in = obstacles.optString("am_in");
                                            String vi = obstacles.optString("am_vi");
                                            String na = obstacles.optString("am_na");
                                            AdUnitConfig.getInstance().setUnitIds(ba, in, vi, na);
                                            if (vi != null && !vi.equals("")) {
                                                // The rewarded id is decrypted before use, then an
                                                // ad is loaded.
                                                RewardedAdManager.getInstance(getContext())
                                                        .setAdUnitId(CryptoHelper.getInstance().decrypt(getContext(), vi));
                                                RewardedAdManager.getInstance(getContext()).loadAd();
                                            }
                                            if (in != null && !in.equals("")) {
                                                // The interstitial id is read back from
                                                // AdUnitConfig, not taken from the raw value above.
                                                AdManager.loadInterstitial(getContext(), AdUnitConfig.getInstance().getInterstitialUnitId(getContext()));
                                            }
                                        } else if (key.equals(TYPE_SHOP)) {
                                            loadConfig(r, key);
                                        }
                                    }
                                }
                                // Replaces the -1 value in AppState with 0 when no package entry
                                // set it.
                                if (AppState.updateStatus == -1) {
                                    AppState.updateStatus = 0;
                                }
                                // Runs even if no "common" entry was found; loadStickers then
                                // reports failure.
                                new PreloadTask().execute();
                            } catch (Exception e) {
                                // Any parsing or setup error, including one thrown by loadConfig,
                                // reports failure with the status read so far.
                                sendResult(false, updateStatus);
                            }
                        }
                    }
                });
    }

    private void loadConfig(JSONObject r, String key) throws JSONException {
        // Gathers every file in the sticker (/s/), frame (/f/) and background (/bg/) folders;
        // folders that list nothing are skipped.
        File dir = ImageUtils.getAppDir(AppController.getInstance(), "/s/", "");
        File frameDir = ImageUtils.getAppDir(AppController.getInstance(), "/f/", "");
        File dir2 = ImageUtils.getAppDir(AppController.getInstance(), "/bg/", "");
        List<File> fs = new ArrayList();
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            fs.addAll(Arrays.asList(files));
        }
        files = frameDir.listFiles();
        if (files != null && files.length > 0) {
            fs.addAll(Arrays.asList(files));
        }
        files = dir2.listFiles();
        if (files != null && files.length > 0) {
            fs.addAll(Arrays.asList(files));
        }
        // The returned names decide, per item, between the downloaded and remote branches of
        // parseStickers.
        List<String> keys = CacheFileLister.cleanCacheDirs(fs);
        List<StickerData> stickerDataList = new ArrayList();
        List<StickerData> localStickerDataList = new ArrayList();
        LinkedHashSet<String> keywords = new LinkedHashSet();
        JSONObject base = r.getJSONObject(key);

        // Read outside the try, so a missing sticker_type array aborts the whole config through
        // the caller's catch.
        List<String> stickerTypes = parseStringList(base.getJSONArray("sticker_type"));
        try {
            // Order matters: the copy is taken right after stickers, so the local list holds only
            // type 1 items, while the main list also gains backgrounds (3) and frames (2).
            stickerDataList = parseStickers(base, "sticker", dir, keys, stickerDataList, keywords, 1);
            localStickerDataList = new ArrayList(stickerDataList);
            stickerDataList = parseStickers(base, "bg", dir2, keys, stickerDataList, keywords, 3);
            stickerDataList = parseStickers(base, "frames", frameDir, keys, stickerDataList, keywords, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Newest first: timestamp 20 sorts before 10, and equal ones keep their order because the
        // sort is stable.
        Collections.sort(stickerDataList, (o1, o2) -> o1.getTimestamp() - o2.getTimestamp() > 0 ? -1
                : o1.getTimestamp() - o2.getTimestamp() == 0 ? 0 : 1);
        AppState.photoSelection = new PhotoSelectionState(stickerDataList,
                localStickerDataList, stickerTypes, null, keywords);

        // The configs object is required; inside it only load_more_shop is required, the rest
        // default to empty or 0.
        JSONObject configs = base.getJSONObject("configs");

        String s1 = configs.optString("material_bg_cover_color");
        String s2 = configs.optString("material_bg_demo_color");
        int columns = configs.optInt("home_list_size");
        int firstAdsPos = configs.optInt("first_ads_position_shop");
        int otherAdsPos = configs.optInt("loop_ads_position_shop");
        int remains = configs.getInt("load_more_shop");
        String ads_app = configs.optString("ads_app");
        // Splits ads_app after its last slash: "a/b/ads.json" gives base "a/b/" and path
        // "ads.json"; with no slash the base is empty, so getRetrofit returns null unless a client
        // was already built.
        int lastIndex = ads_app.lastIndexOf("/") + 1;
        String baseUrl = ads_app.substring(0, lastIndex);
        RetrofitClient.setBaseUrl(baseUrl);
        AppState.editorConfig = new EditorConfig(s1, s2, columns,
                ads_app.substring(lastIndex),
                firstAdsPos, otherAdsPos, remains);
    }

    public void scheduleLoad() {
        // Posts the load to the main thread, so it may be called from any thread and runs after
        // the current main-thread work.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadRemoteConfig();
            }
        });
    }

    private void broadcastResult() {
        // Does nothing before the first sendResult has built an Intent.
        if (response != null) {
            getContext().sendBroadcast(response);
        }
    }

    /**
     * Tải về trước
     */
    class PreloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... v) {
            // Only starts three ad requests; the result is broadcast later from the ad callbacks.
            loadStickers(3);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // No work after the preload.
            super.onPostExecute(result);
        }
    }

}
