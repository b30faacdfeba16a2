/*
 * Connects each view of the address add/edit dialog's layout to a field of the fragment, and later
 * releases those views. The constructor first lets the base dialog binding do its own lookups. It
 * then finds each required view by id in the source view and casts it to the field's type.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has another type, so the
 * layout must contain every id used here. unbind may run only once: it nulls every field set here
 * and then calls the base unbind.
 */
package com.daltaro.consumer.app.user.addresses;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;

public class AddressAddEditDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  /**
   * Kept so unbind can reach the fragment's fields; set to null by unbind, which marks this
   * binding as cleared.
   */
  public AddressAddEditDialogFragment target;

  @UiThread
  public AddressAddEditDialogFragment_ViewBinding(AddressAddEditDialogFragment target, View source) {
    // The base binding runs first, so fields declared in the base dialog class are bound before
    // the ones below.
    super(target, source);

    this.target = target;

    // The quoted field name only labels the exception thrown when the id is absent or the view has
    // another type.
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    target.titleMs = Utils.findRequiredViewAsType(source, R.id.ms, "field 'titleMs'", TextView.class);
    target.titleMr = Utils.findRequiredViewAsType(source, R.id.mr, "field 'titleMr'", TextView.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastName'", EditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", LinearLayout.class);
    target.mEmailId = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'mEmailId'", EditText.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mMobileNumber'", EditText.class);
    target.mPostcode = Utils.findRequiredViewAsType(source, R.id.postal_code, "field 'mPostcode'", EditText.class);
    target.mAddressStreet1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'mAddressStreet1'", EditText.class);
    target.mAddressStreet2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'mAddressStreet2'", EditText.class);
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCityName'", EditText.class);
    target.mStateName = Utils.findRequiredViewAsType(source, R.id.state, "field 'mStateName'", EditText.class);
    target.mCountryName = Utils.findRequiredViewAsType(source, R.id.country, "field 'mCountryName'", EditText.class);
    // The ids and the field names differ here (view_apply feeds addAddress, view_clearall feeds
    // cancel); the fragment reaches these views only through the field names.
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'addAddress'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'cancel'", TextView.class);
    target.cityStateCountryLl = Utils.findRequiredViewAsType(source, R.id.city_state_country_ll, "field 'cityStateCountryLl'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.mDeliveryInfoLl = Utils.findRequiredViewAsType(source, R.id.delivery_info_ll, "field 'mDeliveryInfoLl'", LinearLayout.class);
    target.mDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.delivery_info, "field 'mDeliveryInfo'", TextView.class);
    target.mCODInfo = Utils.findRequiredViewAsType(source, R.id.cod_info, "field 'mCODInfo'", TextView.class);
    // Each of the three layouts is required, so none can be null and the array always has three
    // entries, in the order home, office, other. Code that indexes typeLayouts relies on that
    // order.
    target.typeLayouts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.type_home_layout, "field 'typeLayouts'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.type_office_layout, "field 'typeLayouts'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.type_other_layout, "field 'typeLayouts'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    AddressAddEditDialogFragment target = this.target;
    // A second unbind call throws here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.errorMessage = null;
    target.titleMs = null;
    target.titleMr = null;
    target.mFirstName = null;
    target.mLastName = null;
    target.emailLayout = null;
    target.mEmailId = null;
    target.mMobileNumber = null;
    target.mPostcode = null;
    target.mAddressStreet1 = null;
    target.mAddressStreet2 = null;
    target.mCityName = null;
    target.mStateName = null;
    target.mCountryName = null;
    target.addAddress = null;
    target.cancel = null;
    target.cityStateCountryLl = null;
    target.nestedScrollView = null;
    target.mDeliveryInfoLl = null;
    target.mDeliveryInfo = null;
    target.mCODInfo = null;
    target.typeLayouts = null;

    // The base unbind runs last, after this class's fields, which reverses the order used in the
    // constructor.
    super.unbind();
  }
}
