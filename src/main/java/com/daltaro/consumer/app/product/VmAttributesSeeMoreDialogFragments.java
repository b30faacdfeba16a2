/*
 * Shows a bottom dialog with a "learn more" card for one product attribute. setupDialog drives the
 * flow: it inflates and binds the layout, reads the product and attribute from the arguments, sets
 * the title, then getData asks the product service for learn-more data. On success the callback,
 * run on the UI thread, builds the card with populateData; on failure an error snackbar offers a
 * retry that calls getData again. The card's buttons either route to the attribute's link or
 * dismiss, and dismissal reports the hidden state to an optional listener.
 */
package com.daltaro.consumer.app.product;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.model.product.LearnMoreAttributeObject;
import com.daltaro.consumer.service.model.product.ProductAttributes;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

public class VmAttributesSeeMoreDialogFragments extends DialogBaseFragment {
    //region class local variables
    public Dialog dialog;
    public View rootView;
    @BindView(R.id.attribute_parent_layout)
    public LinearLayout mAttributeParentLinearLayout;
    public ProductAttributes mProductVmAttribute;
    public IDialogActionCompleteListener mIDialogActionCompleteListener;
    public ZProduct mProduct;

    //endregion

    public static VmAttributesSeeMoreDialogFragments newInstance(Bundle bundle) {
        VmAttributesSeeMoreDialogFragments fragment = new VmAttributesSeeMoreDialogFragments();
        // With a null bundle no arguments are set, so getBundleParameters leaves mProduct and
        // mProductVmAttribute null.
        if (bundle != null) fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        super.init();
        // The title is set only when the product was read from the arguments.
        if (mProduct != null) {
            setScreenTitle(mProduct.getName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupDialog reads the arguments again; the second read only reassigns the same values.
        getBundleParameters();
    }

    private void getBundleParameters() {
        Bundle args = getArguments();
        if (args != null) {
            // Both keys must be present; if either is missing, neither field is assigned and both
            // stay null.
            if (args.containsKey("product_vm_attribute")
                    && args.containsKey("product")) {
                mProduct = (ZProduct) args.getSerializable("product");
                mProductVmAttribute = (ProductAttributes) args.getSerializable("product_vm_attribute");
            }
        }
    }

    /**
     * Expects mProduct and mProductVmAttribute to be set, since both are dereferenced when
     * building the request.
     */
    final void getData() {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        // The service callback may arrive off the main thread, so the work is posted to the UI
        // thread before any view or dialog is touched.
        getApp().getProductServices().getLearnMore(mProduct.getProductId(), mProductVmAttribute, (success, errorCode, errorMessage) -> getLocalActivity().runOnUiThread(() -> {
            // If the fragment is no longer attached, the callback stops before using the activity
            // or the views.
            if (!isAdded()) {
                return;
            }
            ((BaseActivity) getLocalActivity()).dismissProgressDialog();
            if (success) {
                populateData();
                AnalyticsManager.learnMoreViewed(mProduct.getSku(), mProduct.getMainCategoryName(), mProductVmAttribute.getAttributeKey());
            } else {
                ((BaseActivity) getLocalActivity()).showErrorSnackBarLayout(errorCode, errorMessage, new BaseActivity.IRetryListener() {
                    @Override
                    public void retry() {
                        // A retry reissues the whole request, including showing the progress
                        // dialog again.
                        getData();
                    }
                });
            }
        }));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; when present it is told this dialog is now hidden.
        if (mIDialogActionCompleteListener != null) {
            mIDialogActionCompleteListener.setHiddenState(this, true);
        }
    }

    public void populateData() {
        // Clears any earlier card so a repeated call, for example after a retry, does not stack a
        // second card.
        mAttributeParentLinearLayout.removeAllViews();
        // populateData reads the learn-more object from the attribute that was passed to
        // getLearnMore.
        LearnMoreAttributeObject attributeObject = mProductVmAttribute.getLearnMoreAttributeObject();
        View layout = View.inflate(getLocalActivity(), R.layout.vm_attribute_learn_more, null);
        TextView displayNameView = layout.findViewById(R.id.displayName);
        TextView displayIconView = layout.findViewById(R.id.display_icon);
        ImageView iconImageView = layout.findViewById(R.id.icon_image);
        TextView descriptionView = layout.findViewById(R.id.description);
        TextView attributeType = layout.findViewById(R.id.attribute_type);
        TextView representedAs = layout.findViewById(R.id.represented_as);
        TextView productCount = layout.findViewById(R.id.product_count);
        TextView seeAll = layout.findViewById(R.id.see_all);
        TextView gotIt = layout.findViewById(R.id.got_it);

        //setting the click listeners
        gotIt.setOnClickListener(onClickListener);
        seeAll.setOnClickListener(onClickListener);

        displayIconView.setText(attributeObject.getIcon());
        displayNameView.setText(attributeObject.getDisplayName());
        attributeType.setText(attributeObject.getAttributeType());
        representedAs.setText(attributeObject.getShowcaseType());
        // String.valueOf is needed because setText with an int would be treated as a resource id;
        // a count of 12 is shown as "12".
        productCount.setText(String.valueOf(attributeObject.getNoOfItems()));
        descriptionView.setText(attributeObject.getLongDescriptionText());

        // The image view is shown only for a non-empty image URL; otherwise it is set to GONE so
        // it takes no space.
        if (!AppUtils.isNullOrEmpty(attributeObject.getLongDescriptionImage())) {
            LogUtils.d("VM ATTRIBUTE IMAGE:" + attributeObject.getLongDescriptionImage());
            iconImageView.setVisibility(View.VISIBLE);
            Glide.with(iconImageView.getContext()).load(attributeObject.getLongDescriptionImage()).apply(new RequestOptions()
                    .placeholder(R.drawable.default_load_image)).into(iconImageView);
        } else {
            iconImageView.setVisibility(View.GONE);
        }
        mAttributeParentLinearLayout.addView(layout);
    }

    /**
     * One listener serves both card buttons and dispatches on the clicked view's id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.see_all:
                    LearnMoreAttributeObject attributeObject = mProductVmAttribute.getLearnMoreAttributeObject();
                    Bundle seeAllBundle = new Bundle();
                    // The routed screen receives the attribute type as its category name and the
                    // attribute's query parameters.
                    seeAllBundle.putString("categoryname", attributeObject.getAttributeType());
                    seeAllBundle.putString("banner_query_params", attributeObject.getQueryParams());
                    ((BaseActivity) getLocalActivity()).getURLRoutingAPICall(attributeObject.getLink(), seeAllBundle);
                    break;
                case R.id.got_it:
                    dismiss();
                    break;
            }
        }
    };

    public void setDialogActionCompleteListener(IDialogActionCompleteListener IDialogActionCompleteListener) {
        this.mIDialogActionCompleteListener = IDialogActionCompleteListener;
    }

    @SuppressLint({"RestrictedApi", "InflateParams"})
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        this.dialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getContext(), R.layout.fragment_see_more_vm_attributes_details, null);
        dialog.setContentView(rootView);
        // Binding against the dialog resolves the @BindView fields from its content, so it must
        // follow setContentView.
        ButterKnife.bind(this, this.dialog);
        // The order matters: the arguments must be read before init sets the title and before
        // getData uses the product id.
        getBundleParameters();
        init();
        getData();
    }
}
