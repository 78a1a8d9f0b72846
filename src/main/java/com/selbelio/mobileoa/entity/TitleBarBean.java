/*
 * Holds the text for a title bar and an optional right-side label.
 */
package com.selbelio.mobileoa.entity;

public class TitleBarBean {
    private String mTitleName;
    private String mRightName;

    /**
     * mRightName stays null with this constructor, so getRightName returns null until setRightName
     * is called.
     */
    public TitleBarBean(String mTitleName) {
        this.mTitleName = mTitleName;
    }

    public TitleBarBean(String mTitleName, String mRightName) {
        this.mTitleName = mTitleName;
        this.mRightName = mRightName;
    }

    public String getTitleName() {
        return mTitleName;
    }

    public void setTitleName(String mTitleName) {
        this.mTitleName = mTitleName;
    }

    public String getRightName() {
        return mRightName;
    }

    public void setRightName(String mRightName) {
        this.mRightName = mRightName;
    }
}
