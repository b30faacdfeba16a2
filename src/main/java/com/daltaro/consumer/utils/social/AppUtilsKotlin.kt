package com.daltaro.consumer.utils.social

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class AppUtilsKotlin {

    /**
     * Key listener for one field of a row of single-digit OTP fields. Delete on an empty field
     * clears the field before it and moves the focus there; the first field has no previous one.
     */
    class GenericKeyEvent(private val currentView: EditText, private val previousView: EditText?) : View.OnKeyListener {

        override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
                && currentView.text.isEmpty() && previousView != null) {
                previousView.setText("")
                previousView.requestFocus()
                return true
            }
            return false
        }
    }
}
