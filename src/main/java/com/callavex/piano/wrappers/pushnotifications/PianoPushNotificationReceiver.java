/*
 * Subclass of Parse's push receiver that shows standard pushes only while new-songs notifications
 * are on and the app is in the background, and that routes opened notifications into MainActivity.
 */
package com.callavex.piano.wrappers.pushnotifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

public class PianoPushNotificationReceiver extends ParsePushBroadcastReceiver{
	
	
	    @Override
	    protected void onPushReceive(Context context, Intent intent) {
	    	// Cancels every current notification of the app first, grant-coins and play-song ones
	    	// included, so the incoming push is the only one showing.
	    	if(SimonSettings.getInstance().isNotificationNewSongsEnabled() && SimonApplication.getInstance().isOnBackground()){
	    		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	    		super.onPushReceive(context, intent);
	    	}
	    }
	    
	    @Override
	    protected void onPushOpen(Context context, Intent intent) {
	        // The NOTIFICATION_ACTION_INTENT extra becomes the activity intent's action and is
	        // removed, and the remaining extras, such as the song uid set by
	        // PlaySongNotificationTask, are copied over. NEW_TASK is needed because a receiver
	        // context has no activity task.
	        Intent i = new Intent(context, MainActivity.class);
	        
	        Bundle extras = intent.getExtras();
	        String uid = extras.getString(NotificationsHelper.NOTIFICATION_ACTION_INTENT);
	        i.setAction(uid);
	        extras.remove(NotificationsHelper.NOTIFICATION_ACTION_INTENT);
	        i.putExtras(extras);
	        
	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(i);
	        
	        ParseAnalytics.trackAppOpened(i);
	    }
	    
	    @Override
	    protected int getSmallIconId(Context context, Intent intent) {
	        return R.drawable.notification_icon;
	    }
	    
	    @Override
	    protected Notification getNotification(Context context, Intent intent) {
	    	return super.getNotification(context, intent);
	    }
}
