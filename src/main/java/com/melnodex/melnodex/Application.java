/*
 * Registers notification channels when the process starts, on API 26 and above only. It first
 * calls ChannelSetup.createChannels, then builds one high-importance channel with vibration
 * enabled, takes its id, name and description from string resources, and registers it with the
 * system NotificationManager.
 */
package com.melnodex.melnodex;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import unnamed.ChannelSetup;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelSetup.createChannels();

            String id = getString(R.string.high_priority_notification_channel_id);
            String name = getString(R.string.high_priority_notification_channel_name);

            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.high_priority_notification_channel_description));
            channel.enableVibration(true);

            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
