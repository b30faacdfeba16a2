/*
 * Shows a row of recommendation tabs, one card per ProductAttributes entry, and marks the clicked
 * tab as the only selected entry in the data. Data arrives through updateData, and binding draws
 * each card's title and selected state. The first bind of position 0 clicks that tab once, so a
 * tab is chosen on open. A click stores the position as scrollPosition, rewrites every entry's
 * selected flag and records the tab title. It then calls the tab listener, the scroll listener and
 * analytics, so both listeners must be set before the first bind.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.product.listeners.RecommendedTabClickListener;
import com.daltaro.consumer.app.product.listeners.ScrollToSelectedPosition;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ProductAttributes;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ProductRecommendationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;

    public BaseActivity baseActivity;

    public String mainCategoryName;

    public ArrayList<ProductAttributes> productAttributesArrayList;


    public Context mContext;

    /**
     * Position of the last clicked tab, taken from the card's plain tag.
     */
    public int scrollPosition;

    /**
     * Title of the last clicked tab; it is empty until the first click.
     */
    public String selectedTab="";

    /**
     * True until position 0 is first bound, which triggers the one automatic click.
     */
    public boolean isInitialized;

    public ScrollToSelectedPosition mScrollToSelectedPositionListner;

    public RecommendedTabClickListener recommendedTabClickListener;


    public ProductRecommendationAdapter(Context context, String productCategory, RecommendedTabClickListener listener) {
        this.mContext = context;
        this.baseActivity = (BaseActivity) context;
        this.recommendedTabClickListener = listener;
        mainCategoryName = productCategory;
        isInitialized = true;

    }

    @Override
    public int getItemCount() {
        // There is no data before updateData, so the row shows nothing.
        if (productAttributesArrayList == null) return 0;
        else
            return productAttributesArrayList.size();
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BucketViewHolder bucketHolder = (BucketViewHolder) holder;
        final ProductAttributes productAttributes = productAttributesArrayList.get(position);
        // The title is formatted and upper-cased with Locale.ENGLISH, so the text does not follow
        // the device locale's casing rules.
        bucketHolder.mTabName.setText(mContext.getString(R.string.format_recommendation_tab, productAttributes.getRecommendationsTitle()).toUpperCase(Locale.ENGLISH));
        // The plain tag holds the adapter position, which the click listener reads back as an
        // Integer. The keyed tag holds the bound entry.
        bucketHolder.mTabView.setTag(position);
        bucketHolder.mTabView.setTag(R.id.bucket_card_view, productAttributes);
        // Selection is drawn from the entry's flag at bind time, so a changed flag shows only once
        // the item is bound again.
        bucketHolder.mTabView.setSelected(productAttributes.isRecommendedTabSelected());

        // Fresh params are set for every position, so a recycled holder that once showed position
        // 0 loses its extra left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(position==0){
            //for first item margin left will be 13
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dimen_13), 0, 0, 0);
            bucketHolder.mParentLayout.setLayoutParams(layoutParams);
        }else {
            //for other items margin left will be 0
            layoutParams.setMargins(0, 0, 0, 0);
            bucketHolder.mParentLayout.setLayoutParams(layoutParams);

        }

        // Only the first bind of position 0 after construction clicks, giving the listeners an
        // initial selection. Later binds of position 0 do not repeat it.
        if (position == 0&&isInitialized) {
            bucketHolder.mTabView.setOnClickListener(bucketHolder.onClickListener);

            bucketHolder.mTabView.performClick();
            isInitialized = false;
        }

    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_products_bucket_view, parent, false);
        return new BucketViewHolder(view);
    }


    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setScrollToListner(ScrollToSelectedPosition mScrollToSelectedPositionListner) {
        this.mScrollToSelectedPositionListner = mScrollToSelectedPositionListner;
    }//end of setScrollToListner()

    public void setSelectedTab(String tab) {
        selectedTab = tab;
    }

    public class BucketViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bucket_name)
        public TextView mTabName;

        @BindView(R.id.bucket_card_view)
        public CardView mTabView;

        @BindView(R.id.parent_layout)
        public LinearLayout mParentLayout;

        public View.OnClickListener onClickListener ;

        public BucketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("Performed Click ::done1");
                    setScrollPosition((Integer) v.getTag());
                    // Example: with three entries and a click on position 2, entries 0 and 1 get
                    // false, entry 2 gets true, and its title becomes selectedTab.
                    for (int i = 0; i < productAttributesArrayList.size(); i++) {
                        ProductAttributes attributes = productAttributesArrayList.get(i);
                        if (i != scrollPosition)
                            attributes.setRecommendedTabSelected(false);
                        else {
                            selectedTab = attributes.getRecommendationsTitle();
                            attributes.setRecommendedTabSelected(true);
                        }
                    }//end of for()
                    ProductAttributes selectedAttributes = productAttributesArrayList.get(scrollPosition);

                    recommendedTabClickListener.onTabClickListener(scrollPosition, productAttributesArrayList.get(scrollPosition));

                    // Uses the listener from setScrollToListner, which must be set before any
                    // click, including the automatic one.
                    mScrollToSelectedPositionListner.ScrollToPosition(scrollPosition);



                    AnalyticsModel.AnalyticsProductDetailRecommedationIntracted analyticsProductDetailRecommedationIntracted = new AnalyticsModel.AnalyticsProductDetailRecommedationIntracted();
                    // Analytics receives the formatted title without the upper-casing used on
                    // screen.
                    analyticsProductDetailRecommedationIntracted.selectedMainFeature = mContext.getString(R.string.format_recommendation_tab, selectedAttributes.getRecommendationsTitle());
                    analyticsProductDetailRecommedationIntracted.productCategory = mainCategoryName;
                    AnalyticsManager.productDetailsRecommendationIntracted(analyticsProductDetailRecommedationIntracted);
                    LogUtils.d("Performed Click ::done2");

                }
            };
            mTabView.setOnClickListener(onClickListener);
        }
    }

    public void updateData(ArrayList<ProductAttributes> list) {
        // The adapter keeps the caller's list itself, so clicks change the caller's entries; the
        // whole list is then redrawn.
        productAttributesArrayList = list;
        notifyDataSetChanged();
    }
}
