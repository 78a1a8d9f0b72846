/*
 * Validates phone strings against one precompiled pattern; null gives false, and any space, plus
 * sign or prefix makes the match fail.
 */
package com.selbelio.mobileoa.utils;

import java.util.regex.Pattern;

public class PhoneMatchUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号：1 开头、第二位 3 到 9 的 11 位数字
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
