package com.hs.imlibrary.notification;

import android.app.Application;
import android.app.Notification;

/**
 * 桌面图标角标：把未读数写进通知（启动器据此显示角标）。
 */
public class IconBadgeNumManager {

    public Notification setIconBadgeNum(Application context, Notification notification, int count) {
        notification.number = Math.max(count, 0);
        return notification;
    }
}
