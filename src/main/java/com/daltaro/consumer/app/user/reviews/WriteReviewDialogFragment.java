/*
 * Collects a star rating and a written review for one product and submits it through the app's
 * product services. setupDialog inflates the layout, binds the views with ButterKnife and then
 * calls init, which reads the "product" and "user_coming_from" arguments, shows or hides the guest
 * name and email fields from the stored logged status, and installs a custom touch handler on the
 * rating bar. Pressing post checks its inputs in a fixed order: guest name and email, then rating,
 * then review text. Only when all pass does postReview show a progress dialog and call the
 * service. On success the callback updates the product, flags the reviews screen to reload, logs
 * analytics and dismisses, and onDismiss then reports isDataUpdated to the registered listener.
 */
package com.daltaro.consumer.app.user.reviews;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class WriteReviewDialogFragment extends DialogBaseFragment {

    @BindView(R.id.product_name)
    public TextView productName;

    @BindView(R.id.product_rating_bar)
    public RatingBar productRatingBar;

    @BindView(R.id.product_review_desc)
    public EditText productReview;

    @BindView(R.id.cancel)
    public TextView cancel;

    @BindView(R.id.post_as_anonymous)
    public SVGIconTextView postAsAnonymous;

    @BindView(R.id.post)
    public TextView post;

    @BindView(R.id.user_name)
    public EditText mUserName;

    @BindView(R.id.email_id)
    public EditText mEmailId;

    @BindView(R.id.non_logged_user_info_layout)
    public LinearLayout mNonLoggedUserInfo;

    public Dialog dialog;
    /**
     * Stays null when the arguments carry no "product" key, yet postReview passes it to the
     * service and changes it on success.
     */
    public ZProduct mProduct;
    public View rootView;

    public IDialogActionCompleteListener mIDialogActionCompleteListener;

    /**
     * Mirrors the selected state of the post_as_anonymous view and is sent both to the service and
     * to analytics.
     */
    public boolean isPostAsAnonymous;
    /**
     * isUserLogged is filled in initViews; isDataUpdated starts false and turns true only after a
     * successful post, so onDismiss reports whether a review was saved.
     */
    public Boolean isUserLogged, isDataUpdated = false;
    public boolean isFromProductDetails;
    /**
     * Defaults to empty, so the product name label is blank when no product argument is given.
     */
    public String mProductName = "";

    /**
     * Arguments are set only for a non-null bundle; otherwise getBundleParameters keeps the field
     * defaults.
     */
    public static WriteReviewDialogFragment newInstance(Bundle bundle) {
        WriteReviewDialogFragment fragment = new WriteReviewDialogFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void init() {
        // Runs from setupDialog after ButterKnife.bind, because the steps below write to the bound
        // views.
        super.init();
        setScreenTitleWithLetterSpacing(getString(R.string.my_reviews));
        getBundleParameters();
        initViews();
        setListeners();
    }

    public void setListeners() {
        // Replaces the rating bar's own touch handling with whole-star taps.
        productRatingBar.setOnTouchListener(ratingTouchListener);
    }

    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("product")) {
                mProduct = (ZProduct) bundle.getSerializable("product");
                mProductName = mProduct.getName();
            }
            if (bundle.containsKey("user_coming_from")) {
                // True only when the value is exactly "product"; used solely for the analytics
                // event.
                isFromProductDetails = bundle.getString("user_coming_from").equals("product");
            }
        }
        productName.setText(mProductName);
        // Starts at zero so that posting fails until the user picks at least one star.
        productRatingBar.setRating(0);
    }

    private void initViews() {
        // With no stored value this reads false, so the user is treated as a guest and the name
        // and email fields are shown.
        isUserLogged = SharedPreferenceUtils.readBoolean(getLocalActivity(), "logged_status", false);
        if (isUserLogged) {
            mNonLoggedUserInfo.setVisibility(View.GONE);
        } else {
            mNonLoggedUserInfo.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.post, R.id.cancel, R.id.post_as_anonymous})
    @Optional
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Shares the dismiss path with cancel.
            case R.id.view_close:
            case R.id.cancel:
                dismiss();
                break;
            case R.id.post_as_anonymous:
                // The view's selected state is the source of truth; each click flips both it and
                // the flag.
                if (view.isSelected()) {
                    isPostAsAnonymous = false;
                    view.setSelected(false);
                } else {
                    isPostAsAnonymous = true;
                    view.setSelected(true);
                }
                break;
            case R.id.post:
                // Trims first, then turns inner newlines into spaces, so "Good\nproduct" becomes
                // "Good product". The length checks and the analytics character count use this
                // text.
                String productReviewText = productReview.getText().toString().trim().replace("\n", " ");
                // Guest checks run first, and each failure shows a toast and returns. A valid name
                // is saved to preferences at once, even if the email check then fails.
                if (!isUserLogged) {
                    if (mUserName.getText().toString().trim().length() == 0) {
                        AppUtils.showToast(getLocalActivity(), "Please enter your name");
                        return;
                    } else {
                        String name = StringBundleHelpers.getTrimmedText(mUserName);
                        if (!AppUtils.isVaildName(name)) {
                            AppUtils.showToast(getLocalActivity(), "Please enter the valid name");
                            return;
                        } else {
                            SharedPreferenceUtils.writeString(getLocalActivity(), "user_name", name);
                        }
                    }
                    if (mEmailId.getText().toString().trim().length() == 0) {
                        AppUtils.showToast(getLocalActivity(), "Please enter your Email Id");
                        return;
                    } else {
                        String email = StringBundleHelpers.getTrimmedText(mEmailId);
                        if (!AppUtils.isValidEmail(email)) {
                            AppUtils.showToast(getLocalActivity(), "Please enter valid Email Id");
                            return;
                        } else {
                            SharedPreferenceUtils.writeString(getLocalActivity(), "user_email", email);
                        }
                    }
                }
                // Checked in this order: no rating, empty text, then under 20 characters. For
                // example, 19 characters after trimming is rejected and 20 is accepted.
                if (productRatingBar.getRating() == 0) {
                    AppUtils.showToast(getLocalActivity(), getLocalActivity().getResources().getString(R.string.empty_rating_alert));
                } else if (productReviewText.equalsIgnoreCase("")) {
                    AppUtils.showToast(getLocalActivity(), getLocalActivity().getResources().getString(R.string.empty_review_alert));
                } else if (productReviewText.length() < 20) {
                    AppUtils.showToast(getLocalActivity(), getLocalActivity().getResources().getString(R.string.minimum_review_msg_len));
                } else {
                    // Cast to int, since the touch handler only sets whole stars.
                    postReview(productReviewText, (int) productRatingBar.getRating());
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Fires for cancel and after a successful post, passing isDataUpdated to the listener, if
        // one is set.
        super.onDismiss(dialogInterface);
        if (mIDialogActionCompleteListener != null)
            mIDialogActionCompleteListener.setHiddenState(this, isDataUpdated);
    }

    public void setDialogActionCompleteListener(IDialogActionCompleteListener iDialogActionCompleteListener) {
        this.mIDialogActionCompleteListener = iDialogActionCompleteListener;
    }

    private void postReview(String reviewText, final int rating) {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getProductServices().postReviewService(isPostAsAnonymous, mProduct, reviewText, rating, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int responseCode, final String message) {
                // Posted to the UI thread because the result handling updates views, shows toasts
                // and dismisses the dialog.
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Does no UI work once the fragment has left its activity.
                        if (!isAdded()) return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            mProduct.setCustomerReviewedMessage(getLocalActivity().getResources().getString(R.string.you_reviewed_product));
                            // A static flag read by the reviews screen so it can refresh its list.
                            UserReviewsActivity.reload = true;
                            AppUtils.showToast(getLocalActivity(), getLocalActivity().getResources().getString(R.string.review_submit_succus_message));
                            // Set before dismiss so that onDismiss reports true.
                            isDataUpdated = true;
                            mProduct.setCustomerRating(rating);
                            AnalyticsModel.AnalyticsReviewModel analyticsReviewModel = new AnalyticsModel.AnalyticsReviewModel();
                            analyticsReviewModel.itemName = mProduct.getName();
                            analyticsReviewModel.itemSku = mProduct.getSku();
                            analyticsReviewModel.itemPrice = mProduct.getMrp();
                            analyticsReviewModel.category = mProduct.getMainCategoryName();
                            analyticsReviewModel.isRecommended = mProduct.isRecommended();
                            analyticsReviewModel.characterCount = reviewText.length();
                            analyticsReviewModel.isAnonymous = isPostAsAnonymous;
                            analyticsReviewModel.rating = rating;
                            analyticsReviewModel.isFromProductDetails = isFromProductDetails;
                            AnalyticsManager.productReviewSubmitted(getApp(), analyticsReviewModel);
                            dismiss();
                        } else {
                            // On failure the dialog stays open and shows the service's message.
                            AppUtils.showToast(getLocalActivity(), message);
                        }
                    }
                });
            }
        });

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        this.dialog = dialog;
        // Android requires window features to be requested before setContentView, so this comes
        // before the layout is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getLocalActivity(), R.layout.write_review_layout, null);
        dialog.setContentView(rootView);
        // Binds against the dialog, which now holds rootView, then runs init, which needs the
        // bound views.
        ButterKnife.bind(this, dialog);
        init();

    }

    //overriding touched event for product rating bar
    public View.OnTouchListener ratingTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Maps the tap's x position onto five stars. For example, width 500 and x 230 give
                // 2.3, which becomes 3 stars.
                float starsf = event.getX() / productRatingBar.getWidth() * 5;
                int stars = (int) starsf + 1;

                // Tapping inside the first star while the rating is already 1 clears it to 0. For
                // example, x 40 on width 500 gives 0.4.
                if (productRatingBar.getRating() == 1 && starsf < 1) {
                    productRatingBar.setRating(0f);
                    stars = 0;

                }
                // Only a positive count is applied; the clearing case has already set zero.
                if (stars > 0)
                    productRatingBar.setRating(stars);
                // Releases the pressed look on lift, paired with ACTION_DOWN and ACTION_CANCEL
                // below.
                view.setPressed(false);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.setPressed(true);
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setPressed(false);
            }
            // Consumes every event, so the RatingBar's built-in dragging never runs.
            return true;
        }
    };

}
