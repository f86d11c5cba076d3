/*
 * Checks the month grid on the screen that launch(null) opens, with the clock fixed. setClock pins
 * Robolectric's time before each test, so today's month is known in all three calendars. title,
 * day and dayCount read the fragment's views by their position in the GridLayout. This works only
 * because the fragment appends heads, leading blanks and days in that order.
 */
package com.lantenia.calender;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.TextView;

import com.lantenia.calender.view.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lantenia.calender.SettingActivityTest.launch;
import static com.lantenia.calender.SettingActivityTest.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    // 2024-03-20 12:00 UTC: 1 Farvardin 1403, a Wednesday; Ramadan 1445 in the civil calendar
    static final long NOWRUZ_1403 = 1710936000000L;
    // in Farvardin 1403: seven week-day heads, then four blanks before Wednesday
    private static final int FIRST_DAY = 7 + 4;

    @Before
    public void setClock() {
        // Runs before any launch, because the fragment reads the date once when its view is
        // created.
        SystemClock.setCurrentTimeMillis(NOWRUZ_1403);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.month)).getText().toString();
    }

    private static TextView day(Activity activity, int day) {
        // Day n is child FIRST_DAY + n - 1, e.g. day 31 is child 41.
        return (TextView) ((GridLayout) activity.findViewById(R.id.days)).getChildAt(FIRST_DAY + day - 1);
    }

    // the cells after the heads that hold a day
    private static int dayCount(Activity activity) {
        GridLayout days = (GridLayout) activity.findViewById(R.id.days);
        int count = 0;
        // Starts at 7 to skip the week heads and counts only non-empty cells, so the leading
        // blanks are left out and the result is the month's length.
        for (int i = 7; i < days.getChildCount(); i++) {
            count += ((TextView) days.getChildAt(i)).length() > 0 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void showsTodaysMonthInEachCalendar() {
        String[] types = {"SHAMSI", "ISLAMIC", "GREGORIAN"};
        String[] titles = {"فروردین 1403", "رمضان 1445", "مارس 2024"};
        int[] lengths = {31, 30, 31};
        for (int i = 0; i < types.length; i++) {
            // Relies on each new launch loading the stored mainCalendarType before the grid is
            // built.
            preferences().edit().putString("mainCalendarType", types[i]).commit();
            Activity activity = launch(null);
            assertEquals(titles[i], title(activity));
            assertEquals(lengths[i], dayCount(activity));
        }
    }

    @Test
    public void persianDigitsSetting() {
        preferences().edit().putBoolean("PersianDigits", true).commit();
        Activity activity = launch(null);
        assertEquals("فروردین ۱۴۰۳", title(activity));
        // Day 31 shows Persian digits because with PersianDigits set, getLocale adds no
        // numbers=latn.
        assertEquals("۳۱", day(activity, 31).getText().toString());
    }

    @Test
    public void dayOffColumnFollowsTheDaysDialog() {
        SettingActivity settings = launch("set");
        // The dialog is read back as the latest one shown, so set1's click must open it.
        settings.findViewById(R.id.set1).performClick();
        // c7 is Friday (Day6)
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.c7)).performClick();
        settings.findViewById(R.id.t2).performClick();
        Intent calendarTab = shadowOf(settings).getNextStartedActivity();
        // Replaying the intent that t2 started in a fresh activity builds the grid after the
        // days-off change.
        Activity activity = Robolectric.buildActivity(SettingActivity.class, calendarTab).setup().get();

        int dayOff = ContextCompat.getColor(activity, R.color.day_off);
        // Farvardin 1403 starts on a Wednesday: its Fridays are 3, 10, ..., 31
        for (int day = 1; day <= 31; day++) {
            // Day 1 sits in column 4 (Wednesday), so day d is in column (3 + d) % 7, which is 6
            // (Friday) exactly when d % 7 == 3.
            if (day % 7 == 3) {
                assertEquals(dayOff, day(activity, day).getCurrentTextColor());
            } else {
                assertNotEquals(dayOff, day(activity, day).getCurrentTextColor());
            }
        }
    }
}
