/*
 * Builds signed request parameters and flattens response objects into sorted text. The request
 * builders serialize business fields into bizContent and add a timestamp in seconds and the app
 * version code. They pass those three through getSign to get sorted k=v&k=v text and sign its
 * bytes with RSAUtils under the given key. getStr works the other way: it masks separators in data
 * and msg with marker strings, rebuilds a sorted k=v list from the map, then unmasks. All members
 * are static and no state is kept between calls.
 */
package com.hs.hstechsdklibrary.http;

import android.text.TextUtils;
import android.util.Log;

import com.hs.hstechsdklibrary.commonutil.SystemUtils;
import com.hs.hstechsdklibrary.commonutil.Utils;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.commonutil.http.JsonToMap;
import com.hs.hstechsdklibrary.commonutil.http.JsonUtil;
import com.hs.hstechsdklibrary.commonutil.http.RequestBean;
import com.hs.hstechsdklibrary.security.encrypt.RSAUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ParameterUtils {
    public static final String TAG = "mvvm===>";
    /**
     * getStr swaps these markers in for commas, quotes and spaces and swaps them back at the end,
     * so real response text must not contain them.
     */
    public static final String SPRIT_CHAR = "§§§§§";
    public static final String BLANK_CHAR = "∴∴∴∴∴";//分隔字符
    public static final String COMMA_CHAR = "∵∵∵∵∵";//分隔字符
    public static final String MSG_COMMA_CHAR = "¤¤¤¤¤";//分隔字符

    /**
     * Starts a fresh field map with deviceDisplay set to android; callers add their own fields to
     * it.
     */
    public static HashMap<String, Object> requestMap() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("deviceDisplay", "android");
        return stringObjectHashMap;
    }

    /**
     * 返回params
     *
     * @param map 网络请求需要参数(私钥, 请求参数)
     * @return 返回请求参数Map
     */
    public static Map<String, String> parameterMap(String rasKey, Map<String, Object> map) {
        // sign is added last, so the signature covers only bizContent, timestamp and version and
        // never itself; a null map gives null.
        if (null != map) {
            String bizContent = map2Json(map);
            Map<String, String> params = new HashMap<>();
            params.put("bizContent", bizContent);
            params.put("timestamp", getTimestamp() + "");
            params.put("version", SystemUtils.getVersionCode(Utils.getContext()) + "");
            params.put("sign", RSAVerifyNew(rasKey, params));

            return params;
        }
        return null;
    }

    /**
     * 返回params
     *
     * @param rasKey 私钥
     * @return 返回请求参数Map
     */
    public static RequestBean parameterBean(String rasKey, Object body) {
        // The body is serialized with Gson. The timestamp is read once and used both in the bean
        // and in the signed map, so the sent value always matches the signed one; a null body
        // gives null.
        if (null != body) {

            String bizContent = GsonUtils.get().toJson(body);
            RequestBean requestBean = new RequestBean();
            requestBean.setBizContent(bizContent);
            String timestamp = getTimestamp();
            requestBean.setTimestamp(timestamp + "");
            String version = SystemUtils.getVersionCode(Utils.getContext());
            requestBean.setVersion(version + "");
            Map<String, String> map = new HashMap<>();
            map.put("bizContent", bizContent);
            map.put("timestamp", timestamp);
            map.put("version", version);

            requestBean.setSign(RSAVerifyNew(rasKey, map));

            return requestBean;
        }
        return null;
    }
    /**
     * 返回params
     * @param rasKey 私钥
     * @return 返回请求参数Map
     */
    public static RequestBean parameterBean(String rasKey,Map<String, Object> map) {
        // Same steps as the Object overload, but the fields go through map2Json (org.json with
        // slashes unescaped) instead of Gson; a HashMap argument selects this one.
        if (null != map) {
            String bizContent = map2Json(map);
            RequestBean requestBean = new RequestBean();
            requestBean.setBizContent(bizContent);
            String timestamp = getTimestamp();
            requestBean.setTimestamp(timestamp + "");
            String version = SystemUtils.getVersionCode(Utils.getContext());
            requestBean.setVersion(version + "");
            Map<String, String> params = new HashMap<>();
            params.put("bizContent", bizContent);
            params.put("timestamp", timestamp);
            params.put("version", version);

            requestBean.setSign(RSAVerifyNew(rasKey, params));
            return requestBean;
        }
        return null;
    }

    /**
     * Signs the text from parameter2ASCII, which takes its own timestamp and version at that
     * moment. A null map makes that text null, and the resulting exception, like any signing
     * failure, is caught and leaves the empty string.
     */
    public static String RSAVerify(String rsaKey, Map<String, Object> map) {
        String encrypt = "";
        String parameter2ASCII = parameter2ASCII(map);
        try {
            Log.d("mvvm===>", parameter2ASCII);
            encrypt = RSAUtils.sign(parameter2ASCII.getBytes(), rsaKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encrypt;
    }

    /**
     * Every signed builder goes through here. If getSign returns null or signing throws, the error
     * is only printed and the empty string is returned.
     */
    public static String RSAVerifyNew(String rsaKey, Map<String, String> map) {
        String encrypt = "";
        String parameter2ASCII = null;
        try {
            parameter2ASCII = getSign(map);
            encrypt = RSAUtils.sign(parameter2ASCII.getBytes(), rsaKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encrypt;
    }


    public static String parameter2ASCII(Map<String, Object> map) {
        if (null != map) {
            String bizContent = map2Json(map);
            Map<String, String> params = new HashMap<>();
            params.put("bizContent", bizContent);
            params.put("timestamp", getTimestamp() + "");
            params.put("version", SystemUtils.getVersionCode(Utils.getContext()) + "");
            return getSign(params);
        }
        return null;
    }

    public static String map2Json(Map<String, Object> map) {
        if (map != null) {
            // org.json writes each / as \/ and the replace turns it back, so a value a/b appears
            // as "a/b" in the signed and sent text.
            JSONObject jsonObject = new JSONObject(map);
            String s = jsonObject.toString();
            if (s.contains("\\/")) { //将斜杠转换
                s = jsonObject.toString().replace("\\/", "/");
            }
            return s;
        }
        return null;
    }

    public static String map2Json2(Map<String, Object> map) {
        if (map != null) {
            JSONObject jsonObject = new JSONObject(map);
            String s = jsonObject.toString();
            if (s.contains("\\/")) { //将斜杠转换
                s = jsonObject.toString().replace("\\/", "/");
            }
            return s;
        }
        return null;
    }


    public static String getTimestamp() {
        // Whole seconds, truncated by dropping the last three millisecond digits: 12345678 ms
        // gives "12345".
        String time = String.valueOf((new Date()).getTime());
        return time.substring(0, time.length() - 3);
    }

    /**
     * 排序
     */
    public static String getSign(Map<String, String> params) {
        try {
            // Keys are sorted with case-sensitive String.compareTo, entries with empty values are
            // skipped, and values are not URL-encoded. For example, version=3, bizContent={"a":1}
            // and timestamp=12345 give bizContent={"a":1}&timestamp=12345&version=3.
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                        public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                            return (o1.getKey()).toString().compareTo(o2.getKey()); // 递增
                        }
                    }
            );
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> m : infoIds) {
                if (m.getKey() == null && m.getKey() == "") {
                    continue;
                }
                String k = m.getKey();
                String v = m.getValue();
                if (TextUtils.isEmpty(v)) continue;
                sb.append(k + "=" + v + "&");
            }
            // Drops the trailing &. If every value was empty, the builder is empty, substring
            // throws, and the catch makes the method return null.
            sb = new StringBuilder(sb.substring(0, sb.length() - 1));
            return sb.toString();

        } catch (Exception e) {
        }
        return null;
    }


    public static String getStr(Object object) {
        String str = "";
        // The object goes through JSON into a map and is rebuilt from the map's {k=v, ...}
        // toString form; an exception leaves whatever text was built so far.
        try {
            String json = JsonUtil.toJson(object);
            Map<String, Object> map = null;
            Log.d("mvvm===>", json + "");
            String data = JsonUtil.getValue(json, "data");
            String msg = JsonUtil.getValue(json, "msg");
            map = JsonToMap.toMap(json);
            //移除
            Set<String> strings = map.keySet();
            String removeStr = "";
            StringBuilder dataStr = new StringBuilder();
            StringBuilder msgStr = new StringBuilder();
            if (!TextUtils.isEmpty(data)) {
                // Masking keeps data intact through the later comma split and the stripping of
                // spaces and quotes from the whole map text.
                dataStr = new StringBuilder(data.toString().replace(",", COMMA_CHAR).replace("\"", SPRIT_CHAR).replace(" ", BLANK_CHAR));
            }

            if (!TextUtils.isEmpty(msg)) {
                // msg has its spaces masked here and its commas masked when it is put back into
                // the map.
                msgStr = new StringBuilder(msg.toString().replace(" ", BLANK_CHAR));
            }

            for (String key : strings) {
                if ("data".equals(key) && !TextUtils.isEmpty(data)) {
                    map.put("data", dataStr.toString());
                } else if ("data".equals(key) && TextUtils.isEmpty(data)) {
                    // An empty data value is only noted here and removed after the loop, because
                    // removing from the map while iterating its keySet can throw
                    // ConcurrentModificationException.
                    removeStr = "data";
                } else if ("msg".equals(key) && !TextUtils.isEmpty(msg)) {
                    map.put("msg", msgStr.toString().replace(",", MSG_COMMA_CHAR));
                }
            }

            if (!TextUtils.isEmpty(removeStr)) {
                map.remove(removeStr);
            }

            // Values of other keys get no masking: their spaces and quotes are stripped, and a
            // comma inside one splits that entry.
            String mapString = map.toString();
            mapString = mapString.replace(" ", "");
            mapString = mapString.replace("\"", "");
            mapString = mapString.substring(1, mapString.length() - 1);
            String[] addressArray = mapString.split(",");
            List<String> stringList = new ArrayList<String>();
            for (int i = 0; i < addressArray.length; i++) {
                // Entries whose text starts with "sign" are dropped.
                if (!addressArray[i].startsWith("sign")) {
                    stringList.add(addressArray[i]);
                }
            }
            // The sort runs on the whole k=v text, so keys decide the order. For example, msg="ok
            // now" and code="200" end up as code=200&msg=ok now once the markers are restored.
            Collections.sort(stringList);
            for (int i = 0; i < stringList.size(); i++) {
                if ((stringList.size() - 1) == i) {
                    str = str + stringList.get(i);
                } else {
                    str = str + stringList.get(i) + "&";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str.replace(COMMA_CHAR, ",").replace(SPRIT_CHAR, "\"").replace(BLANK_CHAR, " ").replace(MSG_COMMA_CHAR, ",");
    }
}
