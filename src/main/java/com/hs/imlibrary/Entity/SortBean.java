/*
 * Holds one sortable list entry: a display name, an optional phone and avatar file name, an
 * arbitrary payload object and a sort key, ordered by compareTo on that key. No constructor sets
 * sortLetters, so setSortLetters must be called on both entries before they are compared, or
 * compareTo throws NullPointerException.
 */
package com.hs.imlibrary.Entity;

import com.hs.imlibrary.annotation.ChildItemName;

/**
 * 实现Comparable接口，用于排序
 */
public class SortBean implements Comparable<SortBean> {

    @ChildItemName
    private String name;//显示的数据

    private String sortLetters;//显示数据拼音的首字母

    private String phoneNamber;//电话
    private String AvtarFileName;//头像

    private Object data;//要携带的信息

    /**
     * Leaves AvtarFileName and sortLetters null; the shorter constructors also leave phoneNamber
     * null, and the no-argument one leaves every field null.
     */
    public SortBean(String name, String phoneNamber, Object data) {
        this.name = name;
        this.data = data;
        this.phoneNamber = phoneNamber;
    }

    public SortBean(String name, String phoneNamber, String avtarFileName, Object data) {
        this.name = name;
        this.phoneNamber = phoneNamber;
        this.AvtarFileName = avtarFileName;
        this.data = data;
    }

    public SortBean(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public SortBean(String name) {
        super();
        this.name = name;
    }


    public SortBean() {

    }

    public String getAvtarFileName() {
        return AvtarFileName;
    }

    public void setAvtarFileName(String avtarFileName) {
        AvtarFileName = avtarFileName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNamber() {
        return phoneNamber;
    }

    public void setPhoneNamber(String phoneNamber) {
        this.phoneNamber = phoneNamber;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public int compareTo(SortBean another) {

        // The checks run in order, so a '@' key sorts before any other key and a '#' key after any
        // other key: this 'B' against '#' gives -1, this '#' against 'B' gives 1; all other keys
        // fall through to String.compareTo, so 'A' against 'C' is negative.
        if (sortLetters.equals("@")
                || another.getSortLetters().equals("#")) {
            return -1;
        } else if (sortLetters.equals("#")
                || another.getSortLetters().equals("@")) {
            return 1;
        } else {
            return sortLetters.compareTo(another.getSortLetters());
        }
    }
}
