package com.hs.imlibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String and number helpers that tolerate null and malformed input.
 */
public class CommonUtils {

    public static boolean isStringEmpty(String str) {
        return isStringEmpty(str, false);
    }

    /** With trim, a string of blanks counts as empty too. */
    public static boolean isStringEmpty(String str, boolean trim) {
        return str == null || (trim ? str.trim() : str).length() == 0;
    }

    public static int getIntValue(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The number in str, or 0 when it is not one. */
    public static long getLongValue(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /** A byte count for people: "512B", "1.50KB", "25M" (decimals after the point). */
    public static String getConvenientFileSize(double bytes, int decimals) {
        String[] units = {"B", "KB", "M", "G"};
        int unit = 0;
        while (bytes >= 1024 && unit < units.length - 1) {
            bytes /= 1024;
            unit++;
        }
        return new BigDecimal(bytes).setScale(decimals, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** At most maxLength characters of str. */
    public static String truncString(String str, int maxLength) {
        return str == null || str.length() <= maxLength ? str : str.substring(0, maxLength);
    }
}
