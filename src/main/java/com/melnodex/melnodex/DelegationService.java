/*
 * A bound service that returns a BinderStub built around itself on each bind, and keeps a list of
 * ServiceDelegate objects seeded with one entry in the constructor. It caches the system
 * NotificationManager in onCreate, can read an optional small-icon resource id from its own
 * manifest meta-data, and resets lastStartId to -1 on unbind.
 */
package com.melnodex.melnodex;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import java.util.ArrayList;

import unnamed.BinderStub;
import unnamed.NotificationHelper;
import unnamed.ServiceDelegate;

public class DelegationService extends Service {
    public static final String KEY_SMALL_ICON_ID =
            "android.support.customtabs.trusted.SMALL_ICON";
    public final ArrayList<ServiceDelegate> delegates = new ArrayList<>();
    public final BinderStub binder = new BinderStub(this);
    public NotificationHelper notificationHelper;
    public NotificationManager notificationManager;
    public int lastStartId = -1;

    public DelegationService() {
        delegates.add(new ServiceDelegate());
    }

    /**
     * Looks up this service's own manifest entry with meta-data and returns the integer stored
     * under KEY_SMALL_ICON_ID. It returns -1 when the entry has no meta-data, when the key is
     * absent, or when the component cannot be found.
     */
    public int getSmallIconId() {
        ComponentName componentName = new ComponentName(this, this.getClass());

        try {
            ServiceInfo serviceInfo = getPackageManager().getServiceInfo(componentName,
                    PackageManager.GET_META_DATA);

            if (serviceInfo.metaData != null) {
                return serviceInfo.metaData.getInt(KEY_SMALL_ICON_ID, -1);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // Ignore.
        }

        return -1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.notificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        lastStartId = -1;
        return super.onUnbind(intent);
    }
}
