/*
 * Posts notifications whose launcher badge count is applied by an IconBadgeNumManager just before
 * NotificationManager.notify, and resets that count whenever an activity starts. The three
 * sendIconNumNotification overloads differ in who builds the notification: a bare auto-cancel one,
 * a full one with title, text, ticker, icon and tap intent on a per-tag channel, or one the caller
 * built and posts through its own manager. Each passes its notification through the single shared
 * manager instance and posts the notification returned from it under the caller's id. init must be
 * called with the Application to hook the lifecycle callbacks.
 */
package com.hs.imlibrary.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class sendIconNumUtil {


    /**
     * Created once when the class loads and shared by every overload.
     */
    private static IconBadgeNumManager setIconBadgeNumManager = new IconBadgeNumManager();


    /**
     * Posts a contentless auto-cancel notification only to carry badgeNum; init calls it with 0
     * and id 222 to clear the count. Exceptions from building, badge setting or notify are printed
     * and swallowed, so callers never see a failure.
     */
    public static void sendIconNumNotification(int badgeNum, Application context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        try {
            // Built without a channel id, title or icon; its only job is to carry the badge
            // number.
            Notification mNotification =
                    new NotificationCompat.Builder(context, (String) null)
                            .setAutoCancel(true)
                            .build();

            notificationManager.notify(notificationId, setIconBadgeNumManager.setIconBadgeNum(context, mNotification, badgeNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void sendIconNumNotification(int badgeNum, Application context, int notificationId, PendingIntent contentIntent, String contentTitle, String tag, int smallIcon, String tickerText, String contentText) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }
        // Stays null below Android 8.0, where notifications have no channels.
        String channelId = null;
        //android8.0需要设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the tag, so calls with the same tag share one channel; registering
            // an id that already exists is accepted by NotificationManager.
            NotificationChannel channel = createNotificationChannel(tag);
            mNotificationManager.createNotificationChannel(channel);
            channelId = channel.getId();
        }

        // The later setSmallIcon(smallIcon) replaces the application icon set before it, so
        // smallIcon is the icon shown.
        Notification mNotification =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setWhen(System.currentTimeMillis())
                        .setTicker(tickerText)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setSmallIcon(smallIcon)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .build();

        try {
            mNotificationManager.notify(notificationId, setIconBadgeNumManager.setIconBadgeNum(context, mNotification, badgeNum));
        } catch (Exception e) {
            if (!e.toString().equals("")) {
                Log.d("sendIconNumUtil", e.toString());
            }
        }
    }


    /**
     * The caller supplies both the built notification and the manager; a null manager surfaces as
     * an exception that is caught and logged.
     */
    public static void sendIconNumNotification(int badgeNum, Application context, int notificationId, Notification mNotification, NotificationManager mNotificationManager) {
        try {
            mNotificationManager.notify(notificationId, setIconBadgeNumManager.setIconBadgeNum(context, mNotification, badgeNum));
        } catch (Exception e) {
            Log.d("sendIconNumUtil", e.toString());
        }
    }

    /**
     * Only reached on Android 8.0 and above, where NotificationChannel exists; the tag becomes the
     * channel id while the user-visible name is fixed.
     */
    private static NotificationChannel createNotificationChannel(String tag) {
        String channelId = tag;
        String channelName = "Channel1";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.canBypassDnd();//可否绕过，免打扰模式
        notificationChannel.setBypassDnd(true);//设置可以绕过，免打扰模式
        notificationChannel.enableLights(true);//闪光
        notificationChannel.setLightColor(Color.RED);//指定闪光是的灯光
        notificationChannel.setShowBadge(true);//桌面launcher消息角标
        return notificationChannel;
    }

    /**
     * Every activity start, including a return from the background, clears the badge by posting
     * count 0 under id 222; the other callbacks only log.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Log.d("test==", "我是onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("test==", "回到了前台了");
                sendIconNumUtil.sendIconNumNotification(0, application, 222);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("test==", "我是onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d("test==", "我是onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d("test==", "滚后台去了");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Log.d("test==", "我是onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("test==", "我是onActivityDestroyed");
            }
        });


    }


}
