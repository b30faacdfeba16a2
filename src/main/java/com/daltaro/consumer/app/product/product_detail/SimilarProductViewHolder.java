/*
 * Fills a "more like this" pager for one product id inside a RecyclerView row. getSimilarProducts
 * first reads the product service's cached list for that id. Only when that list is null or empty
 * does it request the products, and on completion it re-reads the cache on the UI thread and hands
 * the result to update. update shows the pager with a fresh adapter when products exist and hides
 * it otherwise. When the screen type is 10, it also logs a recommendation-viewed event.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;

import java.util.ArrayList;

public class SimilarProductViewHolder extends RecyclerView.ViewHolder {

    public ScreenTouchPreviewPager mProductsPager;
    public MostLovedProductsAdapter mMostLovedProductsAdapter;
    public BaseActivity mBaseActivity;
    public LinearLayout pagerParent;
    public int mScreenType, productId;
    public SimilarProductViewHolder(Context mContext, View itemView, int screenType,
                                    int productId) {
        super(itemView);
        // The context must be a BaseActivity, or this cast throws. It provides the app's product
        // services and runOnUiThread.
        this.mBaseActivity = (BaseActivity) mContext;
        this.mScreenType = screenType;
        this.productId = productId;
        mProductsPager = itemView.findViewById(R.id.preview_pager);
        pagerParent = itemView.findViewById(R.id.main_container_layout);
        pagerParent.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        mProductsPager.setVisibility(View.VISIBLE);
        mProductsPager.setTitle(mBaseActivity.getString(R.string.more_like_this),
                "Trending Products", mBaseActivity.getString(R.string.font_playfairdisplay_bold));
        mProductsPager.setPagerBackgroundColor(R.color.color_white);
    }

    public void getSimilarProducts() {
        final ArrayList<ZProduct> products = mBaseActivity.getApp().getProductServices().
                getMoreLikeThisProductsFromSparseArray(productId);

        if (products == null || products.size() == 0) {

            // The callback ignores success and always re-reads the cache. If the request yields
            // nothing, update receives an empty or null list and hides the pager.
            mBaseActivity.getApp().getProductServices().getMoreLikeThis(productId,
                    new OperationCompleteListener() {
                        @Override
                        public void operationComplete(boolean success, int requestCode,
                                                      String status) {
                            // Posts the view update through runOnUiThread, whichever thread the
                            // service callback runs on.
                            mBaseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    update(mBaseActivity.getApp().getProductServices().
                                            getMoreLikeThisProductsFromSparseArray(productId));
                                }
                            });
                        }
                    });
        } else {
            update(products);
        }
    }

    public void hideViewPager() {
        mProductsPager.setVisibility(View.GONE);
    }

    public void showViewPager() {
        mProductsPager.setVisibility(View.VISIBLE);
    }

    public void update(final ArrayList<ZProduct> products) {
        if (products != null && products.size() > 0) {
            showViewPager();
            if (mScreenType == 10)
                AnalyticsManager.recommendationViewed(mBaseActivity, products, AnalyticsModel.RecommendationPageName.NOTIFY_ME, AnalyticsModel.RecommendationType.MLT);
            // Each update builds a new adapter from the given list instead of reusing the previous
            // one.
            mMostLovedProductsAdapter = new MostLovedProductsAdapter(mBaseActivity,
                    products, mProductsPager);
            mProductsPager.setAdapter(mMostLovedProductsAdapter);
            // Tells the pager's inner view pager that its content changed, so the new pages are
            // laid out.
            mProductsPager.getViewPager().notifyDataSetChanged();
        } else {
            hideViewPager();
        }
    }
}
