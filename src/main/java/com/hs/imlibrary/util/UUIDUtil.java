package com.hs.imlibrary.util;

import java.util.UUID;

public class UUIDUtil {

    /** A new random id, 32 hex digits without dashes. */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
