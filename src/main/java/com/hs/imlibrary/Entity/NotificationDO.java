package com.hs.imlibrary.Entity;

/**
 * The application a task-flow notification comes from.
 */
public class NotificationDO {
    private String appId;
    private String appName;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }
}
