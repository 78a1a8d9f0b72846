package com.selsatec.android;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Reads back the extras that com.hs.imlibrary.LogicInterface.IntentFactory puts on an image
 * viewer intent.
 */
public class IntentFactory {

    /**
     * [Integer data type, String data, Integer request width, Integer request height, String
     * exData1 .. exData6].
     */
    public static ArrayList parseImageViewActivityIntent(Intent intent) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(intent.getIntExtra("__imageDataType__", 0));
        params.add(intent.getStringExtra("__imageData__"));
        params.add(intent.getIntExtra("__requestWidth__", -1));
        params.add(intent.getIntExtra("__requestHeight__", -1));
        for (int i = 1; i <= 6; i++) {
            params.add(intent.getStringExtra("__exData" + i + "__"));
        }
        return params;
    }
}
