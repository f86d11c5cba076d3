/*
 * Holds the app-wide settings as static fields, plus helpers the screens share.
 * updateStoredPreference copies mainCalendarType, PersianDigits and Day0 to Day6 from the default
 * SharedPreferences into mainCalendar, persianDigits and daysOff. getLocale and formatDate then
 * read those fields, so every screen formats with whatever was loaded last. After a setting
 * changes, the values must be reloaded before they show.
 */
package com.lantenia.calender.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.icu.text.SimpleDateFormat;
import android.icu.util.ULocale;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.lantenia.calender.R;
import com.lantenia.calender.enums.CalendarTypeEnum;
import com.lantenia.calender.service.DateService;

import java.util.Locale;

/**
 * The app's shared state, read from the default SharedPreferences that the settings pages write,
 * and the helpers that every screen uses.
 */
public class Utils {

    // android.icu calendar keywords, in CalendarTypeEnum's order
    private static final String[] CALENDARS = {"persian", "islamic-civil", "gregorian"};

    /**
     * SHAMSI until the preferences are first loaded.
     */
    public static CalendarTypeEnum mainCalendar = CalendarTypeEnum.SHAMSI;
    /**
     * false, meaning Latin digits, until the preferences are loaded.
     */
    public static boolean persianDigits;
    // Day0 (Saturday) to Day6 (Friday): true where the day is a day off
    public static boolean[] daysOff = new boolean[7];

    public static void setTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    public static void changeAppLanguage(Activity activity) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        // Forces Persian resources whatever the device language. updateConfiguration changes the
        // shared Resources, so it must run before the activity inflates its views.
        configuration.setLocale(new Locale("fa"));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void setActivityTitleAndSubtitle(Activity activity, String title, String subtitle) {
        // The cast throws ClassCastException for an activity that is not an AppCompatActivity. A
        // theme without an action bar gives null, and nothing is set.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
        }
    }

    public static void initUtils(Context context) {
        updateStoredPreference(context);
    }

    public static void updateStoredPreference(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // valueOf throws IllegalArgumentException for a stored name that is not a CalendarTypeEnum
        // constant. The default SHAMSI applies only when the key is absent.
        mainCalendar = CalendarTypeEnum.valueOf(sharedPreferences.getString("mainCalendarType", "SHAMSI"));
        persianDigits = sharedPreferences.getBoolean("PersianDigits", false);
        for (int i = 0; i < daysOff.length; i++) {
            // A day is off only when its stored int is exactly 0; an absent key (read as -1) or
            // any other value keeps it a working day.
            daysOff[i] = sharedPreferences.getInt("Day" + i, -1) == 0;
        }
    }

    public static void startEitherServiceOrWorker(Context context) {
        // Calls startService every time; if the service is already running, it just receives
        // another start.
        context.startService(new Intent(context, DateService.class));
    }

    /**
     * The Persian locale with the given calendar, and Latin digits unless PersianDigits is set.
     */
    public static ULocale getLocale(CalendarTypeEnum calendarType) {
        // Indexed by ordinal, so CALENDARS must keep the enum's order. E.g. the constant at
        // ordinal 1 with PersianDigits off gives fa@calendar=islamic-civil;numbers=latn.
        return new ULocale("fa@calendar=" + CALENDARS[calendarType.ordinal()] + (persianDigits ? "" : ";numbers=latn"));
    }

    public static String formatDate(long millis, CalendarTypeEnum calendarType, String pattern) {
        // A new formatter is made on each call, so threads share no formatter state. millis are
        // epoch milliseconds, shown in the device time zone.
        return new SimpleDateFormat(pattern, getLocale(calendarType)).format(millis);
    }
}
