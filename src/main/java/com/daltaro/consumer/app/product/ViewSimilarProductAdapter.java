/*
 * Lists similar products as rows, each with an image, name, prices, a wishlist heart and an
 * add-to-cart button. onBindViewHolder stores each row's product and position in view tags, and
 * one shared click listener reads them back by view ID. Depending on the view, it passes the
 * product to an outside wishlist listener, opens product details and logs a recommendation event,
 * or opens the size selection screen. The wishlist product IDs are read once at construction. The
 * context must be a BaseActivity, because it is cast both for the service lookup and for launching
 * screens.
 */
package com.daltaro.consumer.app.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.product.product_detail.ProductBundleSizeSelectionActivity;
import com.daltaro.consumer.app.wishlist.OnProductOptionClickListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class ViewSimilarProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public ArrayList<ZProduct> mProductList;
    /**
     * Product IDs taken from the user service once, in the constructor; a row shows a filled heart
     * when its ID is in this set.
     */
    public LinkedHashSet<Integer> productsPresentInUserWishlist;
    public OnProductOptionClickListener mOnProductOptionClickListener;
    /**
     * The last product whose heart was tapped, kept so the host can read it through
     * getProductToBeAddedOrRemovedFromWishlist after the listener call.
     */
    public ZProduct mSelectedProductToBeAddedOrRemovedFromWishlist = null;

    public LayoutInflater inflater;


    public ViewSimilarProductAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Because of this cast, the adapter can only be built with a BaseActivity context.
        this.productsPresentInUserWishlist = ((BaseActivity) context).getApp().getNewUserService().getProductsInUserWishlist();
    }

    /**
     * Shared by every row's image, heart and cart button. It dispatches on view ID and takes the
     * product from the tags set during binding.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.wishlist:
                    // The heart stores its product as the plain tag, not under a key.
                    mSelectedProductToBeAddedOrRemovedFromWishlist = (ZProduct) view.getTag();
                    if (mOnProductOptionClickListener != null) {
                        // With no listener registered the product is still recorded, but nothing
                        // else happens.
                        mOnProductOptionClickListener.onAddToWishList(mSelectedProductToBeAddedOrRemovedFromWishlist);
                    }
                    break;

                case R.id.product_image:

                    Bundle launchBundle = new Bundle();
                    // The image stores its product under the R.id.product_image key and leaves its
                    // plain tag unused.
                    ZProduct productData = (ZProduct) view.getTag(R.id.product_image);
                    launchBundle.putSerializable("product", productData);
                    ((BaseActivity) context).launchProductDetailActivity(launchBundle);
                    AnalyticsModel.RecommendationProduct recommendationProduct = new AnalyticsModel.RecommendationProduct();
                    recommendationProduct.itemName = productData.getName();
                    recommendationProduct.itemSku = productData.getSku();
                    recommendationProduct.category = productData.getMainCategoryName();
                    recommendationProduct.recommendationType = AnalyticsModel.RecommendationType.MLT;
                    // The position is added only when its tag is set; onBindViewHolder always sets
                    // it on the image.
                    if (view.getTag(R.id.position) != null) {
                        int position = (int) view.getTag(R.id.position);
                        recommendationProduct.position = position;
                    }

                    recommendationProduct.pageName = AnalyticsModel.RecommendationPageName.CATEGORY;
                    AnalyticsManager.recommendationInteracted(context, recommendationProduct);

                    break;

                case R.id.add_to_cart:

                    SharedPreferenceUtils.writeString(context, "product_add_to_cart_source", "Similar Products");
                    ZProduct product = (ZProduct) view.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", product);
                    bundle.putBoolean("show_toast", true);
                    // Configurable products, with the type compared ignoring case, get fragment
                    // type 19; all other products get 20.
                    if (product.getProductType().equalsIgnoreCase("configurable"))
                        bundle.putInt("fragment_type", 19);
                    else
                        bundle.putInt("fragment_type", 20);
                    ((BaseActivity) context).launchActivity(ProductBundleSizeSelectionActivity.class, bundle, 4);

                    break;

                default:
                    break;

            }
        }
    };

    public void setOnProductEventClickListener(OnProductOptionClickListener onProductOptionClickListener) {
        this.mOnProductOptionClickListener = onProductOptionClickListener;
    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty, so the adapter can be attached before any
        // data arrives.
        return mProductList == null ? 0 : mProductList.size();
    }

    /**
     * Stores the caller's list itself rather than a copy, then redraws every row.
     */
    public void updateAdapter(ArrayList<ZProduct> productList) {

        this.mProductList = productList;
        notifyDataSetChanged();
    }

    public ZProduct getProductToBeAddedOrRemovedFromWishlist() {
        return mSelectedProductToBeAddedOrRemovedFromWishlist;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read before the holder check, although every holder made by onCreateViewHolder is an
        // ItemViewHolder.
        ZProduct mZProduct = mProductList.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder mItemViewHolder = (ItemViewHolder) holder;
            // The row layout also has an options button and a similar-products label, which this
            // list hides on every bind.
            mItemViewHolder.mMoreoptions.setVisibility(View.GONE);
            mItemViewHolder.mSimilarProduct.setVisibility(View.GONE);

            // ImageView Loading using Glide
            Glide.with(mItemViewHolder.mProductImageView.getContext())
                    .load(mZProduct.getImgPath())
                    .apply(new RequestOptions().error(R.drawable.default_load_image).placeholder(R.drawable.default_load_image))
                    .into(mItemViewHolder.mProductImageView);

            // Tags are set again on every bind because holders are reused; the click listener
            // reads the product and position from them.
            mItemViewHolder.mProductImageView.setTag(R.id.product_image, mZProduct);
            mItemViewHolder.mProductImageView.setTag(R.id.position, position);
            mItemViewHolder.mProductDiscountPrice.setTag(R.id.position, position);
            mItemViewHolder.mAddToWishlist.setTag(mZProduct);
            mItemViewHolder.mAddToWishlist.setTag(R.id.position, position);
            mItemViewHolder.addToCart.setTag(mZProduct);


            // A nonzero special price means a discount. For MRP 500 and special price 400, the
            // discount field shows 500 and the effective price shows 400. When the special price
            // is zero, the discount field is hidden and the effective price shows 500.
            if (mZProduct.getSpecialPrice() != 0) {
                mItemViewHolder.mProductDiscountPrice.setVisibility(View.VISIBLE);
                mItemViewHolder.mProductDiscountPrice.setText(context.getResources().getString(R.string.price, "" + mZProduct.getMrp()));
                mItemViewHolder.mEffectivePrice.setText(context.getResources().getString(R.string.price, "" + mZProduct.getSpecialPrice()));
            } else {
                mItemViewHolder.mProductDiscountPrice.setVisibility(View.GONE);
                mItemViewHolder.mEffectivePrice.setText(context.getResources().getString(R.string.price, "" + mZProduct.getMrp()));
            }

            //show in wishlist the product added by user earlier
            if ((this.productsPresentInUserWishlist != null) && (this.productsPresentInUserWishlist.contains(mZProduct.getProductId()))) {
                mItemViewHolder.mAddToWishlist.setSelected(true);
                mItemViewHolder.mAddToWishlist.setText(R.string.icon_heart_filled);
                mItemViewHolder.mAddToWishlist.setTextColor(ContextCompat.getColor(context, R.color.color_accent));
            } else {
                mItemViewHolder.mAddToWishlist.setSelected(false);
                mItemViewHolder.mAddToWishlist.setText(R.string.icon_stroke_heart);
                mItemViewHolder.mAddToWishlist.setTextColor(ContextCompat.getColor(context, R.color.color_dark_gray_shade_three));
            }

            mItemViewHolder.mProductName.setText(mZProduct.getName());
            // Set products get no wishlist heart.
            mItemViewHolder.mAddToWishlist.setVisibility(mZProduct.isSetProduct() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is only one row type, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_product_item, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_image)
        public ImageView mProductImageView;

        @BindView(R.id.product_name)
        public TextView mProductName;

        @BindView(R.id.discount_price)
        public TextView mProductDiscountPrice;

        @BindView(R.id.effective_price)
        public TextView mEffectivePrice;

        @BindView(R.id.show_options)
        public ImageView mMoreoptions;

        @BindView(R.id.wishlist)
        public SVGIconTextView mAddToWishlist;

        @BindView(R.id.similar_products)
        public TextView mSimilarProduct;

        @BindView(R.id.add_to_cart)
        public CustomTextView addToCart;


        /**
         * Views are bound first so they exist before the shared listener is attached. Only the
         * image, heart and cart button respond to clicks; the name and prices do not.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mProductImageView.setOnClickListener(onClickListener);
            mAddToWishlist.setOnClickListener(onClickListener);
            addToCart.setOnClickListener(onClickListener);
        }
    }


}
