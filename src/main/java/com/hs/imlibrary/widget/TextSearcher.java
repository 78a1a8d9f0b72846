package com.hs.imlibrary.widget;

/**
 * 搜索匹配：文本是否包含搜索词。
 */
public class TextSearcher {
    /**
     * @param caseSensitive false 时忽略大小写
     * @param text          被搜索的文本，为 null 时不匹配
     * @param filter        搜索词，为 null 时不匹配
     */
    public static boolean contains(boolean caseSensitive, String text, String filter) {
        if (text == null || filter == null) {
            return false;
        }
        if (caseSensitive) {
            return text.contains(filter);
        }
        return text.toLowerCase().contains(filter.toLowerCase());
    }
}
