/*
 * Static table from bracketed text codes to drawable resource ids, filled once when the class
 * loads.
 */
package com.hs.imlibrary.widget.gif;

import com.hs.imlibrary.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情：文字代码（如 "[微笑]"）到表情图片的对应表，按面板顺序排列。
 */
public class EmotionUtils {
    /**
     * LinkedHashMap keeps insertion order, so iteration gives the codes in the order of the puts
     * below, emotion_01 through emotion_20.
     */
    public static final Map<String, Integer> EMOTION_STATIC_MAP = new LinkedHashMap<>();

    static {
        // Keys include the square brackets, so lookups need the full code such as "[微笑]", not the
        // bare word.
        EMOTION_STATIC_MAP.put("[微笑]", R.drawable.emotion_01);
        EMOTION_STATIC_MAP.put("[撇嘴]", R.drawable.emotion_02);
        EMOTION_STATIC_MAP.put("[色]", R.drawable.emotion_03);
        EMOTION_STATIC_MAP.put("[发呆]", R.drawable.emotion_04);
        EMOTION_STATIC_MAP.put("[得意]", R.drawable.emotion_05);
        EMOTION_STATIC_MAP.put("[流泪]", R.drawable.emotion_06);
        EMOTION_STATIC_MAP.put("[害羞]", R.drawable.emotion_07);
        EMOTION_STATIC_MAP.put("[闭嘴]", R.drawable.emotion_08);
        EMOTION_STATIC_MAP.put("[睡]", R.drawable.emotion_09);
        EMOTION_STATIC_MAP.put("[大哭]", R.drawable.emotion_10);
        EMOTION_STATIC_MAP.put("[尴尬]", R.drawable.emotion_11);
        EMOTION_STATIC_MAP.put("[发怒]", R.drawable.emotion_12);
        EMOTION_STATIC_MAP.put("[调皮]", R.drawable.emotion_13);
        EMOTION_STATIC_MAP.put("[呲牙]", R.drawable.emotion_14);
        EMOTION_STATIC_MAP.put("[惊讶]", R.drawable.emotion_15);
        EMOTION_STATIC_MAP.put("[难过]", R.drawable.emotion_16);
        EMOTION_STATIC_MAP.put("[酷]", R.drawable.emotion_17);
        EMOTION_STATIC_MAP.put("[冷汗]", R.drawable.emotion_18);
        EMOTION_STATIC_MAP.put("[抓狂]", R.drawable.emotion_19);
        EMOTION_STATIC_MAP.put("[吐]", R.drawable.emotion_20);
    }
}
