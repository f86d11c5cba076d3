/*
 * Switches screens in one call: starts the intent, sets the transition animations and optionally
 * finishes the calling activity.
 */
package com.lantenia.calender.util;

import android.app.Activity;
import android.content.Intent;

public class DirectionUtils {

    public static void changeActivity(Activity activity, int enterAnim, int exitAnim, boolean finish, Intent intent) {
        activity.startActivity(intent);
        // Must come right after startActivity to apply to that transition.
        activity.overridePendingTransition(enterAnim, exitAnim);
        if (finish) {
            activity.finish();
        }
    }
}
