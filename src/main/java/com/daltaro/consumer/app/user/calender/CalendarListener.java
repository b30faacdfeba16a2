package com.daltaro.consumer.app.user.calender;

import java.util.Date;

/**
 * Told by CalendarFragment when the user taps a day, and when the shown month changes.
 */
public interface CalendarListener {

    void onDateSelected(Date date);

    void onMonthChanged(Date date);
}
