/*
 * Reads a year, month and day typed in the calendar picked in the spinner, turns them into one
 * instant with a strict ICU calendar and prints that instant in every calendar type, one line
 * each. The spinner position, the calendar_names array and CalendarTypeEnum.values() are all
 * indexed alike, so their orders must match.
 */
package com.lantenia.calender.view.fragment;

import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantenia.calender.R;
import com.lantenia.calender.enums.CalendarTypeEnum;
import com.lantenia.calender.util.Utils;

/**
 * Converts a date given in one calendar into all three.
 */
public class ConverterFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_converter, container, false);
        final Spinner from = (Spinner) view.findViewById(R.id.from);
        final EditText year = (EditText) view.findViewById(R.id.year);
        final EditText month = (EditText) view.findViewById(R.id.month);
        final EditText day = (EditText) view.findViewById(R.id.day);
        final TextView result = (TextView) view.findViewById(R.id.result);
        Button convert = (Button) view.findViewById(R.id.convert);

        convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarTypeEnum[] calendarTypes = CalendarTypeEnum.values();
                String[] names = getResources().getStringArray(R.array.calendar_names);
                try {
                    // The ULocale's calendar keyword makes the fields set below count in the
                    // chosen calendar.
                    Calendar calendar = Calendar.getInstance(Utils.getLocale(calendarTypes[from.getSelectedItemPosition()]));
                    // clear resets every field, including the time of day, so the instant is that
                    // date's midnight and not the current time.
                    calendar.clear();
                    // Non-lenient checking happens at getTimeInMillis. A month 13 or 29 February
                    // 2023 throws IllegalArgumentException there instead of rolling over into the
                    // next month.
                    calendar.setLenient(false);
                    calendar.set(Integer.parseInt(year.getText().toString()),
                            Integer.parseInt(month.getText().toString()) - 1,
                            Integer.parseInt(day.getText().toString()));
                    long millis = calendar.getTimeInMillis();
                    StringBuilder text = new StringBuilder();
                    // Every calendar is printed, the source one included. Converting the same day
                    // from any calendar therefore gives an identical text.
                    for (CalendarTypeEnum calendarType : calendarTypes) {
                        text.append(names[calendarType.ordinal()]).append(": ")
                                .append(Utils.formatDate(millis, calendarType, "EEEE d MMMM y")).append('\n');
                    }
                    result.setText(text);
                } catch (IllegalArgumentException e) {
                    // an empty field (NumberFormatException) or a day the calendar does not have
                    result.setText(R.string.bad_date);
                }
            }
        });
        return view;
    }
}
