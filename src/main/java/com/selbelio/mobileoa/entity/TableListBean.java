/*
 * Plain holder for one tab's id, order, title, two icon states, type and target URL, all kept as
 * strings. Every field is null until its setter runs, and no getter or setter validates or
 * converts its value.
 */
package com.selbelio.mobileoa.entity;

public class TableListBean {
    private String tabId;
    /**
     * 排序
     */
    private String sort;
    /**
     * 标题
     */
    private String title;
    private String checkIcon;
    private String unCheckedIcon;
    private String tabType;//标识
    private String tabUrl;

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    /**
     * Returns sort as stored text; nothing here parses it as a number, so a caller comparing these
     * strings directly would order "10" before "9".
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCheckIcon() {
        return checkIcon;
    }

    public void setCheckIcon(String checkIcon) {
        this.checkIcon = checkIcon;
    }

    public String getUnCheckedIcon() {
        return unCheckedIcon;
    }

    public void setUnCheckedIcon(String unCheckedIcon) {
        this.unCheckedIcon = unCheckedIcon;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getTabUrl() {
        return tabUrl;
    }

    public void setTabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }
}
