package com.hs.imlibrary.Dao;

/**
 * An application the user may open from the IM search: appIcon is its icon URL, openContent
 * what opening it loads.
 */
public class ApplicationBean {
    private String appId;
    private String appCode;
    private String developType;
    private String appIcon;
    private String shortName;
    private String openContent;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setDevelopType(String developType) {
        this.developType = developType;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setOpenContent(String openContent) {
        this.openContent = openContent;
    }
}
