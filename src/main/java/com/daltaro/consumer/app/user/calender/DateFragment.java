package com.daltaro.consumer.app.user.calender;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The date picker dialog of the gift card schedule, opened on the given year, month (0-based) and
 * day.
 */
public class DateFragment extends DatePickerDialog {

    public DateFragment(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
