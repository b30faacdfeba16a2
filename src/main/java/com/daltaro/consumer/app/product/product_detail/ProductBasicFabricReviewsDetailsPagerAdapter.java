/*
 * Supplies the pages of a tabbed product detail pager, one page per entry in the product's tab
 * list, and each page is a vertical list. UpdateAdpater installs the product and its tabs and
 * rebuilds every page. instantiateItem then picks each page's content by its tab title.
 * setPrimaryItem tells the WrappingViewPager which page is current so the pager can size itself to
 * that page. setNotifyAdapater only stores the review like/dislike state, and that state is read
 * when a reviews page is next created, so it takes effect only if it is called before the update
 * that rebuilds the pages.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.viewpager.WrappingViewPager;
import com.daltaro.consumer.service.model.product.ProductDetailTabs;
import com.daltaro.consumer.service.model.product.ProductReviewsObject;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;

import java.util.ArrayList;

public class ProductBasicFabricReviewsDetailsPagerAdapter extends PagerAdapter {

    public Context mContext;
    public LayoutInflater inflater;

    public ArrayList<ProductDetailTabs> productDetailTabsArrayList;
    public ZProductDetails mProduct;

    /**
     * These hold the list created most recently for each kind of tab, and each is replaced
     * whenever its page is rebuilt.
     */
    public RecyclerView mBasicFeature;
    public RecyclerView mFabric;
    public RecyclerView mReviews;
    public LinearLayoutManager mLayoutManager;

    /**
     * Last position reported to the pager as primary; -1 means none yet, so the next
     * setPrimaryItem call always triggers a resize.
     */
    public int mCurrentPosition = -1;
    public boolean mCallLikeDislikeApi = false;
    public ProductReviewsObject productReviewsObject = null;

    public View.OnClickListener onClickListener;

    public ProductBasicFabricReviewsDetailsPagerAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mLayoutManager = new LinearLayoutManager(mContext);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        onClickListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != mCurrentPosition) {
            RecyclerView page = (RecyclerView) object;
            WrappingViewPager pager = (WrappingViewPager) container;
            if (page != null) {
                mCurrentPosition = position;
                pager.onPageChanged(page); //This will lead resizing to this View
            }
        }
    }

    @Override
    public int getCount() {
        if (productDetailTabsArrayList != null && productDetailTabsArrayList.size() > 0)
            return productDetailTabsArrayList.size();

        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ProductDetailTabs productDetailTabs = productDetailTabsArrayList.get(position);

        View view;
        switch (productDetailTabs.getTabTitle()) {
            case "BASIC DETAILS":
                view = inflateBasicDetailsView(productDetailTabs);
                break;

            case "FABRIC & CARE":
                view = inflateFabricView(productDetailTabs);
                break;

            case "REVIEWS":
                view = inflateReviewsView(productDetailTabs);
                break;

            default:
                view = null;
        }

        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RecyclerView) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return productDetailTabsArrayList.get(position).getTabTitle();
    }

    @NonNull
    private View inflateBasicDetailsView(ProductDetailTabs productDetailTabs) {
        View view = inflater.inflate(R.layout.include_product_advanced_features, null);

        mBasicFeature = view.findViewById(R.id.product_feature);
        // Only this list has its padding cleared; the fabric and reviews lists keep the layout's
        // padding.
        mBasicFeature.setPadding(0, 0, 0, 0);
        mBasicFeature.setHasFixedSize(true);
        mBasicFeature.setLayoutManager(new LinearLayoutManager(mContext));
        mBasicFeature.setItemAnimator(new DefaultItemAnimator());

        ProductFeatureDetailAdapter adapter = new ProductFeatureDetailAdapter(mContext, productDetailTabs.getProductDetailArrayList());
        adapter.showSeperator(false);
        mBasicFeature.setAdapter(adapter);
        mBasicFeature.setHasFixedSize(true);
        return view;
    }

    @NonNull
    private View inflateFabricView(ProductDetailTabs productDetailTabs) {
        View view = inflater.inflate(R.layout.include_product_advanced_features, null);

        mFabric = view.findViewById(R.id.product_feature);
        mFabric.setHasFixedSize(true);
        mFabric.setLayoutManager(new LinearLayoutManager(mContext));
        mFabric.setItemAnimator(new DefaultItemAnimator());

        ProductFeatureDetailAdapter adapter = new ProductFeatureDetailAdapter(mContext, productDetailTabs.getProductDetailArrayList());
        adapter.showSeperator(true);
        mFabric.setAdapter(adapter);
        return view;
    }

    @NonNull
    private View inflateReviewsView(ProductDetailTabs productDetailTabs) {
        View view = inflater.inflate(R.layout.include_product_advanced_features, null);

        mReviews = view.findViewById(R.id.product_feature);
        mReviews.setHasFixedSize(true);
        mReviews.setLayoutManager(new LinearLayoutManager(mContext));
        mReviews.setItemAnimator(new DefaultItemAnimator());

        ProductDetailsReviewAdapter adapter = new ProductDetailsReviewAdapter(mContext, onClickListener);
        // The review state is copied from this adapter's fields when the page is created, so later
        // changes to those fields reach the page only after it is rebuilt.
        adapter.updateData(mProduct);
        adapter.setNotifyAdapater(mCallLikeDislikeApi, productReviewsObject);
        mReviews.setAdapter(adapter);

        return view;
    }

    public void UpdateAdpater(ZProductDetails product) {
        mProduct = product;
        productDetailTabsArrayList = product.getProductDetailTabsList();
        // Reset so that the rebuilt current page triggers a fresh resize even when its position
        // has not changed.
        mCurrentPosition = -1;
        notifyDataSetChanged();
    }

    public void setNotifyAdapater(boolean status, ProductReviewsObject productReviewsObject) {
        mCallLikeDislikeApi = status;
        this.productReviewsObject = productReviewsObject;
    }
}
