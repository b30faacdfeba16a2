package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.daltaro.consumer.utils.AppUtils;

/**
 * Checks the text of a field on every change and tells the validator whether it is valid, by the
 * validation type: 1 email, 2 name (letters, digits, space, _ and -), 3 phone number; any other
 * type only asks for some text.
 */
public class ValidationTextWatcher implements TextWatcher {

    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_NAME = 2;
    public static final int TYPE_PHONE = 3;

    public interface NameValidator {
        void onValidate(int type, boolean valid);
    }

    public Context mContext;
    public NameValidator mNameValidator;
    public int mValidationType = -1;

    public ValidationTextWatcher(Context context) {
        mContext = context;
    }

    public void setNameValidator(NameValidator nameValidator) {
        mNameValidator = nameValidator;
    }

    public void setValidationType(int validationType) {
        mValidationType = validationType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mNameValidator == null) return;
        String text = s == null ? "" : s.toString().trim();
        boolean valid;
        switch (mValidationType) {
            case TYPE_EMAIL:
                valid = AppUtils.isValidEmail(text);
                break;
            case TYPE_NAME:
                valid = AppUtils.isValidName(text);
                break;
            case TYPE_PHONE:
                valid = AppUtils.isValidPhoneNo(text);
                break;
            default:
                valid = !AppUtils.isNullOrEmpty(text);
                break;
        }
        mNameValidator.onValidate(mValidationType, valid);
    }
}
