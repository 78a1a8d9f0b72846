package com.hs.imlibrary.util;

import com.hs.imlibrary.Entity.SortBean;

import java.util.Comparator;

/**
 * Orders sort entries by their first letter: "@" first, "#" last (SortBean's own order).
 */
public class PinyinComparator implements Comparator<SortBean> {

    @Override
    public int compare(SortBean o1, SortBean o2) {
        return o1.compareTo(o2);
    }
}
