/*
 * Builds and posts one status-bar notification through the system NotificationManager, or cancels
 * one by id. On Android O and later it registers a high-importance channel and builds with the
 * platform builder. On older releases it builds with the compat builder and no channel. Either
 * way, tapping the notification opens the given intent through a PendingIntent and dismisses it.
 */
package com.hs.imlibrary.Helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    
    /**
     * Channel id used both to create the channel and to build notifications on O and later; the
     * two must match for the notification to post on this channel.
     */
    public static final String id = "channel_1";
    public static final String name = "推送通知";

	/**
	 * 添加一个notification
	 * @param notification_id
	 * @param context
	 * @param intent
	 * @param drawable_id_which_in_drawable_folder
	 * @param tag
	 * @param title
	 * @param text
	 * @param clearlastone 是先清掉上一次的本id的notification么
	 */
	public static NotificationManager addNotificaction(int notification_id, Context context, Intent intent,
			int drawable_id_which_in_drawable_folder,
			String tag, String title, String text, boolean clearlastone, boolean recommendVib, boolean superAudioMute) {
		final NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// When muted, the method returns before cancelling or posting, so an earlier notification
		// with this id stays on screen.
		if(superAudioMute){return notificationManager;}
		
		if(clearlastone){
			notificationManager.cancel(notification_id);
		}
		
		Notification notification = null;

		// Request code 0 with FLAG_UPDATE_CURRENT makes calls with matching intents share one
		// PendingIntent, so a later call replaces the extras an earlier notification will deliver.
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel mChannel;
			mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
			mChannel.enableLights(true);
			mChannel.setLightColor(Color.GREEN);
			// This runs on every post; creating a channel whose id already exists does not fail,
			// and the existing channel is kept.
			notificationManager.createNotificationChannel(mChannel);
			 notification = new Notification.Builder(context,id)
					.setPriority(Notification.PRIORITY_HIGH)
					.setContentIntent(pendingIntent)
					.setContentTitle(title).setContentText(text).setSmallIcon(drawable_id_which_in_drawable_folder)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawable_id_which_in_drawable_folder))
					.setVisibility(Notification.VISIBILITY_PUBLIC)
					.setLights(Color.GREEN, 500, 500).setAutoCancel(true).build();
		}else {
			 notification = new NotificationCompat.Builder(
					context)
					.setContentIntent(pendingIntent)
					.setSmallIcon(drawable_id_which_in_drawable_folder)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawable_id_which_in_drawable_folder))
					.setAutoCancel(true).setLights(Color.GREEN, 500, 500)
					.setContentTitle(title).setContentText(text).build();
		}

		if (recommendVib) {
			// DEFAULT_ALL switches on default sound, vibration and lights, replacing any defaults
			// the builder set.
			notification.defaults = Notification.DEFAULT_ALL;
		}
		
		// Plain assignment drops every flag the builder set, leaving only auto-cancel and
		// show-lights.
		notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_SHOW_LIGHTS;

		notificationManager.notify(notification_id, notification);
		
		return notificationManager;
	}
	
	public static void cleanNotification(Context context,int notification_id){
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notification_id);
	}

}
