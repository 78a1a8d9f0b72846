/*
 * Builds request payload pieces: a QequestBean envelope holding the map as JSON, a timestamp in
 * seconds and the app version code, plus a map of fixed device fields. map2Json supplies the JSON
 * and getTimestamp the seconds value.
 */
package com.hs.imlibrary.netlibrary.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.netlibrary.bean.QequestBean;
import com.hs.imlibrary.util.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ParameterUtils {

	private static String TAG = "ParameterUtils";

	// 序列化实体
	public static QequestBean parameterBean(Map<String, Object> map) {

		QequestBean baseBean = new QequestBean();
		// Any exception is swallowed, so the bean is still returned with whichever fields were set
		// before it.
		try {
			String bizContent = "";
			if (map != null) {
				bizContent = map2Json(map);
			}

			baseBean.setBizContent(bizContent);
			baseBean.setTimestamp("" + getTimestamp());
			baseBean.setVersion(""+CommonUtils.getVersionCode(HsIMSdk.getAppContext()));
			Log.d(TAG, "param: " + new Gson().toJson(bizContent));

		} catch (Exception e) {

		}
		return baseBean;
	}

	//额外固定参数
	public static HashMap<String, Object> requestMap() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		String deviceInfo = getAndroidID(HsIMSdk.getAppContext());
		map.put("deviceInfo", deviceInfo);
		// osType is always the string "0"; deviceInfo is the Settings.Secure ANDROID_ID.
		map.put("osType", "0");

		return map;
	}


	public static String getAndroidID(Context context) {
		String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidID;
	}


	public static String map2Json(Map<String, Object> map) {
		String str = null;
		if (map != null) {
			JSONObject jsonObject = new JSONObject(map);

			//去除转义字符
			str = jsonObject.toString();
			// JSONObject.toString escapes '/' as "\/", so {"p":"a\/b"} is turned back into
			// {"p":"a/b"}; a null map yields null.
			if (str.contains("\\/")) {
				str = str.replace("\\/", "/");
			}
		}
		return str;
	}

	public static String map2Json2(Map<String, Object> map) {
		String str = null;
		if (map != null) {
			JSONObject jsonObject = new JSONObject(map);

			//去除转义字符
			str = jsonObject.toString();
			if (str.contains("\\/")) {
				str = str.replace("\\/", "/");
			}
		}
		return str;
	}


	/**
	 * 系统时间戳（秒）
	 */
	public static String getTimestamp() {

		String timestamp = String.valueOf(new Date().getTime());
		// Drops the last three digits of the millisecond count, e.g. 1234567890123 becomes
		// 1234567890.
		return timestamp.substring(0, timestamp.length() - 3);

	}
}
