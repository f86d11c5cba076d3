/*
 * Shows the settings screen declared in the preferences XML resource; the support preference
 * library saves each change to the default SharedPreferences that Utils reads.
 */
package com.lantenia.calender.view.fragment;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.lantenia.calender.R;

public class ApplicationPreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
