/*
 * Plays a sound bundled in the app. playVoice builds an android.resource URI from the package name
 * and resource id, asks RingtoneManager for a Ringtone and plays it. The constructor also fetches
 * the notification service and creates a blank Notification.
 */
package com.solvirio.salesman.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class NotificationUtils {

	private Context context;
	private NotificationManager notificationManager;
	private Notification notification;

	public NotificationUtils(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
	}

	/**
	 * 播放应用内的提示音资源
	 * @param id 要播放的资源Id
	 */
	public void playVoice(int id) {
		Uri no = Uri.parse("android.resource://" + context.getPackageName()
				+ "/" + id);
		Ringtone r = RingtoneManager.getRingtone(context, no);
		r.play();
	}
}
