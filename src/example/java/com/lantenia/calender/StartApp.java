/*
 * Launches the app's launcher activity under Robolectric and prints every non-empty text on its
 * screen to standard output. start finds the launcher class through the package manager's launch
 * intent and drives the activity through setup to resumed. It then hands the window's decor view
 * to print, which walks the view tree depth-first, visiting each ViewGroup's children in index
 * order.
 */
package com.lantenia.calender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example, kept out of the test run (README: start command). Robolectric stands in for
 * Android, and this class does the host's part: it sets the host clock to the real time, launches
 * the activity that the manifest's MAIN/LAUNCHER intent names, brings it to resumed and prints the
 * texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Set before the activity is built, so any date the screen computes while it is created
        // comes from the current real time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when no launcher activity is declared, which ends
        // the run here. Class.forName throws for a class missing from the classpath, and
        // asSubclass throws ClassCastException for one that is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(launcher.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Empty texts are skipped, so blank cells and empty fields add no blank lines. TextView
        // subclasses such as Button and EditText are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
