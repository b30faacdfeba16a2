/*
 * Generated-style ButterKnife binding that fills BulkPurchases' public view fields from a root
 * view and clears them again. The constructor looks up each of the thirteen ids and assigns the
 * view to the matching field. unbind nulls those same thirteen fields and drops the target, and a
 * second unbind throws. BulkPurchases stores this object as mUnbinder and calls unbind in
 * onDestroy.
 */
package com.daltaro.consumer.app.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomRoundTextView;

public class BulkPurchases_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled on the first unbind; a null value is what marks the bindings
   * as already cleared.
   */
  public BulkPurchases target;

  /**
   * Utils.findRequiredViewAsType fails if an id is missing from source or the view is of another
   * type. The quoted field name is used in that failure message.
   */
  @UiThread
  public BulkPurchases_ViewBinding(BulkPurchases target, View source) {
    this.target = target;

    target.submitBulkOrder = Utils.findRequiredViewAsType(source, R.id.submit_bulk_order, "field 'submitBulkOrder'", CustomRoundTextView.class);
    target.bulkOrderName = Utils.findRequiredViewAsType(source, R.id.bulk_order_name, "field 'bulkOrderName'", EditText.class);
    target.bulkOrderEmail = Utils.findRequiredViewAsType(source, R.id.bulk_order_email, "field 'bulkOrderEmail'", EditText.class);
    target.bulkOrderPhone = Utils.findRequiredViewAsType(source, R.id.bulk_order_ph_number, "field 'bulkOrderPhone'", EditText.class);
    target.bulkOrderOrganization = Utils.findRequiredViewAsType(source, R.id.bulk_order_organization, "field 'bulkOrderOrganization'", EditText.class);
    target.bulkOrderNameInput = Utils.findRequiredViewAsType(source, R.id.bulk_order_name_input, "field 'bulkOrderNameInput'", TextInputLayout.class);
    target.bulkOrderEmailInput = Utils.findRequiredViewAsType(source, R.id.bulk_order_email_input, "field 'bulkOrderEmailInput'", TextInputLayout.class);
    target.bulkOrderPhoneInput = Utils.findRequiredViewAsType(source, R.id.bulk_order_ph_number_input, "field 'bulkOrderPhoneInput'", TextInputLayout.class);
    target.bulkOrderOrganizationInput = Utils.findRequiredViewAsType(source, R.id.bulk_order_organization_input, "field 'bulkOrderOrganizationInput'", TextInputLayout.class);
    target.mFooterLayout = Utils.findRequiredViewAsType(source, R.id.bulk_order_footer_layout, "field 'mFooterLayout'", LinearLayout.class);
    target.bulkOrderSuccess = Utils.findRequiredViewAsType(source, R.id.bulk_order_success, "field 'bulkOrderSuccess'", LinearLayout.class);
    target.bulkOrderForm = Utils.findRequiredViewAsType(source, R.id.bulk_order_form, "field 'bulkOrderForm'", ScrollView.class);
    target.continueShoping = Utils.findRequiredViewAsType(source, R.id.tv_continue_shopping_bulk_order, "field 'continueShoping'", CustomRoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulkPurchases target = this.target;
    // Guards against double unbinding; BulkPurchases avoids it by nulling mUnbinder right after
    // the call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding no longer refers to the fragment
    // once unbind returns.
    this.target = null;

    // Each field assigned in the constructor is nulled here; a field added to one list needs the
    // same entry in the other.
    target.submitBulkOrder = null;
    target.bulkOrderName = null;
    target.bulkOrderEmail = null;
    target.bulkOrderPhone = null;
    target.bulkOrderOrganization = null;
    target.bulkOrderNameInput = null;
    target.bulkOrderEmailInput = null;
    target.bulkOrderPhoneInput = null;
    target.bulkOrderOrganizationInput = null;
    target.mFooterLayout = null;
    target.bulkOrderSuccess = null;
    target.bulkOrderForm = null;
    target.continueShoping = null;
  }
}
