/*
 * Searches the organisation's members by keyword under a parent id on a background thread, posting
 * the query to the search endpoint and turning each JSON object of the answer's data into a
 * RosterElementEntity. The list grows as the answer is read, so a failure part-way leaves the
 * members converted so far, and a failure before the loop gives an empty list, never null.
 * Optional fields go through text, which yields null instead of throwing.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.netlibrary.bean.BaseBean;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * One page of the organisation's people whose name matches the filter, as IM users (uid = the
 * last six characters of the user id, ex1 = the department). Empty when the request fails.
 */
public class OrgMemberListAsyncTack extends AsyncTask<String, Integer, List<RosterElementEntity>> {
    private final Context context;
    private final String parentId;
    private final String filter;
    private final int page;
    private final int size;

    public OrgMemberListAsyncTack(Context context, String parentId, String filter, int page, int size) {
        this.context = context;
        this.parentId = parentId;
        this.filter = filter;
        this.page = page;
        this.size = size;
    }

    @Override
    protected List<RosterElementEntity> doInBackground(String... strings) {
        List<RosterElementEntity> members = new ArrayList<>();
        HashMap<String, Object> params = ParameterUtils.requestMap();
        params.put("parentId", parentId);
        params.put("keyword", filter);
        params.put("page", page);
        params.put("size", size);
        Response response = RequestCenter.postExcute(ConfigDefine.IMCHAT_SEARCH, params);
        try {
            BaseBean bean = new com.google.gson.Gson().fromJson(response.body().string(), BaseBean.class);
            // The data is turned back into text and parsed as a JSON array; if it is not an array,
            // the cast throws and the result stays empty.
            for (JsonElement e : JsonParser.parseString(bean.getData().toString()).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                RosterElementEntity member = new RosterElementEntity();
                // userId is required: a missing or JSON-null value throws here and stops the loop.
                // For "abcdefgh12" the uid is "efgh12".
                member.setUser_uid(StringUtils.getUserIdSix(o.get("userId").getAsString()));
                member.setNickname(text(o, "userName"));
                member.setUserAvatarFileName(text(o, "headImageUrl"));
                member.setEx1(text(o, "orgName"));
                members.add(member);
            }
        } catch (Exception e) {
            LogUtil.e("OrgMemberListAsyncTack", e);
        }
        return members;
    }

    /**
     * Null when the key is absent or holds JSON null; a nested object or array still throws from
     * getAsString.
     */
    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
