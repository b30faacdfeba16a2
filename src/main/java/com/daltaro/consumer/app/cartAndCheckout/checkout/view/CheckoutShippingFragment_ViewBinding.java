/*
 * Binds the checkout shipping screen's views into the fields of a CheckoutShippingFragment, and
 * clears them again. The constructor looks up each view by id in the given source view and stores
 * it directly in a target field, so those fields can be used only after the constructor returns.
 * unbind reverses this by setting each of those fields to null. The binding may be unbound only
 * once.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class CheckoutShippingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  public CheckoutShippingFragment target;

  /**
   * Must run on the UI thread with a source view that already contains every listed id. A required
   * lookup that finds no view, or finds a view of another type, throws an exception naming the
   * field from the quoted description. Construction therefore stops at the first missing view.
   */
  @UiThread
  public CheckoutShippingFragment_ViewBinding(CheckoutShippingFragment target, View source) {
    this.target = target;

    // Each description string only feeds the error message; the id and the class decide what is
    // looked up and what it is cast to.
    target.mShippingAddressLayout = Utils.findRequiredViewAsType(source, R.id.shipping_address_layout, "field 'mShippingAddressLayout'", LinearLayout.class);
    target.mAddressTypeView = Utils.findRequiredViewAsType(source, R.id.address_type, "field 'mAddressTypeView'", TextView.class);
    target.mAddressDescView = Utils.findRequiredViewAsType(source, R.id.address_desc, "field 'mAddressDescView'", TextView.class);
    target.mMobileNumberView = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mMobileNumberView'", TextView.class);
    target.mEditAddressButton = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'mEditAddressButton'", SVGIconTextView.class);
    target.mChooseAddressButton = Utils.findRequiredViewAsType(source, R.id.choose_another_address, "field 'mChooseAddressButton'", TextView.class);
    target.mNewAddressButton = Utils.findRequiredViewAsType(source, R.id.add_new_address_layout, "field 'mNewAddressButton'", LinearLayout.class);
    target.mShippingInfo = Utils.findRequiredViewAsType(source, R.id.shipping_information, "field 'mShippingInfo'", TextView.class);
    target.mRpuNotAvailableInfoLayout = Utils.findRequiredViewAsType(source, R.id.rpu_not_available_info_layout, "field 'mRpuNotAvailableInfoLayout'", LinearLayout.class);
    target.addressInfoLayout = Utils.findRequiredViewAsType(source, R.id.address_info_layout, "field 'addressInfoLayout'", CardView.class);
    target.mSeeHowToReturnProducts = Utils.findRequiredViewAsType(source, R.id.see_how_to_return_products, "field 'mSeeHowToReturnProducts'", CustomTextView.class);
    target.mAddAddressLayout = Utils.findRequiredViewAsType(source, R.id.add_address_form_layout, "field 'mAddAddressLayout'", LinearLayout.class);
    target.titleMs = Utils.findRequiredViewAsType(source, R.id.ms, "field 'titleMs'", TextView.class);
    target.titleMr = Utils.findRequiredViewAsType(source, R.id.mr, "field 'titleMr'", TextView.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastName'", EditText.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mMobileNumber'", EditText.class);
    target.mPostcode = Utils.findRequiredViewAsType(source, R.id.postal_code, "field 'mPostcode'", EditText.class);
    target.mAddressStreet1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'mAddressStreet1'", EditText.class);
    target.mAddressStreet2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'mAddressStreet2'", EditText.class);
    target.cityStateCountryLl = Utils.findRequiredViewAsType(source, R.id.city_state_country_ll, "field 'cityStateCountryLl'", LinearLayout.class);
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCityName'", EditText.class);
    target.mStateName = Utils.findRequiredViewAsType(source, R.id.state, "field 'mStateName'", EditText.class);
    target.mCountryName = Utils.findRequiredViewAsType(source, R.id.country, "field 'mCountryName'", EditText.class);
    target.mDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.delivery_info, "field 'mDeliveryInfo'", TextView.class);
    target.mCODInfo = Utils.findRequiredViewAsType(source, R.id.cod_info, "field 'mCODInfo'", TextView.class);
    // The three address type layouts are collected into one array in home, office, other order.
    // All three lookups are required, so none can be null, the filtering keeps all three, and
    // index 0 is the home layout.
    target.typeLayouts = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.type_home_layout, "field 'typeLayouts'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.type_office_layout, "field 'typeLayouts'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.type_other_layout, "field 'typeLayouts'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutShippingFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view hierarchy; any code that
    // reads these fields afterwards gets null.
    target.mShippingAddressLayout = null;
    target.mAddressTypeView = null;
    target.mAddressDescView = null;
    target.mMobileNumberView = null;
    target.mEditAddressButton = null;
    target.mChooseAddressButton = null;
    target.mNewAddressButton = null;
    target.mShippingInfo = null;
    target.mRpuNotAvailableInfoLayout = null;
    target.addressInfoLayout = null;
    target.mSeeHowToReturnProducts = null;
    target.mAddAddressLayout = null;
    target.titleMs = null;
    target.titleMr = null;
    target.mFirstName = null;
    target.mLastName = null;
    target.mMobileNumber = null;
    target.mPostcode = null;
    target.mAddressStreet1 = null;
    target.mAddressStreet2 = null;
    target.cityStateCountryLl = null;
    target.mCityName = null;
    target.mStateName = null;
    target.mCountryName = null;
    target.mDeliveryInfo = null;
    target.mCODInfo = null;
    target.typeLayouts = null;
  }
}
