/*
 * Binds twenty-two views of the add-address form onto a FragmentAddAddress. There is a
 * TextInputLayout and TextInputEditText pair for each of eight text fields, and a TextView and
 * ImageView pair for each of three address types. The constructor fills the fragment's fields from
 * the given root view. unbind nulls the same fields and detaches the target, so one binding
 * instance serves one bind and one unbind.
 */
package com.daltaro.consumer.app.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;

public final class FragmentAddAddress_ViewBinding implements Unbinder {
  public FragmentAddAddress target;

  /**
   * Each lookup searches only beneath source, so source must be the view that contains all of
   * these layout ids.
   */
  @UiThread
  public FragmentAddAddress_ViewBinding(FragmentAddAddress target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is missing under source or the view has another type. A single missing view therefore
    // aborts the binding and leaves the fields assigned before it already set.
    target.fNameTIL = Utils.findRequiredViewAsType(source, R.id.til_fname_address, "field 'fNameTIL'", TextInputLayout.class);
    target.fNameET = Utils.findRequiredViewAsType(source, R.id.et_fname_address, "field 'fNameET'", TextInputEditText.class);
    target.lNameTIL = Utils.findRequiredViewAsType(source, R.id.til_lname_address, "field 'lNameTIL'", TextInputLayout.class);
    target.lNameET = Utils.findRequiredViewAsType(source, R.id.et_lname_address, "field 'lNameET'", TextInputEditText.class);
    target.mobileTIL = Utils.findRequiredViewAsType(source, R.id.til_mobile_num_address, "field 'mobileTIL'", TextInputLayout.class);
    target.mobileET = Utils.findRequiredViewAsType(source, R.id.et_mobile_num_address, "field 'mobileET'", TextInputEditText.class);
    target.destAddressTIL = Utils.findRequiredViewAsType(source, R.id.til_user_destination_address, "field 'destAddressTIL'", TextInputLayout.class);
    target.destAddressET = Utils.findRequiredViewAsType(source, R.id.et_user_destination_address, "field 'destAddressET'", TextInputEditText.class);
    target.postalTIL = Utils.findRequiredViewAsType(source, R.id.til_postal_code_address, "field 'postalTIL'", TextInputLayout.class);
    target.postalET = Utils.findRequiredViewAsType(source, R.id.et_postal_code_address, "field 'postalET'", TextInputEditText.class);
    target.cityTIL = Utils.findRequiredViewAsType(source, R.id.til_city_address, "field 'cityTIL'", TextInputLayout.class);
    target.cityET = Utils.findRequiredViewAsType(source, R.id.et_city_address, "field 'cityET'", TextInputEditText.class);
    target.stateTIL = Utils.findRequiredViewAsType(source, R.id.til_state_address, "field 'stateTIL'", TextInputLayout.class);
    target.stateET = Utils.findRequiredViewAsType(source, R.id.et_state_address, "field 'stateET'", TextInputEditText.class);
    target.countryTIL = Utils.findRequiredViewAsType(source, R.id.til_country_address, "field 'countryTIL'", TextInputLayout.class);
    target.countryET = Utils.findRequiredViewAsType(source, R.id.et_country_address, "field 'countryET'", TextInputEditText.class);
    // Each address type is bound as a label and icon pair, giving two fields per type: home,
    // office and other.
    target.homeTV = Utils.findRequiredViewAsType(source, R.id.tv_home_type_address, "field 'homeTV'", TextView.class);
    target.homeIV = Utils.findRequiredViewAsType(source, R.id.iv_home_type_address, "field 'homeIV'", ImageView.class);
    target.officeTV = Utils.findRequiredViewAsType(source, R.id.tv_office_type_address, "field 'officeTV'", TextView.class);
    target.officeIV = Utils.findRequiredViewAsType(source, R.id.iv_office_type_address, "field 'officeIV'", ImageView.class);
    target.otherTV = Utils.findRequiredViewAsType(source, R.id.tv_other_type_address, "field 'otherTV'", TextView.class);
    target.otherIV = Utils.findRequiredViewAsType(source, R.id.iv_other_type_address, "field 'otherIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentAddAddress target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the fragment keeps no reference
    // to views of a torn-down layout. Any field added to the constructor must be cleared here as
    // well. This class implements Unbinder directly, so no base unbind follows.
    target.fNameTIL = null;
    target.fNameET = null;
    target.lNameTIL = null;
    target.lNameET = null;
    target.mobileTIL = null;
    target.mobileET = null;
    target.destAddressTIL = null;
    target.destAddressET = null;
    target.postalTIL = null;
    target.postalET = null;
    target.cityTIL = null;
    target.cityET = null;
    target.stateTIL = null;
    target.stateET = null;
    target.countryTIL = null;
    target.countryET = null;
    target.homeTV = null;
    target.homeIV = null;
    target.officeTV = null;
    target.officeIV = null;
    target.otherTV = null;
    target.otherIV = null;
  }
}
