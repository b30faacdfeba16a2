/*
 * Shows a pager of trending products inside a list row and fills it from the product services'
 * most-loved list. The constructor takes a BaseActivity, finds the pager, makes it visible and
 * sets its title and background. getMostLovedProducts reuses the cached list, or fetches it first
 * and then calls update on the UI thread. update hides the pager when there is nothing to show;
 * otherwise it logs a recommendation-viewed event for the screen type and installs a fresh
 * adapter.
 */
package com.daltaro.consumer.app.product;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;
import com.daltaro.consumer.app.product.product_detail.MostLovedProductsAdapter;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;

import java.util.ArrayList;

public class TrendingProductsViewHolder extends RecyclerView.ViewHolder{

    public ScreenTouchPreviewPager mProductsPager;
    public BaseActivity mBaseActivity;

    public MostLovedProductsAdapter mMostLovedProductsAdapter;
    /**
     * Chooses the analytics page name in update; types 0, 1, 2, 4, 7 and 8 log an event, while 5
     * and any other value log nothing.
     */
    public int mScreenType;
    public TrendingProductsViewHolder(Context context,View itemView, int screenType) {
        super(itemView);
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        this.mBaseActivity = (BaseActivity) context;
        this.mScreenType = screenType;

        mProductsPager = itemView.findViewById(R.id.preview_pager);

        mProductsPager.setVisibility(View.VISIBLE);
        mProductsPager.setTitle(mBaseActivity.getString(R.string.shop_our_latest_trending),"Trending Products",mBaseActivity.getString(R.string.font_playfairdisplay_bold));
        mProductsPager.setPagerBackgroundColor(R.color.color_white);
    }

    public void getMostLovedProducts(){
        // An empty cached list triggers a fetch; a non-empty one is shown at once with no request.
        if(mBaseActivity.getApp().getProductServices().getMostLovedProducts().size() == 0){
            mBaseActivity.getApp().getProductServices().getMostLovedProducts(new OperationCompleteListener() {
                @Override
                public void operationComplete(boolean success, int error, String result) {
                    // update changes views, so it is posted to the UI thread.
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            update(mBaseActivity.getApp().getProductServices().getMostLovedProducts());
                        }
                    });
                }
            });
        }else{
            update(mBaseActivity.getApp().getProductServices().getMostLovedProducts());
        }
    }

    public void hideViewPager(){
        mProductsPager.setVisibility(View.GONE);
    }

    public void showViewPager(){
        mProductsPager.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty input hides the pager; any non-empty list shows it, logs analytics and rebinds
     * the pager.
     */
    public void update(ArrayList<ZProduct> products){

        if(products != null && products.size() > 0){
            showViewPager();

            // For example, screen type 2 logs the EMPTY_CART page with the TRENDING type, while
            // type 5 falls through to nothing.
            switch (mScreenType) {
                case 0:
                    AnalyticsManager.recommendationViewed(mBaseActivity,
                            products,
                            AnalyticsModel.RecommendationPageName.EMPTY_MY_REVIEWS,
                        AnalyticsModel.RecommendationType.TRENDING);
                    break;
                case 1:
                    AnalyticsManager.recommendationViewed(mBaseActivity,
                            products,
                            AnalyticsModel.RecommendationPageName.EMPTY_ORDER_HISTORY,
                        AnalyticsModel.RecommendationType.TRENDING);
                    break;
                case 2:
                    AnalyticsManager.recommendationViewed(mBaseActivity,
                            products,
                            AnalyticsModel.RecommendationPageName.EMPTY_CART,
                        AnalyticsModel.RecommendationType.TRENDING);
                    break;
                case 4:
                    AnalyticsManager.recommendationViewed(mBaseActivity,
                            products,
                            AnalyticsModel.RecommendationPageName.EMPTY_MY_WISHLIST,
                        AnalyticsModel.RecommendationType.TRENDING);
                    break;
                case 5:
                    break;
                case 7:
                    AnalyticsManager.recommendationViewed(mBaseActivity,
                            products,
                            AnalyticsModel.RecommendationPageName.HOME,
                        AnalyticsModel.RecommendationType.TRENDING);
                    break;
                case 8:
                    AnalyticsManager.recommendationViewed(mBaseActivity,
                            products,
                            AnalyticsModel.RecommendationPageName.ORDER_SUCCESS,
                        AnalyticsModel.RecommendationType.TRENDING);
                    break;
            }
            // A new adapter is built on every call and replaces the previous one; the inner view
            // pager is then told its data changed.
            mMostLovedProductsAdapter = new MostLovedProductsAdapter(mBaseActivity,products,mProductsPager);
            mProductsPager.setAdapter(mMostLovedProductsAdapter);
            mProductsPager.getViewPager().notifyDataSetChanged();

        }else{
            hideViewPager();
        }
    }

}
