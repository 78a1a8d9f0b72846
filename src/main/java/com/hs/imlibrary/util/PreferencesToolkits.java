/*
 * Stores on/off switches for the IM screens as booleans in one private preferences file, through
 * get and set. Per-friend and per-group switches append the uid or gid to a fixed prefix to form
 * the key, so each conversation has its own entry. A key that was never written reads true, so a
 * switch counts as on until it is set to false.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-user switches of the IM screens, all on until turned off: message tones (app-wide, per
 * friend, per group, bulletin board), the stored "always top" flags the settings screens write
 * and read back inverted, and showing member names in a group chat.
 */
public class PreferencesToolkits {
    private static final String PREFS = "hs_im_settings";

    /**
     * The default is true, so on a fresh install, or for a new friend or group, every switch is
     * on.
     */
    private static boolean get(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }

    private static void set(Context context, String key, boolean value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // get right after a set sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isMsgToneOpen(Context context) {
        return get(context, "msg_tone");
    }

    public static boolean isAPPMsgToneOpen(Context context) {
        return get(context, "app_msg_tone");
    }

    public static void setAPPMsgToneOpen(Context context, boolean open) {
        set(context, "app_msg_tone", open);
    }

    public static boolean isBBSMsgToneOpen(Context context) {
        return get(context, "bbs_msg_tone");
    }

    /**
     * For uid "123456" the key is "chat_msg_tone_123456"; a null uid gives the key
     * "chat_msg_tone_null", which every null call shares.
     */
    public static boolean isChatMsgToneOpen(Context context, String uid) {
        return get(context, "chat_msg_tone_" + uid);
    }

    public static void setChatMsgToneOpen(Context context, boolean open, String uid) {
        set(context, "chat_msg_tone_" + uid, open);
    }

    public static boolean isGroupMsgToneOpen(Context context, String gid) {
        return get(context, "group_msg_tone_" + gid);
    }

    public static void setGroupMsgToneOpen(Context context, boolean open, String gid) {
        set(context, "group_msg_tone_" + gid, open);
    }

    public static boolean isChatAlwaysTopOpen(Context context, String uid) {
        return get(context, "chat_always_top_" + uid);
    }

    public static void setChatAlwaysTopOpen(Context context, boolean open, String uid) {
        set(context, "chat_always_top_" + uid, open);
    }

    public static boolean isGroupAlwaysTopOpen(Context context, String gid) {
        return get(context, "group_always_top_" + gid);
    }

    public static void setGroupAlwaysTopOpen(Context context, boolean open, String gid) {
        set(context, "group_always_top_" + gid, open);
    }

    public static boolean isGroupMermerNameOpen(Context context, String gid) {
        return get(context, "group_member_name_" + gid);
    }

    public static void setGroupMermerNameOpen(Context context, boolean open, String gid) {
        set(context, "group_member_name_" + gid, open);
    }
}
