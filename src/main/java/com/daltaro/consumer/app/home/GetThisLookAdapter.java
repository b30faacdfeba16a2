/*
 * Lays out a two-column grid of look products followed by one footer row with a call-to-action
 * label. The item count is the widget's object count plus one, and the position equal to the
 * object count is the footer. Item rows show a name and image, get margins by column and row, and
 * keep the product id in the card tag; tapping a card opens product detail for that id. The footer
 * label uses the click listener passed to the constructor.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class GetThisLookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppConstants {
	
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_FOOTER = 2;
	public BaseActivity baseActivity;
	public Context context;
	public CategoryWidget categoryWidget;
	public View.OnClickListener onClickListener;
	
	public GetThisLookAdapter(Context context, CategoryWidget categoryWidget, View.OnClickListener onClickListener) {
		this.context = context;
		this.categoryWidget = categoryWidget;
		// The context must be a BaseActivity, since product detail screens are launched through
		// it.
		this.baseActivity = (BaseActivity) context;
		this.onClickListener = onClickListener;
	}
	
	private boolean isPositionFooter(int position) {
		// The footer sits right after the last object: with 5 objects, positions 0 to 4 are items
		// and 5 is the footer.
		return position == categoryWidget.getObjects().size();
	}
	
	@Override
	public int getItemCount() {
		return categoryWidget.getObjects().size() + 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (isPositionFooter(position)) {
			return TYPE_FOOTER;
		}
		return TYPE_ITEM;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder.getItemViewType() == TYPE_ITEM) {
			final ViewHolder vh = (ViewHolder) holder;
			// Every object before the footer must be a ZProduct, because it is cast here.
			ZProduct zProduct = (ZProduct) categoryWidget.getObjects().get(position);
			vh.mProductName.setText(zProduct.getName());
			
			if (!AppUtils.isNullOrEmpty(zProduct.getImgPath())) {
				// Width and height come from dimension resources truncated to int, and they fix
				// the size Glide decodes the image to.
				int imageWidth = (int) context.getResources().getDimension(R.dimen.get_this_look_img_width);
				int imageHeight = (int) context.getResources().getDimension(R.dimen.get_this_look_img_height);
				Glide.with(vh.mProductImage.getContext()).load(zProduct.getImgPath())
						.apply(new RequestOptions().error(R.drawable.default_load_image)
								.placeholder(R.drawable.default_load_image)
								.override(imageWidth, imageHeight)
						).into(vh.mProductImage);
			}

			vh.mProductName.setTextColor(ContextCompat.getColor(context, R.color.color_very_dark_gray_shade_three));
			// The card tag holds the product id, which onClick reads back as an Integer.
			vh.mParentLayout.setTag(zProduct.getProductId());
			
			// Column 0 is the left tile (even positions) and column 1 the right. Left tiles get a
			// start margin of 16, right tiles a start of 3 and an end of 16, so the gap between
			// the two stays narrow. Only the first row (positions 0 and 1) gets a top margin of
			// 16; later rows get 2. For example, position 3 gives column 1 and margins start 3,
			// top 2, end 16.
			int column = position % 2;
			
			LogUtils.i("position " + position + " position % 2 :" + column);
			
			// A new params object is made on every bind, so a reused holder gets margins for its
			// new position.
			FrameLayout.LayoutParams margins = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			
			if (column == 0) {
				if (position == 0) {
					margins.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dimen_16), context.getResources().getDimensionPixelSize(R.dimen.dimen_16), 0, 0);
					vh.mParentLayout.setLayoutParams(margins);
				} else {
					margins.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dimen_16), context.getResources().getDimensionPixelSize(R.dimen.dimen_2), 0, 0);
					vh.mParentLayout.setLayoutParams(margins);
				}
			} else {
				if (position == 1) {
					margins.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dimen_3), context.getResources().getDimensionPixelSize(R.dimen.dimen_16), context.getResources().getDimensionPixelSize(R.dimen.dimen_16), 0);
					vh.mParentLayout.setLayoutParams(margins);
				} else {
					margins.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dimen_3), context.getResources().getDimensionPixelSize(R.dimen.dimen_2), context.getResources().getDimensionPixelSize(R.dimen.dimen_16), 0);
					vh.mParentLayout.setLayoutParams(margins);
				}
			}
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if (viewType == TYPE_ITEM) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_colors_item, parent, false);
			return new ViewHolder(view);
		} else if (viewType == TYPE_FOOTER) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_cta_list_footer, parent, false);
			return new FooterViewHolder(view);
		}
		return null;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.parent_layout)
		public CardView mParentLayout;
		
		@BindView(R.id.product_image)
		public ImageView mProductImage;
		
		@BindView(R.id.product_name)
		public TextView mProductName;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The image height is set once per holder from the same dimension used as the Glide
			// override height.
			mProductImage.getLayoutParams().height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.get_this_look_img_height);
			mParentLayout.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.parent_layout:
					// Writes productSource as hplookBook before the detail screen is launched.
					SharedPreferenceUtils.writeString(context, "productSource", "hplookBook");
					Bundle bundle = new Bundle();
					// Only the id is set on this ZProduct, so the detail screen receives nothing
					// else about the product.
					ZProduct zProduct = new ZProduct();
					zProduct.setProductId((Integer) v.getTag());
					bundle.putSerializable("product", zProduct);
					baseActivity.launchProductDetailActivity(bundle);
					break;
			}
		}
	}
	
	public class FooterViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.parent_layout)
		public View mParentLayout;
		
		@BindView(R.id.view_action_cta)
		public CustomRoundTextView mSeeMatchingProducts;
		
		public FooterViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The footer label's text and click listener are set once at creation, because
			// onBindViewHolder does nothing for footers.
			mSeeMatchingProducts.setText(context.getString(R.string.see_matching_products));
			mSeeMatchingProducts.setOnClickListener(onClickListener);
			// The parent is made visible here, whatever the layout's own setting is.
			mParentLayout.setVisibility(View.VISIBLE);
		}
		
	}
}
