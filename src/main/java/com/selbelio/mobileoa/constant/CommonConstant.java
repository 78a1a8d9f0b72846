/*
 * Holds WebView error-page titles and one mutable static flag that any screen can read or reset.
 */
package com.selbelio.mobileoa.constant;

public class CommonConstant {
    //WebView 错误页的标题
    public static final String JS_ABOUT_BLANK = "about:blank";
    public static final String JS_SYSTEM_ERROR = "网页无法打开";
    public static final String JS_NO_OPEN = "找不到网页";

    //用户从设置页回来后需要再次申请权限
    public static boolean sNeedPermission = false;
}
