/*
 * Fills an AddressViewHolder with seven views found by id under one source view: an EditText and
 * six TextViews. unbind clears the same seven fields. Each binding is made by its constructor and
 * released by a single unbind call, and a repeated unbind throws IllegalStateException.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class ProductDetailAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  public ProductDetailAdapter.AddressViewHolder target;

  @UiThread
  public ProductDetailAdapter$AddressViewHolder_ViewBinding(ProductDetailAdapter.AddressViewHolder target, View source) {
    this.target = target;

    // If an id is missing under source, or the view found is not the requested class, the lookup
    // throws an exception naming the quoted field. So when the constructor returns, every field is
    // set to a view of the declared type.
    target.mPincodeValidationEdit = Utils.findRequiredViewAsType(source, R.id.enter_pin_edit, "field 'mPincodeValidationEdit'", EditText.class);
    target.mPincodeValidationTv = Utils.findRequiredViewAsType(source, R.id.enter_pin_tv, "field 'mPincodeValidationTv'", TextView.class);
    target.mDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.delivery_info, "field 'mDeliveryInfo'", TextView.class);
    target.mSubmitPincode = Utils.findRequiredViewAsType(source, R.id.submit_pincode, "field 'mSubmitPincode'", TextView.class);
    target.mEditPincode = Utils.findRequiredViewAsType(source, R.id.edit_pincode, "field 'mEditPincode'", TextView.class);
    target.mInfoIcon = Utils.findRequiredViewAsType(source, R.id.icon_info, "field 'mInfoIcon'", TextView.class);
    target.mNoOfDaysToReturn = Utils.findRequiredViewAsType(source, R.id.no_of_days_return, "field 'mNoOfDaysToReturn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first so that the binding object stops holding the holder.
    // Every field is then nulled so that the holder stops keeping the row's views alive once it is
    // unbound.
    this.target = null;

    target.mPincodeValidationEdit = null;
    target.mPincodeValidationTv = null;
    target.mDeliveryInfo = null;
    target.mSubmitPincode = null;
    target.mEditPincode = null;
    target.mInfoIcon = null;
    target.mNoOfDaysToReturn = null;
  }
}
