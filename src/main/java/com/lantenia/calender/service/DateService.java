/*
 * Keeps the date notification current while the service is alive. The receiver registered in
 * onCreate calls UpdateUtils.update, with a preference reload, on every date, time or time-zone
 * change broadcast. onDestroy unregisters it. onBind returns null, so clients can start the
 * service but not bind to it.
 */
package com.lantenia.calender.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lantenia.calender.util.UpdateUtils;

/**
 * While it runs, it updates the date notification when the date, the time or the time zone
 * changes.
 */
public class DateService extends Service {

    /**
     * A single instance is held in a field so that onDestroy unregisters exactly the object
     * onCreate registered.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UpdateUtils.update(context, true);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
