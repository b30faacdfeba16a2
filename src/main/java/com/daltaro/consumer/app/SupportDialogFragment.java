/*
 * Builds a support dialog with an expandable help list containing tappable phrases, a contact
 * form, call and email shortcuts, and a card for the user's latest order. setupDialog inflates the
 * layout, binds views with ButterKnife and calls init, which builds the help list and wires the
 * listeners. onResume then checks the login state; for a logged-in user it fetches order history
 * and fills the card after a short delay. Submitting the form validates name, email, query type
 * and message in order before posting a JSON payload through the menu services. Network callbacks
 * return to the UI thread and stop early once the fragment is detached, and selectedQuery is
 * shared between the query picker, its adapter and the form check.
 */
package com.daltaro.consumer.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.ShoppingCartActivity;
import com.daltaro.consumer.app.custom.CustomHorizontalProgressBar;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.NonScrollExpandableListView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.wishlist.SupportExpandableListAdapter;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.Order;
import com.daltaro.consumer.service.model.OrderHistory;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Dialog fragment whose view fields are bound by ButterKnife inside setupDialog, so no view field
 * may be touched before that binding has run.
 */
public class SupportDialogFragment extends DialogBaseFragment
{

    @BindView(R.id.phone_number_layout)
    public LinearLayout phoneNumberLayout;
    @BindView(R.id.your_name)
    public TextView yourName;
    @BindView(R.id.contact_us_tv)
    public TextView mContactUsTv;
    @BindView(R.id.your_email)
    public TextView yourEmail;
    @BindView(R.id.your_message)
    public EditText yourMessage;
    @BindView(R.id.query_type)
    public EditText queryType;
    @BindView(R.id.send_feedback)
    public CustomRoundTextView sendFeedback;
    @BindView(R.id.static_page_nested_scroll_view)
    public NestedScrollView mNestedScrollView;
    public Object[] keys;
    @BindView(R.id.static_page_login_tv)
    public CustomTextView loginMessage;
    @BindView(R.id.static_signin)
    public CustomRoundTextView signInTv;
    @BindView(R.id.static_page_login_ll)
    public LinearLayout mStaticPageLogin;
    @BindView(R.id.order_cart_item)
    public LinearLayout mStaticPageOrderDetail;
    @BindView(R.id.cardView)
    public LinearLayout staticCardView;
    @BindView(R.id.static_order_view)
    public View staticOrderView;
    @BindView(R.id.track_order_id)
    public TextView mStaticPageOrderId;
    @BindView(R.id.reorder)
    public CustomTextView reorder;
    @BindView(R.id.track_order_view_detials)
    public CustomTextView viewDetails;
    @BindView(R.id.track_order_expected_delivery_time)
    public TextView mStaticExpectedTime;
    @BindView(R.id.track_order_expected_delivery_layout)
    public LinearLayout mStaticexpectedDeliverLayout;
    @BindView(R.id.track_order_status)
    public TextView mStaticPageOrderStautus;
    @BindView(R.id.track_order_image)
    public ImageView mStaticOrderItemImage;
    @BindView(R.id.track_order_total_order_items)
    public TextView mStaticPageOrderQuantity;
    @BindView(R.id.track_ordered_on)
    public TextView staticPageOrderedOn;
    @BindView(R.id.status_progress)
    public CustomHorizontalProgressBar mStaticStatusBar;
    @BindView(R.id.contact_us_expand_lv)
    public NonScrollExpandableListView mSupportExpandableListView;
    @BindView(R.id.show_all_order_ll)
    public LinearLayout staticShowAllOrderll;
    @BindView(R.id.share_feedback_desc)
    public CustomTextView sharedFeedbackDesc;
    @BindView(R.id.track_orders_tv)
    public TextView mTrackOrderTv;
    /**
     * Built in initViews from the header list and the header-to-children map below, which
     * prepareListData creates fresh on each call.
     */
    public SupportExpandableListAdapter supportExpandableListAdapter;
    public List<String> supportListDataHeader;
    /**
     * Each header added by prepareListData maps to a list holding exactly one styled paragraph.
     */
    public HashMap<String, List<SpannableString>> supportListDataChild;
    /**
     * The dialog handed to setupDialog, kept so the title feature, content view and bindings can
     * be applied to it.
     */
    public Dialog dialog;
    /**
     * Filled first from the shared order details in setupDialog, then replaced in updateItemDetail
     * by the order object meant for support; updateTheCards reads whichever is current.
     */
    public OrderHistory orderHistory;
    public Order mOrderDetails;

    /**
     * Starts as Others and changes when a picker row is tapped. The adapter reads it to highlight
     * the current choice, and the picker's close button writes it back into the query field.
     */
    public String selectedQuery = "Others";
    /**
     * Rebuilt on every showReasonsDialog call; both the row click and the close button dismiss it.
     */
    public Dialog reasonDialog;
    public String userNavigatingFrom = "";
    /**
     * Inflated in setupDialog and set as the dialog content; reorderItem also uses it as the
     * anchor for its error snackbar.
     */
    public View rootView;

    /**
     * Shared handler that setListeners attaches to the email description, the sign-in button and
     * the show-all-orders row; any other view id passes through the switch with no action.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_feedback_desc:
                    try {
                        // Opens the mail app through a mailto link. If no app can handle it, a
                        // toast tells the user instead.
                        Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:customercare@support.example"));

                        if (emailIntent.resolveActivity(((BaseActivity) getLocalActivity()).getPackageManager()) != null)
                            startActivity(emailIntent);
                        else
                            AppUtils.showToast(getLocalActivity(), "No email app found");
                    } catch (Exception e) {
                        // Any failure here, including the BaseActivity cast, is only logged, so
                        // the tap then has no visible effect.
                        e.printStackTrace();
                    }
                    break;
                case R.id.static_signin:
                    // Skips the launch when the host is already the login screen, so login does
                    // not open on top of itself.
                    if (!(getLocalActivity() instanceof LoginInActivity)) {
                        Bundle args = new Bundle();
                        args.putString("user_coming_from", "support");
                        Intent intent = new Intent(getLocalActivity(), LoginInActivity.class);
                        // Brings an existing login activity to the front instead of creating
                        // another instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtras(args);
                        // Request code 30 tags the login result; the card is refreshed by the
                        // login check in onResume when the user comes back.
                        startActivityForResult(intent, 30);
                        ((BaseActivity) getLocalActivity()).overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay);
                    }
                    break;
                case R.id.show_all_order_ll:
                    // Uses the same source tag and animation value 4 as the my-order link built in
                    // prepareListData, so both paths open the orders list the same way.
                    Bundle bundle = new Bundle();
                    bundle.putString("user_coming_from", "from_support_contact_us");
                    bundle.putInt("animation", 4);
                    ((BaseActivity) getLocalActivity()).openUserOrders(bundle);
                    break;
            }
        }
    };

    /**
     * Chooses between the sign-in prompt and the order card. Logged-out users see the login block
     * with the order detail hidden; logged-in users lose the prompt and start a fresh
     * order-history fetch. It runs from onResume, so it repeats each time the dialog returns to
     * view.
     */
    private void checkIsUserLoggedIn() {
        if (!((BaseActivity) getContext()).isUserLoggedIn()) {

            mStaticPageLogin.setVisibility(View.VISIBLE);
            loginMessage.setText(getLocalActivity().getResources().getString(R.string.one_step_away_login));
            signInTv.setVisibility(View.VISIBLE);
            mStaticPageOrderDetail.setVisibility(View.GONE);
        } else {
            mStaticPageLogin.setVisibility(View.GONE);
            loadOrderHistory();
        }

    }

    /**
     * Hides the order card actions, puts the placeholder text in the query field in gray, and
     * builds the help list. The placeholder string also marks "nothing chosen": onClick compares
     * the field against the same resource, so both places must use it.
     */
    private void initViews() {

        reorder.setVisibility(View.GONE);
        viewDetails.setVisibility(View.GONE);
        queryType.setText(getLocalActivity().getResources().getString(R.string.select_your_query_type_str));
        queryType.setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_moderate_gray_shade_one));

        // Must run before the adapter is created, because it fills the header list and child map
        // the adapter is given.
        prepareListData();
        // adding items to the custom adapter and adapter to the listview
        supportExpandableListAdapter = new SupportExpandableListAdapter(getLocalActivity(), supportListDataHeader, supportListDataChild);
        mSupportExpandableListView.setAdapter(supportExpandableListAdapter);
        // removing the default arrow of the list view
        mSupportExpandableListView.setGroupIndicator(null);
        // removing the divider lines  present in between list view items
        mSupportExpandableListView.setDividerHeight(0);

        // keeps only one group expanded at a time
        mSupportExpandableListView.setOnGroupExpandListener(
                new ExpandableListView.OnGroupExpandListener() {
                    // Starts at -1, so the first expansion has no real group to collapse; after
                    // that it holds the group expanded last.
                    private int previousGroup = -1;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Expanding the group that is already recorded leaves it alone. Example:
                        // with group 0 open, opening group 2 collapses 0 and records 2.
                        if (groupPosition != previousGroup)
                        // Collapse the expanded group
                        {
                            mSupportExpandableListView.collapseGroup(previousGroup);
                        }
                        previousGroup = groupPosition;
                    }

                }
        );
    }

    /**
     * Shows the query-type picker and fetches the types first only when the cached list is empty.
     * With an empty cache and no network it only shows a toast; a failed fetch shows the server
     * message. A non-empty cache skips the request, so once the types are loaded each later tap
     * opens the picker immediately.
     */
    private void loadQueryTypes() {
        if (getApp().getMenuServices().getSupportQueryTypes().size() == 0) {
            if (NetworkUtils.isNetworkAvailable(getLocalActivity())) {
                ((BaseActivity) getLocalActivity()).showProgressDialog();
                getApp().getMenuServices().getSupportQueryTypes((status, responseCode, responseMsg) -> {
                    // The callback can arrive after the dialog is gone, so it moves to the UI
                    // thread and returns before touching views if the fragment is no longer added.
                    getLocalActivity().runOnUiThread(() -> {
                        if (!isAdded())
                            return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            showReasonsDialog();
                        } else {
                            AppUtils.showToast(getLocalActivity(), responseMsg);
                        }
                    });
                });
            } else {
                AppUtils.showToast(getLocalActivity(), getLocalActivity().getString(R.string.error_no_network_connecton));
            }
        } else {
            showReasonsDialog();
        }
    }

    /**
     * Null args leave the fragment with no arguments rather than an empty bundle.
     */
    public static SupportDialogFragment newInstance(Bundle args) {
        SupportDialogFragment fragment = new SupportDialogFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds five headers, each with one paragraph whose named phrases become links. Each phrase
     * is found with indexOf in its paragraph and spanned from that start to start plus its length.
     * Every phrase resource must therefore appear verbatim inside its paragraph resource;
     * otherwise the start is -1, which setSpan does not accept.
     */
    private void prepareListData() {

        supportListDataHeader = new ArrayList<>();
        supportListDataChild = new HashMap<>();
        supportListDataHeader.add("Return/Exchange Items");
        supportListDataHeader.add("View Zcoins");
        supportListDataHeader.add("Check Refund Status");
        supportListDataHeader.add("Shipping & Delivery");
        supportListDataHeader.add("Add/Edit Account Details");
        // Adding child data
        List<SpannableString> returnItemList = new ArrayList<>();
        SpannableString returnItem = new SpannableString(getResources().getString(R.string.return_exchange_item_detail));
        String returnPolicyPhrase = getResources().getString(R.string.return_exchange_policy);
        // Example: if the phrase starts at index 40 and is 13 characters long, the span covers
        // characters 40 through 52.
        int returnPolicyIndexStart = returnItem.toString().indexOf(returnPolicyPhrase);
        int returnPolicyIndexEnd = returnPolicyIndexStart + returnPolicyPhrase.length();

        String myOrderPhrase = getResources().getString(R.string.my_order);
        int myOrderIndexStart = returnItem.toString().indexOf(myOrderPhrase);
        int myOrderIndexEnd = myOrderIndexStart + myOrderPhrase.length();

        String returnExchangePhrase = getResources().getString(R.string.return_exchange);
        int retrunExchangeIndexStart = returnItem.toString().indexOf(returnExchangePhrase);
        int retrunExchangeIndexEnd = retrunExchangeIndexStart + returnExchangePhrase.length();

        // Opens the return-policy static page, passing the localized return_policy string as the
        // page type.
        ClickableSpan returnPolicyClickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type", getContext().getResources().getString(R.string.return_policy));
                bundle.putString("user_coming_from", "from_support_contact_us");
                ((BaseActivity) getContext()).launchStaticPageActivity(bundle, 4);
            }

            // Keeps the parent's link colour but drops the underline; every span in this method
            // overrides updateDrawState the same way.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Opens the orders list with the same bundle the show-all-orders row uses.
        ClickableSpan myOrderClickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("user_coming_from", "from_support_contact_us");
                bundle.putInt("animation", 4);
                ((BaseActivity) getLocalActivity()).openUserOrders(bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };


        returnItem.setSpan(returnPolicyClickable, returnPolicyIndexStart, returnPolicyIndexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        returnItem.setSpan(myOrderClickable, myOrderIndexStart, myOrderIndexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Only recolours the return/exchange phrase; this span is not clickable.
        returnItem.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getLocalActivity(), R.color.color_primary_text)), retrunExchangeIndexStart, retrunExchangeIndexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        returnItemList.add(returnItem);

        List<SpannableString> viewZcoinList = new ArrayList<>();
        SpannableString zCoin = new SpannableString(getResources().getString(R.string.view_zcoin_item_detail));

        // The same my_account phrase also appears in the account-details paragraph, and both links
        // open the user account screen.
        String zCoinAccountPhrase = getResources().getString(R.string.my_account);
        int myAccountIndexStart = zCoin.toString().indexOf(zCoinAccountPhrase);
        int myAccountIndexEnd = myAccountIndexStart + zCoinAccountPhrase.length();

        ClickableSpan zCoinClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((BaseActivity) getLocalActivity()).openUserAccount();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        zCoin.setSpan(zCoinClickable, myAccountIndexStart, myAccountIndexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        viewZcoinList.add(zCoin);

        List<SpannableString> checkRefundList = new ArrayList<>();
        SpannableString refund = new SpannableString(getResources().getString(R.string.check_refund_item_detail));

        String contactUsPhrase = getResources().getString(R.string.contact_us);
        int myContactUsStart = refund.toString().indexOf(contactUsPhrase);
        int myContactUsEnd = myContactUsStart + contactUsPhrase.length();

        ClickableSpan contactUsClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Scrolls this same dialog down to its contact section instead of opening another
                // screen.
                scrollToView();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        refund.setSpan(contactUsClick, myContactUsStart, myContactUsEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        checkRefundList.add(refund);

        List<SpannableString> shippingList = new ArrayList<>();
        SpannableString shipping = new SpannableString(getResources().getString(R.string.shipping_and_delivery_detail));

        String shippingPhrase = getResources().getString(R.string.shipping_and_delevery);
        int shippingIntStart = shipping.toString().indexOf(shippingPhrase);
        int shippingIntEnd = shippingIntStart + shippingPhrase.length();

        ClickableSpan shippingClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                // Passes a fixed page key here, while the return-policy link passes a localized
                // string as its type.
                bundle.putString("type", "shipping_dispatch");
                bundle.putString("user_coming_from", "from_support_contact_us");
                ((BaseActivity) getLocalActivity()).launchStaticPageActivity(bundle, 4);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        shipping.setSpan(shippingClick, shippingIntStart, shippingIntEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        shippingList.add(shipping);

        List<SpannableString> addEditList = new ArrayList<>();
        SpannableString addOrEditAcctDetail = new SpannableString(getResources().getString(R.string.add_edit_account_detail));

        // This paragraph holds five links. Profile and addresses both open the profile screen with
        // the support source; "here" opens it with change_password as the source; my account opens
        // the account screen; saved cards opens the saved-cards screen with fragment type 6.
        String myProfilePhrase = getResources().getString(R.string.my_profile_span);
        int lhsMenuProfileTextStart = addOrEditAcctDetail.toString().indexOf(myProfilePhrase);
        int lhsMenuProfileTextEnd = lhsMenuProfileTextStart + myProfilePhrase.length();

        String addressesPhrase = getResources().getString(R.string.addresses);
        int addressesIntStart = addOrEditAcctDetail.toString().indexOf(addressesPhrase);
        int addressesIntEnd = addressesIntStart + addressesPhrase.length();

        // indexOf returns the first occurrence only, so the word used as this phrase must not
        // appear earlier in the paragraph, or the link lands on the earlier word.
        String herePhrase = getResources().getString(R.string.here);
        int hereIntStart = addOrEditAcctDetail.toString().indexOf(herePhrase);
        int hereIntEnd = hereIntStart + herePhrase.length();

        String myAccountPhrase = getResources().getString(R.string.my_account);
        int myAccountIntStart = addOrEditAcctDetail.toString().indexOf(myAccountPhrase);
        int myAccountIntEnd = myAccountIntStart + myAccountPhrase.length();

        String savedCardPhrase = getResources().getString(R.string.my_saved_card);
        int myCardIntStart = addOrEditAcctDetail.toString().indexOf(savedCardPhrase);
        int myCardIntEnd = myCardIntStart + savedCardPhrase.length();


        ClickableSpan addEditClickMyProfile = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("user_coming_from", "from_support_contact_us");
                bundle.putInt("animation", 4);
                ((BaseActivity) getLocalActivity()).openUserProfile(bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan addEditClickProfileAddresses = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("user_coming_from", "from_support_contact_us");
                bundle.putInt("animation", 4);
                ((BaseActivity) getLocalActivity()).openUserProfile(bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan addEditClickChangePassword = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("user_coming_from", "change_password");
                bundle.putInt("animation", 4);
                ((BaseActivity) getLocalActivity()).openUserProfile(bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan addEditClickMyAccount = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((BaseActivity) getLocalActivity()).openUserAccount();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan addEditClickMyCard = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("user_coming_from", "from_support_contact_us");
                bundle.putInt("fragment_type", 6);
                bundle.putInt("animation", 4);
                ((BaseActivity) getLocalActivity()).launchSavedCardsActivity(bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        addOrEditAcctDetail.setSpan(addEditClickMyProfile, lhsMenuProfileTextStart, lhsMenuProfileTextEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addOrEditAcctDetail.setSpan(addEditClickProfileAddresses, addressesIntStart, addressesIntEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addOrEditAcctDetail.setSpan(addEditClickChangePassword, hereIntStart, hereIntEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addOrEditAcctDetail.setSpan(addEditClickMyAccount, myAccountIntStart, myAccountIntEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addOrEditAcctDetail.setSpan(addEditClickMyCard, myCardIntStart, myCardIntEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        addEditList.add(addOrEditAcctDetail);

        // The header strings are the map keys, so two headers with the same text would overwrite
        // each other's child list.
        supportListDataChild.put(supportListDataHeader.get(0), returnItemList); // Header, Child data
        supportListDataChild.put(supportListDataHeader.get(1), viewZcoinList);
        supportListDataChild.put(supportListDataHeader.get(2), checkRefundList);
        supportListDataChild.put(supportListDataHeader.get(3), shippingList);
        supportListDataChild.put(supportListDataHeader.get(4), addEditList);
    }

    @Override
    @Optional
    @OnClick({R.id.phone_number_layout, R.id.send_feedback, R.id.reorder})
    public void onClick(View view) {
        String name, email, message;
        switch (view.getId()) {
            case R.id.phone_number_layout:
                // Strips every non-digit from the displayed support number. For example, "+1 (800)
                // 555-0100" becomes "18005550100" before startDialActivity adds the tel: prefix.
                startDialActivity(getLocalActivity().getString(R.string.support_phone_no_srt).replaceAll("\\D", ""));
                break;
            case R.id.view_close:
                dismiss();
                break;
            case R.id.send_feedback:
                // Newlines become spaces after trimming, so the 20-character minimum below counts
                // the flattened text.
                message = yourMessage.getText().toString().trim().replace("\n", " ");
                name = yourName.getText().toString().trim();
                String queryText = queryType.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure: name present, name
                // format, email present, email format, query type chosen, message present, message
                // at least 20 characters. Each tap shows at most one toast.
                if (name.length() == 0) {
                    AppUtils.showToast(getLocalActivity(), "Please enter your name");
                    return;
                } else if (!AppUtils.isVaildName(name)) {
                    AppUtils.showToast(getLocalActivity(), "Please enter the valid name");
                    return;
                }
                email = yourEmail.getText().toString().trim();
                if (email.length() == 0) {
                    AppUtils.showToast(getLocalActivity(), "Please enter your Email Id");
                    return;
                } else if (!AppUtils.isValidEmail(email)) {
                    AppUtils.showToast(getLocalActivity(), "Please enter valid Email Id");
                    return;
                } else if (queryText.equalsIgnoreCase(getLocalActivity().getResources().getString(R.string.select_your_query_type_str))) {
                    AppUtils.showToast(getLocalActivity(), getLocalActivity().getResources().getString(R.string.select_query_type_str));
                    return;
                } else if (message.equalsIgnoreCase("")) {
                    AppUtils.showToast(getLocalActivity(), getLocalActivity().getResources().getString(R.string.empty_review_alert));
                    return;
                } else if (message.length() < 20) {
                    AppUtils.showToast(getLocalActivity(), getLocalActivity().getResources().getString(R.string.support_message_validation));
                    return;
                }
                // If a put throws, the error is only logged and the request is still sent with the
                // fields added so far.
                JSONObject params = new JSONObject();
                try {
                    params.put("message", message);
                    params.put("email", email);
                    params.put("name", name);
                    params.put("query_type", queryText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                daltaroSupport(params);
                break;
            case R.id.reorder:
                // The view's tag holds the order id. A second tag keyed by the reorder id holds
                // the order status, which is used only for the analytics event; without it the
                // reorder still runs but no event is logged.
                if (view.getTag() != null)
                    reorderItem((String) view.getTag());
                if (view.getTag() != null && view.getTag(R.id.reorder) != null) {
                    AnalyticsModel.AnalyticsReturnExhangeModel ordersModelAnalytics = new AnalyticsModel.AnalyticsReturnExhangeModel();
                    ordersModelAnalytics.setOrderId((String) view.getTag());
                    ordersModelAnalytics.orderStatus = (String) view.getTag(R.id.reorder);
                    AnalyticsManager.orderDetailsCTAPerformed(getActivity(), ordersModelAnalytics, AnalyticsModel.OrderCTAs.REORDER);
                }
                break;
        }
    }

    /**
     * Asks the order service to add a past order's items to the cart again. On success it shows
     * the server message and opens the shopping cart. On failure it shows an error snackbar on
     * rootView whose retry calls this method again with the same id, so the user can keep
     * retrying.
     */
    final void reorderItem(String orderId) {
        if (getActivity() == null)
            return;
        ((BaseActivity) getActivity()).showProgressDialog();
        getApp().getOrderServices().reOrderItems(orderId, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String message) {
                // Returns without touching the UI if the host activity is gone or the fragment was
                // detached while the request was in flight.
                if (getActivity() == null || !isAdded())
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getActivity()).dismissProgressDialog();
                        if (status) {
                            AppUtils.showToast(getActivity(), message);
                            ((BaseActivity) getActivity()).launchActivity(ShoppingCartActivity.class, null, 1);
                        } else {
                            showErrorSnackBarLayout(rootView, errorCode, message, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    reorderItem(orderId);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the task once, on the next pre-draw pass, when view positions have been laid out. The
     * listener removes itself before running the task so later frames do not repeat it; returning
     * true lets that frame draw.
     */
    public static void runJustBeforeBeingDrawn(final View view, final Runnable runnable) {
        final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                runnable.run();
                return true;
            }
        };
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Scrolls the dialog so the contact-us label is at the top. It waits for a pre-draw pass so
     * getTop is measured, sets the scroll offset to that value, and then dispatches the same
     * distance as a nested scroll so nested-scrolling parents see the move.
     */
    private void scrollToView() {
        runJustBeforeBeingDrawn(mContactUsTv, new Runnable() {
            public void run() {
                // 2 is the platform's vertical nested-scroll axis flag.
                mNestedScrollView.startNestedScroll(2);
                // getTop is measured against the label's direct parent, so it equals the needed
                // scroll distance only while the label sits directly inside the scrolled content.
                int h = mContactUsTv.getTop();
                mNestedScrollView.setScrollY(h);
                mNestedScrollView.dispatchNestedPreScroll(0, h, null, null);
                mNestedScrollView.dispatchNestedScroll(0, 0, 0, h, null);
                mNestedScrollView.stopNestedScroll();
            }
        });
    }

    /**
     * Builds a list dialog of the cached query types that the back key cannot dismiss, so it
     * closes only through a row tap or the close icon. The adapter and the row click both read
     * getSupportQueryTypes, so positions match only while that list stays unchanged.
     */
    private void showReasonsDialog() {
        reasonDialog = ((BaseActivity) getLocalActivity()).getDialog(R.layout.list_view_sort, true);
        reasonDialog.setCancelable(false);
        ListView listView = reasonDialog.findViewById(R.id.list_sort);
        TextView dialogName = reasonDialog.findViewById(R.id.sort_name);
        dialogName.setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_voilet));
        dialogName.setText(getLocalActivity().getString(R.string.select_your_query_type_str));
        SVGIconTextView sort_dialog_close = reasonDialog.findViewById(R.id.sort_dialog_close);
        sort_dialog_close.setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_primary_pink));
        ListElementAdapter adapter = new ListElementAdapter(getLocalActivity(), getApp().getMenuServices().getSupportQueryTypes());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes the same cached list the adapter shows, so the tapped row's text
                // becomes the selection, and the field turns black to mark a real value.
                selectedQuery = getApp().getMenuServices().getSupportQueryTypes().get(pos);
                queryType.setText(selectedQuery);
                queryType.setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_black));
                reasonDialog.dismiss();
            }
        });
        // Closing without picking writes the current selectedQuery into the field. On a first
        // visit that is Others, which differs from the placeholder and so passes the query check
        // in onClick.
        sort_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
                queryType.setText(selectedQuery);
                queryType.setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_black));
            }
        });
        reasonDialog.show();
    }

    /**
     * Inner class, not static, so getView can read selectedQuery and getLocalActivity to colour
     * the chosen type pink and every other row gray.
     */
    public class ListElementAdapter extends BaseAdapter {
        public LayoutInflater layoutInflater;
        public ArrayList<String> data;
        public Context context;

        public ListElementAdapter(Context context, ArrayList<String> data) {
            this.data = data;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list gives an empty picker instead of a crash.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, since the rows are plain strings.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows are reused with their cached TextView; the holder is stored as the
            // row's tag when the row is first inflated.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.simple_list_item_1, null);
                holder = new ViewHolder();
                holder.txt = convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt.setText(data.get(position));
            // Both branches set a colour, because a recycled row that was pink would otherwise
            // keep that colour when it shows another type.
            if (data.get(position).equalsIgnoreCase(selectedQuery))
                holder.txt.setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_primary_pink));
            else
                holder.txt.setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_very_dark_gray_shade_three));
            return convertView;
        }
    }

    public static class ViewHolder {
        public TextView txt;
    }

    /**
     * Opens the dialer with the number filled in but does not place the call. Empty input is
     * ignored. A number that already contains "tel" is passed through unchanged; otherwise "tel:"
     * is prepended, so 18005550100 becomes tel:18005550100.
     */
    private void startDialActivity(String mobileNumber) {
        if (AppUtils.isNullOrEmpty(mobileNumber))
            return;
        if (!mobileNumber.contains("tel")) {
            mobileNumber = "tel:" + mobileNumber;
        }
        Intent dial = new Intent(Intent.ACTION_DIAL);
        dial.setData(Uri.parse(mobileNumber));
        startActivity(dial);
    }

    /**
     * Fills the order card from orderHistory: status, order id, created date, and an item-count
     * phrase taken from a plurals resource so one item and three items read correctly. When the
     * expected date is empty, the delivery row is made invisible and still keeps its space, so the
     * card layout does not shift.
     */
    private void updateTheCards() {
        String status = orderHistory.getCurrentStatus();

        // Upper-casing with Locale.ENGLISH gives the same result on every device locale, avoiding
        // language-specific case rules.
        mStaticPageOrderStautus.setText(status.toUpperCase(Locale.ENGLISH));
        mStaticPageOrderId.setText(getContext().getResources().getString(R.string.tracking_order_id, orderHistory.getOrderID()));
        int count = orderHistory.getTotalItemsCount();
        // count is passed twice: once to choose the plural form and once as the format argument.
        mStaticPageOrderQuantity.setText(getResources().getQuantityString(R.plurals.no_of_quantity_support_order_item_card, count, count));
        staticPageOrderedOn.setText(getString(R.string.order_on, orderHistory.getOrderCreated()));
        if (!AppUtils.isNullOrEmpty(orderHistory.getOrderExpectedDate()))
            mStaticExpectedTime.setText(orderHistory.getOrderExpectedDate());
        else
            mStaticexpectedDeliverLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts the validated form JSON through the menu services while a progress dialog is shown.
     * Success shows a confirmation toast and closes the support dialog. Failure keeps the dialog
     * open with the form intact and shows the server's message.
     */
    private void daltaroSupport(JSONObject user_detail) {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        ((BaseActivity) getLocalActivity()).getApp().getMenuServices().daltaroSupport(user_detail, new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean status, int errorCode, final String errorMsg) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            AppUtils.showToast(getLocalActivity(), getLocalActivity().getString(R.string.feedback_sent_success));
                            dismiss();
                        } else {
                            AppUtils.showToast(getLocalActivity(), errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the order detail screen for the given id; the order card's click handler calls it with
     * the id stored in the card's tag.
     */
    public void getHistoryOrderStatus(String Order_id) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", Order_id);
        bundle.putString("user_coming_from", "from_support_contact_us");
        bundle.putInt("animation", 4);
        ((BaseActivity) getLocalActivity()).launchOrderDetailActivity(bundle);
    }

    /**
     * Called from setupDialog after ButterKnife binding, because the title, initViews and
     * setListeners all touch bound views.
     */
    @Override
    public void init() {
        super.init();
        setScreenTitle(getLocalActivity().getString(R.string.support));
        initViews();
        setListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onResume() {
        // Rechecks login on every resume, so coming back from the login screen swaps the prompt
        // for the order card and starts a new history fetch.
        super.onResume();
        LogUtils.d("OnResume Invoked");
        checkIsUserLoggedIn();
    }

    /**
     * Clears the cached history list before fetching, so the size check in the callback reflects
     * only this response. A failed request and a successful but empty result both end in the
     * no-order message; a non-empty result fills the card.
     */
    public void loadOrderHistory() {
        getApp().getOrderServices().getHistoryOrdersContent().clear();
        getApp().getOrderServices().getOrderHistory(new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean status, int errorCode, String errorMsg) {

                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;
                        if (status) {
                            if (getApp().getOrderServices().getHistoryOrdersContent().size() > 0)
                                updateItemDetail();
                            else {
                                showNoOrderMessage();
                            }
                        } else
                            showNoOrderMessage();
                    }
                });
            }
        });
    }

    /**
     * A tap on the query field loads the query types and opens the picker, rather than relying on
     * typed input for the type.
     */
    public void setListeners() {
        sharedFeedbackDesc.setOnClickListener(onClickListener);
        signInTv.setOnClickListener(onClickListener);
        staticShowAllOrderll.setOnClickListener(onClickListener);

        queryType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQueryTypes();
            }
        });
    }

    /**
     * Loads the product image at the fixed product dimensions, with the default image as both
     * placeholder and error drawable, so a null or failing URL still shows a picture. getDimension
     * returns pixels as a float, which is cast to int for Glide. Any exception is only logged.
     */
    public void setOrderItemImage(ImageView itemImage, String url) {
        try {
            RequestOptions options = new RequestOptions();
            options.override((int) this.getContext().getResources().getDimension(R.dimen.product_img_width), (int) getContext().getResources().getDimension(R.dimen.product_img_height));
            options.error(R.drawable.default_load_image).placeholder(R.drawable.default_load_image);
            Glide.with(this.getContext()).load(url).apply(options).into(itemImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the whole dialog here: hides the title bar, inflates the layout as the content view
     * and binds views to it. The title feature must be requested before setContentView, and the
     * binding must happen before init.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        this.dialog = dialog;
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getLocalActivity(), R.layout.static_page_support_layout, null);
        this.dialog.setContentView(rootView);
        ButterKnife.bind(this, this.dialog);
        // Reads the shared order details so orderHistory has a value before the history fetch;
        // updateItemDetail replaces it later.
        mOrderDetails = getApp().getOrderServices().getOrderDetails();
        orderHistory = mOrderDetails.getOrderHistory();
        init();
    }

    /**
     * Shows the message block in place of the order card. Logged-in users get a no-orders message
     * with the sign-in button hidden; logged-out users get the login prompt and the sign-in
     * button.
     */
    public void showNoOrderMessage() {
        if (((BaseActivity) getLocalActivity()).isUserLoggedIn()) {
            mStaticPageLogin.setVisibility(View.VISIBLE);
            staticOrderView.setVisibility(View.GONE);
            staticShowAllOrderll.setVisibility(View.GONE);
            staticCardView.setVisibility(View.GONE);
            if (loginMessage != null) {
                loginMessage.setText(getLocalActivity().getResources().getString(R.string.opps_no_order_found));
            }
            if (signInTv != null)
                signInTv.setVisibility(View.GONE);
        } else {
            staticShowAllOrderll.setVisibility(View.GONE);
            staticOrderView.setVisibility(View.GONE);
            mStaticPageLogin.setVisibility(View.VISIBLE);
            loginMessage.setText(getLocalActivity().getResources().getString(R.string.one_step_away_login));
            signInTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the order meant for support from the order service and fills the card 100 ms later.
     * The post uses a Handler on the current thread's looper, which is the UI thread here because
     * loadOrderHistory calls this method inside runOnUiThread. A null order falls back to the
     * no-order message.
     */
    public void updateItemDetail() {
        orderHistory = getApp().getOrderServices().getOrderDetailsObjForSupport();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded() && getActivity() == null)
                    return;
                if (orderHistory != null) {
                    LogUtils.d(new StringBuilder("support dialog history data ").append(orderHistory.toString()).toString());
                    mStaticPageLogin.setVisibility(View.GONE);
                    mStaticPageOrderDetail.setVisibility(View.VISIBLE);
                    staticCardView.setVisibility(View.VISIBLE);
                    staticShowAllOrderll.setVisibility(View.VISIBLE);
                    staticOrderView.setVisibility(View.VISIBLE);
                    mStaticStatusBar.setProgress(orderHistory.getOrderStage());
                    setOrderItemImage(mStaticOrderItemImage, orderHistory.getImage());
                    // Stores the order id in the card's tag so the click handler can read it back
                    // from the view it receives.
                    staticCardView.setTag(orderHistory.getOrderID());
                    staticCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String orderId = (String) v.getTag();
                            getHistoryOrderStatus(orderId);
                        }
                    });
                    // Reorder stays hidden and view details stays shown for every status; only the
                    // status colour differs by case.
                    reorder.setVisibility(View.GONE);
                    viewDetails.setVisibility(View.VISIBLE);
                    // A switch on a String matches with equals, which is case-sensitive, so a
                    // status of "cancelled" in lower case falls to the default violet branch.
                    switch (orderHistory.getOrderStatus()) {
                        case "CANCELLED":
                            if (mStaticPageOrderStautus != null)
                                mStaticPageOrderStautus.setTextColor(ContextCompat.getColor(mStaticPageOrderStautus.getContext(), R.color.color_primary_pink));

                            updateTheCards();
                            break;
                        case "IN PROCESS":
                        case "COMPLETED":
                        default:
                            mStaticPageOrderStautus.setTextColor(ContextCompat.getColor(mStaticPageOrderStautus.getContext(), R.color.color_voilet));
                            if (mStaticPageOrderStautus != null) {
                                updateTheCards();
                            }
                            break;
                    }
                } else
                    showNoOrderMessage();
            }
        }, 100);
    }
}
