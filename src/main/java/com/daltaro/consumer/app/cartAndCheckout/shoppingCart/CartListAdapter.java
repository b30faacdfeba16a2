/*
 * Drives the shopping cart RecyclerView. Rows 0 to n-1 are the cart products, either regular or
 * freebie. They are followed by an optional cross-sell grid, one section for gift wrap, coupons
 * and gift cards, the order totals and a blank spacer. Row kinds come from position arithmetic
 * shared by getItemViewType, getItemId, getItemCount and notifyGiftWrapChanged, so all four must
 * change together. updateData must supply a cart before types or ids are asked for. Every tappable
 * view reports to the one listener passed in, with the data it concerns stored in view tags.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.cartAndCheckout.AggregatedValuesHolder;
import com.daltaro.consumer.app.cartAndCheckout.BaseCartListAdapter;
import com.daltaro.consumer.app.cartAndCheckout.CartProductViewHolder;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.OrderLineItem;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.UIUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Extends the shared cart adapter, which supplies mCartProducts and showReasonProducts. This class
 * adds the rows that follow the products.
 */
public class CartListAdapter extends BaseCartListAdapter {

    /**
     * Cart last passed to updateData. Every bind reads it for gift wrap, coupons, gift card,
     * cross-sell and freebie size state.
     */
    public CartNew mCart;

    /**
     * Order total lines taken from the cart in updateData. The field is null until then.
     */
    public ArrayList<OrderLineItem> mTotalLineItems = null;

    public RecyclerView mRecyclerView;

    /**
     * Resolved once from R.color.color_green and used to highlight the saving inside coupon
     * descriptions.
     */
    public int colorGreen;

    public final Context mContext;

    /**
     * Single click listener shared by all rows, including the nested cross-sell adapter. It tells
     * clicks apart by the view and by the tags set in onBindViewHolder.
     */
    public final View.OnClickListener mClickListener;


    /**
     * Records which list position the freebie size choice belongs to. onBindViewHolder shows the
     * add button only on that row.
     */
    public void SelectedFreebeeItemPostion(int position) {
        selectedFreebeePostion = position;
    }

    /**
     * Starts at 0, so before any position is recorded, row 0 counts as selected whenever the cart
     * has a selected size.
     */
    public int selectedFreebeePostion;

    /**
     * View type ids. getItemId also returns them as item ids.
     */
    public final int PRODUCT = 0, ORDER_TOTAL = 1, GIFT_WRAP = 2, EMPTY_VIEW = 3, CROSS_SELL_RECOMMENDATION = 4, FREEBEE = 5;

    public ColorDrawable zeroAlphaBlack;

    public CartListAdapter(Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mClickListener = onClickListener;
        zeroAlphaBlack = new ColorDrawable(ContextCompat.getColor(context, R.color.color_transperant));
        colorGreen = ContextCompat.getColor(context, R.color.color_green);
    }

    @Override
    public void updateData(CartNew cart) {
        // The base adapter is updated first, and the totals are then taken from the same cart, so
        // the rows and totals come from one cart.
        super.updateData(cart);
        mCart = cart;
        mTotalLineItems = cart.mTotalLineItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Cross-sell counts only when the list exists and is non-empty, and it shifts every later
        // row down by one. mCart is read before any null check, so updateData must have run.
        Boolean hasCrossSell = mCart.getCrossSellProducts() != null && mCart.getCrossSellProducts().size() > 0;
        if (mCartProducts == null)
            return PRODUCT;
        // Worked example with 2 products: with cross-sell, positions 2, 3, 4 and 5 are the
        // cross-sell grid, gift wrap, totals and spacer. Without it, positions 2, 3 and 4 are gift
        // wrap, totals and spacer. Any other position is a product index.
        if (hasCrossSell && position == mCartProducts.size())
            return CROSS_SELL_RECOMMENDATION;
        else if ((!hasCrossSell && position == mCartProducts.size()) || (hasCrossSell && position == mCartProducts.size() + 1))
            return GIFT_WRAP;
        else if ((!hasCrossSell && position == mCartProducts.size() + 1) || (hasCrossSell && position == mCartProducts.size() + 2))
            return ORDER_TOTAL;
        else if ((!hasCrossSell && position == mCartProducts.size() + 2) || (hasCrossSell && position == mCartProducts.size() + 3))
            return EMPTY_VIEW;
        // product type 3 is shown as a freebie item
        else if (mCartProducts.get(position).type == 3)
            return FREEBEE;
        else
            return PRODUCT;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Each type inflates its own layout without attaching it to the parent, as RecyclerView
        // expects. The holder constructors bind views and fixed listeners once per holder.
        switch (viewType) {
            case PRODUCT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_product, parent, false);
                return (new ItemHolder(view));

            case ORDER_TOTAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_order_totals, parent, false);
                return new OrderTotalsViewHolder(view);

            case GIFT_WRAP:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_wrap_cart, parent, false);
                return (new GiftWrapViewHolder(view));

            case CROSS_SELL_RECOMMENDATION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_item_cross_sell_items, parent, false);
                return (new CrossSellRecommendation(view));

            // The spacer has no layout. A plain View of full width and cart_bottom_gap height
            // leaves room at the end of the list.
            case EMPTY_VIEW:
                view = new View(parent.getContext());
                int empty_view_height = parent.getContext().getResources().getDimensionPixelSize(R.dimen.cart_bottom_gap);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, empty_view_height));
                return (new EmptyView(view));

            case FREEBEE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_freebee_layout, parent, false);
                return (new FreebeeHolder(view));

            default:
                break;

        }
        // An unknown view type yields null.
        return null;
    }

    /**
     * Hosts a nested three-column grid of cross-sell items. Its adapter is created once per holder
     * and refilled on each bind.
     */
    public class CrossSellRecommendation extends RecyclerView.ViewHolder {

        @BindView(R.id.recycle_view)
        public RecyclerView recyclerView;

        public GridLayoutManager layoutManager;
        public CrossSellItemAdapter crossSellItemAdapter;

        public CrossSellRecommendation(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            layoutManager = new GridLayoutManager(mContext, 3);
            // Child 0 spans all three columns and every later child takes one. With 7 children,
            // child 0 sits alone on the first row, then children 1 to 3 fill the next row and
            // children 4 to 6 the one after.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            // The nested adapter gets the same click listener, so cross-sell taps reach the same
            // handler as cart rows.
            crossSellItemAdapter = new CrossSellItemAdapter(mContext, mClickListener);
            recyclerView.setAdapter(crossSellItemAdapter);
            crossSellItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holder for the bottom spacer, which binds nothing.
     */
    public class EmptyView extends RecyclerView.ViewHolder {
        public EmptyView(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Shared by all freebie holders. It is set when a size selector is tapped and cleared at the
     * end of each shake animation, so a shake that ends after such a tap does not trigger the
     * automatic add.
     */
    public boolean tappedOnSizeSelection;

    public class FreebeeHolder extends RecyclerView.ViewHolder {

        /**
         * One shake animation per holder, used both on the add button and on the whole row. Its
         * end listener may add the freebie automatically.
         */
        public final Animation animShake;

        @BindView(R.id.heading)
        public CustomTextView heading;

        @BindView(R.id.top_grey_seperator)
        public View topGreySeperator;

        @BindView(R.id.bottom_grey_seperator)
        public View bottomGreySeperator;

        @BindView(R.id.item_parent_ll)
        public RelativeLayout item_parent_ll;

        @BindView(R.id.sub_heading)
        public CustomTextView subHeading;

        @BindView(R.id.freebee_tag)
        public CustomTextView freebeeTag;

        @BindView(R.id.image)
        public ImageView product_image;

        @BindView(R.id.product_name)
        public CustomTextView productName;

        @BindView(R.id.select_size)
        public CustomTextView selectSize;

        @BindView(R.id.add_freebee)
        public CustomTextView addFreebee;

        @BindView(R.id.bottom_green_view)
        public View bottomGreenView;

        @BindView(R.id.top_green_view)
        public View topGreenView;

        public FreebeeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The add button goes straight to the shared listener. Its plain tag, set on bind,
            // holds the chosen size or null.
            addFreebee.setOnClickListener(mClickListener);
            // Size taps are flagged before being forwarded, and the shake end handler checks that
            // flag.
            selectSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tappedOnSizeSelection = true;
                    mClickListener.onClick(v);
                }
            });
            animShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
            animShake.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The automatic add runs only when the freebie section is animating, the user
                    // did not just tap a size, and the cart already has a non-empty selected size.
                    if (!tappedOnSizeSelection && animateFreebieSection) {
                        if (mCart.selectedFreebeeSize != null && !AppUtils.isNullOrEmpty(mCart.selectedFreebeeSize.size)) {
                            // Cleared before the click, so the add fires only once each time
                            // animation is requested.
                            animateFreebieSection = false;
                            // This keyed tag lets the listener tell the simulated click apart from
                            // a user tap.
                            addFreebee.setTag(R.id.add_freebee, true);
                            addFreebee.performClick();
                        }
                    }
                    // Reset at every animation end, whether or not the add ran.
                    tappedOnSizeSelection = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * When true, binding a freebie row shakes the row or its add button and may vibrate, and the
     * shake end can add the chosen size automatically.
     */
    public boolean animateFreebieSection;

    public void setAnimateFreebieSection(boolean animateFreebieSection) {
        this.animateFreebieSection = animateFreebieSection;
    }

    /**
     * Product row. The options and quantity listeners are set once here, and the remaining
     * listeners and tags are set on every bind.
     */
    public class ItemHolder extends CartProductViewHolder {
        public ItemHolder(View view) {
            super(view, CartListAdapter.this);
            options.setOnClickListener(mClickListener);
            quantityValue.setOnClickListener(mClickListener);
        }
    }

    public class OrderTotalsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.total_items)
        public LinearLayout totalItems;

        public OrderTotalsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Hands the container and line items to AggregatedValuesHolder on each bind. The created
         * object is not stored.
         */
        public void bindView(ArrayList<OrderLineItem> orderLineItems) {
            new AggregatedValuesHolder(totalItems, orderLineItems, 0.7f);
        }
    }

    /**
     * Holds the gift wrap, coupon list and gift card controls. Every tap goes to the shared
     * listener.
     */
    public class GiftWrapViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gift_wrap_status)
        public TextView giftWrapStatus;

        @BindView(R.id.gift_wrap_edit)
        public TextView giftWrapEdit;

        @BindView(R.id.gift_wrap_delete)
        public TextView giftWrapDelete;

        @BindView(R.id.gift_wrap_add)
        public TextView giftWrapAdd;

        @BindView(R.id.gift_wrap_layout)
        public View giftWrapLayout;

        @BindView(R.id.apply_coupon_status)
        public CustomTextView applyCouponStatus;

        @BindView(R.id.applied_coupon_code)
        public CustomTextView applyedCouponCode;

        @BindView(R.id.delete_coupon)
        public SVGIconTextView deleteCoupon;

        @BindView(R.id.apply_coupon)
        public ImageView applyCoupon;

        @BindView(R.id.apply_coupon_layout)
        public RelativeLayout mApplyCouponLayout;


        /**
         * Captured from the inflated layout before any bind replaces them, so that removing the
         * gift wrap can restore the original background.
         */
        public Drawable giftSelectableBackground, couponSelectableBackground;

        @BindView(R.id.gift_card_layout)
        public LinearLayout mGiftCardLayout;

        @BindView(R.id.gift_card_status)
        public TextView redeemGiftCard;

        @BindView(R.id.delete_gift_card)
        public SVGIconTextView deleteGiftCard;

        @BindView(R.id.apply_gift_card)
        public ImageView mGiftCardImage;

        @BindView(R.id.coupon_ll)
        public LinearLayout couponLl;

        @BindView(R.id.have_coupon_code)
        public CustomTextView have_coupon_code;

        @BindView(R.id.view_all_coupon)
        public CustomTextView viewAllCoupon;

        public GiftWrapViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            giftWrapEdit.setOnClickListener(mClickListener);
            giftWrapDelete.setOnClickListener(mClickListener);
            giftWrapAdd.setOnClickListener(mClickListener);
            giftWrapLayout.setOnClickListener(mClickListener);
            applyCouponStatus.setOnClickListener(mClickListener);
            deleteCoupon.setOnClickListener(mClickListener);
            applyCoupon.setOnClickListener(mClickListener);
            have_coupon_code.setOnClickListener(mClickListener);
            // Read here, once, while the backgrounds are still the layout's own.
            giftSelectableBackground = giftWrapLayout.getBackground();
            couponSelectableBackground = mApplyCouponLayout.getBackground();
            mGiftCardLayout.setOnClickListener(mClickListener);
            deleteGiftCard.setOnClickListener(mClickListener);
            viewAllCoupon.setOnClickListener(mClickListener);
        }
    }

    /**
     * Ids follow the row kind rather than the product and use the same layout arithmetic as
     * getItemViewType. Every product row returns PRODUCT (0) and every freebie row returns FREEBEE
     * (5). NO_ID is returned when there is no product list.
     */
    @Override
    public long getItemId(int position) {
        boolean hasCrossSell = mCart.getCrossSellProducts() != null && mCart.getCrossSellProducts().size() > 0;
        if (mCartProducts == null) {
            return RecyclerView.NO_ID;
        } else if (position == mCartProducts.size() && hasCrossSell) {
            return CROSS_SELL_RECOMMENDATION;
        } else if ((!hasCrossSell && position == mCartProducts.size()) || (hasCrossSell && position == mCartProducts.size() + 1)) {
            return GIFT_WRAP;
        } else if ((!hasCrossSell && position == mCartProducts.size() + 1) || (hasCrossSell && position == mCartProducts.size() + 2)) {
            return ORDER_TOTAL;
        } else if (((!hasCrossSell) && position == mCartProducts.size() + 2) || hasCrossSell && position == mCartProducts.size() + 3) {
            return EMPTY_VIEW;
        } else if (mCartProducts.get(position).type == 3) {
            return FREEBEE;
        } else {
            return PRODUCT;
        }
    }

    /**
     * Refreshes only the gift wrap section. For example, with 3 products it sits at position 4
     * when there is cross-sell and at position 3 when there is not. mCartProducts must be
     * non-null.
     */
    public void notifyGiftWrapChanged() {
        int giftWrapPosition;
        if (mCart.getCrossSellProducts() != null && mCart.getCrossSellProducts().size() > 0) {
            giftWrapPosition = mCartProducts.size() + 1;
        } else {
            giftWrapPosition = mCartProducts.size();
        }
        notifyItemChanged(giftWrapPosition);
    }

    /**
     * Rebinds one row. For product rows the list position equals the product index.
     */
    public void notifyCartProductModified(int position) {
        notifyItemChanged(position);
    }

    /**
     * Negative or out-of-range positions are ignored, so only product rows can be removed.
     * Removing one moves every trailing row up by one position, and notifyItemRemoved reports that
     * without a full refresh.
     */
    public void notifyCartProductRemoved(int position) {
        if (position < 0) {
            return;
        }
        if (position < mCartProducts.size()) {
            mCartProducts.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Products plus three trailing rows (gift wrap, totals and spacer), plus one more for
     * cross-sell. For example, 2 products give 6 rows with cross-sell and 5 without. The count is
     * zero when no cart is set.
     */
    @Override
    public int getItemCount() {
        if (mCart == null) {
            return 0;
        }
        if (mCart.getCrossSellProducts() != null && mCart.getCrossSellProducts().size() > 0) {
            return mCartProducts.size() + 4;
        } else {
            return mCartProducts.size() + 3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position. The instanceof checks below leave a holder of
        // a different kind unbound instead of failing on a cast.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case PRODUCT:
                if (holder instanceof ItemHolder) {
                    ItemHolder holder1 = (ItemHolder) holder;
                    final CartNew.CartProduct mProduct = mCartProducts.get(position);

                    // The third argument says whether this product id is among those that show a
                    // reason.
                    holder1.bindView(mContext, mProduct, showReasonProducts.contains(mProduct.productId));

                    // Out-of-stock products hide the options control and show move-to-wishlist and
                    // remove instead.
                    holder1.options.setVisibility(mProduct.inStock ? View.VISIBLE : View.GONE);
                    // The options view carries everything the listener needs: the block view, the
                    // product as its plain tag, the position and the row view.
                    holder1.options.setTag(R.id.product_data_layout, holder1.blockView);
                    holder1.options.setTag(mProduct);
                    holder1.options.setTag(R.id.position, position);
                    holder1.options.setTag(R.id.cart_product, holder1.itemView);

                    holder1.moveToWishlist.setVisibility(mProduct.inStock ? View.GONE : View.VISIBLE);
                    holder1.removeItem.setVisibility(mProduct.inStock ? View.GONE : View.VISIBLE);

                    holder1.quantityValue.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(mContext, R.drawable.ic_caret_v3), null);

                    // Quantity and amount are shown only for in-stock products with a positive
                    // price. The separator depends on price alone and hides whenever the price is
                    // zero or less.
                    holder1.quantityValue.setVisibility(mProduct.inStock && mProduct.price > 0 ? View.VISIBLE : View.GONE);
                    holder1.quantityLabel.setVisibility(mProduct.inStock && mProduct.price > 0 ? View.VISIBLE : View.GONE);
                    holder1.amountLabel.setVisibility(mProduct.inStock && mProduct.price > 0 ? View.VISIBLE : View.GONE);
                    holder1.amountValue.setVisibility(mProduct.inStock && mProduct.price > 0 ? View.VISIBLE : View.GONE);
                    holder1.qtySeperatorView.setVisibility(mProduct.price <= 0 ? View.GONE : View.VISIBLE);

                    holder1.removeItem.setOnClickListener(mClickListener);
                    holder1.moveToWishlist.setOnClickListener(mClickListener);
                    holder1.moveToWishlist.setTag(mProduct);
                    holder1.removeItem.setTag(mProduct);

                    holder1.image.setTag(R.id.cart_product, mProduct);
                    holder1.image.setOnClickListener(mClickListener);

                    holder1.name.setTag(R.id.cart_product, mProduct);
                    holder1.name.setOnClickListener(mClickListener);

                    // Every bind sets the bottom margin and shadow background again, because a
                    // recycled holder may have been bound to another product.
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder1.itemView.getLayoutParams();
                    params.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16));
                    holder1.itemView.setLayoutParams(params);
                    holder1.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.nine_shadow));
                    holder1.bottomSeperator.setVisibility(View.GONE);
                    // This runs after the listeners were set, so zero-price rows end up with the
                    // image and name not clickable.
                    if (mProduct.price <= 0) {
                        holder1.image.setOnClickListener(null);
                        holder1.name.setOnClickListener(null);
                    }
                }
                break;
            case ORDER_TOTAL:
                if (holder instanceof OrderTotalsViewHolder) {
                    OrderTotalsViewHolder holder1 = (OrderTotalsViewHolder) holder;
                    // Totals come from mTotalLineItems, which updateData took from the cart.
                    holder1.bindView(mTotalLineItems);
                }
                break;
            case GIFT_WRAP:
                if (holder instanceof GiftWrapViewHolder) {
                    GiftWrapViewHolder holder1 = (GiftWrapViewHolder) holder;
                    // With gift wrap set, edit and delete are shown, add is hidden, and the row
                    // turns white and loses its click. Without it, only add is shown and the row
                    // keeps its original background and click.
                    holder1.giftWrapStatus.setText(mCart.giftWrapString);
                    holder1.giftWrapAdd.setVisibility(mCart.giftWrapStatus ? View.GONE : View.VISIBLE);
                    holder1.giftWrapEdit.setVisibility(mCart.giftWrapStatus ? View.VISIBLE : View.GONE);
                    holder1.giftWrapDelete.setVisibility(mCart.giftWrapStatus ? View.VISIBLE : View.GONE);

                    if (mCart.giftWrapStatus) {
                        holder1.giftWrapLayout.setBackground(mContext.getResources().getDrawable(R.color.color_white));
                        holder1.giftWrapLayout.setOnClickListener(null);
                        holder1.giftWrapStatus.setSelected(true);
                    } else {
                        holder1.giftWrapLayout.setOnClickListener(mClickListener);
                        holder1.giftWrapLayout.setBackground(holder1.giftSelectableBackground);
                        holder1.giftWrapStatus.setSelected(false);
                    }
                    // The coupon list is rebuilt from scratch on each bind, with one inflated row
                    // per map entry. With no coupons, the list is emptied and view-all is hidden.
                    if (mCart.getShoppingCartCoupon() != null && mCart.getShoppingCartCoupon().size() > 0) {

                        holder1.viewAllCoupon.setVisibility(View.VISIBLE);

                        holder1.couponLl.removeAllViews();

                        // The user's tier, the loyalty coupon code and its label are each read
                        // from their own preference key, and all three default to empty.
                        String userLoyalityTier = SharedPreferenceUtils.readString(mContext, "user_loyality_tier", "");
                        String loyaltyCoupon = SharedPreferenceUtils.readString(mContext, "user_loaylty_coupon_code", "", true);
                        String loyaltyCouponLabel = SharedPreferenceUtils.readString(mContext, "user_loyalty_coupon_code", "", true);
                        // Counts the rows added so far. Only the second row, at index 1, gets a
                        // black separator.
                        int couponPosition = 0;

                        for (Map.Entry<String, CartNew.Coupon> entry : mCart.getShoppingCartCoupon().entrySet()) {
                            CartNew.Coupon couponData = entry.getValue();

                            // The list's context must be a BaseActivity for this cast. Inflating
                            // with a null parent means layout attributes on the row's root are not
                            // applied.
                            View couponView = ((BaseActivity) holder1.couponLl.getContext()).getLayoutInflater().inflate(R.layout.cart_apply_coupon_item,
                                    null);

                            CustomTextView ctvLoyaltyLabel = couponView.findViewById(R.id.ctvLoyaltyLabel);
                            CustomTextView coupon = couponView.findViewById(R.id.coupon);
                            CustomTextView coupon_desc = couponView.findViewById(R.id.coupon_desc);
                            CustomTextView tc = couponView.findViewById(R.id.tc);
                            CustomTextView shop_now = couponView.findViewById(R.id.shop_now);
                            View seperator_view = couponView.findViewById(R.id.seperator_view);

                            // Keys are matched in lowercase. An entry with any other key gets no
                            // kind-specific styling, but it still gets the code, description, tags
                            // and listeners below.
                            switch (entry.getKey().toLowerCase(Locale.ENGLISH)) {
                                case "applied_coupons":
                                    // An applied coupon equal to the stored loyalty code, ignoring
                                    // case, gets the loyalty label and a tier-colored code
                                    // background. Other applied coupons get a green code chip on
                                    // white.
                                    if (couponData.couponCode.equalsIgnoreCase(loyaltyCoupon)) {
                                        ctvLoyaltyLabel.setText(loyaltyCouponLabel);
                                        ctvLoyaltyLabel.setVisibility(View.VISIBLE);
                                        coupon.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                                        couponView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_coupon_cell_rectangle_grey));

                                        // BASE and GOLD share the gold background. An empty or
                                        // unknown tier leaves the inflated background in place.
                                        switch (userLoyalityTier.toUpperCase(Locale.ENGLISH)) {
                                            case "BASE":
                                            case "GOLD":
                                                coupon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_coupon_code_rectangle_gold));
                                                break;
                                            case "SILVER":
                                                coupon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_coupon_code_rectangle_silver));
                                                break;

                                            case "BRONZE":
                                                coupon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_coupon_code_rectangle_bronze));
                                                break;
                                        }
                                    } else {
                                        ctvLoyaltyLabel.setVisibility(View.GONE);
                                        coupon.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                                        coupon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_coupon_code_rectangle_green));
                                        couponView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));
                                    }
                                    // Applied coupons offer removal. The button is labeled remove
                                    // and has no tag, and the applied coupon is stored on the list
                                    // container instead.
                                    shop_now.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_green_background_gray_stoke_13_rad));
                                    shop_now.setText(mContext.getString(R.string.remove_caps));

                                    holder1.couponLl.setTag(couponData);
                                    tc.setVisibility(View.GONE);
                                    shop_now.setTag(null);
                                    break;
                                // Available coupons offer apply, with the coupon itself as the
                                // button tag.
                                case "available_coupons":
                                    ctvLoyaltyLabel.setVisibility(View.GONE);
                                    coupon.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                                    shop_now.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_green_background_gray_stoke_13_rad));
                                    shop_now.setText(mContext.getString(R.string.apply));
                                    shop_now.setTag(couponData);

                                    break;

                                // Upsale coupons offer shop now, and their tag is the coupon's cta
                                // rather than the coupon, so the listener receives a different tag
                                // type here.
                                case "upsale_coupons":
                                    ctvLoyaltyLabel.setVisibility(View.GONE);
                                    coupon.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                                    shop_now.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_pink_background_gray_stoke_13_rad));
                                    shop_now.setText(mContext.getString(R.string.shop_now));
                                    shop_now.setTag(couponData.cta);

                                    break;

                                // Loyalty coupons always show the label and tier colors, and they
                                // are applied the same way as available ones.
                                case "loyalty_coupon":
                                    ctvLoyaltyLabel.setText(loyaltyCouponLabel);
                                    ctvLoyaltyLabel.setVisibility(View.VISIBLE);
                                    couponView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_coupon_cell_rectangle_grey));
                                    coupon.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));

                                    switch (userLoyalityTier.toUpperCase(Locale.ENGLISH)) {
                                        case "BASE":
                                        case "GOLD":
                                            coupon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_coupon_code_rectangle_gold));
                                            break;
                                        case "SILVER":
                                            coupon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_coupon_code_rectangle_silver));
                                            break;

                                        case "BRONZE":
                                            coupon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_coupon_code_rectangle_bronze));
                                            break;
                                    }

                                    shop_now.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_green_background_gray_stoke_13_rad));
                                    shop_now.setText(mContext.getString(R.string.apply));
                                    shop_now.setTag(couponData);
                                    break;
                            }

                            // Terms are hidden when empty. Otherwise their visibility is whatever
                            // the layout or the applied branch left it as.
                            if (AppUtils.isNullOrEmpty(couponData.termsAndCondition)) {
                                tc.setVisibility(View.GONE);
                            }
                            coupon.setText(couponData.couponCode);
                            // The description is colorized using the coupon's saving value and
                            // colorGreen.
                            coupon_desc.setText(AppUtils.colorized(couponData.description, couponData.save, colorGreen));
                            shop_now.setOnClickListener(mClickListener);
                            tc.setTag(couponData);
                            tc.setOnClickListener(mClickListener);
                            couponView.setTag(couponData);
                            couponView.setOnClickListener(mClickListener);

                            if (couponPosition == 1) {
                                seperator_view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_black));
                            }
                            holder1.couponLl.addView(couponView);
                            couponPosition++;
                        }
                    } else {
                        holder1.couponLl.removeAllViews();
                        holder1.viewAllCoupon.setVisibility(View.GONE);
                    }

                    // When the gift card is redeemed, the text shows its value and a delete button
                    // appears. Otherwise the row shows the redeem prompt and its image.
                    if (mCart.isGiftCardRedeemed) {
                        holder1.redeemGiftCard.setSelected(true);
                        holder1.redeemGiftCard.setText(mContext.getString(R.string.redeemed_gift_card_for, mCart.mGiftCardValue));
                        holder1.mGiftCardImage.setVisibility(View.GONE);
                        holder1.deleteGiftCard.setVisibility(View.VISIBLE);
                    } else {
                        holder1.redeemGiftCard.setSelected(false);
                        holder1.redeemGiftCard.setText(mContext.getString(R.string.redeem_your_gift_card));
                        holder1.mGiftCardImage.setVisibility(View.VISIBLE);
                        holder1.deleteGiftCard.setVisibility(View.GONE);
                    }
                    // The whole cart is tagged on both gift card controls for the listener.
                    holder1.deleteGiftCard.setTag(mCart);
                    holder1.mGiftCardLayout.setTag(mCart);
                }
                break;


            case CROSS_SELL_RECOMMENDATION:
                if (holder instanceof CrossSellRecommendation) {
                    CrossSellRecommendation holder1 = (CrossSellRecommendation) holder;
                    // The nested adapter receives the cross-sell list again on every bind.
                    holder1.crossSellItemAdapter.updateData(mCart.getCrossSellProducts());
                }
                break;
            case FREEBEE:
                if (holder instanceof FreebeeHolder) {

                    // Freebie rows are cart products, so the position is also the product index.
                    final CartNew.CartProduct mProduct = mCartProducts.get(position);

                    FreebeeHolder freebeeHolder = (FreebeeHolder) holder;

                    // Heading, subheading and separators are reset first because holders are
                    // recycled. The header appears only when the freebie is the first row, at
                    // position 0.
                    freebeeHolder.heading.setVisibility(View.GONE);
                    freebeeHolder.subHeading.setVisibility(View.GONE);

                    freebeeHolder.topGreySeperator.setVisibility(View.GONE);
                    freebeeHolder.bottomGreySeperator.setVisibility(View.GONE);

                    if (position == 0) {
                        freebeeHolder.heading.setVisibility(View.VISIBLE);
                        freebeeHolder.subHeading.setVisibility(View.VISIBLE);

                        freebeeHolder.topGreySeperator.setVisibility(View.VISIBLE);
                        freebeeHolder.heading.setText(mProduct.heading);
                        freebeeHolder.subHeading.setText(mProduct.subHeading);
                    }
                    freebeeHolder.productName.setText(mProduct.name);
                    freebeeHolder.topGreenView.setVisibility(mProduct.showTopSeparator ? View.VISIBLE : View.GONE);
                    freebeeHolder.bottomGreenView.setVisibility(mProduct.showBottomSaparator ? View.VISIBLE : View.GONE);

                    // Images skip the disk cache and show the default image while loading and on
                    // error.
                    Glide.with(mContext).load(mProduct.image).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter().error(R.drawable.default_load_image).placeholder(R.drawable.default_load_image)).into(freebeeHolder.product_image);

                    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)
                            freebeeHolder.itemView.getLayoutParams();

                    // A bottom separator adds a bottom margin. Without one, the grey separator is
                    // shown instead.
                    if (mProduct.showBottomSaparator) {
                        params.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16));
                        freebeeHolder.itemView.setLayoutParams(params);
                        freebeeHolder.bottomGreySeperator.setVisibility(View.GONE);
                    } else {
                        freebeeHolder.bottomGreySeperator.setVisibility(View.VISIBLE);
                    }

                    // Defaults: no size on the add tag, the select-size prompt, the product and
                    // position on the size selector, and the add button invisible but still taking
                    // space.
                    freebeeHolder.addFreebee.setTag(null);
                    freebeeHolder.selectSize.setTag(mProduct);
                    freebeeHolder.selectSize.setText(mContext.getResources().getString(R.string.select_size));
                    freebeeHolder.selectSize.setTag(R.id.select_size, position);
                    freebeeHolder.addFreebee.setVisibility(View.INVISIBLE);

                    // Only the row at selectedFreebeePostion, with a size chosen, shows that size
                    // and an add button carrying it. The button shakes, and the device vibrates
                    // only while the section is animating.
                    if (selectedFreebeePostion == position && mCart.selectedFreebeeSize != null) {
                        freebeeHolder.addFreebee.setVisibility(View.VISIBLE);
                        freebeeHolder.selectSize.setText(mCart.selectedFreebeeSize.size);
                        freebeeHolder.addFreebee.setTag(mCart.selectedFreebeeSize);
                        freebeeHolder.addFreebee.startAnimation(freebeeHolder.animShake);
                        if (animateFreebieSection) {
                            UIUtil.vibrateDevice(mContext);
                        }
                    }
                    // While the section is animating and no size is chosen, the whole row shakes
                    // to prompt a choice. Its end handler then finds no size and adds nothing.
                    if (animateFreebieSection) {
                        if (mCart.selectedFreebeeSize == null) {
                            freebeeHolder.item_parent_ll.startAnimation(freebeeHolder.animShake);
                        }
                    }
                }
                break;
        }
    }

}
