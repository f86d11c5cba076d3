/*
 * Robolectric tests that drive SettingActivity through its views and check what it shows, what it
 * starts and what it writes to the app's default shared preferences. Every test creates the
 * activity through launch, which takes an optional "frag" start value. The tests then read state
 * back through shown, markedTab and preferences. Several tests relaunch within one test to prove
 * that stored values come back on creation. That works because each launch uses the same
 * preference store. UpdateUtilsTest reuses launch and preferences.
 */
package com.lantenia.calender;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lantenia.calender.view.activity.SettingActivity;
import com.lantenia.calender.view.fragment.CalendarFragment;
import com.lantenia.calender.view.fragment.MySettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * A null frag leaves the extra out entirely rather than storing null. setup() runs the
     * activity through create, start and resume, so views and the first fragment exist on return.
     */
    static SettingActivity launch(String frag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        if (frag != null) {
            intent.putExtra("frag", frag);
        }
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * Package-visible so that UpdateUtilsTest can read and write the same store the activity uses.
     */
    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns null when nothing has been placed in the holder.
     */
    private static Fragment shown(SettingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    // the tab whose line is orange: 0 weather, 1 calendar, 2 settings; -1 for none
    private static int markedTab(SettingActivity activity) {
        // The backgrounds must be ColorDrawable, otherwise the cast throws. If several lines were
        // orange, the last index would win.
        int orange = ContextCompat.getColor(activity, R.color.orang_line);
        int[] lines = {R.id.hava_line, R.id.tagh_line, R.id.setting_line};
        int marked = -1;
        for (int i = 0; i < lines.length; i++) {
            if (((ColorDrawable) activity.findViewById(lines[i]).getBackground()).getColor() == orange) {
                marked = i;
            }
        }
        return marked;
    }

    @Test
    public void startPageFollowsTheFragExtra() {
        // Without an extra the calendar page is shown but no tab is marked, whereas "tagh" shows
        // the same page with tab 1 marked.
        SettingActivity activity = launch(null);
        assertTrue(shown(activity) instanceof CalendarFragment);
        assertEquals(-1, markedTab(activity));

        activity = launch("tagh");
        assertTrue(shown(activity) instanceof CalendarFragment);
        assertEquals(1, markedTab(activity));

        activity = launch("set");
        assertTrue(shown(activity) instanceof MySettingFragment);
        assertEquals(2, markedTab(activity));
    }

    @Test
    public void tabsOpenTheirPages() {
        SettingActivity activity = launch(null);
        // t3 swaps the fragment within this activity. Idling the main looper lets the pending
        // fragment transaction commit before the holder is inspected.
        activity.findViewById(R.id.t3).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MySettingFragment);
        assertEquals(2, markedTab(activity));

        // t2 does not swap in place. It restarts SettingActivity with frag "tagh" and finishes
        // this one.
        activity.findViewById(R.id.t2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tagh", started.getStringExtra("frag"));
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the previous one is already finishing. The null check
        // below proves t1 started exactly one activity.
        activity = launch(null);
        activity.findViewById(R.id.t1).performClick();
        assertEquals(ActivityMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainCalendarRadiosStoreAndShowTheType() {
        // Index-aligned with types: radios[i] must store types[i].
        int[] radios = {R.id.shamsi, R.id.ghamari, R.id.miladi};
        String[] types = {"SHAMSI", "ISLAMIC", "GREGORIAN"};
        SettingActivity activity = launch("set");
        // With nothing stored, shamsi is the default selection.
        assertTrue(((CompoundButton) activity.findViewById(R.id.shamsi)).isChecked());
        // Walking backwards makes the first click (miladi, i = 2, storing "GREGORIAN") move away
        // from the default. Each click must also leave only its own radio checked.
        for (int i = radios.length - 1; i >= 0; i--) {
            activity.findViewById(radios[i]).performClick();
            assertEquals(types[i], preferences().getString("mainCalendarType", null));
            for (int j = 0; j < radios.length; j++) {
                assertEquals(i == j, ((CompoundButton) activity.findViewById(radios[j])).isChecked());
            }
        }
        // commit writes synchronously, so the next launch is certain to see "ISLAMIC" on creation.
        preferences().edit().putString("mainCalendarType", "ISLAMIC").commit();
        activity = launch("set");
        assertTrue(((CompoundButton) activity.findViewById(R.id.ghamari)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.shamsi)).isChecked());
    }

    @Test
    public void switchesStoreTheInverseFlags() {
        SettingActivity activity = launch("set");
        CompoundButton digits = (CompoundButton) activity.findViewById(R.id.adadswitch);
        CompoundButton events = (CompoundButton) activity.findViewById(R.id.eventswitch);
        // Both switches start checked while their flags are absent. The false defaults below mean
        // only a written true passes. Turning a switch off therefore stores true.
        assertTrue(digits.isChecked());
        assertTrue(events.isChecked());
        digits.performClick();
        events.performClick();
        assertTrue(preferences().getBoolean("PersianDigits", false));
        assertTrue(preferences().getBoolean("showDeviceCalendarEvents", false));

        activity = launch("set");
        assertFalse(((CompoundButton) activity.findViewById(R.id.adadswitch)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.eventswitch)).isChecked());
    }

    @Test
    public void dialogsBindTheirCheckboxesToTheKeys() {
        // The "Hol" dialog has 5 check boxes and the "Day" dialog has 7.
        checkDialog(R.id.set4, "Hol", 5);
        checkDialog(R.id.set1, "Day", 7);
    }

    /**
     * Rows map to keys such as "Hol0" to "Hol4". Checking a box stores 0 and unchecking it stores
     * -1. Odd rows are toggled back, so after relaunch only the even rows stay checked, for
     * example Hol0, Hol2 and Hol4 when rows is 5.
     */
    private void checkDialog(int opener, String key, int rows) {
        int[] boxes = {R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6, R.id.c7};
        SettingActivity activity = launch("set");
        activity.findViewById(opener).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int i = 0; i < rows; i++) {
            CheckBox box = (CheckBox) dialog.findViewById(boxes[i]);
            assertFalse(box.isChecked());
            box.performClick();
            // The -1 default here, and the 0 default below, make each assertion pass only when a
            // value was actually written.
            assertEquals(0, preferences().getInt(key + i, -1));
            if (i % 2 == 1) {
                box.performClick();
                assertEquals(-1, preferences().getInt(key + i, 0));
            }
        }
        // A new activity and dialog must rebuild each box's state from the stored ints.
        activity = launch("set");
        activity.findViewById(opener).performClick();
        dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < rows; i++) {
            assertEquals(i % 2 == 0, ((CheckBox) dialog.findViewById(boxes[i])).isChecked());
        }
    }

    @Test
    public void backClosesTheScreen() {
        SettingActivity activity = launch(null);
        // Back finishes the screen without going through a tab.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
