/*
 * Looks up the three views of a UPI app row by id inside the given source view and stores them in
 * the holder's fields, throwing if any required view is missing or has the wrong type. unbind
 * clears those fields along with the stored target, so the holder stops referencing its views.
 */
package com.daltaro.consumer.app.checkout_v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public final class UpiAppsAdapter$UpiAppViewHolder_ViewBinding implements Unbinder {
    public UpiAppsAdapter.UpiAppViewHolder target;

    @UiThread
    public UpiAppsAdapter$UpiAppViewHolder_ViewBinding(UpiAppsAdapter.UpiAppViewHolder target, View source) {
        this.target = target;

        target.ivUpi = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'ivUpi'", ImageView.class);
        target.ctvUpiAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'ctvUpiAppName'", CustomTextView.class);
        target.llUpiApp = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'llUpiApp'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UpiAppsAdapter.UpiAppViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the target first means a second unbind call hits the check above and throws
        // instead of clearing again.
        this.target = null;

        target.ivUpi = null;
        target.ctvUpiAppName = null;
        target.llUpiApp = null;
    }
}
