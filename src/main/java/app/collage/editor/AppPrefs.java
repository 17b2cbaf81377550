package app.collage.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import common.crypto.CryptoHelper;

public class AppPrefs {
	public static String prefsName;

	private final static String DEVICE_ID = "DeviceId";
	private final static String OPEN_EDITOR = "OpenEditor";

	/**
	 * Lấy int trong SharedPreferences
	 *
	 * @param key key
	 * @return int
	 */
	public static int getPrefInt(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		return prefs.getInt(key, 0);
	}

	public static int getPrefInt(Context context, String key, int defaultValue) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defaultValue);
	}

	/**
	 * Lưu int vào SharedPreferences
	 *
	 * @param key   key
	 * @param value int
	 */
	public static void putPrefInt(Context context, String key, int value) {
		SharedPreferences.Editor editSharedPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

		editSharedPrefs.putInt(key, value);
		editSharedPrefs.apply();
	}

	/**
	 * Lưu string vào SharedPreferences
	 *
	 * @param key   Key
	 * @param value String bạn muốn lưu
	 */
	public static void putPrefString(Context context, String key, String value) {
		SharedPreferences.Editor editSharedPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

		editSharedPrefs.putString(key, value);
		editSharedPrefs.apply();
	}

	public static void saveDeviceFlag(Context context, boolean flat) {
		putPrefString(context, DEVICE_ID, CryptoHelper.getInstance().encrypt(context, String.valueOf(flat)));
	}

	public static boolean readDeviceFlag(Context context) {
		String value = getPrefString(context, DEVICE_ID);
		if(!TextUtils.isEmpty(value)){
			String flatValue = CryptoHelper.getInstance().decrypt(context, value);
			try{
				boolean flat = Boolean.parseBoolean(flatValue);
				return flat;
			}catch (Exception e){
				return false;
			}
		}
		return false;
	}

	/**
	 * Lấy string trong SharedPreferences
	 *
	 * @param key Key
	 * @return String
	 */
	public static String getPrefString(Context context, String key) {
		SharedPreferences prefs;

		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		return prefs.getString(key, null); // Trả về null nếu trong SharedPreferences
		// chưa có key này
	}

	public static boolean hasDeviceId(Context context) {
		return !TextUtils.isEmpty(getPrefString(context, DEVICE_ID));
	}

	public static void clearDeviceId(Context context){
		removePref(context, DEVICE_ID);
	}

	/**
	 * Xóa 1 giá trị trong SharedPreferences
	 *
	 * @param key Key của giá trị bạn muốn xóa
	 */
	public static void removePref(Context context, String key) {
		SharedPreferences.Editor editSharedPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

		editSharedPrefs.remove(key);
		editSharedPrefs.apply();
	}

	public static boolean checkOpenEditorLimit(Context context) {
		int currentOpenEditor = getPrefInt(context, OPEN_EDITOR);
		if(currentOpenEditor < 5){
			//luu lai
			putPrefInt(context, OPEN_EDITOR, currentOpenEditor + 1);
			return true;
		}
		return false;
	}
}
