/*
 * Drives the shipping-address step of checkout and of a return request. It either shows a saved
 * address as a summary card or shows an entry form, and hands the chosen address to the host
 * activity through ICheckoutShippingFragment. onViewCreated binds the views and reads the
 * arguments. It then takes the address from the login info, fetches it from user services, or
 * falls back to the form. Replies come back through mHandler as message 101 (postal details) or
 * 102 (customer addresses) and update the shared mShippingAddress and whichever layout is visible;
 * the host finally calls initiateShippingAddress to collect the validated address.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.checkout.IBaseCheckoutInterface;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.LoginInfo;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.user.addresses.AddressAddEditDialogFragment;
import com.daltaro.consumer.app.user.order.returnorder.ChooseAddressDialogFragment;
import com.daltaro.consumer.app.user.order.returnorder.ReturnRequestActivityNew;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.PincodeDetails;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CheckoutShippingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Key under which a failed postal lookup's text sits in the Message data bundle; case 101
     * reads it when the details are null.
     */
    public static final String MESSAGE = "message";
    /**
     * Value of arg1 meaning the customer-address fetch succeeded; getCutomerAddresses sets it, and
     * case 102 sends any other value to the retry path.
     */
    public static final int STATUS_TRUE = 1;

    @BindView(R.id.first_name)
    public EditText mFirstName;

    @BindView(R.id.last_name)
    public EditText mLastName;

    @BindView(R.id.phone_number)
    public EditText mMobileNumber;

    @BindView(R.id.address1)
    public EditText mAddressStreet1;

    @BindView(R.id.address2)
    public EditText mAddressStreet2;

    @BindView(R.id.postal_code)
    public EditText mPostcode;

    @BindView(R.id.city_state_country_ll)
    public LinearLayout cityStateCountryLl;

    @BindView(R.id.mr)
    public TextView titleMr;

    @BindView(R.id.ms)
    public TextView titleMs;

    @BindView(R.id.city)
    public EditText mCityName;

    @BindView(R.id.state)
    public EditText mStateName;

    @BindView(R.id.country)
    public EditText mCountryName;

    @BindView(R.id.delivery_info)
    public TextView mDeliveryInfo;

    @BindView(R.id.cod_info)
    public TextView mCODInfo;

    @BindView(R.id.shipping_information)
    public TextView mShippingInfo;

    /*
     * When user who is registered before press proceed button then launch this
     * layout.
     */
    @BindView(R.id.shipping_address_layout)
    public LinearLayout mShippingAddressLayout;

    @BindView(R.id.address_desc)
    public TextView mAddressDescView;

    @BindView(R.id.mobile_number)
    public TextView mMobileNumberView;

    @BindView(R.id.address_type)
    public TextView mAddressTypeView;

    @BindView(R.id.edit_address)
    public SVGIconTextView mEditAddressButton;

    @BindView(R.id.choose_another_address)
    public TextView mChooseAddressButton;

    @BindView(R.id.add_new_address_layout)
    public LinearLayout mNewAddressButton;

    /**
     * Address type choices in the order home, office, other; updateTypeLayout expects each to hold
     * an SVGIconTextView at child 0 and a TextView at child 1.
     */
    @BindViews({R.id.type_home_layout, R.id.type_office_layout, R.id.type_other_layout})
    public LinearLayout[] typeLayouts;

    @BindView(R.id.add_address_form_layout)
    public LinearLayout mAddAddressLayout;

    public Unbinder mUnbinder = null;

    /**
     * The address being worked on, shared by the handler, the form, the dialogs and
     * initiateShippingAddress. It is replaced whenever a dialog returns an address and filled in
     * place by postal lookups.
     */
    public ShippingAddress mShippingAddress = null;

    public ICheckoutShippingFragment mShippingFragmentInterface = null;

    /**
     * Which title toggle is chosen; true by default, so the prefix falls back to Ms when nothing
     * else sets it.
     */
    public boolean isMsSelected = true;

    /**
     * Created in onAttach and passed to the postal lookup and the address-fetch callback; null
     * after onDestroy, which makes handleMessage and that callback drop late replies.
     */
    public Handler mHandler;

    @BindView(R.id.address_info_layout)
    public CardView addressInfoLayout;

    @BindView(R.id.rpu_not_available_info_layout)
    public LinearLayout mRpuNotAvailableInfoLayout;

    @BindView(R.id.see_how_to_return_products)
    public CustomTextView mSeeHowToReturnProducts;

    /**
     * Set from the hide_edit_address argument. When true the fragment runs in return mode: the
     * edit button is hidden, the return title is used, the address is pushed to the host and
     * return analytics is sent.
     */
    public boolean hideEditAddressOption;
    /**
     * Order id from the arguments; it is sent only in the return analytics event.
     */
    public String orderId;


    public static CheckoutShippingFragment newInstance() {
        return new CheckoutShippingFragment();
    }

    /**
     * Runs on the looper of the thread that created mHandler in onAttach, so view updates here
     * happen on that thread. Returning false lets the Handler's own handleMessage run as well.
     */
    public Handler.Callback mHandlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Drops messages that arrive after onDestroy cleared the handler.
            if (mHandler == null) return false;
            switch (msg.what) {
                // postal code details
                case 101:
                    // Null details mean the lookup gave no result; the else branch then shows the
                    // text stored under MESSAGE.
                    PincodeDetails mPincodeDetails = (PincodeDetails) msg.obj;
                    if (mPincodeDetails != null && mShippingAddress != null) {
                        mShippingAddress.setPostcode(mPincodeDetails.pincode);
                        mShippingAddress.setCity(mPincodeDetails.city);
                        mShippingAddress.setState(mPincodeDetails.state);
                        mShippingAddress.setCountryId(mPincodeDetails.country);
                        mShippingAddress.setCodAvailable(mPincodeDetails.codAvailable);
                        mShippingAddress.setDaysToDeliver(String.valueOf(mPincodeDetails.daysToDeliver));
                        mShippingAddress.setCheckoutWithin(mPincodeDetails.timeLeft);
                        mShippingAddress.setDeliveredBy(mPincodeDetails.expectedDeliveryDate);

                        // Only the visible layout is refreshed. The form gets city, state, country
                        // and delivery fields. The summary gets one line: the deliver_by text with
                        // the date plus " | Cash On Delivery Available" or " | Cash On Delivery
                        // Not Available".
                        if (mAddAddressLayout != null && mAddAddressLayout.getVisibility()==View.VISIBLE) {
                            populatePincodeDetails(mPincodeDetails);
                        } else if (mShippingAddressLayout != null && mShippingAddressLayout.getVisibility()==View.VISIBLE) {
                            String availableCOD = mShippingAddress.isCodAvailable() ? "Cash On Delivery Available" : "Cash On Delivery Not Available";
                            mShippingInfo.setText(getString(R.string.deliver_by, mShippingAddress.getDeliveredBy() + " | " + availableCOD));
                        }

                        // The app bar banner is updated in both layouts, using the values just
                        // copied into mShippingAddress.
                        setDeliveryInfoToAppbar();

                    } else {
                        mShippingFragmentInterface.dismissProgressDialog();
                        resetFields();
                        showToast(msg.getData().getString(MESSAGE));
                    }

                    break;

                // customer addresses
                case 102:

                    if (msg.arg1 == STATUS_TRUE) {

                        // A successful fetch leaves the address in user services, so it is read
                        // from there and not from msg.
                        mShippingAddress = getApp().getUserServices().getShippingAddress();
                        if (mShippingAddress != null) {
                            mShippingAddress.setDefaultShippingAddress(true);
                            showShippingAddressLayout();
                            // This lookup refreshes delivery date and COD for the saved postcode;
                            // its reply comes back here as message 101.
                            searchPostalCodeAvailability(mShippingAddress.getPostcode());
                        } else {
                            showAddAddressLayout();
                        }
                    } else {
                        if (mShippingFragmentInterface != null) {
                            mShippingFragmentInterface.dismissProgressDialog();
                            // arg2 holds the status code and obj the error text. The retry action
                            // shows progress again and repeats the whole fetch.
                            mShippingFragmentInterface.retryNetwork(msg.arg2, (String) msg.obj, () -> {
                                    mShippingFragmentInterface.showProgressDialog();
                                    getCutomerAddresses();
                            });
                        }
                    }
                    break;
            }
            return false;
        }
    };


    /**
     * Turns an ISO country code into a name in the default locale, e.g. "IN" gives "India" under
     * an English locale. A Locale with an empty language is enough for this.
     */
    private String getCountryName(String mCountryId) {
        Locale loc = new Locale("", mCountryId);
        return loc.getDisplayCountry();
    }

    /**
     * Ignores the selected data and position; any selection moves the host to the payment screen.
     */
    public DialogBaseFragment.IDialogOnSelectListener iDialogOnSelectListener =
            (data, position) -> mShippingFragmentInterface.launchPaymentScreen();


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The handler is made here, before any view exists, so work started later in onViewCreated
        // can find it until onDestroy.
        mHandler = new Handler(mHandlerCallback);
        // The host activity must implement ICheckoutShippingFragment; any other host throws
        // ClassCastException here.
        mShippingFragmentInterface = (ICheckoutShippingFragment) activity;
    }

    private void getCutomerAddresses() {

        // An address already in the login info is used directly. That skips the network call and
        // the postcode lookup, and the delivery line uses the values stored on that address.
        ShippingAddress shippingAddress = null;
        if (mShippingFragmentInterface != null && mShippingFragmentInterface.getUserLoginInfo() != null) {
            shippingAddress = mShippingFragmentInterface.getUserLoginInfo().getShippingAddress();
        }
        if (shippingAddress == null) {
            // The callback only packs status, code and message into a 102 message, so the UI work
            // runs in handleMessage on mHandler's thread. Nothing is sent once onDestroy has
            // nulled the handler.
            getApp().getUserServices().getCustomerAddresses((status, statusCode, msg) -> {
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.what = 102;
                    message.arg1 = status ? STATUS_TRUE : 0;
                    message.arg2 = statusCode;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            });
        } else {
            mShippingAddress = shippingAddress;
            showShippingAddressLayout();
            // showShippingAddressLayout has just made the summary visible, so this check passes
            // whenever the layout is bound.
            if (mShippingAddressLayout != null && mShippingAddressLayout.getVisibility()==View.VISIBLE) {
                String availableCOD = mShippingAddress.isCodAvailable() ? "Cash On Delivery Available" : "Cash On Delivery Not Available";
                mShippingInfo.setText(getString(R.string.deliver_by, mShippingAddress.getDeliveredBy() + " | " + availableCOD));
            }
        }

    }


    /**
     * Fills the entry form. Each field comes from mShippingAddress, or from values saved in shared
     * preferences when that is empty. A missing address is replaced by a new non-default HOME
     * address, so initiateShippingAddress and the type clicks always have an object to write into.
     */
    private void setRegisteredUserDetails() {
        if (mShippingAddress == null) {
            mShippingAddress = new ShippingAddress();
            mShippingAddress.setDefaultShippingAddress(false);
            mShippingAddress.setPostalType("HOME");
        }
        String mPrefix = mShippingAddress.getPrefix();
        String mFirstNameString = mShippingAddress.getFirstName();
        String mLastNameString = mShippingAddress.getLastName();
        String mTelephoneNumber = mShippingAddress.getTelephone();
        String mStreetString = mShippingAddress.getStreet();
        String mPostCodeString = mShippingAddress.getPostcode();
        String mTypeOfAddress = mShippingAddress.getPostalType();

        if (AppUtils.isNullOrEmpty(mPrefix))
            mPrefix = SharedPreferenceUtils.readString(getLocalActivity(), "prefix", "");

        if (AppUtils.isNullOrEmpty(mFirstNameString))
            mFirstNameString = SharedPreferenceUtils.readString(getLocalActivity(),
                    "firstName", "");
        mFirstName.setText(mFirstNameString);
        // Puts the cursor at the end of the prefilled first name.
        setSelection(mFirstName);

        if (AppUtils.isNullOrEmpty(mLastNameString))
            mLastNameString = SharedPreferenceUtils.readString(getLocalActivity(),
                    "lastName", "");
        mLastName.setText(mLastNameString);

        if (AppUtils.isNullOrEmpty(mTelephoneNumber))
            mTelephoneNumber = SharedPreferenceUtils.readString(getLocalActivity(),
                    "phoneNumber", "");
        mMobileNumber.setText(mTelephoneNumber);

        if (!AppUtils.isNullOrEmpty(mStreetString)) {
            // Stored street lines are split back into the two fields: for "A", "B", "C" on
            // separate lines, street 1 gets "A" and street 2 gets "B C".
            String mNewStreet[] = mStreetString.split(System.getProperty("line.separator"));

            for (int i = 0; i < mNewStreet.length; i++) {
                if (i == 0) {
                    mAddressStreet1.setText(mNewStreet[i]);
                } else if (i == 1) {
                    mAddressStreet2.setText(mNewStreet[i]);
                } else {
                    mAddressStreet2.append(" " + mNewStreet[i]);
                }
            }

        }

        // Setting the postcode here fires filterTextWatcher, which showAddAddressLayout attached
        // first, so a six-character saved postcode starts a lookup at once.
        if (!AppUtils.isNullOrEmpty(mPostCodeString))
            mPostcode.setText(mPostCodeString);

        // An empty prefix or "Ms." selects Ms, and "Mr." selects Mr; any other prefix leaves both
        // toggles as they were.
        if (AppUtils.isNullOrEmpty(mPrefix)) {
            setGenderToMs();
        } else {
            if (mPrefix.equalsIgnoreCase("Ms.")) {
                setGenderToMs();
            } else if (mPrefix.equalsIgnoreCase("Mr.")) {
                setGenderToMr();
            }
        }

        // An empty type leaves the highlight untouched; an unknown type is shown as HOME.
        if (!AppUtils.isNullOrEmpty(mTypeOfAddress)) {
            switch (mTypeOfAddress){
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
                    updateTypeLayout(R.id.type_home_layout);
                    break;
            }
        }
    }

    private void setSelection(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Colours the layout whose id matches layoutType and greys the rest, so at most one type looks
     * chosen.
     */
    private void updateTypeLayout(int layoutType) {
        for (LinearLayout linearLayout : typeLayouts) {
            if (linearLayout.getId() == layoutType) {
                SVGIconTextView imageView = (SVGIconTextView) linearLayout.getChildAt(0);
                imageView.setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_voilet));
                TextView textView = (TextView) linearLayout.getChildAt(1);
                textView.setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_voilet));
            } else {
                SVGIconTextView imageView = (SVGIconTextView) linearLayout.getChildAt(0);
                imageView.setTextColor(ContextCompat.getColor(getLocalActivity(),
                        R.color.color_moderate_gray_shade_one));
                TextView textView = (TextView) linearLayout.getChildAt(1);
                textView.setTextColor(ContextCompat.getColor(getLocalActivity(),
                        R.color.color_moderate_gray_shade_one));
            }
        }
    }

    /**
     * Used only while the form is shown. It closes the progress dialog the lookup opened and
     * reveals the city, state and country row that resetFields hides.
     */
    private void populatePincodeDetails(PincodeDetails mPincodeDetails) {
        if (mShippingFragmentInterface != null)
            mShippingFragmentInterface.dismissProgressDialog();

        mDeliveryInfo.setText(getString(R.string.deliver_by, mPincodeDetails.expectedDeliveryDate));
        mCODInfo.setText(mPincodeDetails.codAvailable ? "Cash On Delivery Available" : "Cash On Delivery Not Available");
        cityStateCountryLl.setVisibility(View.VISIBLE);
        mCityName.setText(mPincodeDetails.city);
        mStateName.setText(mPincodeDetails.state);
        mCountryName.setText(getCountryName(mPincodeDetails.country));
    }

    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attached to the postcode field. Any change first clears the derived fields. Once the trimmed
     * text is exactly six characters a lookup starts: "56000" does nothing, while "560001" starts
     * one.
     */
    public TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            resetFields();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The test is exactly six, not at least six, so a seventh character clears the fields
            // without starting a new lookup.
            if (editable.toString().trim().length() == 6) {
                if (mShippingFragmentInterface != null)
                    mShippingFragmentInterface.showProgressDialog();
                searchPostalCodeAvailability(editable.toString().trim());
            }
        }
    };


    /**
     * Clears what the last lookup wrote to the form and hides its row; called on each postcode
     * edit and after a failed lookup.
     */
    private void resetFields() {
        mCityName.setText("");
        mStateName.setText("");
        mCountryName.setText("");
        mDeliveryInfo.setText("");
        cityStateCountryLl.setVisibility(View.GONE);
    }

    private void searchPostalCodeAvailability(String mPostalCode) {
        // Passes mHandler so the result comes back through handleMessage, whose postal-details
        // case is 101.
        getApp().getCheckoutServices().getPostalDetails(mPostalCode, mHandler);
    }


    /**
     * Validate for all mandatory fields for valid values.
     */
    private boolean validationCheck() {

        // Checks run in order: first name, last name, phone, street 1, postcode. The first failure
        // shows one toast and returns false. Street 2 is optional, and the postcode needs at least
        // six characters after trimming.
        String mMobileNumberString = mMobileNumber.getText().toString().trim();

        if (!AppUtils.isValidFirstName(mFirstName.getText().toString().trim())) {
            showToast(getResources().getString(R.string.valid_first_name));
            return false;
        }

        if (!AppUtils.isValidLastName(mLastName.getText().toString().trim())) {
            showToast(getResources().getString(R.string.valid_last_name));
            return false;
        }

        if (!AppUtils.isValidPhoneNo(mMobileNumberString)) {
            showToast(getResources().getString(R.string.valid_mobile_number));
            return false;
        }



        if (mAddressStreet1.getText().toString().trim().length() == 0) {
            showToast(getResources().getString(R.string.valid_address1));
            return false;
        }

        if (mPostcode.getText().toString().trim().length() < 6) {
            showToast(getResources().getString(R.string.valid_postal_code));
            return false;
        }

        return true;
    }

    /**
     * Edit is hidden in return mode. Choose-another and add-new are always wired, and all three
     * route to onClick.
     */
    private void setShippingAddressLayoutListener() {
        mEditAddressButton.setVisibility(hideEditAddressOption ? View.GONE : View.VISIBLE);
        mEditAddressButton.setOnClickListener(this);
        mChooseAddressButton.setOnClickListener(this);
        mNewAddressButton.setOnClickListener(this);
    }

    /**
     * Called each time the form is shown; the watcher drives postcode lookups, and the other views
     * route to onClick.
     */
    private void setAddAddressLayoutListeners() {
        mPostcode.addTextChangedListener(filterTextWatcher);
        titleMr.setOnClickListener(this);
        titleMs.setOnClickListener(this);
        for (LinearLayout linearLayout : typeLayouts) {
            linearLayout.setOnClickListener(this);
        }
    }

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
     * Needs a non-null mShippingAddress. In return mode the host receives the address, and either
     * the card or a returns help panel is shown, depending on whether pickup or exchange is
     * available there. Analytics then fires for checkout or for return.
     */
    private void setShippingAddressToView() {
        mAddressTypeView.setText(mShippingAddress.getPostalType());
        mAddressDescView.setText(mShippingAddress.getFullShippingAddress());
        mMobileNumberView.setText(mShippingAddress.getTelephone());
        if (mShippingFragmentInterface != null && hideEditAddressOption) {
            mShippingFragmentInterface.updateShippingAddress(mShippingAddress);
            // Either service is enough to show the address card; with neither, the help link
            // becomes clickable instead.
            if (mShippingAddress.isRpuAvailable() || mShippingAddress.isExchangeAvailable()){
                mSeeHowToReturnProducts.setOnClickListener(null);
                mRpuNotAvailableInfoLayout.setVisibility(View.GONE);
                addressInfoLayout.setVisibility(View.VISIBLE);
            }else{
                mRpuNotAvailableInfoLayout.setVisibility(View.VISIBLE);
                mSeeHowToReturnProducts.setVisibility(View.VISIBLE);
                mSeeHowToReturnProducts.setOnClickListener(this);
                addressInfoLayout.setVisibility(View.GONE);
            }
        }
        if (!hideEditAddressOption){
            sendFirtDisplayAddressAnalytics();
        }else {
            sendReturnShippingAddressToAnalytics();
        }
    }

    /**
     * Sent only when login info exists. hasDefault is always true, and serviceable means COD or
     * the payment gateway is enabled.
     */
    private void sendFirtDisplayAddressAnalytics() {
        AnalyticsModel.AnalyticsCheckoutAddressDisplayed mModel = new AnalyticsModel.AnalyticsCheckoutAddressDisplayed();
        if (mShippingFragmentInterface!=null){
            LoginInfo loginInfo = mShippingFragmentInterface.getUserLoginInfo();
            if (loginInfo!=null){
                mModel.email = loginInfo.getEmail();
                mModel.hasDefault = true;
                if (mShippingAddress!=null){
                    mModel.pickedDefault = mShippingAddress.getDefaultShoippingAddress();
                    mModel.isCODAvaliable=mShippingAddress.isCodAvailable();
                    mModel.isServiceable = mShippingAddress.isCodAvailable()||mShippingAddress.isPGEnabled();
                }
                AnalyticsManager.checkoutAddressPicked(getApp(),mModel);
            }
        }
    }

    private void sendReturnShippingAddressToAnalytics() {
        AnalyticsModel.AnalyticsCheckoutAddressDisplayed mModel = new AnalyticsModel.AnalyticsCheckoutAddressDisplayed();
        if (mShippingFragmentInterface!=null && mShippingFragmentInterface.getUserLoginInfo()!=null){
            mModel.hasDefault = true;
            if (mShippingAddress!=null){
                mModel.pickedDefault = mShippingAddress.getDefaultShoippingAddress();
                mModel.isCODAvaliable=mShippingAddress.isCodAvailable();
                mModel.orderid = orderId;
                mModel.isServiceable = mShippingAddress.isCodAvailable()||mShippingAddress.isPGEnabled();
                // Picks the serviceability tag: both pickup and exchange give RETURN_EXCHANGE,
                // pickup only gives RETURN, and every other case, exchange only included, gives
                // NIETHER.
                if (mShippingAddress.isRpuAvailable() && mShippingAddress.isExchangeAvailable()){
                    AnalyticsManager.returnStep1SelectAddress(getApp(),mModel, AnalyticsModel.PincodeServiceble.RETURN_EXCHANGE);
                }else if (mShippingAddress.isRpuAvailable() && !mShippingAddress.isExchangeAvailable()){
                    AnalyticsManager.returnStep1SelectAddress(getApp(),mModel, AnalyticsModel.PincodeServiceble.RETURN);
                }else{
                    AnalyticsManager.returnStep1SelectAddress(getApp(),mModel, AnalyticsModel.PincodeServiceble.NIETHER);
                }
            }
        }
    }


    /**
     * Hides the form before showing the summary, so at most one of the two layouts is visible.
     * handleMessage and initiateShippingAddress rely on that visibility to choose their path.
     */
    private void showShippingAddressLayout() {
        mAddAddressLayout.setVisibility(View.GONE);
        mShippingAddressLayout.setVisibility(View.VISIBLE);
        setShippingAddressToView();
        setShippingAddressLayoutListener();
        if (mShippingFragmentInterface != null)
            mShippingFragmentInterface.dismissProgressDialog();
    }


    /**
     * Used for guests and for a fetch that found no address. It takes any address from the login
     * info and sets the screen title. Listeners are wired before prefilling, so a prefilled
     * postcode triggers a lookup.
     */
    private void showAddAddressLayout() {
        LoginInfo mLoginInfo = null;
        if (mShippingFragmentInterface != null) {
            mLoginInfo = mShippingFragmentInterface.getUserLoginInfo();
            if (mLoginInfo != null) {
                mShippingAddress = mLoginInfo.getShippingAddress();
            }
            mShippingFragmentInterface.setCurruntScreenTitle(true, "2. Add new shipping address");
        }
        mShippingAddressLayout.setVisibility(View.GONE);
        mAddAddressLayout.setVisibility(View.VISIBLE);
        setAddAddressLayoutListeners();
        setRegisteredUserDetails();
        if (mShippingFragmentInterface != null)
            mShippingFragmentInterface.dismissProgressDialog();
    }


    /**
     * Called by the host to get the final address. With the form shown it copies the validated
     * form values into mShippingAddress and returns it, or returns null when a check fails. With
     * the summary shown it returns the current address unchanged.
     */
    public ShippingAddress initiateShippingAddress() {
        if (mAddAddressLayout != null && mAddAddressLayout.getVisibility() == View.VISIBLE) {

            if (validationCheck()) {
                mShippingAddress.setPrefix(isMsSelected ? getResources().getString(R.string.ms) :
                        getResources().getString(R.string.mr));
                mShippingAddress.setFirstName(mFirstName.getText().toString().trim());
                mShippingAddress.setLastName(mLastName.getText().toString().trim());
                mShippingAddress.setTelephone(mMobileNumber.getText().toString().trim());
                // Newlines inside each street field become spaces, so the two fields join into one
                // address line.
                String mStreet1 = mAddressStreet1.getText().toString().trim().replaceAll("\n", " ").trim();
                String mStreet2 = mAddressStreet2.getText().toString().trim()
                        .replaceAll("\n", " ").trim();

                // An empty street 2 stores street 1 alone; otherwise both go through the
                // ship_addr_street_two format string.
                if (mStreet2.length() == 0) {
                    mShippingAddress.setStreet(mStreet1);
                } else {
                    mShippingAddress.setStreet(getString(R.string.
                            ship_addr_street_two, mStreet1, mStreet2));
                }
                return mShippingAddress;
            }
        } else {
            return mShippingAddress;
        }
        return null;
    }


    /**
     * Reads the ISO country code of the current mobile network from TelephonyManager.
     */
    public String getCountryCode() {
        return ((TelephonyManager) getLocalActivity().getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkCountryIso();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState,
                R.layout.checkout_shipping_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding to rootView must come first, because getBundleParameters and the layout switches
        // below use the bound views.
        mUnbinder = ButterKnife.bind(this, rootView);
        // Without a host interface nothing is loaded, and both layouts stay as inflated.
        if (mShippingFragmentInterface == null) return;
        mShippingFragmentInterface.showProgressDialog();
        getBundleParameters();
        // Logged-in users go through the address lookup; everyone else gets the form.
        if (isUserLoggedIn()) {
            getCutomerAddresses();
        } else {
            showAddAddressLayout();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ms:
                setGenderToMs();
                break;

            case R.id.mr:
                setGenderToMr();
                break;

            case R.id.edit_address:
                // The old postcode is captured now so the dialog result can be compared against
                // it; only a changed postcode triggers a new lookup.
                String mPostCode = mShippingAddress.getPostcode();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("shippingAddress", mShippingAddress);
                mBundle.putString("user_coming_from", "check_out");
                AddressAddEditDialogFragment mFragmentDialog = AddressAddEditDialogFragment.newInstance(mBundle);
                mFragmentDialog.setIDialogOnSelectListener((data, position) -> {
                    ShippingAddress myShippingAddress = (ShippingAddress) data;
                    if (myShippingAddress != null) {
                        // An edited address keeps its default status.
                        myShippingAddress.setDefaultShippingAddress(true);

                        if (!myShippingAddress.getPostcode().equals(mPostCode)) {
                            mShippingAddress = myShippingAddress;
                            searchPostalCodeAvailability(mShippingAddress.getPostcode());
                        } else {
                            mShippingAddress = myShippingAddress;
                        }
                        setShippingAddressToView();
                    }
                });
                mFragmentDialog.show(getLocalActivity().getSupportFragmentManager(), mFragmentDialog.getTag());
                break;

            case R.id.add_new_address_layout:
                AddressAddEditDialogFragment mFragmentDialog1 = AddressAddEditDialogFragment.newInstance(null);
                mFragmentDialog1.setIDialogOnSelectListener((data, position) -> {
                    ShippingAddress myShippingAddress = (ShippingAddress) data;
                    if (myShippingAddress != null) {
                        // A newly added address is marked non-default.
                        myShippingAddress.setDefaultShippingAddress(false);
                        if (!myShippingAddress.getPostcode().equals(mShippingAddress.getPostcode())) {
                            mShippingAddress = myShippingAddress;
                            searchPostalCodeAvailability(mShippingAddress.getPostcode());
                        } else {
                            mShippingAddress = myShippingAddress;
                        }
                        setShippingAddressToView();
                    }
                });
                mFragmentDialog1.show(getLocalActivity().getSupportFragmentManager(), mFragmentDialog1.getTag());
                break;
            case R.id.choose_another_address:
                Bundle mBundle1 = new Bundle();
                mBundle1.putBoolean("customer_profile_address", true);
                ChooseAddressDialogFragment mChooseAddressFragment = ChooseAddressDialogFragment.newInstance(mBundle1);
                // Marks the picked address as default only when its id matches the address it
                // replaces, then refreshes delivery data if the postcode changed.
                mChooseAddressFragment.setDialogOnSelectListener((data, position) -> {
                    ArrayList<ShippingAddress> mAddresses = (ArrayList<ShippingAddress>) data;
                    ShippingAddress myShippingAddress = mAddresses.get(position);
                    if (myShippingAddress.getId().equals(mShippingAddress.getId())) {
                        myShippingAddress.setDefaultShippingAddress(true);
                    } else {
                        myShippingAddress.setDefaultShippingAddress(false);
                    }

                    if (!myShippingAddress.getPostcode().equals(mShippingAddress.getPostcode())) {
                        mShippingAddress = myShippingAddress;
                        searchPostalCodeAvailability(mShippingAddress.getPostcode());
                    } else {
                        mShippingAddress = myShippingAddress;
                    }

                    setShippingAddressToView();
                });

                // Shown with this fragment's own fragment manager, while the two address dialogs
                // above use the activity's support manager.
                mChooseAddressFragment.show(getFragmentManager(), CheckoutShippingFragment.class.getName());
                break;

            // Type clicks write the choice straight into mShippingAddress, which
            // initiateShippingAddress later returns.
            case R.id.type_home_layout:
                mShippingAddress.setPostalType("HOME");
                updateTypeLayout(R.id.type_home_layout);
                break;

            case R.id.type_office_layout:
                mShippingAddress.setPostalType("OFFICE");
                updateTypeLayout(R.id.type_office_layout);
                break;
            case R.id.type_other_layout:
                mShippingAddress.setPostalType("OTHER");
                updateTypeLayout(R.id.type_other_layout);
                break;
            case R.id.see_how_to_return_products:
                Bundle bundle = new Bundle();
                bundle.putString("type", "see_how_daltaro_returns_work");
                bundle.putString("screeen_title", getLocalActivity().getString(R.string.how_do_daltaro_returns_work));
                ((BaseActivity)getLocalActivity()).launchStaticPageActivity(bundle, 8);
                break;
        }
    }

    /**
     * Reads optional arguments. hide_edit_address switches to return mode, which sets the return
     * step title and hides the delivery line; orderId is kept for analytics.
     */
    private void getBundleParameters(){
        Bundle bundle = getArguments();
        if (bundle!=null){
            if (bundle.containsKey("hide_edit_address")){
                hideEditAddressOption = bundle.getBoolean("hide_edit_address");
                if (hideEditAddressOption){
                    mShippingFragmentInterface.setCurruntScreenTitle(true,getResources().getString(R.string.return_req_step1_title));
                    mShippingInfo.setVisibility(View.GONE);
                }
            }
            if (bundle.containsKey("orderId")){
                orderId = bundle.getString("orderId");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a return-request host gets its views re-enabled on resume.
        if (getActivity() != null && getActivity() instanceof ReturnRequestActivityNew) {
            mShippingFragmentInterface.enableOrDisableView(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShippingFragmentInterface != null) {
            mShippingFragmentInterface = null;
        }
        if (mHandler != null) {
            // The callback is nulled before the call, so removeCallbacksAndMessages gets a null
            // token and drops every pending message and callback on the handler.
            mHandlerCallback = null;
            mHandler.removeCallbacksAndMessages(mHandlerCallback);
            mHandler = null;
        }
        if (mUnbinder != null) {
            // Unbinding comes last, releasing the view references after pending work is cleared.
            mUnbinder.unbind();
        }
    }

    /**
     * Builds the app bar banner from the checkout-within and delivered-by values on
     * mShippingAddress. Screens denser than 240 dpi get the two values on separate lines through a
     * <br>; others get one line. The text is never empty, so only the host check decides whether
     * it is shown.
     */
    private void setDeliveryInfoToAppbar(){
        if (getActivity()!=null) {
            Resources res = getActivity().getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            int density = metrics.densityDpi;
            String text;
            if (density>240){
                text = new StringBuilder("<body>")
                        .append("Checkout within ")
                        .append("<font color='#FF7966'>")
                        .append(mShippingAddress.getCheckoutWithin())
                        .append("</font>")
                        .append("<br>")
                        .append("for delivery by ")
                        .append("<font color='#FF7966'>")
                        .append(mShippingAddress.getDeliveredBy())
                        .append("</font>")
                        .append("</br>")
                        .append("</body>").toString();
            }else{
                text = new StringBuilder("<body>")
                        .append("Checkout within ")
                        .append("<font color='#FF7966'>")
                        .append(mShippingAddress.getCheckoutWithin())
                        .append("</font> for delivery by ")
                        .append("<font color='#FF7966'>")
                        .append(mShippingAddress.getDeliveredBy())
                        .append("</font>")
                        .append("</body>").toString();
            }

            if (mShippingFragmentInterface!=null && !AppUtils.isNullOrEmpty(text)){
                mShippingFragmentInterface.setAppbarTitle(AppUtils.fromHtml(text));
            }
        }
    }

    /**
     * Host contract: the base checkout callbacks plus setAppbarTitle for the styled delivery
     * banner.
     */
    public interface ICheckoutShippingFragment extends IBaseCheckoutInterface {
        void setAppbarTitle(Spanned text);
    }
}
