package com.cytato.freely.i_invoice.FreelyClass;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

/**
 * Helper class for showing and canceling download progress
 * notifications.
 */
public class NotificationHelper
{
    /**
     * The unique identifier for this type of notification.
     */
    private  int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    Notification.Builder builder;
    private PendingIntent mContentIntent;
    private Context mContext;
    private CharSequence mContentTitle;
    private Notification mNotification;

    public NotificationHelper(Context context)
    {
        mContext = context;
    }

    /**
     * Put the notification into the status bar
     */
    public void createNotification(int TableID,String TableName)
    {
        String ns = Context.NOTIFICATION_SERVICE;
        mNotificationManager = (NotificationManager) mContext.getSystemService(ns);
        NOTIFICATION_ID =TableID;
        int icon = android.R.drawable.stat_sys_download;
        CharSequence tickerText = TableName;
        long when = System.currentTimeMillis();
        // Set the icon, scrolling text and timestamp
        builder = new Notification.Builder(mContext);
        builder.setSmallIcon(icon);
        builder.setTicker(tickerText);
        builder.setWhen(when);

        mContentTitle = TableName;

        Intent notificationIntent = new Intent();
        mContentIntent = PendingIntent.getActivity(mContext, 0,
                notificationIntent, 0);

        // Set the info for the views that show in the notification panel.
        String content ="Downloading Data ... 0% complete";
        builder.setContentIntent(mContentIntent);
        builder.setContentInfo(content);
        builder.setContentText(content);
        builder.setContentTitle(mContentTitle);
        builder.setOngoing(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String CHANNEL_ID = String.format("%s",NOTIFICATION_ID);// The id of the channel.
            CharSequence name = tickerText;// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationChannel.setDescription("I-Invoicing");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null,null);
            notificationChannel.setGroup("Invoicing");
            notificationChannel.setShowBadge(false);

            String description="I-Invoicing Sync";
            String id ="Invoicing";

            NotificationChannelGroup group = new NotificationChannelGroup(id, description);
            mNotificationManager.createNotificationChannelGroup(group);
            mNotificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ID);
        }

        // Build after the channel is set so the first notification is posted to it
        mNotification= builder.build();

        // pass the Notification object to the system
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }
    public void progressUpdate(int percentageComplete)
    {
        String content =percentageComplete+"% complete";
        builder.setContentInfo(content);
        builder.setContentText(content);
        mNotification= builder.build();
        // pass the Notification object to the system
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }
    public void completed()
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            String CHANNEL_ID = String.format("%s",NOTIFICATION_ID);// The id of the channel.
            mNotificationManager.deleteNotificationChannel(CHANNEL_ID);
        }
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

}
