/*
 * Holds one named group of applications with its icon, carrying the group's apps as
 * ApplicationBean entries.
 */
package com.selbelio.mobileoa.entity;

import java.util.List;

/**
 * 应用分组：id 为 "001" 的是常用应用
 */
public class AppListBean {
    private String id;
    private String name;
    private String icon;
    private List<ApplicationBean> appList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the stored list itself rather than a copy, and null until setAppList is called.
     */
    public List<ApplicationBean> getAppList() {
        return appList;
    }

    public void setAppList(List<ApplicationBean> appList) {
        this.appList = appList;
    }
}
