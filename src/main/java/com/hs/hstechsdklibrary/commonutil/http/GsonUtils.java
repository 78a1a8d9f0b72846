package com.hs.hstechsdklibrary.commonutil.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * The one Gson of the app. Numbers read into Object fields stay Long when they are whole, so
 * long ids in "data" keep every digit.
 */
public class GsonUtils {
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    public static Gson get() {
        return GSON;
    }
}
