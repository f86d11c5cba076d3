/*
 * Posts or refreshes the single ongoing notification that shows today's date in the main calendar.
 * update can first reload Utils' stored preferences. It makes sure the notification channel exists
 * on Android O and later, formats the current time and notifies under a fixed id.
 */
package com.lantenia.calender.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.icu.util.Calendar;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lantenia.calender.R;

public class UpdateUtils {

    private static final String CHANNEL_ID = "date";
    /**
     * A fixed id makes each notify call replace the earlier notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Shows today's date in the main calendar as an ongoing notification. A date change (from
     * DateService) passes true, which reloads the stored preferences first.
     */
    public static void update(Context context, boolean updateDate) {
        if (updateDate) {
            Utils.updateStoredPreference(context);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The pattern gives weekday, day, month name and year; the digits follow the PersianDigits
        // setting through getLocale.
        String today = Utils.formatDate(Calendar.getInstance().getTimeInMillis(), Utils.mainCalendar, "EEEE d MMMM y");
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(today)
                .setOngoing(true)
                .build());
    }
}
