/*
 * Runs a dialog that creates a new shipping address or edits an existing one, depending on whether
 * a ShippingAddress arrives in the arguments. setupDialog inflates and binds the views, then init
 * reads the arguments, prefills the form and attaches listeners, in that order. Typing a
 * six-character postal code triggers a server lookup whose result fills the city, state and
 * country section. Pressing apply validates the fields, copies them into the shared
 * shippingAddress and sends an add or update request. On success it notifies the optional
 * listeners and dismisses.
 */
package com.daltaro.consumer.app.user.addresses;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.NetworkUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.Locale;

public class AddressAddEditDialogFragment extends DialogBaseFragment {
    @BindView(R.id.city_state_country_ll) public LinearLayout cityStateCountryLl;
    @BindView(R.id.delivery_info_ll) public LinearLayout mDeliveryInfoLl;
    /**
     * Holds the home, office and other address-type rows in that order. updateTypeLayout expects
     * each row to have an SVGIconTextView as child 0 and a TextView label as child 1.
     */
    @BindViews({R.id.type_home_layout, R.id.type_office_layout, R.id.type_other_layout})
    public LinearLayout typeLayouts[];
    @BindView(R.id.email_layout) public LinearLayout emailLayout;
    @BindView(R.id.address1) public EditText mAddressStreet1;
    @BindView(R.id.address2) public EditText mAddressStreet2;
    @BindView(R.id.phone_number) public EditText mMobileNumber;
    @BindView(R.id.first_name) public EditText mFirstName;
    @BindView(R.id.last_name) public EditText mLastName;
    @BindView(R.id.city) public EditText mCityName;
    @BindView(R.id.state) public EditText mStateName;
    @BindView(R.id.country) public EditText mCountryName;
    @BindView(R.id.email_id) public EditText mEmailId;
    @BindView(R.id.view_apply) public TextView addAddress;
    @BindView(R.id.view_clearall) public TextView cancel;
    @BindView(R.id.cod_info) public TextView mCODInfo;
    @BindView(R.id.delivery_info) public TextView mDeliveryInfo;
    @BindView(R.id.ms) public TextView titleMs;
    @BindView(R.id.mr) public TextView titleMr;
    @BindView(R.id.postal_code) public EditText mPostcode;
    /**
     * Shows the first failed validation message. initiateShippingAddress makes it visible and
     * autoClose hides it again.
     */
    @BindView(R.id.error_message) public TextView errorMessage;
    @BindView(R.id.nestedScrollView) public NestedScrollView nestedScrollView;

    public IDialogActionCompleteListener iDialogActionCompleteListener;
    public IDialogOnSelectListener iDialogOnSelectListener;
    /**
     * Schedules autoClose. It is created with the fragment, and its looper is the one of the
     * thread that created the fragment.
     */
    public Handler handler = new Handler();
    /**
     * Set only by getBundleParameters when the arguments carry a ShippingAddress. It picks both
     * the title texts and whether apply calls updateAddress or addNewAddress.
     */
    public boolean isEditMode = false;
    /**
     * Hides the error banner 3000 ms after a failed validation. It removes any other pending
     * copies of itself, so repeated failed taps leave no extra hides queued.
     */
    public Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            if (null != errorMessage && errorMessage.getVisibility() == View.VISIBLE) {
                errorMessage.setVisibility(View.GONE);
                handler.removeCallbacks(autoClose);
            }
        }
    };
    /**
     * Compared case-insensitively with "check_out" to show delivery info, and with
     * "return_request" to tag analytics as RETURN instead of MY_PROFILE.
     */
    public String userComingFrom = "";
    /**
     * Takes user_coming_from_track_order when that key is present, otherwise user_coming_from,
     * because the track-order key is read second.
     */
    public String userNavigatingFrom = "";
    public InputMethodManager imgr;
    /**
     * Decides whether the Ms or Mr resource string becomes the saved prefix. It starts as true, so
     * Ms is used unless setGenderToMr runs.
     */
    public boolean isMsSelected = true;
    /**
     * Starts as an empty address for add mode and is replaced by the argument object in edit mode.
     * Postal type, country, lookup results and form values all collect in this one object before
     * it is sent.
     */
    public ShippingAddress shippingAddress = new ShippingAddress();
    /**
     * One listener serves every clickable view, and the view id selects the action. Address-type
     * taps write the type string to the model and then recolour the rows, so the model and the
     * highlighting stay in step.
     */
    public View.OnClickListener onClickListener =
            v -> {
                switch (v.getId()) {
                    case R.id.view_clearall:
                        dismiss();
                        break;
                    case R.id.view_apply:
                        initiateShippingAddress();
                        break;
                    case R.id.ms:
                        setGenderToMs();
                        break;
                    case R.id.mr:
                        setGenderToMr();
                        break;
                    case R.id.type_home_layout:
                        shippingAddress.setPostalType("HOME");
                        updateTypeLayout(R.id.type_home_layout);
                        break;
                    case R.id.type_office_layout:
                        shippingAddress.setPostalType("OFFICE");
                        updateTypeLayout(R.id.type_office_layout);
                        break;
                    case R.id.type_other_layout:
                        shippingAddress.setPostalType("OTHER");
                        updateTypeLayout(R.id.type_other_layout);
                        break;
                }
            };
    /**
     * Attached only to the postal code field, and only after the form is prefilled.
     */
    public TextWatcher filterTextWatcher =
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clears any looked-up city, state and country on every edit, so a location
                    // never stays on screen next to a postal code it was not fetched for.
                    resetFields();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Looks up the code only when the trimmed length is exactly 6. For example,
                    // typing the sixth digit of "560001" starts a lookup, while five digits or a
                    // longer value do not. The untrimmed text is what gets sent.
                    if (s.toString().trim().length() == 6) {
                        searchPostalCodeAvailability(s.toString());
                    }
                }
            };

    /**
     * Sends the filled model to the add service while a progress dialog shows. The reply is moved
     * onto the UI thread, and it is dropped if the fragment is no longer added, since the views
     * and activity may be gone.
     */
    private void addNewAddress() {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp()
                .getUserServices()
                .addCustomerAddress(
                        shippingAddress,
                        (isSuccess, statusCode, message) ->
                                getLocalActivity()
                                        .runOnUiThread(
                                                () -> {
                                                    if (!isAdded()) return;
                                                    ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                                                    if (isSuccess) {
                                                        AppUtils.sendAddressAnalytics(
                                                                getApp(),
                                                                shippingAddress,
                                                                AnalyticsModel.ProfileOperations.ADD,
                                                                userComingFrom.equalsIgnoreCase(
                                                                        "return_request")
                                                                        ? AnalyticsModel.ProfileAddressModifiedFrom.RETURN
                                                                        : AnalyticsModel.ProfileAddressModifiedFrom.MY_PROFILE);
                                                        AppUtils.showToast(
                                                                getLocalActivity(), getString(R.string.address_added_success));
                                                        if (null != iDialogActionCompleteListener) {
                                                            iDialogActionCompleteListener.setHiddenState(
                                                                    AddressAddEditDialogFragment.this, false);
                                                        }
                                                        if (null != iDialogOnSelectListener) {
                                                            // Passes the saved address back with a position of
                                                            // -1, after the hidden-state callback and before the
                                                            // dialog closes.
                                                            iDialogOnSelectListener.onSelected(shippingAddress, -1);
                                                        }
                                                        dismiss();
                                                    } else {
                                                        AppUtils.showToast(getLocalActivity(), message);
                                                    }
                                                }));
    }

    /**
     * Reads the arguments and sets up the dialog for add or edit mode. It runs from init before
     * listeners are attached, so setting text here does not fire the postal code watcher.
     */
    private void getBundleParameters() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("shippingAddress")) {
                shippingAddress = (ShippingAddress) arguments.getSerializable("shippingAddress");
                isEditMode = true;
            }
            if (arguments.containsKey("user_coming_from")) {
                userComingFrom = arguments.getString("user_coming_from");
                // Both fields take the same value here. A track-order key read next can overwrite
                // only userNavigatingFrom.
                userNavigatingFrom = arguments.getString("user_coming_from");
            }
            if (arguments.containsKey("user_coming_from_track_order")) {
                userNavigatingFrom =
                        arguments.getString("user_coming_from_track_order");
            }
        }
        // Add mode defaults the type to HOME, takes the country from the mobile network and
        // prefills the name from a logged-in session. Edit mode copies the existing address into
        // the form instead.
        if (!isEditMode) {
            shippingAddress.setPostalType("HOME");
            setScreenTitle(getString(R.string.new_address_str));
            shippingAddress.setCountryId(getCountryCode());
            setRegisteredUserDetails();
            addAddress.setText(getString(R.string.add_this_address_str));
            updateTypeLayout(R.id.type_home_layout);
        } else {
            setScreenTitle(getString(R.string.update_address_str));
            addAddress.setText(getString(R.string.update_this_address_str));
            setEditData();
        }
        cancel.setText(getString(R.string.cancel));
    }

    /**
     * Returns the mobile network's ISO 3166-1 alpha-2 country code, which TelephonyManager reports
     * in lowercase.
     */
    private String getCountryCode() {
        TelephonyManager tm =
                (TelephonyManager) getLocalActivity().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkCountryIso();
    }

    private String getCountryName(String countryCode) {
        // An empty language with only a country gives a Locale whose display country is in the
        // device's default locale. For example, "in" yields "India" on an English device, because
        // Locale upper-cases the country code.
        Locale loc = new Locale("", countryCode);
        return loc.getDisplayCountry();
    }

    /**
     * Wires the postal code watcher and the shared click listener. It is called after the form is
     * filled, so prefilled text neither clears the lookup section nor starts a lookup.
     */
    private void initListeners() {
        mPostcode.addTextChangedListener(filterTextWatcher);
        addAddress.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        titleMr.setOnClickListener(onClickListener);
        titleMs.setOnClickListener(onClickListener);
        for (LinearLayout layout : typeLayouts) {
            layout.setOnClickListener(onClickListener);
        }
    }

    /**
     * On valid input, copies the trimmed fields into shippingAddress and chooses the add or update
     * request. On invalid input, it shows the message that validationCheck set and schedules
     * autoClose.
     */
    private void initiateShippingAddress() {
        if (validationCheck()) {
            errorMessage.setVisibility(View.GONE);
            shippingAddress.setPrefix((isMsSelected ? getResources().getString(R.string.ms) : getResources().getString(R.string.mr)));
            shippingAddress.setFirstName(mFirstName.getText().toString().trim());
            shippingAddress.setLastName(mLastName.getText().toString().trim());
            shippingAddress.setTelephone(mMobileNumber.getText().toString().trim());
            shippingAddress.setPostcode(mPostcode.getText().toString().trim());

            // Replaces newlines inside each line with spaces. Otherwise a line break typed in one
            // field would create an extra part when setEditData later splits the stored street on
            // newline. For example, "12 Main\nRoad" becomes "12 Main Road".
            String street1 = mAddressStreet1.getText().toString().trim().replaceAll("\n", " ").trim();
            String street2 = mAddressStreet2.getText().toString().trim().replaceAll("\n", " ").trim();
            // An empty second line stores street1 alone. Otherwise both lines are combined through
            // the ship_addr_street_two format string.
            if (street2.length() == 0) {
                shippingAddress.setStreet(street1);
            } else {
                shippingAddress.setStreet(getString(R.string.ship_addr_street_two, street1, street2));
            }

            // City and state come from the read-only lookup fields. Country is not read from the
            // form, because countryId is already on the model.
            shippingAddress.setCity(mCityName.getText().toString().trim());
            shippingAddress.setState(mStateName.getText().toString().trim());
            // Hides the keyboard before the progress dialog appears.
            if (null != imgr) {
                imgr.hideSoftInputFromWindow(mPostcode.getWindowToken(), 0);
            }
            if (isEditMode) {
                updateAddress();
            } else {
                addNewAddress();
            }
        } else {
            errorMessage.setVisibility(View.VISIBLE);
            handler.postDelayed(autoClose, 3000);
        }
    }

    /**
     * Without a bundle no arguments are set, so the dialog opens in add mode with default values.
     */
    public static AddressAddEditDialogFragment newInstance(Bundle b) {
        AddressAddEditDialogFragment addFragment = new AddressAddEditDialogFragment();
        if (b != null) addFragment.setArguments(b);
        return addFragment;
    }

    /**
     * Shows the lookup section filled from shippingAddress, which is the object passed to the
     * postal code service and is also prefilled in edit mode. Delivery date and cash-on-delivery
     * text appear only when the user came from checkout.
     */
    private void populateData() {
        cityStateCountryLl.setVisibility(View.VISIBLE);
        if (userComingFrom.equalsIgnoreCase("check_out")) {
            mDeliveryInfoLl.setVisibility(View.VISIBLE);
            mDeliveryInfo.setText(getString(R.string.deliver_by, shippingAddress.getDeliveredBy()));
            mCODInfo.setText(
                    shippingAddress.isCODEnabled() ? "Cash On Delivery Available" : "Cash On Delivery Not Available");
        }
        mCityName.setText(shippingAddress.getCity());
        mStateName.setText(shippingAddress.getRegion());
        mCountryName.setText(getCountryName(shippingAddress.getCountryId()));
        // Posting the scroll waits until the newly visible section has been laid out, so
        // FOCUS_DOWN reaches the real bottom.
        nestedScrollView.post(
                () -> {
                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                });
    }

    /**
     * Empties the derived location fields and hides their section. It is called on every postal
     * code edit and again before each lookup.
     */
    private void resetFields() {
        mCityName.setText("");
        mStateName.setText("");
        mCountryName.setText("");
        cityStateCountryLl.setVisibility(View.GONE);
    }

    /**
     * Without a network, it clears the postal code and shows a toast. Otherwise it asks the
     * service to resolve the code into shippingAddress and shows the result or the error on the UI
     * thread.
     */
    private void searchPostalCodeAvailability(String postalCode) {
        resetFields();
        if (NetworkUtils.isNetworkAvailable(getLocalActivity())) {
            ((BaseActivity) getLocalActivity()).showProgressDialog();
            if (getApp() == null) return;
            getApp()
                    .getUserServices()
                    .getPostalCodeAddress(
                            postalCode,
                            shippingAddress,
                            (isSuccess, statusCode, message) ->
                                    getLocalActivity()
                                            .runOnUiThread(
                                                    () -> {
                                                        if (!isAdded()) return;
                                                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                                                        if (isSuccess) {
                                                            populateData();
                                                        } else {
                                                            // Clearing the text fires the watcher again, which
                                                            // resets the fields. At length 0 it starts no new
                                                            // lookup.
                                                            mPostcode.getText().clear();
                                                            cityStateCountryLl.setVisibility(View.GONE);
                                                            AppUtils.showToast(getLocalActivity(), message);
                                                        }
                                                    }));
        } else {
            mPostcode.setText("");
            AppUtils.showToast(
                    getLocalActivity(), getLocalActivity().getString(R.string.error_no_network_connecton));
        }
    }

    /**
     * Puts the cursor after the existing text, for example at position 5 for a prefilled "Priya".
     */
    private void setETextSelection(EditText mEditText) {
        mEditText.setSelection(mEditText.getText().length());
    }

    /**
     * Copies an existing address into the form. An unknown non-empty postal type leaves every type
     * row uncoloured, while an empty type is treated as HOME.
     */
    private void setEditData() {
        // toggle Home Office Addr type
        if (!AppUtils.isNullOrEmpty(shippingAddress.getPostalType())) {
            String type = shippingAddress.getPostalType();
            switch (type) {
                case "HOME":
                    updateTypeLayout(R.id.type_home_layout);
                    break;
                case "OFFICE":
                    updateTypeLayout(R.id.type_office_layout);
                    break;
                case "OTHER":
                    updateTypeLayout(R.id.type_other_layout);
                    break;
                default:
                    break;
            }
        } else {
            updateTypeLayout(R.id.type_home_layout);
            shippingAddress.setPostalType("HOME");
        }
        // toggle Ms, Mr
        String prefix = shippingAddress.getPrefix();
        // Prefix matching ignores case and needs the trailing dot. A non-empty value other than
        // "Ms." or "Mr." leaves isMsSelected at true and highlights neither title.
        if (!AppUtils.isNullOrEmpty(prefix)) {
            if (prefix.equalsIgnoreCase("Ms.")) {
                setGenderToMs();
            } else if (prefix.equalsIgnoreCase("Mr.")) {
                setGenderToMr();
            }
        } else {
            setGenderToMs();
        }
        mFirstName.setText(shippingAddress.getFirstName());
        mLastName.setText(shippingAddress.getLastName());
        mMobileNumber.setText(shippingAddress.getTelephone());
        mPostcode.setText(shippingAddress.getPostcode());
        // split the street into the two address lines
        String street = shippingAddress.getStreet();
        String streets[] = null;
        // Only a street that contains a newline is split. For example, "12 Main Road\nNear Park"
        // fills both lines. A street with three or more parts fills only the first two lines, and
        // a street with no newline goes entirely into line one.
        if(street.contains("\n")) {
            streets = street.split("\n");
        }
        if (streets != null && streets.length != 0) {
            if (streets.length == 1) {
                mAddressStreet1.setText(streets[0]);
            } else {
                mAddressStreet1.setText(streets[0]);
                mAddressStreet2.setText(streets[1]);
            }
        } else {
            mAddressStreet1.setText(street);
        }
        // Edit mode shows the stored city, state and country right away, without a new lookup.
        populateData();
    }

    /**
     * Keeps the flag and the two selected states in step, so exactly one title appears chosen.
     */
    private void setGenderToMr() {
        isMsSelected = false;
        titleMs.setSelected(false);
        titleMr.setSelected(true);
    }

    private void setGenderToMs() {
        isMsSelected = true;
        titleMs.setSelected(true);
        titleMr.setSelected(false);
    }

    /**
     * Runs only for a logged-in session. It prefills the name and title from saved preferences,
     * and an empty saved prefix falls back to Ms.
     */
    private void setRegisteredUserDetails() {
        if (!SharedPreferenceUtils.readBoolean(getLocalActivity(), "logged_status", false))
            return;
        mFirstName.setText(
                SharedPreferenceUtils.readString(getLocalActivity(), "firstName", ""));
        mLastName.setText(
                SharedPreferenceUtils.readString(getLocalActivity(), "lastName", ""));
        String prefix = SharedPreferenceUtils.readString(getLocalActivity(), "prefix", "");
        if (AppUtils.isNullOrEmpty(prefix)) {
            setGenderToMs();
        } else {
            if (prefix.equalsIgnoreCase("Ms.")) {
                setGenderToMs();
            } else if (prefix.equalsIgnoreCase("Mr.")) {
                setGenderToMr();
            }
        }
    }

    /**
     * Mirrors addNewAddress but calls the update service, logs EDIT instead of ADD and shows the
     * update success text.
     */
    private void updateAddress() {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp()
                .getUserServices()
                .updateCustomerAddress(
                        shippingAddress,
                        (isSuccess, statusCode, message) ->
                                getLocalActivity()
                                        .runOnUiThread(
                                                () -> {
                                                    if (!isAdded()) return;
                                                    ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                                                    if (isSuccess) {
                                                        AppUtils.sendAddressAnalytics(
                                                                getApp(),
                                                                shippingAddress,
                                                                AnalyticsModel.ProfileOperations.EDIT,
                                                                userComingFrom.equalsIgnoreCase(
                                                                        "return_request")
                                                                        ? AnalyticsModel.ProfileAddressModifiedFrom.RETURN
                                                                        : AnalyticsModel.ProfileAddressModifiedFrom.MY_PROFILE);
                                                        AppUtils.showToast(
                                                                getLocalActivity(), getString(R.string.address_updated_success));
                                                        if (null != iDialogActionCompleteListener) {
                                                            iDialogActionCompleteListener.setHiddenState(
                                                                    AddressAddEditDialogFragment.this, false);
                                                        }
                                                        if (null != iDialogOnSelectListener) {
                                                            iDialogOnSelectListener.onSelected(shippingAddress, -1);
                                                        }
                                                        dismiss();
                                                    } else {
                                                        AppUtils.showToast(getLocalActivity(), message);
                                                    }
                                                }));
    }

    /**
     * Colours the icon and label of the row whose id matches in violet and every other row in
     * gray. An id that matches no row turns all three rows gray.
     */
    private void updateTypeLayout(int layoutId) {
        for (LinearLayout layout : typeLayouts) {
            if (layout.getId()==layoutId) {
                ((SVGIconTextView) layout.getChildAt(0))
                        .setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_voilet));
                ((TextView) layout.getChildAt(1))
                        .setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_voilet));
            } else {
                ((SVGIconTextView) layout.getChildAt(0))
                        .setTextColor(
                                ContextCompat.getColor(getLocalActivity(), R.color.color_moderate_gray_shade_one));
                ((TextView) layout.getChildAt(1))
                        .setTextColor(
                                ContextCompat.getColor(getLocalActivity(), R.color.color_moderate_gray_shade_one));
            }
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The no-title feature is requested before setContentView, which Android requires for
        // window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getLocalActivity(), R.layout.dialog_address_add_edit, null);
        dialog.setContentView(contentView);
        // Binding must finish before init, because init and everything it calls use the bound
        // views.
        ButterKnife.bind(this, dialog);
        init();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the dialog goes into the background so it does not stay on
        // screen over the host.
        if (null != imgr) {
            imgr.hideSoftInputFromWindow(mPostcode.getWindowToken(), 0);
        }
    }

    public void setDialogActionCompleteListener(IDialogActionCompleteListener iDialogActionCompleteListener) {
        this.iDialogActionCompleteListener = iDialogActionCompleteListener;
    }

    public void setIDialogOnSelectListener(IDialogOnSelectListener iDialogOnSelectListener) {
        this.iDialogOnSelectListener = iDialogOnSelectListener;
    }

    /**
     * Checks run in order and stop at the first failure, which sets errorMessage for the caller to
     * show. For example, a valid name and phone with a blank first address line fails on the
     * address and never checks the postal code. A postal code shorter than 6 characters after
     * trimming also fails.
     */
    private boolean validationCheck() {
        String phoneNo = mMobileNumber.getText().toString().trim();

        if (!AppUtils.isValidFirstName(mFirstName.getText().toString().trim())) {
            errorMessage.setText(getResources().getString(R.string.valid_first_name));
            return false;
        } else if (!AppUtils.isValidLastName(mLastName.getText().toString().trim())) {
            errorMessage.setText(getResources().getString(R.string.valid_last_name));
            return false;
        } else if (!AppUtils.isValidPhoneNo(phoneNo)) {
            errorMessage.setText(getResources().getString(R.string.valid_mobile_number));
            return false;
        } else if (mAddressStreet1.getText().toString().trim().length() == 0) {
            errorMessage.setText(getResources().getString(R.string.valid_address1));
            return false;
        } else if (mPostcode.getText().toString().trim().length() < 6) {
            errorMessage.setText(getResources().getString(R.string.valid_postal_code));
            return false;
        }
        return true;
    }

    @Override
    public void init() {
        super.init();
        imgr =
                (InputMethodManager)
                        getLocalActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The email and delivery sections start hidden. The lookup section becomes visible only
        // through populateData.
        errorMessage.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        mDeliveryInfoLl.setVisibility(View.GONE);
        cityStateCountryLl.setVisibility(View.GONE);
        getBundleParameters();
        initListeners();
        setETextSelection(mFirstName);
    }
}
