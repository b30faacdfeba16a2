/*
 * Lists coupons as selectable rows in a RecyclerView, and every row uses the same layout.
 * onCreateViewHolder inflates the row and ApplyCouponVH sets up its click handling.
 * onBindViewHolder redraws each row from its Coupon, the stored loyalty tier and code, and the
 * adapter's selectedPostion. Tapping a row or its terms link first updates adapter state (the
 * selection, or each coupon's isTermAndConditionOpened), rebinds the whole list, and then passes
 * the view to the caller's onClickListener. Shop-now and radio taps go straight to that listener.
 * Tags identify the tapped row: positions on the row and the radio, and the Coupon on shop-now and
 * the terms link.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.CartNew.Coupon;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Apply coupon listing screen.
 * This will list all the coupon/ valid coupon
 * Technically RecyclerView single view type
 * One viewType= Valid coupons
 */

@SuppressWarnings("unused")
public class ApplyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Coupon> couponsList;
    public final int VIEW_TYPE_VALID = 0;
    public Context context;
    public int colorGreen;
    /**
     * Position of the chosen coupon, or -1 while none is chosen. Each bound row compares its
     * position against this to set its selected state.
     */
    public int selectedPostion = -1;
    /**
     * Caller's handler. It receives every tap, after the adapter has updated its own state.
     */
    public View.OnClickListener onClickListener;

    public ApplyCouponAdapter(Context context, ArrayList<Coupon> couponsList, View.OnClickListener onClickListener, String paymentType) {
        this.context = context;
        this.couponsList = couponsList;
        this.onClickListener = onClickListener;
        colorGreen = ContextCompat.getColor(context, R.color.color_green);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_VALID;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return couponsList == null ? 0 : couponsList.size();
    }

    public int getSelectedPostion() {
        return selectedPostion;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == VIEW_TYPE_VALID) {
            ApplyCouponVH applyCouponVH = (ApplyCouponVH) holder;
            Coupon couponInfo = couponsList.get(position);

            // Preferences are read on every bind, so a change to the stored tier or loyalty code
            // appears the next time a row is bound.
            String loyalityTier = SharedPreferenceUtils.readString(context, "user_loyality_tier", "");
            String couponCode = SharedPreferenceUtils.readString(context, "user_loaylty_coupon_code", "", true);
            String couponLabel = SharedPreferenceUtils.readString(context, "user_loyalty_coupon_code", "", true);

            // Restores the background captured when the holder was created, so a recycled row does
            // not keep the tier background of the coupon it showed before.
            applyCouponVH.couponCode.setBackground(applyCouponVH.couponCodeBackground);
            // The loyalty label and tier styling appear only when this coupon's code matches the
            // stored loyalty code, ignoring case. For example, a stored "abc10" matches coupon
            // "ABC10".
            if (couponInfo != null && !AppUtils.isNullOrEmpty(couponInfo.couponCode) && couponInfo.couponCode.equalsIgnoreCase(couponCode)) {
                applyCouponVH.ctvLoyaltyLabel.setVisibility(View.VISIBLE);
                applyCouponVH.ctvLoyaltyLabel.setText(couponLabel);

                // Upper-casing with Locale.ENGLISH keeps the tier match independent of the device
                // locale. GOLD and BASE share one background, and any other tier keeps the
                // default background.
                switch (loyalityTier.toUpperCase(Locale.ENGLISH)) {
                    case "GOLD":
                    case "BASE":
                        applyCouponVH.couponCode.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_coupon_code_rectangle_gold));
                        break;
                    case "BRONZE":
                        applyCouponVH.couponCode.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_coupon_code_rectangle_bronze));
                        break;
                    case "SILVER":
                        applyCouponVH.couponCode.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_coupon_code_rectangle_silver));
                        break;
                }
            } else {
                // Hiding the label here stops a recycled row from keeping a label left over from a
                // loyalty coupon.
                applyCouponVH.ctvLoyaltyLabel.setVisibility(View.GONE);
            }

            applyCouponVH.couponCode.setText(couponInfo.couponCode);
            // appliedDescription is used when it is non-empty, and description otherwise. The
            // chosen text, couponInfo.save and the green colour are passed to AppUtils.colorized.
            applyCouponVH.couponDescription.setText(AppUtils.colorized(AppUtils.isNullOrEmpty(couponInfo.appliedDescription) ? couponInfo.description : couponInfo.appliedDescription, couponInfo.save, colorGreen));

            // expire is treated as epoch milliseconds. A value of 0 or less writes an empty
            // string, so a recycled row loses any earlier date.
            applyCouponVH.couponExpiry.setText(couponInfo.expire > 0 ? context.getString(R.string.expiry, String.valueOf(AppUtils.getDateString("dd/MM/yyyy", new Date(couponInfo.expire)))) : "");
            applyCouponVH.tncDescription.setText(couponInfo.termsAndCondition);

            // remaining drives several states below. At 0, shop-now is hidden and the row gets the
            // valid title in green and the selector background. Any other value shows shop-now and
            // gives the invalid title in red and a white background.
            applyCouponVH.shopNow.setVisibility(couponInfo.remaining == 0 ? View.GONE : View.VISIBLE);

            // Titles are read from preferences, with the bundled string resource passed as the
            // default.
            applyCouponVH.upsaleCoupons.setText(couponInfo.remaining == 0 ?
                    SharedPreferenceUtils.readString(context, "valid_coupon_title", context.getString(R.string.valid_coupon))
                    :
                    SharedPreferenceUtils.readString(context, "invalid_coupon_title", context.getString(R.string.invalid_coupon)));

            applyCouponVH.upsaleCoupons.setTextColor(ContextCompat.getColor(context, couponInfo.remaining == 0 ? R.color.color_green : R.color.color_bright_red));
            // This label's visibility depends only on showInvalidLbl, not on remaining.
            applyCouponVH.upsaleCoupons.setVisibility(couponInfo.showInvalidLbl ? View.VISIBLE : View.GONE);

            // INVISIBLE rather than GONE keeps the radio's space, so inactive rows keep the same
            // layout as active ones.
            applyCouponVH.radioCoupon.setVisibility(couponInfo.isActive ? View.VISIBLE : View.INVISIBLE);

            // Positions stored as tags let the shared listener work out which row was tapped.
            applyCouponVH.selectCouponParent.setTag(position);
            applyCouponVH.radioCoupon.setTag(position);
            // Both views reflect the adapter-wide selection. Changing selectedPostion therefore
            // needs a full rebind so the previously selected row is cleared.
            applyCouponVH.radioCoupon.setSelected(selectedPostion == position);
            applyCouponVH.selectCouponParent.setSelected(selectedPostion == position);

            applyCouponVH.shopNow.setTag(couponInfo);

            applyCouponVH.selectCouponParent.setBackground(ContextCompat.getDrawable(context, couponInfo.remaining != 0 ? R.color.color_white : R.drawable.selector_coupon_item_selected_white_green));
            applyCouponVH.couponTnc.setVisibility(AppUtils.isNullOrEmpty(couponInfo.termsAndCondition) ? View.GONE : View.VISIBLE);

            // Reassigned on every bind because the holder constructor attaches the listener only
            // once. Without this, a recycled row that becomes inactive would still call the
            // selection listener.
            if (couponInfo.isActive) {
                applyCouponVH.selectCouponParent.setOnClickListener(applyCouponVH.listner);
            } else {
                applyCouponVH.selectCouponParent.setOnClickListener(null);
            }

            applyCouponVH.couponTnc.setTag(couponInfo);
            // The opened state is stored on the Coupon, not the view, so it survives recycling.
            // The terms click handler toggles it.
            applyCouponVH.tncDescription.setVisibility(couponInfo.isTermAndConditionOpened ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than VIEW_TYPE_VALID leaves this null, but getItemViewType only ever
        // returns VIEW_TYPE_VALID.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_VALID:
                // attachToRoot is false because RecyclerView attaches the row itself. parent is
                // still passed so the row's layout parameters can be resolved.
                View v = LayoutInflater.from(context).inflate(R.layout.layout_coupon_select, parent, false);
                holder = new ApplyCouponAdapter.ApplyCouponVH(v);
                break;
        }
        return holder;
    }

    /**
     * Lets the caller set the selection directly, for example -1 to clear it. Every row is rebound
     * afterwards.
     */
    public void setSelectedPostion(int selectedPostion) {
        this.selectedPostion = selectedPostion;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so its listener can read and update the adapter's list, selection and caller
     * listener.
     */
    public class ApplyCouponVH extends RecyclerView.ViewHolder {
        @BindView(R.id.select_coupon_parent)
        public ConstraintLayout selectCouponParent;
        @BindView(R.id.tv_coupon_code)
        public TextView couponCode;
        @BindView(R.id.tv_coupon_description)
        public TextView couponDescription;
        @BindView(R.id.tv_coupon_expiry)
        public TextView couponExpiry;
        @BindView(R.id.tv_coupon_tnc)
        public TextView couponTnc;
        @BindView(R.id.tv_tnc_description)
        public TextView tncDescription;
        @BindView(R.id.iv_radio_cuopon)
        public ImageView radioCoupon;
        @BindView(R.id.shop_now)
        public TextView shopNow;
        @BindView(R.id.upsale_coupons_lbl)
        public CustomTextView upsaleCoupons;
        @BindView(R.id.ctvLoyaltyLabel)
        public CustomTextView ctvLoyaltyLabel;
        /**
         * The code label's default background from the layout, restored at the start of each bind.
         */
        private final Drawable couponCodeBackground;

        public ApplyCouponVH(View v) {
            super(v);
            // Binding must come before reading the background and setting listeners, because those
            // fields stay null until then.
            ButterKnife.bind(this, v);
            couponCodeBackground = couponCode.getBackground();
            // listner is a field initializer, which runs after super(v) and before this
            // constructor body, so it is already set here.
            selectCouponParent.setOnClickListener(listner);
            couponTnc.setOnClickListener(listner);
            // Shop-now and radio taps skip the adapter's own handling and go straight to the
            // caller.
            shopNow.setOnClickListener(onClickListener);
            radioCoupon.setOnClickListener(onClickListener);
        }

        public View.OnClickListener listner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                switch (viewId) {
                    // The tag is the row position from the last bind. If it is absent, the old
                    // selection stays, but the list is still rebound and the caller is still
                    // notified.
                    case R.id.select_coupon_parent: {
                        if (v.getTag() != null)
                            selectedPostion = ((int) v.getTag());
                        notifyDataSetChanged();

                        onClickListener.onClick(v);

                        break;
                    }

                    case R.id.tv_coupon_tnc: {
                        final Coupon couponInfo = (Coupon) v.getTag();
                        // Rows are matched by coupon code, ignoring case. Rows with the tapped
                        // code flip their opened flag and every other row closes. For example,
                        // tapping B while A is open leaves A closed and B open, and tapping B
                        // again closes it.
                        for (int i = 0; i < couponsList.size(); i++) {
                            if (couponsList.get(i).couponCode.equalsIgnoreCase(couponInfo.couponCode)) {
                                couponsList.get(i).isTermAndConditionOpened = !couponsList.get(i).isTermAndConditionOpened;
                            } else {
                                couponsList.get(i).isTermAndConditionOpened = false;
                            }
                        }

                        notifyDataSetChanged();
                        onClickListener.onClick(v);
                        break;
                    }

                }
            }
        };
    }
}
