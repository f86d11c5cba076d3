/*
 * Checks that opening SettingActivity starts DateService and posts one notification titled with
 * the current date in the main calendar. It then checks that a date-change broadcast replaces that
 * title using the stored calendar type. The clock is pinned to the NOWRUZ_1403 value shared with
 * CalendarFragmentTest, so both expected titles stay fixed.
 */
package com.lantenia.calender;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lantenia.calender.service.DateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lantenia.calender.CalendarFragmentTest.NOWRUZ_1403;
import static com.lantenia.calender.SettingActivityTest.launch;
import static com.lantenia.calender.SettingActivityTest.preferences;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

    /**
     * Takes the first notification's title. It also requires exactly one active notification, so
     * an update must replace the old one rather than add another.
     */
    private static String notifiedDate(Application application) {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(1, shadowOf(manager).size());
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void startShowsTodayAndADateChangeUpdatesIt() {
        SystemClock.setCurrentTimeMillis(NOWRUZ_1403);
        Application application = RuntimeEnvironment.getApplication();
        launch(null);
        // Robolectric only records the start request here, and the notification is already posted
        // at this point.
        assertEquals(DateService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
        assertEquals("چهارشنبه 1 فروردین 1403", notifiedDate(application));

        // Android creates the service that the screen started
        Robolectric.buildService(DateService.class).create();
        // The calendar type changes before the broadcast, so the new title must come from the
        // stored type.
        preferences().edit().putString("mainCalendarType", "GREGORIAN").commit();
        application.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        // Idling delivers the broadcast to its registered receiver before the notification is
        // read.
        shadowOf(application.getMainLooper()).idle();
        assertEquals("چهارشنبه 20 مارس 2024", notifiedDate(application));
    }
}
