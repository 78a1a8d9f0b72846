/*
 * Converts a response object with code, msg and data keys into a BaseBean, and turns data into the
 * class given at construction. A JSON array becomes an ArrayList with dataType 1, and a JSON
 * object becomes one instance with dataType 0. A string that holds JSON text is unwrapped and
 * sorted by its brackets, and anything else gets dataType 2. FromJsonUtils registers this parser
 * for BaseBean, so each response it reads arrives here.
 */
package com.hs.hstechsdklibrary.commonutil.http;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hs.hstechsdklibrary.mvvmcommon.bean.BaseBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonFormatParser implements JsonDeserializer<BaseBean> {

    /**
     * Target type for the single object in data or for each element of it; fixed for the life of
     * the parser.
     */
    private Class mClass;

    public JsonFormatParser(Class clas){
        this.mClass = clas;
    }

    @Override
    public BaseBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        //解析json字符串分为了匹配对象
        JsonObject jsonObject = json.getAsJsonObject();

        BaseBean response = new BaseBean();

        // The data, code and msg keys must all be present. data is read first as raw JSON text for
        // the array and object branches.
        String dataStr = jsonObject.get("data").toString();
        if(jsonObject.get("data").isJsonArray() && !jsonObject.get("data").isJsonNull()){
            response.setData(fromJsonArray(dataStr,mClass));
            response.setDataType(1);
        }else if(jsonObject.get("data").isJsonObject() && !jsonObject.get("data").isJsonNull()){
            response.setData(fromJsonObject(dataStr,mClass));
            response.setDataType(0);
        }else if(jsonObject.get("data").isJsonPrimitive() && !jsonObject.get("data").isJsonNull()){
            // A string value keeps its quotes and escapes in this text. Reading it with
            // getAsString turns "[{\"a\":1}]" into [{"a":1}].
            String subStr = jsonObject.get("data").getAsString();
            String tempStr = subStr;
            // Either bracket alone chooses the branch: "[{\"a\":1}]" starts with [ and goes to the
            // array branch, while a plain word such as ok falls through to dataType 2.
            if (tempStr.startsWith("[") || tempStr.endsWith("]")){
                response.setData(fromJsonArray(tempStr,mClass));
                response.setDataType(1);
            }else if (tempStr.startsWith("{") || tempStr.endsWith("}")){
                response.setData(fromJsonObject(tempStr,mClass));
                response.setDataType(0);
            }else{
                response.setData(fromJsonObject(response.toString(),mClass));
                response.setDataType(2);
            }
        }else if (jsonObject.get("data").isJsonNull() || jsonObject.get("data").getAsString().isEmpty()){
            response.setData(fromJsonObject(response.toString(),mClass));
            response.setDataType(2);
        }

        // getAsString also accepts numbers, so a code of 200 is stored as "200".
        response.setCode(jsonObject.get("code").getAsString());
        response.setMsg(jsonObject.get("msg").getAsString());

        return response;
    }

    private <T> T fromJsonObject(String json, Class<T> mClass) {
        Gson gson = new Gson();
        return gson.fromJson(json, mClass);
    }


    private  <T> ArrayList<T> fromJsonArray(String json, Class<T> mClass) {
        Gson gson = new Gson();

        Type type =  new TypeToken<ArrayList<JsonObject>>() {}.getType();
        // Elements are read as JsonObject first and then each is converted to mClass. Order is
        // kept, and [] gives an empty list.
        ArrayList<JsonObject> jsonObjects = gson.fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add( gson.fromJson(jsonObject,mClass));
        }
        return arrayList;
    }

}
