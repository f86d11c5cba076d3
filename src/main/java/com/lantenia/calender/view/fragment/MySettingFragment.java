/*
 * Builds a settings screen whose controls read and write values in the app's default
 * SharedPreferences. onCreateView inflates the layout, applies one asset font to the labels, sets
 * each control from its stored value, and only then attaches listeners, so restoring a value never
 * writes it back. One SharedPreferences.Editor is captured by every listener and applied after
 * each change. Two rows open dialogs built by createDayDialog and createHolidayDialog; each open
 * inflates a fresh dialog, reloads its checkboxes from the "Day0".."Day6" or "Hol0".."Hol4" keys,
 * and saves each toggle right away.
 */
package com.lantenia.calender.view.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantenia.calender.R;
import com.lantenia.calender.util.Utils;

/**
 * All state lives in SharedPreferences, so the fragment keeps nothing between views besides the
 * view references and font set in onCreateView.
 */
public class MySettingFragment extends Fragment {


    /**
     * Row that opens the dialog built by createDayDialog when clicked.
     */
    TextView set1;
    SwitchCompat digitsSwitch, eventsSwitch;
    /**
     * Row that opens the dialog built by createHolidayDialog when clicked.
     */
    LinearLayout set4;
    /**
     * Three choices for "mainCalendarType". Their click handlers uncheck the other two themselves,
     * so exactly one stays checked after any click.
     */
    RadioButton miladi, shamsi, ghamari;
    /**
     * Loaded in onCreateView and read later by the click handlers to style dialog labels, so it
     * must be set before any dialog opens.
     */
    Typeface font;

    /**
     * Read when the view is built and again on every dialog open, so a dialog always shows the
     * latest values written by this screen.
     */
    SharedPreferences sharedPreferences;

    /**
     * Fills the screen from stored preferences and wires every control; nothing is saved until the
     * user changes a control.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_me, container, false);

        // Created from the "font.ttf" asset on every call, so a recreated view gets a new Typeface
        // instance.
        font = Typeface.createFromAsset(getContext().getAssets(), "font.ttf");


        // These eight labels only get the font; none of them is read or changed later.
        TextView t1, t2, t3, t4, t5, t6, t7, t8;
        t1 = (TextView) view.findViewById(R.id.t1);
        t2 = (TextView) view.findViewById(R.id.t2);
        t3 = (TextView) view.findViewById(R.id.t3);
        t4 = (TextView) view.findViewById(R.id.t4);
        t5 = (TextView) view.findViewById(R.id.t5);
        t6 = (TextView) view.findViewById(R.id.t6);
        t7 = (TextView) view.findViewById(R.id.t7);
        t8 = (TextView) view.findViewById(R.id.t8);
        t1.setTypeface(font);
        t2.setTypeface(font);
        t3.setTypeface(font);
        t4.setTypeface(font);
        t5.setTypeface(font);
        t6.setTypeface(font);
        t7.setTypeface(font);
        t8.setTypeface(font);

        // Change the app header
        Utils.setActivityTitleAndSubtitle(getActivity(), getString(R.string.about), "");

        // This is the default preference file, so other code reading the same keys from
        // getDefaultSharedPreferences sees these writes.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A single editor is shared by every listener below. Each apply() commits whatever has
        // been put so far, so one toggle never waits for another.
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        set1 = (TextView) view.findViewById(R.id.set1);
        digitsSwitch = (SwitchCompat) view.findViewById(R.id.adadswitch);
        eventsSwitch = (SwitchCompat) view.findViewById(R.id.eventswitch);
        set4 = (LinearLayout) view.findViewById(R.id.set4);
        shamsi = (RadioButton) view.findViewById(R.id.shamsi);
        ghamari = (RadioButton) view.findViewById(R.id.ghamari);
        miladi = (RadioButton) view.findViewById(R.id.miladi);


        set1.setTypeface(font);

        // A missing key counts as "SHAMSI". "ISLAMIC" checks ghamari, and any other string,
        // "GREGORIAN" or an unknown value alike, falls through to miladi.
        if (sharedPreferences.getString("mainCalendarType", "SHAMSI").equals("SHAMSI")) {
            shamsi.setChecked(true);
        } else if (sharedPreferences.getString("mainCalendarType", "SHAMSI").equals("ISLAMIC")) {
            ghamari.setChecked(true);
        } else {
            miladi.setChecked(true);
        }
        // The switches show the inverse of the stored preference
        if (sharedPreferences.getBoolean("PersianDigits", false)) {
            // Example: a stored PersianDigits of true leaves the switch unchecked. A missing key
            // reads as false, so the switch starts checked.
            digitsSwitch.setChecked(false);
        } else {
            digitsSwitch.setChecked(true);
        }

        // With showDeviceCalendarEvents missing or false the switch starts checked. Only a stored
        // true shows it unchecked.
        if (sharedPreferences.getBoolean("showDeviceCalendarEvents", false)) {
            eventsSwitch.setChecked(false);
        } else {
            eventsSwitch.setChecked(true);
        }


        // Each click builds a new holiday dialog, so its checkboxes and listeners are set up fresh
        // every time instead of being reused.
        set4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view lookups below depend on dialog_holiday already being set as content
                // inside createHolidayDialog.
                final Dialog dialog = createHolidayDialog();

                final TextView w1, w2, w3, w4, w5;
                w1 = (TextView) dialog.findViewById(R.id.w1);
                w2 = (TextView) dialog.findViewById(R.id.w2);
                w3 = (TextView) dialog.findViewById(R.id.w3);
                w4 = (TextView) dialog.findViewById(R.id.w4);
                w5 = (TextView) dialog.findViewById(R.id.w5);

                w1.setTypeface(font);
                w2.setTypeface(font);
                w3.setTypeface(font);
                w4.setTypeface(font);
                w5.setTypeface(font);

                final CheckBox c1, c2, c3, c4, c5;
                c1 = (CheckBox) dialog.findViewById(R.id.c1);
                c2 = (CheckBox) dialog.findViewById(R.id.c2);
                c3 = (CheckBox) dialog.findViewById(R.id.c3);
                c4 = (CheckBox) dialog.findViewById(R.id.c4);
                c5 = (CheckBox) dialog.findViewById(R.id.c5);


                // A stored value of 0 marks the option as selected, -1 as not selected
                if (sharedPreferences.getInt("Hol0", -1) == 0) {
                    // Any value other than 0, including the -1 default for a missing key, leaves
                    // the box unchecked. c2..c5 follow the same rule for "Hol1".."Hol4".
                    c1.setChecked(true);
                } else {
                    c1.setChecked(false);
                }
                if (sharedPreferences.getInt("Hol1", -1) == 0) {
                    c2.setChecked(true);
                } else {
                    c2.setChecked(false);
                }
                if (sharedPreferences.getInt("Hol2", -1) == 0) {
                    c3.setChecked(true);
                } else {
                    c3.setChecked(false);
                }
                if (sharedPreferences.getInt("Hol3", -1) == 0) {
                    c4.setChecked(true);
                } else {
                    c4.setChecked(false);
                }
                if (sharedPreferences.getInt("Hol4", -1) == 0) {
                    c5.setChecked(true);
                } else {
                    c5.setChecked(false);
                }
                // Listeners are attached only after the boxes are restored above. Otherwise each
                // setChecked could fire a listener and write the value it just read.
                c1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Checking c1 writes 0 to "Hol0" and unchecking writes -1, the same values
                        // the restore step tests for. c2..c5 do the same for "Hol1".."Hol4".
                        if (b) {
                            editor.putInt("Hol0", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Hol0", -1);
                            editor.apply();
                        }
                    }
                });
                c2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            editor.putInt("Hol1", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Hol1", -1);
                            editor.apply();
                        }
                    }
                });
                c3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            editor.putInt("Hol2", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Hol2", -1);
                            editor.apply();
                        }
                    }
                });
                c4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            editor.putInt("Hol3", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Hol3", -1);
                            editor.apply();
                        }
                    }
                });
                c5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            editor.putInt("Hol4", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Hol4", -1);
                            editor.apply();
                        }
                    }
                });

                // Changes are saved as each box toggles, so closing or cancelling the dialog
                // discards nothing.
                dialog.show();
            }
        });


        // Inverted write: an unchecked switch stores PersianDigits = true and a checked one stores
        // false, matching the inverse reading done earlier.
        digitsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    editor.putBoolean("PersianDigits", true);
                    editor.apply();
                } else {
                    editor.putBoolean("PersianDigits", false);
                    editor.apply();
                }
            }
        });
        // Same inversion as digitsSwitch: a checked switch stores showDeviceCalendarEvents = false.
        eventsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Example: unchecking the switch stores true, and on the next view creation that
                // stored true makes the switch start unchecked again.
                if (!b) {
                    editor.putBoolean("showDeviceCalendarEvents", true);
                    editor.apply();
                } else {
                    editor.putBoolean("showDeviceCalendarEvents", false);
                    editor.apply();
                }
            }
        });

        // Uses a click listener rather than a checked-change listener, so the setChecked(false)
        // calls made by the other handlers never trigger a write from this button.
        shamsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "SHAMSI" is the same value the restore step treats as the default.
                editor.putString("mainCalendarType", "SHAMSI");
                editor.apply();
                ghamari.setChecked(false);
                miladi.setChecked(false);
            }
        });
        ghamari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "ISLAMIC" is the only value besides "SHAMSI" that the restore step matches
                // exactly.
                editor.putString("mainCalendarType", "ISLAMIC");
                editor.apply();
                shamsi.setChecked(false);
                miladi.setChecked(false);
            }
        });
        miladi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "GREGORIAN" is restored by the restore step's fallback branch, not by an exact
                // match.
                editor.putString("mainCalendarType", "GREGORIAN");
                editor.apply();
                ghamari.setChecked(false);
                shamsi.setChecked(false);
            }
        });
        // Same pattern as the holiday row, but it builds dialog_day with seven labels and seven
        // checkboxes.
        set1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids below are looked up in dialog_day. They reuse the names w1.. and c1..
                // from the holiday layout, but each lookup reads only the dialog it is called on.
                final Dialog dialog = createDayDialog();

                final TextView w1;
                final TextView w2;
                final TextView w3;
                final TextView w4;
                final TextView w5;
                final TextView w6;
                final TextView w7;


                w1 = (TextView) dialog.findViewById(R.id.w1);
                w2 = (TextView) dialog.findViewById(R.id.w2);
                w3 = (TextView) dialog.findViewById(R.id.w3);
                w4 = (TextView) dialog.findViewById(R.id.w4);
                w5 = (TextView) dialog.findViewById(R.id.w5);
                w6 = (TextView) dialog.findViewById(R.id.w6);
                w7 = (TextView) dialog.findViewById(R.id.w7);

                // Uses the field set in onCreateView when the view was built, not a font loaded
                // here.
                w1.setTypeface(font);
                w2.setTypeface(font);
                w3.setTypeface(font);
                w4.setTypeface(font);
                w5.setTypeface(font);
                w6.setTypeface(font);
                w7.setTypeface(font);


                final CheckBox c1;
                final CheckBox c2;
                final CheckBox c3;
                final CheckBox c4;
                final CheckBox c5;
                final CheckBox c6;
                final CheckBox c7;

                c1 = (CheckBox) dialog.findViewById(R.id.c1);
                c2 = (CheckBox) dialog.findViewById(R.id.c2);
                c3 = (CheckBox) dialog.findViewById(R.id.c3);
                c4 = (CheckBox) dialog.findViewById(R.id.c4);
                c5 = (CheckBox) dialog.findViewById(R.id.c5);
                c6 = (CheckBox) dialog.findViewById(R.id.c6);
                c7 = (CheckBox) dialog.findViewById(R.id.c7);

                // Box cN maps to key "Day(N-1)": c1 to "Day0" through c7 to "Day6". Only a stored
                // 0 checks a box; a missing key reads -1 and leaves it unchecked.
                if (sharedPreferences.getInt("Day0", -1) == 0) {
                    c1.setChecked(true);
                } else {
                    c1.setChecked(false);
                }
                if (sharedPreferences.getInt("Day1", -1) == 0) {
                    c2.setChecked(true);
                } else {
                    c2.setChecked(false);
                }
                if (sharedPreferences.getInt("Day2", -1) == 0) {
                    c3.setChecked(true);
                } else {
                    c3.setChecked(false);
                }
                if (sharedPreferences.getInt("Day3", -1) == 0) {
                    c4.setChecked(true);
                } else {
                    c4.setChecked(false);
                }
                if (sharedPreferences.getInt("Day4", -1) == 0) {
                    c5.setChecked(true);
                } else {
                    c5.setChecked(false);
                }
                if (sharedPreferences.getInt("Day5", -1) == 0) {
                    c6.setChecked(true);
                } else {
                    c6.setChecked(false);
                }
                if (sharedPreferences.getInt("Day6", -1) == 0) {
                    c7.setChecked(true);
                } else {
                    c7.setChecked(false);
                }
                // Attached after all seven boxes are restored, for the same reason as in the
                // holiday dialog.
                c1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Checked writes 0 and unchecked writes -1. c2..c7 repeat this for
                        // "Day1".."Day6".
                        if (b) {
                            editor.putInt("Day0", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Day0", -1);
                            editor.apply();
                        }
                    }
                });
                c2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            editor.putInt("Day1", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Day1", -1);
                            editor.apply();
                        }
                    }
                });
                c3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            editor.putInt("Day2", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Day2", -1);
                            editor.apply();
                        }
                    }
                });
                c4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            editor.putInt("Day3", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Day3", -1);
                            editor.apply();
                        }
                    }
                });
                c5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            editor.putInt("Day4", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Day4", -1);
                            editor.apply();
                        }
                    }
                });
                c6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            editor.putInt("Day5", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Day5", -1);
                            editor.apply();
                        }
                    }
                });
                c7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            editor.putInt("Day6", 0);
                            editor.apply();
                        } else {
                            editor.putInt("Day6", -1);
                            editor.apply();
                        }
                    }
                });
                // The dialog is shown only after every box is restored and wired, so the first
                // visible state already matches what is stored.
                dialog.show();

            }
        });


        // The returned view holds every control wired above, and the listeners keep references to
        // the shared editor and the font.
        return view;


    }

    /**
     * Builds but does not show the day dialog. The caller looks up its children, binds them to
     * preferences, then calls show().
     */
    private Dialog createDayDialog() {
        final Dialog textDialog = new Dialog(getContext(), R.style.DialogAnimation);
        // Wrap-content sizing lets the dialog take the size of the dialog_day content rather than
        // the theme's default width.
        textDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Only the layout's own background is drawn behind the content.
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_day);
        // Back press or an outside touch closes the dialog. Because each toggle is already saved,
        // cancelling loses no changes.
        textDialog.setCancelable(true);
        return textDialog;
    }

    /**
     * Same construction as createDayDialog, but it inflates dialog_holiday. The
     * caller binds c1..c5 to "Hol0".."Hol4" before showing it.
     */
    private Dialog createHolidayDialog() {
        final Dialog textDialog = new Dialog(getContext(), R.style.DialogAnimation);
        textDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This content layout is the only difference from createDayDialog. The caller depends on
        // it for the ids w1..w5 and c1..c5.
        textDialog.setContentView(R.layout.dialog_holiday);
        textDialog.setCancelable(true);
        return textDialog;
    }


}
