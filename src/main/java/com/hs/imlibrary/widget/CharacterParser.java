/*
 * Converts Chinese text to toneless lowercase pinyin through pinyin4j. It also wraps names in a
 * SpannableString that colours the first case-insensitive match of a search term. A single lazily
 * created instance holds the shared output format.
 */
package com.hs.imlibrary.widget;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音（排序、首字母检索）与搜索结果高亮。
 */
public class CharacterParser {
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#1296db");
    private static CharacterParser instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** 整串转为拼音（小写、无声调），非汉字原样保留。 */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] py = null;
            try {
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                py = null;
            }
            // For a character with several readings only the first is used. Characters pinyin4j
            // cannot map are kept as they are, so a mixed name keeps its Latin letters and digits
            // unchanged.
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return sb.toString();
    }

    /** 联系人名称中与搜索词相同的部分高亮。 */
    public CharSequence getColoredName(String filter, String text) {
        return colored(filter, text);
    }

    /** 群组（应用）名称中与搜索词相同的部分高亮。 */
    public CharSequence getColoredGroupName(String filter, String name) {
        return colored(filter, name);
    }

    private CharSequence colored(String filter, String text) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(filter)) {
            // Only the first match is coloured. Both strings are lowercased, so "Li" matches
            // inside "Xiaoli" at index 4 and colours positions 4 to 6.
            int start = text.toLowerCase().indexOf(filter.toLowerCase());
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + filter.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
