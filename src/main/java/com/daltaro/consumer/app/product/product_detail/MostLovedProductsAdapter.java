/*
 * Feeds a ViewPager of recommended products, one page per product with image, name, prices, a
 * wishlist heart and an add-to-cart button. instantiateItem inflates each page fresh and stores
 * the product and its page index as view tags. One shared click listener reads those tags back to
 * open the detail screen (with analytics chosen by the hosting screen), toggle the wishlist, or
 * open size selection for the cart. Wishlist toggles go through the BaseActivity, which reports
 * back to ProductAddOrRemovedFromwishlist so the pager returns to the tapped page. New product
 * lists arrive through updateAdapter.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;
import com.daltaro.consumer.app.discover.DiscoverStartActivity;
import com.daltaro.consumer.app.explore.MenuCategoryExploreFragment;
import com.daltaro.consumer.app.fitzone.FitZoneFragment;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.app.product.listeners.ProductAddOrRemovedFromwishlist;
import com.daltaro.consumer.app.user.order.history.MyOrdersActivity;
import com.daltaro.consumer.app.user.reviews.UserReviewsActivity;
import com.daltaro.consumer.app.wishlist.OnProductOptionClickListener;
import com.daltaro.consumer.app.wishlist.WishListActivity;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class MostLovedProductsAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<ZProduct> pagerItems;
    public int mNoOfItems = 0;
    public LayoutInflater inflater;
    public OnProductOptionClickListener mOnProductOptionClickListener;
    public BaseActivity baseActivity;
    /**
     * IDs of products in the user's wishlist, fetched in the constructor and checked as each page
     * is built to pick the filled or outline heart.
     */
    public LinkedHashSet<Integer> productsPresentInUserWishlist;
    public ScreenTouchPreviewPager mViewPager;
    public String mainCategory;
    /**
     * position is the widget's place on its screen, used by home and explore analytics, not a page
     * index; productAddedToWishList is the page index of the last heart tapped.
     */
    public int position, productAddedToWishList = 0;

    public MostLovedProductsAdapter(Context context, ArrayList<ZProduct> pagerItems, ScreenTouchPreviewPager mViewPager) {
        this.pagerItems = pagerItems;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Throws ClassCastException unless the context is a BaseActivity; the wishlist, analytics
        // and launch calls all go through this reference.
        baseActivity = (BaseActivity) context;
        productsPresentInUserWishlist = baseActivity
                .getApp()
                .getNewUserService()
                .getProductsInUserWishlist();
        this.mViewPager = mViewPager;
    }

    /**
     * Leaves pagerItems null, so the pager has no pages until updateAdapter is called.
     */
    public MostLovedProductsAdapter(Context context, ScreenTouchPreviewPager mViewPager) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        baseActivity = (BaseActivity) context;
        productsPresentInUserWishlist = baseActivity
                .getApp()
                .getNewUserService()
                .getProductsInUserWishlist();
        this.mViewPager = mViewPager;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and
        // re-instantiate all pages, so heart state and new lists are redrawn rather than kept from
        // old views.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object returned by instantiateItem is the page view itself, so it is removed
        // directly; isViewFromObject relies on the same identity.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero pages.
        if (pagerItems != null && pagerItems.size() > 0)
            return pagerItems.size();
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position past the end of the list yields null with no view added; the getCount check
        // also covers a null or empty list.
        if (getCount() > 0 && pagerItems != null && pagerItems.size() > position) {
            View itemView = inflater.inflate(R.layout.row_loved_products_item, container, false);
            ImageView productImageView = itemView.findViewById(R.id.product_image);

            TextView productNameView = itemView.findViewById(R.id.product_name);
            TextView sellingPriceView = itemView.findViewById(R.id.selling_price);
            TextView mrpPriceView = itemView.findViewById(R.id.mrp_price);
            SVGIconTextView addRemoveWishlistIconTextView = itemView.findViewById(R.id.wishlist);
            TextView addToCart = (CustomTextView) itemView.findViewById(R.id.add_to_cart);

            ZProduct product = pagerItems.get(position);

            // Set products show no heart. For the others, the heart carries the product as its
            // plain tag and the page index under R.id.wishlist; the wishlist click case reads both
            // back.
            if (!product.isSetProduct()) {
                addRemoveWishlistIconTextView.setVisibility(View.VISIBLE);
                addRemoveWishlistIconTextView.setTag(product);
                addRemoveWishlistIconTextView.setTag(R.id.wishlist, position);
                if (productsPresentInUserWishlist.contains(product.getProductId())) {
                    addRemoveWishlistIconTextView.setSelected(true);
                    addRemoveWishlistIconTextView.setText(R.string.icon_heart_filled);
                    addRemoveWishlistIconTextView.setTextColor(ContextCompat
                            .getColor(context, R.color.color_accent));
                } else {
                    addRemoveWishlistIconTextView.setSelected(false);
                    addRemoveWishlistIconTextView.setText(R.string.icon_stroke_heart);
                    addRemoveWishlistIconTextView.setTextColor(ContextCompat
                            .getColor(context, R.color.color_dark_gray_shade_three));
                }
            } else {
                addRemoveWishlistIconTextView.setVisibility(View.GONE);
            }

            // No Glide call is made for an empty path, so the layout's own image stays; pages are
            // inflated fresh, so no old image needs clearing.
            if (product.getImgPath().length() > 0) {
                Glide.with(context)
                        .load(product.getImgPath())
                        .apply(new RequestOptions()
                                .error(R.drawable.default_load_image)
                                .placeholder(R.drawable.default_load_image)
                                .override((int) context.getResources().getDimension(R.dimen.product_img_width),
                                        (int) context.getResources().getDimension(R.dimen.product_img_height)))
                        .into(productImageView);
            }

            // A non-zero special price shows as the selling price with the MRP beside it: special
            // 799 and MRP 999 show both amounts. A zero special price hides the MRP view and shows
            // the MRP as the selling price.
            if (product.getSpecialPrice() != 0) {
                sellingPriceView.setVisibility(View.VISIBLE);
                sellingPriceView.setText(context.getResources().getString(R.string.rs_symbole, "" + product.getSpecialPrice()));
                mrpPriceView.setText(context.getResources().getString(R.string.rs_symbole, "" + product.getMrp()));
            } else {
                mrpPriceView.setVisibility(View.GONE);
                sellingPriceView.setText(context.getResources().getString(R.string.rs_symbole, "" + product.getMrp()));
            }

            productNameView.setText(product.getName());
            addRemoveWishlistIconTextView.setTag(product);

            // The click listener relies on these keyed tags: the image carries the product and
            // page index for detail and analytics, and the cart button carries its product.
            itemView.setTag(position);
            productImageView.setTag(R.id.product_image, product);
            productImageView.setTag(R.id.position, position);
            addToCart.setTag(R.id.add_to_cart, product);

            productNameView.setOnClickListener(onClickListener);
            addRemoveWishlistIconTextView.setOnClickListener(onClickListener);
            productImageView.setOnClickListener(onClickListener);
            addToCart.setOnClickListener(onClickListener);
            // The page must be added to the container here, since a PagerAdapter is responsible
            // for adding the views it instantiates.
            container.addView(itemView);
            return itemView;
        }

        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null and ignoring restoreState means the adapter keeps no state across
        // recreation; pages are rebuilt from pagerItems.
        return null;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.product_image:
                    Bundle bundle = new Bundle();
                    ZProduct product = (ZProduct) v.getTag(R.id.product_image);
                    bundle.putSerializable("product", product);
                    // The source is set to reco before branching; the DiscoverStartActivity case
                    // below overwrites it with fitcode.
                    SharedPreferenceUtils.writeString(context,
                            "productSource",
                            "reco");
                    AnalyticsModel.RecommendationProduct recommendationProduct = new AnalyticsModel.RecommendationProduct();
                    recommendationProduct.itemName = product.getName();
                    recommendationProduct.itemSku = product.getSku();
                    recommendationProduct.category = product.getMainCategoryName();
                    recommendationProduct.isRecommended = product.isRecommended();
                    // The analytics item position is the page index from the tag, while the home
                    // and explore events below use the widget position field.
                    recommendationProduct.position = (Integer) v.getTag(R.id.position);
                    // Inside ProductDetailFragment the event is logged with MLT type and PRODUCT
                    // page, and the detail opens through finishAndLaunchProductDetailActivity.
                    // Elsewhere the branches below pick analytics by the first matching host, so a
                    // HomeActivity is never checked against the fragment cases.
                    if (baseActivity.getCurrentFragment() instanceof ProductDetailFragment) {
                        recommendationProduct.recommendationType = AnalyticsModel.RecommendationType.MLT;
                        recommendationProduct.pageName = AnalyticsModel.RecommendationPageName.PRODUCT;
                        AnalyticsManager.recommendationInteracted(context, recommendationProduct);
                        baseActivity.finishAndLaunchProductDetailActivity(bundle);
                    } else {
                        if (context instanceof HomeActivity) {
                            recommendationProduct.recommendationType = AnalyticsModel.RecommendationType.TRENDING;
                            recommendationProduct.pageName = AnalyticsModel.RecommendationPageName.HOME;
                            AnalyticsManager.homeWidgetClicked(position,
                                            AnalyticsModel.HomePageWidgetTypes.RECOMMENDATION,
                                            "fitcode recommendation " + product.getName());
                            AnalyticsManager.recommendationInteracted(context, recommendationProduct);
                        } else if (baseActivity.getCurrentFragment() instanceof FitZoneFragment) {
                            // Fitzone and explore hosts log their own events and no recommendation
                            // event; a host matching no case logs nothing but still opens the
                            // detail.
                            AnalyticsManager.fitzoneInteracted(
                                    AnalyticsModel.FitzoneWidgetTypes.FITCODE_RECOMMENDATION, AnalyticsModel.FitcodeWidgetState.NA);
                        }
                        else if (baseActivity.getCurrentFragment() instanceof MenuCategoryExploreFragment) {
                            AnalyticsManager.exploreInteracted(mainCategory, position,
                                    AnalyticsModel.ExplorePageWidgetType.RECOMMENDATION, product.getName());
                        }
                        else if(context instanceof WishListActivity){
                            recommendationProduct.recommendationType = AnalyticsModel.RecommendationType.TRENDING;
                            recommendationProduct.pageName = AnalyticsModel.RecommendationPageName.EMPTY_MY_WISHLIST;
                            AnalyticsManager.recommendationInteracted(context, recommendationProduct);
                        }
                        else if (context instanceof MyOrdersActivity){
                            recommendationProduct.recommendationType = AnalyticsModel.RecommendationType.TRENDING;
                            recommendationProduct.pageName = AnalyticsModel.RecommendationPageName.EMPTY_ORDER_HISTORY;
                            AnalyticsManager.recommendationInteracted(context, recommendationProduct);
                        }
                        else if(context instanceof UserReviewsActivity){
                            recommendationProduct.recommendationType = AnalyticsModel.RecommendationType.TRENDING;
                            recommendationProduct.pageName = AnalyticsModel.RecommendationPageName.EMPTY_MY_REVIEWS;
                            AnalyticsManager.recommendationInteracted(context, recommendationProduct);
                        }
                        else if (context instanceof DiscoverStartActivity){
                            SharedPreferenceUtils.writeString(context,
                                    "productSource",
                                    "fitcode");
                        }
                        // Every host other than the detail fragment opens the detail here, after
                        // its analytics.
                        baseActivity.launchProductDetailActivity(bundle);
                    }
                    break;
                case R.id.wishlist:
                    ZProduct selectedProduct = (ZProduct) v.getTag();
                    // The index is taken only when the tag is present; otherwise the previous
                    // value stays.
                    if (v.getTag(R.id.wishlist) != null)
                        productAddedToWishList = (Integer) v.getTag(R.id.wishlist);
                    // The product and this adapter's callback are handed to the activity before
                    // addOrRemoveItemFromWishlist, which takes no arguments of its own.
                    baseActivity
                            .setProductAddOrRemovedFromwishlistListner(selectedProduct, ProductAddOrRemovedFromwishlist,
                                    "Recommendation Widget");
                    baseActivity.addOrRemoveItemFromWishlist();
                    break;
                case R.id.add_to_cart:
                    SharedPreferenceUtils.writeString(context,
                            "product_add_to_cart_source",
                            "recommendation");
                    ZProduct cartProduct = (ZProduct) v.getTag(R.id.add_to_cart);
                    Bundle cartBundle = new Bundle();
                    cartBundle.putSerializable("product", cartProduct);
                    cartBundle.putBoolean("show_toast", true);
                    // A product type of configurable, in any letter case, gets fragment_type 19;
                    // every other type gets 20. The activity is launched with request code 4.
                    if (cartProduct.getProductType().equalsIgnoreCase("configurable"))
                        cartBundle.putInt("fragment_type", 19);
                    else
                        cartBundle.putInt("fragment_type", 20);
                    baseActivity.launchActivity(ProductBundleSizeSelectionActivity.class, cartBundle, 4);
                    break;
            }
        }
    };

    public void setClickListener(OnProductOptionClickListener listener) {
        this.mOnProductOptionClickListener = listener;
    }

    public void setNoOfProductsToBeShown(int noOfItems) {
        this.mNoOfItems = noOfItems;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored. The list is replaced and refreshed together in a runnable posted to
     * the pager's message queue. With no pager, the list is replaced at once and nothing is refreshed.
     */
    public void updateAdapter(final ArrayList<ZProduct> products) {
        if (products == null)
            return;
        if (mViewPager != null) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    pagerItems = products;
                    notifyDataSetChanged();
                    mViewPager.updateViewPager();
                    LogUtils.d("has focus" + mViewPager.hasFocus());
                }
            });
        } else {
            pagerItems = products;
        }
    }

    /**
     * Sets the widget position reported by home analytics clicks.
     */
    public void setWidgetPosition(int position) {
        this.position = position;
    }

    /**
     * Sets the widget position and main category reported by explore analytics clicks.
     */
    public void setWidgetPositionAndCategory(int position, String category){
        this.position = position;
        this.mainCategory = category;
    }

    /**
     * When the activity reports a wishlist change, calls updateViewPager and moves back to the
     * page stored in productAddedToWishList; mViewPager must be non-null here.
     */
    public ProductAddOrRemovedFromwishlist ProductAddOrRemovedFromwishlist = new ProductAddOrRemovedFromwishlist() {

        @Override
        public void onWishlistUpdate(boolean addedOrRemoved) {
            mViewPager.updateViewPager();
            mViewPager.getViewPager().setCurrentItem(productAddedToWishList);
        }
    };
}
