package com.hs.imlibrary.util;

public class StringUtils {

    /** The IM uid of a user id: its last six characters (the whole id when shorter). */
    public static String getUserIdSix(String userId) {
        return userId.length() > 6 ? userId.substring(userId.length() - 6) : userId;
    }
}
