/*
 * Turns an OkHttp ResponseBody into app data. Each reading method casts the response to
 * ResponseBody, reads it whole with string(), and parses it into a BaseBean with the shared Gson.
 * Only when the code is "10000" does it return the data part, as a string, a bean or a list; other
 * codes are logged or shown as a toast. With is_verify true, a result also requires
 * RSAUtils.verify to pass over ParameterUtils.getStr of the bean. The list helpers form chains
 * (getListToData → getObjectData, getObjectToData → getObjectLsitData) that end in
 * jsonParserListData. Because string() consumes the body, a response can go to only one reading
 * method.
 */
package com.hs.hstechsdklibrary.mvvmcommon.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.commonutil.http.JsonUtil;
import com.hs.hstechsdklibrary.http.HsTokenSdk;
import com.hs.hstechsdklibrary.http.ParameterUtils;
import com.hs.hstechsdklibrary.http.download.TokenCodeBean;
import com.hs.hstechsdklibrary.mvvmcommon.bean.BaseBean;
import com.hs.hstechsdklibrary.security.encrypt.RSAUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class ReturnDataUtils {

    /**
     * Static and shared by all callers. It is written only on the unverified path of
     * getObjectLsitData and getObjectData, and holds the code of the last response they parsed, or
     * "" before any such call.
     */
    public static String code="";

    /**
     * 返回字符串数据
     */
    public static String returnData(Object response)  {
        try {
            // string() reads and closes the body stream, so the same response cannot be read by
            // another method afterwards.
            String result = "" + ((ResponseBody)response).string();
            BaseBean baseBean=GsonUtils.get().fromJson(result, BaseBean.class);
            boolean isSign;
            String urlParamsStr = ParameterUtils.getStr(baseBean);
            String sign = "";
            String publicKey = "";
            isSign = RSAUtils.verify(urlParamsStr.getBytes(), publicKey, sign);
            // Only a response that passes verification reaches the code check. A code other than
            // "10000" shows the server message as a toast and falls through to the final null.
            if(isSign) {
                if (baseBean == null) {
                    return null;
                }
                if ("10000".equals(baseBean.getCode())) {
                    Logger.d("验签成功");
                    Logger.d("Data数据：" + baseBean.getData().toString());
                    // Returns the string form of whatever object Gson built for data, not the raw
                    // text of the response.
                    return baseBean.getData().toString();
                } else {
                    Logger.d("验签成功，返回的code为" + baseBean.getCode() + "，返回信息为：" + baseBean.getMsg());
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }else{
                Logger.d("验签失败");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回bean类型数据
     * @param clazz
     * @param <T>
     */

    public static <T> T returnBeanData(Object response,Class<T> clazz, Boolean is_verify){
        try {
            String result = "" + ((ResponseBody)response).string();
            BaseBean baseBean=GsonUtils.get().fromJson(result, BaseBean.class);
            if (baseBean == null) {
                return null;
            }
            // is_verify is unboxed here, so passing null throws and the catch returns null. The
            // unverified branch serializes data back to JSON with beanToJSONString before parsing
            // it into clazz; the verified branch checks the code first, then verifies, and parses
            // data.toString().
            if(!is_verify){
                if(baseBean.getCode().equals("10000")){
                    return parserJson(baseBean, beanToJSONString(baseBean.getData()),clazz);
                }else{
                    ToastUtils.showShort(baseBean.getMsg());
                    return null;
                }
            }else {
                if(!baseBean.getCode().equals("10000")){
                    ToastUtils.showShort(baseBean.getMsg());
                    return null;
                }
                boolean isSign;
                String urlParamsStr = ParameterUtils.getStr(baseBean);
                String sign = "";
                String publicKey = "";
                isSign = RSAUtils.verify(urlParamsStr.getBytes(), publicKey, sign);
                if (isSign) {
                    Logger.d("验签成功");
                    return parserJson(baseBean, baseBean.getData().toString(),clazz);
                } else {
                    Logger.d("验签失败");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回List类型数据
     * @param clazz
     * @param <T>
     */
    public static <T> List<T> returnListData(Object response, Class<T> clazz){
        // A shortcut that always skips verification.
        return getListData(response,clazz,false);
    }

    /**
     * 返回List类型数据
     * @param clazz
     * @param is_verify true 验签   false 不验签
     */
    public static <T> List<T> returnListData(Object response, Class<T> clazz,Boolean is_verify){

        return getListData(response,clazz,is_verify);
    }

        /**
         * 返回List类型数据
         *
         * @param clazz
         * @param is_verify true 验签   false 不验签
         */
    public static <T> List<T> returnObjectData(Object response, Class<T> clazz, Boolean is_verify) {

        // Goes through getObjectLsitData, which hands back data already serialized as a JSON
        // string, so the parse does not depend on data's toString().
        return getObjectToData(response, clazz, is_verify);
    }

    /**
     * 重载返回list类型数据
     * @param key
     * @param response
     * @param clazz
     * @param is_verify
     * @param <T>
     * @return
     */
    public static <T> List<T> returnObjectData(Object response, Class<T> clazz, Boolean is_verify,String key) {
        // TextUtils.isEmpty treats both null and "" as empty. In that case the overload that
        // unwraps a nested "data" field is used; otherwise the field named by key is read.
        if(TextUtils.isEmpty(key)){
            return getListToData(response, clazz, is_verify);
        }
        return getListToData(response, clazz, is_verify,key);
    }
    /**
     * Json字符串解析成ListBean
     * @param result
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T>  jsonParserListData(String result, List<T> list, Class<T> clazz){
        // result must be a JSON array, or getAsJsonArray throws; nothing is caught here, so the
        // caller's catch handles it. Items are appended to the list that is passed in, which is
        // also returned, so any entries already in it stay.
        JsonArray jsonElements = new JsonParser().parse(result).getAsJsonArray();
        Gson gson=GsonUtils.get();
        for (JsonElement item : jsonElements) {
            list.add(gson.fromJson(item, clazz));
        }
        return list;
    }

    /**
     * 返回ListBean数据
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> getListData(Object response, Class<T> clazz, Boolean is_verify){
        try {
            String result = "" + ((ResponseBody)response).string();
            // The list is created first so that a null bean or a non-success code returns an empty
            // list. A failed verification or an exception returns null instead.
            List<T> list=new ArrayList<>();
            if(!is_verify){
                BaseBean baseBean=GsonUtils.get().fromJson(result, BaseBean.class);
                if (baseBean == null) {
                    return list;
                }
                if ("10000".equals(baseBean.getCode())) {
                    Logger.d("验签失败，返回List数据："+beanToJSONString(baseBean));
                    // The data object is serialized back to JSON so that jsonParserListData gets
                    // real array text; for example, data [{"a":1}] comes back as that array
                    // string.
                    return jsonParserListData(beanToJSONString(baseBean.getData()),list, clazz);
                } else {
                    Logger.d("返回的code为" + baseBean.getCode() + "，返回信息为：" + baseBean.getMsg());
                    return list;
                }
            }else {
                BaseBean baseBean=GsonUtils.get().fromJson(result, BaseBean.class);
                if (baseBean == null) {
                    return list;
                }
                boolean isSign;
                String urlParamsStr = ParameterUtils.getStr(baseBean);
                String sign = "";
                String publicKey = "";
                isSign = RSAUtils.verify(urlParamsStr.getBytes(), publicKey, sign);
                if (isSign) {
                    Logger.d("验签成功，返回List数据："+beanToJSONString(baseBean));
                    // The verified branch parses data.toString() directly rather than Gson's
                    // serialization of it.
                    return jsonParserListData(baseBean.getData().toString(),list,clazz);
                } else {
                    Logger.d("验签失败");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 成功失败判断 只返回code
     * @return
     */
    public static Boolean returnCode(Object response){
        // "10000".equals also copes with a null code. The result is true only for that code; a
        // null bean, any other code, or an exception all give false.
        try {
            String result = "" + ((ResponseBody)response).string();
            BaseBean baseBean=GsonUtils.get().fromJson(result, BaseBean.class);
            if (baseBean == null) {
                return false;
            }
            if ("10000".equals(baseBean.getCode())) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 返回BaseBean结构数据
     * @return
     */
    public static BaseBean returnBean(Object response){
        // Returns the parsed bean without any code or signature check. Only an exception turns the
        // result into null.
        try {
            String result = "" + ((ResponseBody)response).string();
            BaseBean baseBean=GsonUtils.get().fromJson(result, BaseBean.class);
            return baseBean;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     *返回文本信息
     * @return
     */
    public static String returnText(Object response){
        // The message is returned whatever the code is, and it may itself be null. "" is returned
        // only for a null bean or an exception.
        try {
            String result = "" + ((ResponseBody)response).string();
            BaseBean baseBean=GsonUtils.get().fromJson(result, BaseBean.class);
            if (baseBean == null) {
                return "";
            }
            if ("10000".equals(baseBean.getCode())) {
                return baseBean.getMsg();
            } else {
                return baseBean.getMsg();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取data下整个json字符串，然后通过objectToJsonString解析成list
     * @param response
     * @param clazz
     * @param is_verify
     * @param <T>
     * @return
     */
    public static <T>List<T> getListToData(Object response, Class<T> clazz, Boolean is_verify){
        // Returns an empty list when nothing usable comes back. Verified data is parsed from its
        // toString(); unverified data goes through objectToJsonString, which unwraps a nested
        // "data" field when one exists.
        List<T> list=new ArrayList<>();
        try{
            Object object=  getObjectData(response,clazz,is_verify);
            if(object!=null&&!TextUtils.isEmpty(object.toString())) {
                if (is_verify) {
                    return jsonParserListData(object.toString(), list, clazz);
                } else {
                    String jsonString = objectToJsonString(object);
                    Logger.d(jsonString);
                    return jsonParserListData(jsonString, list, clazz);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 解析成list
     * @param response
     * @param clazz
     * @param is_verify
     * @param <T>
     * @return
     */
    public static <T>List<T> getObjectToData(Object response, Class<T> clazz, Boolean is_verify){
        // getObjectLsitData returns either a JSON string or null, so the cast holds. Both branches
        // parse the string the same way.
        List<T> list=new ArrayList<>();
        try{
            String  object=(String)  getObjectLsitData(response,clazz,is_verify);
            if(object!=null&&!TextUtils.isEmpty(object.toString())) {
                if (is_verify) {
                    return jsonParserListData(object, list, clazz);
                } else {
                    return jsonParserListData(object, list, clazz);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     *
     * data下的key值不统一时，传Key值进行解析
     * @param response
     * @param clazz
     * @param is_verify
     * @param key json第一个json对象的key值
     * @param <T>
     * @return
     */
    public static <T>List<T> getListToData(Object response, Class<T> clazz, Boolean is_verify,String key){
        // There is no null check on the fetched object, so a null result throws at toString() or
        // during parsing, and the catch returns the empty list.
        List<T> list=new ArrayList<>();
        try{
            Object object=  getObjectData(response,clazz,is_verify);
            if(is_verify) {
                    return jsonParserListData(object.toString(), list, clazz);
            }else{
                    // The field named by key is taken from the JSON of data, for responses where
                    // the list sits under varying field names.
                    return jsonParserListData(objectToJsonString(object,key), list, clazz);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 获取json字符串  用于解析成list
     * @param response
     * @param clazz
     * @param is_verify
     * @param <T>
     * @return
     */
    public static <T> Object getObjectLsitData(Object response, Class<T> clazz, Boolean is_verify){
        // Returns data re-serialized as a JSON string on success, or null on a failed
        // verification, a non-success code, or an exception.
        try {
            String result = "" + ((ResponseBody)response).string();
            if(is_verify){
                BaseBean baseBean=GsonUtils.get().fromJson(result, BaseBean.class);
                if (baseBean == null) {
                    return null;
                }
                boolean isSign;
                String urlParamsStr = ParameterUtils.getStr(baseBean);
                String sign = "";
                String publicKey = "";
                isSign = RSAUtils.verify(urlParamsStr.getBytes(), publicKey, sign);
                if (isSign) {
                    Logger.d("验签成功，返回List数据："+beanToJSONString(baseBean));
                    return beanToJSONString(baseBean.getData());
                } else {
                    Logger.d("验签失败");
                }
            }else {
                BaseBean baseBean=GsonUtils.get().fromJson(result, BaseBean.class);
                if (baseBean == null) {
                    return null;
                }
                // The code is stored before the success test, so callers can read it after a
                // failed request as well.
                code = baseBean.getCode();
                if ("10000".equals(baseBean.getCode())) {
                    Logger.d("验签失败，返回List数据："+beanToJSONString(baseBean));
                    Logger.d("验签失败，返回List数据："+beanToJSONString(baseBean.getData()));
                    return beanToJSONString(baseBean.getData());
                } else {
                    Logger.d("返回的code为" + baseBean.getCode() + "，返回信息为：" + baseBean.getMsg());
                    // A toast is shown only when HsTokenSdk is not initialised, when its code list
                    // is null or empty, or when no entry in that list matches the response code. j
                    // counts the matches. Example: with codes {X, Y} and a response code Y, j is 1
                    // and no toast is shown; with response code Z, j stays 0 and the toast is
                    // shown.
                    if(!HsTokenSdk.isInit) {
                        ToastUtils.showShort(baseBean.getMsg());
                    }else{
                        List<TokenCodeBean> codeList = HsTokenSdk.getInstance().getListCode();
                        int j = 0;
                        if (codeList != null && codeList.size() > 0) {
                            for (int i = 0; i < codeList.size(); i++) {
                                TokenCodeBean tokenCodeBean = codeList.get(i);
                                if (tokenCodeBean.getCode().equals(code)) {
                                    j++;
                                }
                            }
                            if(j==0){
                                ToastUtils.showShort(baseBean.getMsg());
                            }
                        }else{
                            ToastUtils.showShort(baseBean.getMsg());
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取data对象  然后通过objectToJsonString解析成list
     * @param response
     * @param clazz
     * @param is_verify
     * @param <T>
     * @return
     */
    public static <T> Object getObjectData(Object response, Class<T> clazz, Boolean is_verify){
        // Same flow as getObjectLsitData, but it returns the data object itself rather than a JSON
        // string, so callers must serialize it before parsing it as an array.
        try {
            String result = "" + ((ResponseBody)response).string();
            if(is_verify){
                BaseBean baseBean=GsonUtils.get().fromJson(result, BaseBean.class);
                if (baseBean == null) {
                    return null;
                }
                boolean isSign;
                String urlParamsStr = ParameterUtils.getStr(baseBean);
                String sign = "";
                String publicKey = "";
                isSign = RSAUtils.verify(urlParamsStr.getBytes(), publicKey, sign);
                if (isSign) {
                    Logger.d("验签成功，返回List数据："+beanToJSONString(baseBean));
                    return baseBean.getData();
                } else {
                    Logger.d("验签失败");
                }
            }else {
                BaseBean baseBean=GsonUtils.get().fromJson(result, BaseBean.class);
                if (baseBean == null) {
                    return null;
                }
                code = baseBean.getCode();
                if ("10000".equals(baseBean.getCode())) {
                    Logger.d("验签失败，返回List数据："+beanToJSONString(baseBean));
                    Logger.d("验签失败，返回List数据："+beanToJSONString(baseBean.getData()));
                    return baseBean.getData();
                } else {
                    Logger.d("返回的code为" + baseBean.getCode() + "，返回信息为：" + baseBean.getMsg());
                    if(!HsTokenSdk.isInit) {
                        ToastUtils.showShort(baseBean.getMsg());
                    }else{
                        List<TokenCodeBean> codeList = HsTokenSdk.getInstance().getListCode();
                        int j = 0;
                        if (codeList != null && codeList.size() > 0) {
                            for (int i = 0; i < codeList.size(); i++) {
                                TokenCodeBean tokenCodeBean = codeList.get(i);
                                if (tokenCodeBean.getCode().equals(code)) {
                                    j++;
                                }
                            }
                            if(j==0){
                                ToastUtils.showShort(baseBean.getMsg());
                            }
                        }else{
                            ToastUtils.showShort(baseBean.getMsg());
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按code解析bean数据
     * @param base
     * @param data
     * @param clazz
     * @param <T>
     * @return
     */
    public static  <T>T parserJson(BaseBean base, String data, Class<T> clazz){
        // The code is checked again here, so callers that already checked it only repeat the test.
        // Any other code shows the message as a toast and returns null.
        if ("10000".equals(base.getCode())) {
            Logger.d("请求成功，返回的bean数据："+beanToJSONString(base));
            return GsonUtils.get().fromJson(data,clazz);
        } else {
            Logger.d("请求失败，返回的code为" + base.getCode() + "，返回信息为：" + base.getMsg());
            ToastUtils.showShort(base.getMsg());
        }
        return null;
    }

    /**
     * bean转josn字符串
     * @return
     */
    public static String beanToJSONString(Object object){
        // Uses the shared Gson; a null argument gives the text "null".
        return GsonUtils.get().toJson(object);
    }

    /**
     * bean转josn字符串  针对无验签的code data
     * @return
     */
    public static String objectToJsonString(Object object){
        // Serializes with JsonUtil. If the top level is a JSON object that has a "data" field, the
        // text is replaced by what JsonUtil.getValue returns for "data"; otherwise the full JSON
        // is returned.
        String object2=JsonUtil.toJson(object);
        JsonElement element=new JsonParser().parse(object2);
        if(element.isJsonObject()&&element.getAsJsonObject().has("data")){
            object2=JsonUtil.getValue(object2,"data");
        }
        return object2;
    }

    /**
     * Unlike the one-argument form, this does not check that key exists before reading it.
     */
    public static String objectToJsonString(Object object,String key){
        String str=JsonUtil.toJson(object);
       return JsonUtil.getValue(str,key);
    }


}
