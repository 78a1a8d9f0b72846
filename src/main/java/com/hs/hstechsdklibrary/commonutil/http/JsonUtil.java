/*
 * Static helpers that use one shared Gson to turn objects into JSON text and back, plus org.json
 * lookups of single keys. Each method catches its failure, prints the stack trace and returns a
 * fallback instead of throwing: null, or 0 for getIntValue.
 */
package com.hs.hstechsdklibrary.commonutil.http;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonUtil {
    /** 解析类型 **/
    private static Gson gson = new Gson();

    /**
     * 将对象转换为json字符串
     *
     * @param object 对象
     * @return String
     */
    public static String toJson(Object object) {
        // A null object gives the text null rather than a null return.
        if (object == null) {
            return gson.toJson(JsonNull.INSTANCE);
        }

        try {
            return gson.toJson(object);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * No instances; every member is static.
     */
    private JsonUtil() {

    }

    /**
     * 将json字符串转换为javabean对象
     *
     * @param object json
     * @return Object
     */

    public static <T> Object fromJson(String object, Class<T> cls) {
        try {
            // The return type is Object, so callers must cast. A null or empty string gives null
            // from Gson without an exception.
            return gson.fromJson(object, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将json字符串转换为javabean对象
     *
     * @param data
     * @param clas 泛型
     * @return Object
     */
    public static <T> T fromJson(String data, Type clas) {
        try {
            return gson.fromJson(data, clas);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     *  获取key对应的jsonvalue
     * @param json
     * @param key
     *
     * @return  String
     */
    public static String getValue(String json,String key){
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key or unparsable text lands in the catch and gives null.
            return jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *  获取list下面的value
     * @param json
     *
     * @return  String
     */
    public static String getListValue(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Same as getValue with the key fixed to list.
            return jsonObject.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取key对应的double 值
     * @param json
     * @param key
     *
     * @return  Double
     */
    public static Double getDoubleValue(String json,String key){
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Boxed Double, so a failure can return null.
            return jsonObject.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取key对应的int 值
     * @param json
     * @param key
     *
     * @return  int
     */
    public static int getIntValue(String json,String key){
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A failure returns 0, which a caller cannot tell apart from a stored 0.
            return jsonObject.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
