/*
 * Parses a response body into a BaseBean by registering JsonFormatParser for BaseBean, so the data
 * field takes the given class; a new Gson is built on each call.
 */
package com.hs.hstechsdklibrary.commonutil.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hs.hstechsdklibrary.mvvmcommon.bean.BaseBean;


public class FromJsonUtils {

    /*用来正在json字符串解析正确的response*/
    public static BaseBean fromJson(String json,Class clas){
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(BaseBean.class, new JsonFormatParser(clas))
                .enableComplexMapKeySerialization()
                .serializeNulls()
                .create();

        BaseBean response = gson.fromJson(json, BaseBean.class);
        return response;
    }
}
