package com.hs.imlibrary.Helper;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hs.imlibrary.util.PreferencesToolkits;

public class NotificationHelperEx {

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
			String tag, String title, String text, boolean clearlastone, boolean recommendVib) {

		// Mute comes from the message tone setting. With the tone off, no notification is posted
		// at all, not just a silent one.
		return NotificationHelper.addNotificaction(notification_id, context, intent, 
				drawable_id_which_in_drawable_folder, tag, title, text, clearlastone, recommendVib,
				!PreferencesToolkits.isMsgToneOpen(context));
	}
}
