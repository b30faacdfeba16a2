/*
 * Lists preference items as tappable title rows and, on a tap, hands the tapped product's link and
 * a bundle to the activity's URL routing call. Each bound row stores its ZProduct as the layout's
 * tag, and one click listener shared by every holder reads it back. position and mainCateogry, set
 * through setPositionAndCateogry, only feed the analytics event sent with each tap.
 */
package com.daltaro.consumer.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;

import java.util.ArrayList;

public class CategoryExplorePreferenceAdapter extends RecyclerView.Adapter {
    public Context context;
    public BaseActivity baseActivity;
    public Resources mResources;
    /**
     * Typed as Object, but onBindViewHolder casts every element to ZProduct, so each must be one.
     * It starts empty so getItemCount works before setData.
     */
    public ArrayList<Object> preferences = new ArrayList<>();
    public int position ;
    public String mainCateogry ;

    public CategoryExplorePreferenceAdapter(Context context){
        this.context = context;
        // Throws unless the context is a BaseActivity, whose getURLRoutingAPICall handles taps.
        baseActivity = (BaseActivity)context ;
        mResources = context.getResources();
    }

    @Override
    public int getItemCount() {
        return preferences.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZProduct preference = (ZProduct)preferences.get(position);
        ItemHolder itemHolder = (ItemHolder)holder;
        itemHolder.mTitle.setText(preference.getName());
        // The tag carries the product itself, so the click handler needs no index lookup into
        // preferences.
        itemHolder.mParentLayout.setTag(preference);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.row_category_explore_pref_item,parent,false));
    }
    public void setData(ArrayList<Object> preferences){
        this.preferences = preferences;
        notifyDataSetChanged();
    }

    /**
     * Created along with the adapter, before any holder exists, so each ItemHolder constructor can
     * attach this same instance.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadProductsDataActivity((ZProduct) v.getTag());
        }
    };

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.explore_pref_layout)
        public LinearLayout mParentLayout ;
        @BindView(R.id.explore_pref_name)
        public TextView mTitle ;
        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mParentLayout.setOnClickListener(onClickListener);
        }
    }

    private void loadProductsDataActivity(ZProduct zProductInfoItem) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryname", zProductInfoItem.getName());
        bundle.putString("banner_query_params", zProductInfoItem.getQueryParams());
        bundle.putBoolean("user_coming_from_search", false);
        AnalyticsManager.exploreInteracted(mainCateogry, position, AnalyticsModel.ExplorePageWidgetType.SHOP_BY_PREFERENCE,zProductInfoItem.getName());
        // The link and the bundle of name, query params and search flag are both passed to the
        // activity's routing call.
        baseActivity.getURLRoutingAPICall(zProductInfoItem.getLink(), bundle);
    }

    public void setPositionAndCateogry(int pos , String category){
        this.position = pos ;
        this.mainCateogry = category ;
    }
}
