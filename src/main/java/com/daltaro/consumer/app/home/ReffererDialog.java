/*
 * Shows a plain dialog listing eight stored campaign keys, one per line as "key :: value". Each
 * value is read from shared preferences, and an empty string is shown when nothing is stored.
 */
package com.daltaro.consumer.app.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class ReffererDialog extends DialogFragment implements AppConstants.IPreferencesConstants {
    /**
     * Returns, for example, "utm_source :: " when the key has no stored value.
     */
    public String getUTMValue(String val) {
        return val + " :: " + SharedPreferenceUtils.readString(getContext(), val, "", true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = "" +
                getUTMValue("install_utm_source") + "\n" +
                getUTMValue("install_utm_campaign") + "\n" +
                getUTMValue("install_utm_medium") + "\n" +
                getUTMValue("utm_source") + "\n" +
                getUTMValue("utm_campaign") + "\n" +
                getUTMValue("utm_medium") + "\n" +
                getUTMValue("utm_content") + "\n" +
                getUTMValue("utm_term");

        // The dialog has only this message and no buttons, so it is closed by the default cancel
        // behaviour.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        return builder.create();
    }
}
