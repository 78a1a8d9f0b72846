/*
 * Keeps the logged-in user's profile as string entries in SpUtil storage, each under a key read
 * from a string resource through the application instance. Login state means the user_id entry is
 * non-empty. Most getters return "" unless that holds, so writing or blanking user_id turns them
 * all on or off together. saveUserInfo writes every profile field from a UserBean, and
 * clearUserInfo blanks the entries. A few flags and the token are read without the login check, so
 * they stay readable after logout.
 */
package com.selbelio.mobileoa.utils;

import android.text.TextUtils;

import com.hs.hstechsdklibrary.commonutil.SpUtil;
import com.selbelio.mobileoa.AppApplication;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.UserBean;

public class UserInfoUtils {
    /**
     * Every gated getter below calls this, so an empty or absent user_id makes them return ""
     * whatever else is stored.
     */
    public static boolean isLogined() {
        return !TextUtils.isEmpty(SpUtil.getString(AppApplication.getInstance().getString(R.string.user_id), ""));
    }

    /**
     * 保存用户信息
     * UserBean userBean
     */
    public static void saveUserInfo(UserBean userBean) {
        // Each UserBean field lands under its own resource-named key. After this call the gated
        // getters return data only if getUserId() was non-empty, because that value is what
        // isLogined checks.
        saveToken(userBean.getToken());
        saveUserAccount(userBean.getUserAccount());//登陆用户名账户
        saveMobile(userBean.getMobile());//登陆用户手机
        saveTenantCode(userBean.getTenantCode());//租户id
        saveUserName(userBean.getUsername());//登陆用户名称
        saveUserId(userBean.getUserId());//用户ID
        saveOrgId(userBean.getOrgId());
        saveEmail(userBean.getEmail());//邮箱
        saveTopOrgName(userBean.getTopOrgName());
        saveAcccountId(userBean.getAccountId());
        saveHeadImageUrl(userBean.getHeadImg());//登陆用户头像
        saveOrgName(userBean.getOrgName());//组织名称
        saveOrgUserId(userBean.getOrgUserId());//组织id
        saveUserCode(userBean.getUserCode());
        saveParentId(userBean.getParentId()); //上级id
    }

    /**
     * The tenant code has a setter but no getter in this class.
     */
    private static void saveTenantCode(String id) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.tenant_code), id);
    }

    private static void saveParentId(String id) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.parent_id), id);
    }

    private static void saveAcccountId(String id) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.account_id), id);
    }

    private static void saveUserCode(String id) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_code), id);
    }

    private static void saveUserAccount(String id) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_account), id);
    }

    private static void saveToken(String id) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.token), id);
    }

    private static void saveOrgUserId(String id) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.org_user_id), id);
    }

    private static void saveOrgName(String name) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.org_name), name);
    }

    /**
     * 清除存储的用户信息
     */
    public static void clearUserInfo() {
        // Blanking rather than removing entries. Once user_id is "", isLogined turns false and the
        // gated getters fall back to "". The userBean entry, the is_login_connect flag and
        // first_read_service are not touched here.
        SpUtil.putString(AppApplication.getInstance().getString(R.string.token), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_account), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_mobile), "");
        SpUtil.getString(AppApplication.getInstance().getString(R.string.tenant_code), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_name), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_id), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.org_id), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_email), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_top_org_name), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.account_id), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_head_pic), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.org_user_id), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.org_name), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_code), "");
        SpUtil.putString(AppApplication.getInstance().getString(R.string.parent_id), "");
        SpUtil.getString(AppApplication.getInstance().getString(R.string.first_login), "");
    }

    public static void saveUserId(String userId) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_id), userId);
    }

    /**
     * Since the check reads the same key, this returns the stored id, or "" when none is stored.
     */
    public static String getUserId() {
        String userId = "";
        if (isLogined()) {
            userId = SpUtil.getString(AppApplication.getInstance().getString(R.string.user_id), "");
        }
        return userId;
    }

    /**
     * Independent of user_id. It defaults to false when never set, and logout through
     * clearUserInfo leaves it as it was.
     */
    public static boolean isLoginedConnect() {
        return SpUtil.getBoolean(AppApplication.getInstance().getString(R.string.is_login_connect), false);
    }

    public static void setLoginedConnect(boolean loginedConnect) {
        SpUtil.putBoolean(AppApplication.getInstance().getString(R.string.is_login_connect), loginedConnect);
    }

    /**
     * Returns "" while logged out, even if an organisation name is still stored.
     */
    public static String getOrgName() {
        String userId = "";
        if (isLogined()) {
            userId = SpUtil.getString(AppApplication.getInstance().getString(R.string.org_name), "");
        }
        return userId;
    }

    /**
     * Reads the org_user_id entry written by saveOrgUserId, not the org_id entry written by
     * saveOrgId.
     */
    public static String getOrgId() {
        String userId = "";
        if (isLogined()) {
            userId = SpUtil.getString(AppApplication.getInstance().getString(R.string.org_user_id), "");
        }
        return userId;
    }

    public static void saveUserName(String userId) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_name), userId);
    }

    public static String getUserName() {
        String userId = "";
        if (isLogined()) {
            userId = SpUtil.getString(AppApplication.getInstance().getString(R.string.user_name), "");
        }
        return userId;
    }

    /**
     * Returns the superior id from saveParentId, or "" while logged out.
     */
    public static String getParentId() {
        String userId = "";
        if (isLogined()) {
            userId = SpUtil.getString(AppApplication.getInstance().getString(R.string.parent_id), "");
        }
        return userId;
    }

    public static void saveHeadImageUrl(String url) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_head_pic), url);
    }

    /**
     * Returns the avatar URL from saveHeadImageUrl, or "" while logged out.
     */
    public static String getHeadImageUrl() {
        String userId = "";
        if (isLogined()) {
            userId = SpUtil.getString(AppApplication.getInstance().getString(R.string.user_head_pic), "");
        }
        return userId;
    }

    /**
     * Stores the given string as-is. The caller decides its format, for example serialized JSON.
     */
    public static void saveUserBean(String userBeans) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.userBean), userBeans);
    }

    /**
     * Gated by isLogined like the other getters, so it returns "" while logged out or if nothing
     * was saved.
     */
    public static String getUserBean() {
        String userBean = "";
        if (isLogined()) {
            userBean = SpUtil.getString(AppApplication.getInstance().getString(R.string.userBean), "");
        }
        return userBean;
    }

    public static void saveOrgId(String orgId) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.org_id), orgId);
    }

    /**
     * Only when logged in, takes the user id with every hyphen removed. For example, "ab-12-cd"
     * becomes "ab12cd".
     */
    public static void setJpushAlias() {
        if (isLogined()) {
            String userIds = getUserId().replace("-", "");
        }
    }

    public static void clearJpushAlias() {
    }

    public static void saveFirstLogin(String first) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.first_login), first);
    }

    /**
     * Not gated by login, so the value survives logout and can be read before anyone logs in.
     */
    public static String getFirstLogin() {
        return SpUtil.getString(AppApplication.getInstance().getString(R.string.first_login), "");
    }

    /**
     * Not gated by login. It returns "" after clearUserInfo because the token entry is blanked
     * there.
     */
    public static String getToken() {
        return SpUtil.getString(AppApplication.getInstance().getString(R.string.token), "");
    }

    public static void saveMobile(String mobilePhone) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_mobile), mobilePhone);
    }

    /**
     * Uses the user_mobile key, the same one saveMobile writes and clearUserInfo blanks.
     */
    public static String getMobile() {
        String mobile = "";
        if (isLogined()) {
            mobile = SpUtil.getString(AppApplication.getInstance().getString(R.string.user_mobile), "");
        }
        return mobile;
    }

    public static void saveEmail(String email) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_email), email);
    }

    public static String getEmail() {
        String email = "";
        if (isLogined()) {
            email = SpUtil.getString(AppApplication.getInstance().getString(R.string.user_email), "");
        }
        return email;
    }

    public static void saveTopOrgName(String topOrgName) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.user_top_org_name), topOrgName);
    }

    /**
     * Returns the top organisation name stored by saveTopOrgName, or "" while logged out.
     */
    public static String getTopOrgName() {
        String topOrgName = "";
        if (isLogined()) {
            topOrgName = SpUtil.getString(AppApplication.getInstance().getString(R.string.user_top_org_name), "");
        }
        return topOrgName;
    }

    public static void saveFirstReadService(String first) {
        SpUtil.putString(AppApplication.getInstance().getString(R.string.first_read_service), first);
    }

    /**
     * Not gated by login and not blanked by clearUserInfo, so it persists across logouts.
     */
    public static String getFirstReadService() {
        return SpUtil.getString(AppApplication.getInstance().getString(R.string.first_read_service), "");
    }
}
