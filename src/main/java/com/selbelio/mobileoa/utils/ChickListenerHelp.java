/*
 * Builds intents for the user, group and chat-setting screens with their ids as extras. Each
 * method only returns the intent and leaves starting it to the caller.
 */
package com.selbelio.mobileoa.utils;

import android.content.Context;
import android.content.Intent;

import com.hs.imlibrary.view.activity.ChatSettingActivity;
import com.selbelio.mobileoa.ui.group.activity.GroupInfoActivity;

/**
 * 处理点击Item 参数传递的通用类
 */
public class ChickListenerHelp {

    /**
     * The target class comes from the caller, and only userId is added.
     */
    public static Intent opneUserActivity(Context context, Class clas, String userId) {
        Intent intent = new Intent(context, clas);
        intent.putExtra("userId", userId);
        return intent;
    }

    public static Intent openGroupInfoActivity(Context context, String gid, String userId) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("userId", userId);
        return intent;
    }

    /**
     * Despite its name, targets the im library's ChatSettingActivity, passing userId, nickName and
     * localId.
     */
    public static Intent openUserInfoActivity(Context context, String userId, String nickName, String localId) {
        Intent intent = new Intent(context, ChatSettingActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("localId", localId);
        return intent;
    }
}
