/*
 * Draws one month as rows of day cells inside a dialog and reports taps and month changes to the
 * CalendarListener. mShownMonth always holds the first of the shown month at midnight; the arrows
 * move it and showMonth redraws from it. mSelectedDay marks one day wherever it falls. moveToDate
 * may be called before the view exists; onCreateView then draws the chosen month.
 */
package com.daltaro.consumer.app.user.calender;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.daltaro.consumer.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A month calendar shown as a dialog: arrows move a month back or forward, and a tap on a day
 * reports that date (at midnight) to the CalendarListener. moveToDate picks the month shown first
 * and marks that day.
 */
public class CalendarFragment extends DialogFragment {

    public CalendarListener mCalendarListener;
    /**
     * The first day of the month on show.
     */
    public Calendar mShownMonth = Calendar.getInstance();
    /**
     * Null until moveToDate or a tap. While it is null no cell is marked, because isSameDay
     * returns false for null.
     */
    public Calendar mSelectedDay;
    public TextView mMonthTitle;
    public LinearLayout mDaysLayout;

    public CalendarFragment() {
        toFirstOfMonth(mShownMonth);
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.mCalendarListener = calendarListener;
    }

    public void moveToDate(Date date) {
        if (date == null) {
            return;
        }
        mSelectedDay = Calendar.getInstance();
        mSelectedDay.setTime(date);
        mShownMonth.setTime(date);
        // The selected day keeps its time of day, but isSameDay ignores the time, so it still
        // matches its cell.
        toFirstOfMonth(mShownMonth);
        if (mDaysLayout != null) {
            showMonth();
        }
    }

    /**
     * Day 1 keeps month steps exact: 1 January plus a month is 1 February, where 31 January would
     * be clamped. It also makes DAY_OF_WEEK the weekday on which the month starts.
     */
    private static void toFirstOfMonth(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        mMonthTitle = view.findViewById(R.id.calendar_month_title);
        mDaysLayout = view.findViewById(R.id.calendar_days);
        view.findViewById(R.id.calendar_previous).setOnClickListener(v -> changeMonth(-1));
        view.findViewById(R.id.calendar_next).setOnClickListener(v -> changeMonth(1));
        showMonth();
        return view;
    }

    private void changeMonth(int months) {
        mShownMonth.add(Calendar.MONTH, months);
        showMonth();
        if (mCalendarListener != null) {
            // The listener gets the first of the new month at midnight. Stepping back from 1
            // January gives 1 December of the year before.
            mCalendarListener.onMonthChanged(mShownMonth.getTime());
        }
    }

    /**
     * Lays out a row of weekday initials, then one row per week of the shown month, with empty
     * cells before the first day.
     */
    private void showMonth() {
        mMonthTitle.setText(DateFormat.format("MMMM yyyy", mShownMonth));
        mDaysLayout.removeAllViews();

        int firstDayOfWeek = mShownMonth.getFirstDayOfWeek();
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        LinearLayout row = newRow();
        for (int i = 0; i < 7; i++) {
            // Starts the weekdays from the locale's first day. With Monday first (2), i = 6 gives
            // (2 - 1 + 6) % 7 + 1 = 1, which is Sunday. getShortWeekdays is indexed by these 1 to
            // 7 constants.
            int weekday = (firstDayOfWeek - 1 + i) % 7 + 1;
            TextView cell = newCell(weekdays[weekday].substring(0, 1));
            cell.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_moderate_gray_shade_one));
            row.addView(cell);
        }
        mDaysLayout.addView(row);

        // A month starting on Wednesday (4) with Monday first (2) gets (4 - 2 + 7) % 7 = 2 blank
        // cells. The + 7 keeps the result non-negative: Sunday (1) with Monday first gives 6.
        int leading = (mShownMonth.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int daysInMonth = mShownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        row = newRow();
        for (int i = 0; i < leading; i++) {
            row.addView(newCell(""));
        }
        for (int day = 1; day <= daysInMonth; day++) {
            // A full row is added only when the next day needs a new one, so the last row is
            // always added after the loop.
            if (row.getChildCount() == 7) {
                mDaysLayout.addView(row);
                row = newRow();
            }
            // Each cell gets its own copy, so its click listener keeps its own date rather than
            // the shared mShownMonth.
            final Calendar date = (Calendar) mShownMonth.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            TextView cell = newCell(String.valueOf(day));
            cell.setBackgroundResource(R.drawable.selector_calendar_day);
            cell.setSelected(CalendarUtils.isSameDay(date, mSelectedDay));
            cell.setOnClickListener(v -> {
                mSelectedDay = date;
                // The whole month is redrawn so the marker moves from the old day to the new one.
                showMonth();
                if (mCalendarListener != null) {
                    mCalendarListener.onDateSelected(date.getTime());
                }
            });
            row.addView(cell);
        }
        while (row.getChildCount() < 7) {
            row.addView(newCell(""));
        }
        mDaysLayout.addView(row);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(requireContext());
        // Width 0 with weight 1 splits each row into seven equal columns.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0,
                getResources().getDimensionPixelSize(R.dimen.calendar_day_size), 1f));
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_very_dark_gray_shade_two));
        return cell;
    }
}
