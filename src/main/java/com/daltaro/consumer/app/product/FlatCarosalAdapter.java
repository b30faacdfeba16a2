/*
 * Shows at most ten products as fixed-size cards, reusing the shared product row layout and
 * ProductListViewHolder, with the options, wishlist, similar-products, stock and rating views
 * hidden. Two flags, hideAddtoCartCta and isNetcoreReco, are set after construction. They change
 * the add-to-cart button and review area on bind, and the card height at inflation. Every card
 * click goes through onClickListen. For taps on the parent layout tagged with a ZProduct, it first
 * logs a recommendation analytics event, then passes the click to the listener given to the
 * constructor.
 */
package com.daltaro.consumer.app.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.viewholder.ProductListViewHolder;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;

import java.util.ArrayList;

public class FlatCarosalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ZProduct> productsList;

    public Context mContext;
    public boolean hideAddtoCartCta = false;
    public View.OnClickListener onClickListener;
    public boolean isNetcoreReco =false;

    public FlatCarosalAdapter(Context context, ArrayList<ZProduct> products, View.OnClickListener onClickListener) {
        this.productsList = products;
        this.mContext = context;
        this.onClickListener=onClickListener;
    }

    @Override
    public int getItemCount() {
        if (productsList == null)
            return 0;
        // The count is capped at ten: a list of 14 products shows 10 cards, a list of 3 shows 3,
        // and a null list shows none.
        return productsList.size()>10?10:productsList.size();
    }

    public void hideAddToCart(boolean hide) {
        this.hideAddtoCartCta = hide;
    }

    /**
     * The height choice in onCreateViewHolder reads this flag, so only holders inflated after the
     * call get the shorter card. The review-area visibility reads it on every bind.
     */
    public void isNetcoreReco(boolean isNetcoreReco) {
        this.isNetcoreReco = isNetcoreReco;
    }

    /**
     * Installed on each holder during onBindViewHolder, so every click on a card passes through
     * here.
     */
    public View.OnClickListener onClickListen= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.parent_layout){
                if(view.getTag()!=null&&view.getTag() instanceof ZProduct) {
                    ZProduct product = (ZProduct) view.getTag();
                    AnalyticsModel.RecommendationProduct recommendationProduct = new AnalyticsModel.RecommendationProduct();
                    recommendationProduct.itemName = product.getName();
                    recommendationProduct.itemSku = product.getSku();
                    recommendationProduct.category = product.getMainCategoryName();
                    recommendationProduct.isRecommended = product.isRecommended();
                    recommendationProduct.position = (Integer) view.getTag(R.id.position);
                    recommendationProduct.recommendationType = AnalyticsModel.RecommendationType.FLATCAROSEL;
                    recommendationProduct.pageName = AnalyticsModel.RecommendationPageName.HOME;
                    AnalyticsManager.recommendationInteracted(mContext, recommendationProduct);
                }
                // The click is forwarded whether or not an analytics event was sent, for example
                // when the tag is missing or not a ZProduct.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }else {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any failure while binding is printed and swallowed, which can leave the row partly
        // bound. Examples are a holder of another class or layout params of an unexpected type.
        try {
            ProductListViewHolder productListViewHolder= (ProductListViewHolder) viewHolder;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) productListViewHolder.products_price_details_ll.getLayoutParams();
            // The shared row layout is reused here, so its price block margins are cleared and the
            // card gets small top and bottom margins instead.
            params.setMargins(0, 0, 0, 0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) productListViewHolder.mParentLayout.getLayoutParams();
            layoutParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_2), 0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_1));

            // setProduct runs first, so the visibility changes below override whatever it set for
            // these views.
            productListViewHolder.setProduct(productsList.get(position),position);
            productListViewHolder.mShowOptions.setVisibility(View.GONE);
            productListViewHolder.mAddToWishList.setVisibility(View.GONE);
            productListViewHolder.mSimilarProducts.setVisibility(View.GONE);
            productListViewHolder.mFewInStockMessage.setVisibility(View.GONE);
            productListViewHolder.ratingViewParent.setVisibility(View.GONE);
            productListViewHolder.reviewParentLayout.setVisibility(isNetcoreReco?View.GONE:View.VISIBLE);
            productListViewHolder.products_price_details_ll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));
            productListViewHolder.addToCart.setVisibility(hideAddtoCartCta ? View.GONE : View.VISIBLE);
            // Set on every bind so clicks on recycled holders keep going through onClickListen.
            productListViewHolder.setOnClickListener(onClickListen);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the given list reference rather than a copy and redraws every row; the ten-item cap
     * still applies.
     */
    public void updateList(ArrayList<ZProduct> products) {
        productsList = products;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringBundleHelpers.inflateLayout(parent, R.layout.row_list_product_item, parent, false);
        // Every card gets the same fixed width. The height is dimen_350 when isNetcoreReco is set
        // and dimen_400 otherwise.
        view.getLayoutParams().width=parent.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_200);
        if(isNetcoreReco)
        view.getLayoutParams().height=parent.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_350);
        else
        view.getLayoutParams().height=parent.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_400);
        // The holder receives the adapter's context, not the parent's.
        return new ProductListViewHolder(view, mContext);

    }
}
