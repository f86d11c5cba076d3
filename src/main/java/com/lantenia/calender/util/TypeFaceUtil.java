/*
 * Uses reflection to replace one of Typeface's built-in static typefaces with a font from the
 * assets, so views that later ask for that family get the asset font.
 */
package com.lantenia.calender.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class TypeFaceUtil {

    /**
     * Replaces the system typeface held in Typeface's static field of that name ("SERIF") by the
     * font file from the assets.
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        // Any failure, such as a missing asset or no field of that name, is logged and leaves the
        // system typeface in place.
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // The target is null because the field is static.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            Log.e("TypeFaceUtil", "Can not set " + customFontFileNameInAssets + " as " + defaultFontNameToOverride, e);
        }
    }
}
