/*
 * Looks up fourteen views in an inflated product row and stores each in the matching field of
 * DiscoverProductsAdapter.ItemViewHolder, then nulls those same fields on unbind. Each lookup
 * throws if the id is missing or the view has a different type, and the message names the field.
 * The holder's constructor reads mSimilarProducts and attaches click listeners right after
 * ButterKnife.bind returns, so every field here must be filled by then.
 */
package com.daltaro.consumer.app.discover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

@SuppressWarnings("UnusedAssignment")
public class DiscoverProductsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound view holder until unbind; null afterwards marks the bindings as cleared.
     */
    public DiscoverProductsAdapter.ItemViewHolder target;

    @UiThread
    public DiscoverProductsAdapter$ItemViewHolder_ViewBinding(DiscoverProductsAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // The quoted string is used only in the exception message, so it must keep matching the
        // field name for failures to be readable.
        target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", LinearLayout.class);
        target.mShowOptions = Utils.findRequiredViewAsType(source, R.id.show_options, "field 'mShowOptions'", ImageView.class);
        target.mShowOptionsShadowFrame = Utils.findRequiredViewAsType(source, R.id.show_options_shadow_frame, "field 'mShowOptionsShadowFrame'", FrameLayout.class);
        target.productImageLayout = Utils.findRequiredViewAsType(source, R.id.product_image_layout, "field 'productImageLayout'", RelativeLayout.class);
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
        target.mEffectivePrice = Utils.findRequiredViewAsType(source, R.id.effective_price, "field 'mEffectivePrice'", TextView.class);
        target.mDiscountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'mDiscountPrice'", TextView.class);
        target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", ImageView.class);
        // The wishlist view must be an SVGIconTextView because the adapter sets its selected
        // state, icon text and colour.
        target.mAddToWishList = Utils.findRequiredViewAsType(source, R.id.wishlist, "field 'mAddToWishList'", SVGIconTextView.class);
        target.mSimilarProducts = Utils.findRequiredViewAsType(source, R.id.similar_products, "field 'mSimilarProducts'", TextView.class);
        target.addToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart, "field 'addToCart'", CustomTextView.class);
        // The field name ratingViewPareent is used exactly as declared on the holder; renaming it
        // there means renaming it here too.
        target.ratingViewPareent = Utils.findRequiredViewAsType(source, R.id.cl_product_rating_parent, "field 'ratingViewPareent'", ConstraintLayout.class);
        target.ratingPoints = Utils.findRequiredViewAsType(source, R.id.tv_rating_points, "field 'ratingPoints'", CustomTextView.class);
        target.reviewNumbers = Utils.findRequiredViewAsType(source, R.id.tv_rating_numbers, "field 'reviewNumbers'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverProductsAdapter.ItemViewHolder target = this.target;
        // The target is copied to a local and the field nulled before clearing, so a second unbind
        // fails fast instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared."); else this.target = null;

        // After these assignments every view field on the holder is null, so any later bind
        // through this holder would throw NullPointerException.
        target.mParentLayout = null;
        target.mShowOptions = null;
        target.mShowOptionsShadowFrame = null;
        target.productImageLayout = null;
        target.mProductName = null;
        target.mEffectivePrice = null;
        target.mDiscountPrice = null;
        target.mProductImage = null;
        target.mAddToWishList = null;
        target.mSimilarProducts = null;
        target.addToCart = null;
        target.ratingViewPareent = null;
        target.ratingPoints = null;
        target.reviewNumbers = null;
    }
}
