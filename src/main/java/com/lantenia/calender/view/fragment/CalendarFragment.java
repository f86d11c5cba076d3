/*
 * Builds the month view once, at creation, from Utils' static settings. An ICU calendar in the
 * main calendar's locale gives today's day and the month title. addCell then fills the GridLayout
 * with the week heads, blank cells up to the first day's column, and one cell per day. Cells get
 * no explicit row or column, so their order alone places them. Later changes to the settings or
 * the date do not show until the view is created again.
 */
package com.lantenia.calender.view.fragment;

import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.lantenia.calender.R;
import com.lantenia.calender.enums.CalendarTypeEnum;
import com.lantenia.calender.util.Utils;

/**
 * Today's month in the main calendar: its name and year, then its days in seven columns from
 * Saturday (Day0) to Friday, today marked and the days off in their own colour.
 */
public class CalendarFragment extends Fragment {

    GridLayout days;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        TextView month = (TextView) view.findViewById(R.id.month);
        days = (GridLayout) view.findViewById(R.id.days);

        CalendarTypeEnum calendarType = Utils.mainCalendar;
        // getInstance with a ULocale picks the calendar system from its calendar keyword, so the
        // day of month and the month length below are in the main calendar, not the Gregorian one.
        Calendar calendar = Calendar.getInstance(Utils.getLocale(calendarType));
        // Read before the calendar is moved to day 1 below, which would lose today.
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        month.setText(Utils.formatDate(calendar.getTimeInMillis(), calendarType, "MMMM y"));

        for (String head : getResources().getStringArray(R.array.week_heads)) {
            addCell(head);
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday (1) to Saturday (7); Saturday is column 0
        int column = calendar.get(Calendar.DAY_OF_WEEK) % 7;
        // E.g. a month that starts on a Wednesday (DAY_OF_WEEK 4) gets column 4 and so four blank
        // cells.
        for (int i = 0; i < column; i++) {
            addCell("");
        }
        // getActualMaximum gives this month's real length, e.g. 31 for Farvardin 1403.
        int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // column advances with the day and wraps from Friday (6) back to Saturday (0), so daysOff
        // is indexed by weekday.
        for (int day = 1; day <= length; day++, column = (column + 1) % 7) {
            // Setting only the day keeps the year and month. Formatting through formatDate applies
            // the digit setting to the day number.
            calendar.set(Calendar.DAY_OF_MONTH, day);
            TextView cell = addCell(Utils.formatDate(calendar.getTimeInMillis(), calendarType, "d"));
            if (Utils.daysOff[column]) {
                cell.setTextColor(ContextCompat.getColor(getContext(), R.color.day_off));
            }
            // Comparing day numbers alone is enough, because the month shown is always today's
            // month.
            if (day == today) {
                cell.setBackgroundResource(R.color.orang_line);
            }
        }
        return view;
    }

    /**
     * Each cell gets width 0 and column weight 1, so the GridLayout splits the width evenly
     * between columns instead of sizing them by their text. The undefined row spec lets cells flow
     * on in order.
     */
    private TextView addCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        days.addView(cell, params);
        return cell;
    }
}
