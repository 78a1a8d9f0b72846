/*
 * Holds shared string keys for event names, stored values, search categories and a business tab,
 * plus two static boolean flags that start false. Nothing in this class reads or changes them, so
 * other code sets and reads the flags.
 */
package com.hs.hstechsdklibrary.mvvmcommon.constant;

public class CommonConstant {

    /**
     * Each key's value is its own text, so changing the wording also changes the key that code
     * using it will match.
     */
    public static String TASK_REFRESHES = "首页业务刷新";
    //修改个人页面图像
    public static String CHAGNE_IMAGE_MINE = "个人页面修改图像";
    //应用权限状态发生改变
    public static String EVENT_APP_PERMISSION = "应用权限状态改变";
    //应用编辑状态改变
    public static String EVENT_APPLICATION_EDIT_MODE = "应用编辑状态改变";

    //刷新消息页面应用
    public static String EVENT_APP_MESSAGE = "刷新消息页面应用";

    //加密 key
    public final static String APP_KEY = "YOUR_PRIVATE_KEY";

    //加密 sign
    public final static String APP_KEY_SIGN = "MIIBIjANBgkqhkiG9w0UACLMHWFMEA1QLFIVFuIIDTSW5fSWKPL2egT4vWDakJTuZS3mzxkOZVu4i3Wuu05Oa4WoReQHj2Ywu1PB6c0C6OfxGV7J1o7uAAqWGZqtCuSpBFs/kJJbD4QHuYGs0wXqJkXu9avi89J5APMGuGgfXs3QZIuGgxkNNmxNoPIFddCc4tJ8yCaLkX/VEFWoqvhsd3B5zgQ31ryueAtyP9j7AqW3jcEeiXsPxgVPZRgzrbHsMATcQgw7z2XXyaBc65V+60swok+Ks54Qqd9NBa2H5w3M9RyV82+7/XOuh2Orv2FpJrOYjTFpxU0y3q7PDpk446kpkvYNT8eW8ilYu+4O+JIRnFIFnrHqRPuoeqvUV0MKttCCXNTZ";

    //工作准备完成返回Key
    public static String WORK_READY_SP = "work_ready_sp";
    /**
     * Unlike WORK_READY_SP above, this value names an event, and the two strings differ so the
     * keys stay apart.
     */
    public static String WORK_READY_EVENT = "work_ready_event";
    public static String APP_DETAIL_SP = "app_detail_sp";

    //当前用户拥有的Backlog信息
    public static String BACKLOG_BUSINESS = "Backlog_Business";

    /**
     * The three search categories are distinct lowercase words, so one category can be picked by
     * matching its exact value.
     */
    public static String SEARCH_APPLICATION = "application";

    public static String SEARCH_GROUP = "group";

    public static String SEARCH_FRIEND = "friend";

    //用户因权限做出选择后是否通知
    public static boolean sNeedPermission = false;

    //用于记录网络是否可以访问以及断网状态
    public static boolean sNetworkDisabled = false;

    //业务Tab下业务信息
    public static String BUSINTESS_SECLECT_TAB = "busintess_seclect_tab";
}
