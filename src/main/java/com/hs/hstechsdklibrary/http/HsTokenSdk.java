/*
 * Holds process-wide settings for token handling. init stores the login path, the clear-user-info
 * path and the TokenCodeBean list in static fields and sets isInit. The getters on the instance
 * from getInstance read those same static fields, so every instance sees the values from the
 * latest init.
 */
package com.hs.hstechsdklibrary.http;

import com.hs.hstechsdklibrary.http.download.TokenCodeBean;

import java.util.List;

public class HsTokenSdk {
    public static String clearUserInfoClass;//清理用户信息
    public static String loginClass;//跳转到登录界面
    public static List<TokenCodeBean> listCode;
    private static HsTokenSdk mHsTokenSdk;
    /**
     * Stays false until init runs, and nothing here resets it; a later init overwrites the three
     * values while the flag stays true.
     */
    public static boolean isInit = false;

    public static HsTokenSdk getInstance() {
        if (mHsTokenSdk == null) {
            synchronized (HsTokenSdk.class) {
                if (mHsTokenSdk == null) {
                    mHsTokenSdk = new HsTokenSdk();
                }
            }
        }
        return mHsTokenSdk;
    }

    /**
     * @param loginClassPath          重新登录路径
     * @param clearUserInfoClassPath 清理全局实体数据
     * @param listCodeClass          错误码列表
     */
    public static void init(String loginClassPath, String clearUserInfoClassPath, List<TokenCodeBean> listCodeClass) {
        mHsTokenSdk = getInstance();
        loginClass = loginClassPath;
        listCode = listCodeClass;
        clearUserInfoClass = clearUserInfoClassPath;
        isInit = true;
    }

    public String getClearUserInfoClass() {
        return clearUserInfoClass;
    }

    public String getLoginClass() {
        return loginClass;
    }

    public List<TokenCodeBean> getListCode() {
        return listCode;
    }
}
