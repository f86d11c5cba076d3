/*
 * Checks the converter and the preference screen. Each is reached by calling
 * SettingActivity.selectItem after launch and then idling the main looper. convert fills the
 * spinner and the three fields, presses the button and returns the result text. The converter case
 * checks that one instant reads the same from all three calendars, and that impossible or empty
 * dates give bad_date. The preference case picks a value through the list dialog, then checks the
 * stored key and a radio button on another screen.
 */
package com.lantenia.calender;

import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantenia.calender.view.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lantenia.calender.CalendarFragmentTest.NOWRUZ_1403;
import static com.lantenia.calender.SettingActivityTest.launch;
import static com.lantenia.calender.SettingActivityTest.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    private static SettingActivity open(int slot) {
        SettingActivity activity = launch(null);
        activity.selectItem(slot);
        // Fragment transactions are committed asynchronously; idling the looper runs them so the
        // new fragment's views can be found.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private static String convert(SettingActivity activity, int from, int year, int month, String day) {
        ((Spinner) activity.findViewById(R.id.from)).setSelection(from);
        ((EditText) activity.findViewById(R.id.year)).setText("" + year);
        ((EditText) activity.findViewById(R.id.month)).setText("" + month);
        ((EditText) activity.findViewById(R.id.day)).setText(day);
        activity.findViewById(R.id.convert).performClick();
        return ((TextView) activity.findViewById(R.id.result)).getText().toString();
    }

    @Test
    public void converterShowsTheDayInAllCalendars() {
        SettingActivity activity = open(2);
        String nowruz = convert(activity, 0, 1403, 1, "1");
        assertTrue(nowruz.startsWith("شمسی: چهارشنبه 1 فروردین 1403\nقمری: چهارشنبه "));
        assertTrue(nowruz.endsWith("\nمیلادی: چهارشنبه 20 مارس 2024\n"));
        // The same day entered from the Gregorian side must give the identical three-line text.
        assertEquals(nowruz, convert(activity, 2, 2024, 3, "20"));
        // The Islamic date of the fixed instant is computed with ICU, so the expected day is not
        // written out by hand.
        Calendar islamic = Calendar.getInstance(new ULocale("@calendar=islamic-civil"));
        islamic.setTimeInMillis(NOWRUZ_1403);
        // +1 undoes ICU's zero-based month, because the converter subtracts 1 from the typed
        // month.
        assertEquals(nowruz, convert(activity, 1, islamic.get(Calendar.YEAR), islamic.get(Calendar.MONTH) + 1,
                "" + islamic.get(Calendar.DAY_OF_MONTH)));

        String badDate = activity.getString(R.string.bad_date);
        // The strict Persian calendar rejects month 13, the Gregorian one rejects 29 February
        // 2023, and Integer.parseInt rejects the empty day.
        assertEquals(badDate, convert(activity, 0, 1403, 13, "1"));
        assertEquals(badDate, convert(activity, 2, 2023, 2, "29"));
        assertEquals(badDate, convert(activity, 1, 1445, 9, ""));
    }

    @Test
    public void preferenceScreenStoresTheMainCalendar() {
        SettingActivity activity = open(3);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder);
        assertEquals(3, fragment.getListView().getAdapter().getItemCount());
        ListPreference mainCalendar = (ListPreference) fragment.findPreference("mainCalendarType");
        assertEquals("SHAMSI", mainCalendar.getValue());

        mainCalendar.performClick();
        shadowOf(activity.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("ISLAMIC", preferences().getString("mainCalendarType", null));

        // Slot 4 opens another settings screen, whose ghamari button is expected to reflect the
        // stored ISLAMIC choice.
        activity.selectItem(4);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(((CompoundButton) activity.findViewById(R.id.ghamari)).isChecked());
    }
}
