/*
 * Treats null, empty text and the literal string "null" as missing.
 */
package com.hs.hstechsdklibrary.http;

public class HttpUtil {
    public static boolean checkNULL(String str) {
        return str == null || "null".equals(str) || "".equals(str);
    }
}
