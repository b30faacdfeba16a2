package com.daltaro.consumer.app.user.calender;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The time picker dialog of the gift card schedule, opened on the given hour and minute.
 */
public class TimeFragment extends TimePickerDialog {

    public TimeFragment(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}
