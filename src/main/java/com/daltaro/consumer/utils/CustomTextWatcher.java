/*
 * TextWatcher that undoes an input's error state after every edit. Only afterTextChanged does any
 * work; the other two callbacks are empty.
 */
package com.daltaro.consumer.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Once the user types again, an input's error is cleared: the error text empties and the input gets
 * its normal background back.
 */
public class CustomTextWatcher implements TextWatcher {

    public Activity mActivity;
    public EditText mEditText;
    public TextView mErrorView;
    /**
     * Drawable resource id of the input's normal background; 0 means no background is restored.
     */
    public int mNormalBackground;

    public CustomTextWatcher(Activity activity, EditText editText, TextView errorView, int normalBackground) {
        mActivity = activity;
        mEditText = editText;
        mErrorView = errorView;
        mNormalBackground = normalBackground;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mErrorView != null) {
            mErrorView.setText("");
        }
        // The background is reset only when the input, the activity and a non-zero id are all
        // present, so a watcher built without them only clears the error text. This runs after
        // every edit, even when no error is shown.
        if (mEditText != null && mActivity != null && mNormalBackground != 0) {
            mEditText.setBackground(ContextCompat.getDrawable(mActivity, mNormalBackground));
        }
    }
}
