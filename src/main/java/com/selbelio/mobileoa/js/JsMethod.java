/*
 * Shared JavaScript function name for the H5 back action.
 */
package com.selbelio.mobileoa.js;

public class JsMethod {
     public static String JS_APP_BACK_CLICK = "appBackClick";//返回H5
}
