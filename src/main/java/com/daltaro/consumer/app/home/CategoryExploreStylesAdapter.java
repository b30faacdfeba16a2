/*
 * Shows a list of shop-by-style cards in a RecyclerView and routes a tap on a card's shop-now link
 * to that style's destination. setData replaces the list and refreshes it. onCreateViewHolder
 * picks one of two row layouts from the view type, and onBindViewHolder fills in name, description
 * and image and stores the ZProduct as the link's tag. The shared click listener reads that tag
 * back, logs an analytics event with the widget position and category set through
 * setWidgetPositionAndCategory, and asks the hosting activity to open the link.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;

import java.util.ArrayList;

public class CategoryExploreStylesAdapter extends RecyclerView.Adapter {
	public BaseActivity baseActivity;
	public Resources mResources;
	public Context context;
	public final int LEFT_IMAGE_VIEW = 0, RIGHT_IMAGE_VIEW = 1;
	public ArrayList<Object> styles = new ArrayList<>();
	public String mainCategory;
	public int position;
	
	public CategoryExploreStylesAdapter(Context context) {
		this.context = context;
		// The context must be a BaseActivity or this cast throws; navigation goes through it.
		this.baseActivity = (BaseActivity) context;
		this.mResources = context.getResources();
	}
	
	public View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadProductsDataActivity((ZProduct) v.getTag());
		}
	};
	
	private void loadProductsDataActivity(ZProduct exploreStyle) {
		Bundle b = new Bundle();
		b.putString("categoryname", exploreStyle.getName());
		b.putString("banner_query_params", exploreStyle.getQueryParams());
		b.putBoolean("user_coming_from_search", false);
		
		// mainCategory and position are whatever setWidgetPositionAndCategory stored last; before
		// that call they are null and 0.
		AnalyticsManager.exploreInteracted(mainCategory, position, AnalyticsModel.ExplorePageWidgetType.SHOP_BY_STYLES, exploreStyle.getName());
	
		baseActivity.getURLRoutingAPICall(exploreStyle.getLink(), b);
	}
	
	@Override
	public int getItemCount() {
		return styles.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Rows alternate in pairs: positions 0 and 1 give pos 0 (even) and RIGHT_IMAGE_VIEW, 2 and
		// 3 give pos 1 (odd) and LEFT_IMAGE_VIEW, then 4 and 5 are RIGHT again.
		int pos = position / 2;
		if (pos % 2 != 0) {
			return LEFT_IMAGE_VIEW;
		} else {
			return RIGHT_IMAGE_VIEW;
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ZProduct categoryExploreStyle = (ZProduct) styles.get(position);
		ItemHolder h = (ItemHolder) holder;
		
		h.mTitle.setText(categoryExploreStyle.getName());
		h.mDesc.setText(categoryExploreStyle.getDesc());
		// The tag carries the bound item to the click listener, because holders are reused for
		// other positions.
		h.mShopNow.setTag(categoryExploreStyle);
		
		if (categoryExploreStyle.getImgPath().length() > 0) {
			Glide.with(h.mImage.getContext())
					.load(categoryExploreStyle.getImgPath())
					.apply(new RequestOptions()
							.error(R.drawable.default_load_image)
							.placeholder(R.drawable.default_load_image)).into(h.mImage);
		} else {
			// Clearing any pending Glide request keeps a recycled holder from later showing the
			// previous item's image.
			Glide.with(h.mImage.getContext()).clear(h.mImage);
			h.mImage.setImageResource(R.drawable.default_load_image);
		}
		
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == LEFT_IMAGE_VIEW) {
			return new CategoryExploreStylesAdapter.ItemHolder(LayoutInflater.from(context).inflate(R.layout.row_category_explore_style_item, parent, false));
		} else {
			return new CategoryExploreStylesAdapter.ItemHolder(LayoutInflater.from(context).inflate(R.layout.row_category_explore_style_item_right, parent, false));
		}
		
	}
	
	/**
	 * The list reference is stored as given; every element must be a ZProduct, since
	 * onBindViewHolder casts it.
	 */
	public void setData(ArrayList<Object> styles) {
		this.styles = styles;
		notifyDataSetChanged();
	}

	public void setWidgetPositionAndCategory(int position, String category) {
		this.position = position;
		this.mainCategory = category;
	}

	public class ItemHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.parent_layout)
		public LinearLayout mParentLayout;
		
		@BindView(R.id.explore_style_image)
		public ImageView mImage;
		
		@BindView(R.id.explore_style_name)
		public TextView mTitle;
		
		@BindView(R.id.explore_style_desc)
		public TextView mDesc;
		
		@BindView(R.id.view_shop_now)
		public TextView mShopNow;
		
		public ItemHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Every holder shares the adapter's one listener, which tells items apart only through
			// the view tag.
			mShopNow.setOnClickListener(onClickListener);
		}
	}
	
}
