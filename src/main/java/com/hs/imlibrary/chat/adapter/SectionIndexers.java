/*
 * Letter-index contract in the style of Android's SectionIndexer, except that both lookups are
 * given the SortBean list explicitly.
 */
package com.hs.imlibrary.chat.adapter;

import com.hs.imlibrary.Entity.SortBean;

import java.util.List;

/**
 *
 *    得到字母所对应的position
 */
public interface SectionIndexers {

    int getPositionForSection(int section, List<SortBean> sortBeen);//获得下标位置

    int getSectionForPosition(int position, List<SortBean> sortBeen); //获得title位置

    Object[] getSections();//获得分组
}
