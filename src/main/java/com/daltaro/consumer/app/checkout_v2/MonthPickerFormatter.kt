/*
 * Pads NumberPicker values to two digits, so 3 shows as 03.
 */
package com.daltaro.consumer.app.checkout_v2

import android.widget.NumberPicker

object MonthPickerFormatter : NumberPicker.Formatter {
    override fun format(i: Int): String {
        return java.lang.String.format("%02d", i)
    }
}
