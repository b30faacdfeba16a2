/*
 * Binds one cart product row, with its views looked up by ButterKnife in the constructor. The
 * constructor also connects the return-reason and plus-size info icons to the click listener
 * passed in. That listener reads the objects that bindView stores in the views' tags. bindView
 * sets every view's state on each call so a recycled holder shows no leftovers from its previous
 * product. It then works through stock status, the list of applied offers, the applicable-offer
 * progress bars, the offer separator, the product image, the freebie case and the expected
 * delivery date, and later steps may override what earlier ones set.
 */
package com.daltaro.consumer.app.cartAndCheckout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.utils.AppUtils;

public class CartProductViewHolder extends RecyclerView.ViewHolder{

	@BindView(R.id.strike_of_price)
	public TextView strikeOfPrice;

	public LayoutInflater inflater;

	@BindView(R.id.return_status)
	public TextView returnStatus;

	public View.OnClickListener clickListener;

	public View itemView;

	public boolean isUserComingFromReview;

	@BindView(R.id.oos_stock_status_ll)
	public LinearLayout ossStockStatusLl;

	@BindView(R.id.name)
	public TextView name;

	@BindView(R.id.oos_stock_status)
	public TextView ossStockStatus;

	@BindView(R.id.stock_status)
	public TextView stockStatus;

	@BindView(R.id.line_seperator)
	public View mTocAppliedSeperator;

	@BindView(R.id.line_seperator_two)
	public View mTocSeperator;

	@BindView(R.id.image)
	public ImageView image;

	@BindView(R.id.size_value)
	public TextView sizeValue;

	@BindView(R.id.price_value)
	public TextView priceValue;

	@BindView(R.id.tv_arriving_on)
	public CustomTextView arrivingOn;

	@BindView(R.id.quantity_value)
	public TextView quantityValue;

	@BindView(R.id.remove_item)
	public TextView removeItem;

	@BindView(R.id.move_to_wislist)
	public TextView moveToWishlist;

	@BindView(R.id.options)
	public ImageView options;

	@BindView(R.id.return_reason)
	public View returnsIcon;

	@BindView(R.id.qty_seperator)
	public View qtySeperatorView;

	@BindView(R.id.block_view)
	public View blockView;

	@BindView(R.id.cart_product)
	public View cartProductView;

	@BindView(R.id.return_reason_value)
	public TextView returnReason;

	@BindView(R.id.amount_value)
	public TextView amountValue;

	@BindView(R.id.applicable_offers_lbl)
	public TextView mApplicableLbl;

	@BindView(R.id.applicable_toc_message)
	public TextView mOfferApplicableTocMessage;

	@BindView(R.id.more_offers)
	public TextView mOffersCta;

	@BindView(R.id.image_offers_applied_lbl)
	public TextView imageOfferAppliedLbl;

	@BindView(R.id.applied_toc_item_ll)
	public LinearLayout applied_toc_parent_ll;

	@BindView(R.id.line_seperator_bottom)
	public View bottomSeperator;

	@BindView(R.id.return_msg_pointer)
	public View returnMsgPointer;

	@BindView(R.id.offer_applicable_tick)
	public SVGIconTextView mOfferApplicableTick;

	@BindView(R.id.see_tc)
	public TextView mTermsAndCondition;

	@BindView(R.id.add_more_cta)
	public TextView mAddMoreCta;

	@BindView(R.id.row_add_more_cta)
	public TextView mRowAddMoreCta;

	@BindView(R.id.bars_layout)
	public LinearLayout mApplicableOffersBarsLayout;

	@BindView(R.id.price_label)
	public TextView priceLabel;

	@BindView(R.id.quantity_label)
	public View quantityLabel;

	@BindView(R.id.amount_label)
	public View amountLabel;

	@BindView(R.id.plus_size_extra_charge_info_icon)
	public TextView plus_size_info;

	@BindView(R.id.bars_parent_ll)
	public LinearLayout mBarsParentLl;

	/**
	 * Text colours of the stock-status view as first inflated, put back for normal rows after a
	 * recycled holder may have shown pink or yellow.
	 */
	private ColorStateList defaultStockStatusColors;

	public CartProductViewHolder(View itemView, View.OnClickListener clickListener) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		// Must run after ButterKnife.bind, because stockStatus is null until then.
		this.defaultStockStatusColors = stockStatus.getTextColors();
		this.itemView = itemView;
		this.clickListener = clickListener;

		this.returnsIcon.setOnClickListener(clickListener);
		this.plus_size_info.setOnClickListener(clickListener);
		this.inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void bindView(Context context, CartNew.CartProduct prod, boolean isUserComingFromReview) {
		name.setText(prod.name);
		sizeValue.setText(prod.finalSizeValue);
		stockStatus.setText(prod.stockStatusString);
		ossStockStatus.setText(prod.selectedQuantityMoreThenAvailableStock);
		priceValue.setText(prod.specialPriceString);

		// The mrp price shows as a struck-through old price only when it is non-empty; otherwise
		// that view is hidden.
		if(!AppUtils.isNullOrEmpty(prod.mrpPriceString) && prod.mrpPriceString.length() > 0){
			strikeOfPrice.setText(prod.mrpPriceString);
			strikeOfPrice.setVisibility(View.VISIBLE);
		}else{
			strikeOfPrice.setVisibility(View.GONE);
		}

		// When return pickup is available, the return status and its info icon are both hidden;
		// otherwise both are shown.
		returnStatus.setVisibility(prod.rpuAvailability ? View.GONE : View.VISIBLE);
		returnsIcon.setVisibility(prod.rpuAvailability ? View.GONE : View.VISIBLE);

		// Plus-size products use the rupee-symbol string as the price label and show the
		// extra-charge info icon; other products use the regular price label.
		priceLabel.setText(prod.isPlusSizeProduct ? context.getResources().getString(R.string.rs_symbole) : context.getResources().getString(R.string.regular_size_product_price_lable));
		this.plus_size_info.setVisibility(prod.isPlusSizeProduct? View.VISIBLE : View.GONE);

		int quantity = prod.quantity;
		amountValue.setText(prod.amountValueString);

		// These views are made visible on every bind, and the options, block, wishlist and remove
		// views are always hidden in this binding.
		quantityLabel.setVisibility(View.VISIBLE);
		quantityValue.setVisibility(View.VISIBLE);

		amountLabel.setVisibility(View.VISIBLE);
		amountValue.setVisibility(View.VISIBLE);

		quantityValue.setText(String.valueOf(quantity));
		quantityValue.setTag(prod);

		options.setVisibility(View.GONE);

		returnsIcon.setTag(prod);
		this.plus_size_info.setTag(prod);

		blockView.setVisibility(View.GONE);
		moveToWishlist.setVisibility(View.GONE);
		removeItem.setVisibility(View.GONE);
		bottomSeperator.setVisibility(View.VISIBLE);
		// The checks run in priority order: out of stock gives a pink border, low stock gives a
		// yellow border, and anything else gives a white background with the default text colours.
		if (!prod.inStock) {
			cartProductView.setBackground(context.getResources().getDrawable(R.drawable.transparent_pink_with_border));
			stockStatus.setTextColor(ContextCompat.getColor(context, R.color.color_primary_pink));
		} else if (prod.lowStock) {
			cartProductView.setBackground(context.getResources().getDrawable(R.drawable.yellow_border_white_background));
			stockStatus.setTextColor(ContextCompat.getColor(context, R.color.color_light_yellow));
		} else {
			cartProductView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
			stockStatus.setTextColor(defaultStockStatusColors);
		}

		// In stock but short on quantity, for example quantity 3 with stockQuantity 2, swaps the
		// stock text for the shortage line and forces the pink border over the yellow or white
		// one.
		if (prod.inStock && prod.quantity > prod.stockQuantity) {
			ossStockStatusLl.setVisibility(View.VISIBLE);
			stockStatus.setVisibility(View.GONE);
			cartProductView.setBackground(context.getResources().getDrawable(R.drawable.transparent_pink_with_border));
			ossStockStatus.setTextColor(ContextCompat.getColor(context, R.color.color_black));
		} else {
			ossStockStatusLl.setVisibility(View.GONE);
			stockStatus.setVisibility(View.VISIBLE);
		}

		/**
		 *       Applied Offers Layout
		 */

		if(prod.offerMessages.size() > 0 ){
			applied_toc_parent_ll.setVisibility(View.VISIBLE);
			// The old offer rows are removed before new ones are added, so a recycled holder never
			// shows the rows of its previous product.
			applied_toc_parent_ll.removeAllViews();

			imageOfferAppliedLbl.setVisibility(View.VISIBLE);
			int totalOffer = prod.offerMessages.size();
			imageOfferAppliedLbl.setText(context.getString(R.string.offer_applied, "" + totalOffer));

			// The more-offers link shows only for in-stock items with a positive price, so
			// freebies never show it. Its plural text follows the offer count, for example "1" or
			// "3".
			mOffersCta.setVisibility(prod.inStock && prod.price > 0 ? View.VISIBLE : View.GONE);
			mOffersCta.setText(context.getResources().getQuantityString(R.plurals.no_of_offers,totalOffer, totalOffer));
			mOffersCta.setOnClickListener(clickListener);
			for(int i=0;i<prod.offerMessages.size();i++){
				CartNew.CartItemTocAndOfferMessage tocCartItem = prod.offerMessages.get(i);

				View tocItemParentLLView = inflater.inflate(R.layout.applied_toc_item_layout,null);
				TextView tocItemMssgTxtView = tocItemParentLLView.findViewById(R.id.toc_message);
				TextView tocItemQtyTxtView = tocItemParentLLView.findViewById(R.id.toc_qty);
				TextView tocItemViewDetailTxtView = tocItemParentLLView.findViewById(R.id.hide_or_show_details);
				SVGIconTextView tocItemAppliedOrNotTickView = tocItemParentLLView.findViewById(R.id.offer_applied_tick_mark);
				// The detail link is hidden, but its tag and listener are still set, so it works
				// as soon as it is made visible.
				tocItemViewDetailTxtView.setVisibility(View.GONE);

				// An applied offer gets a green tick and green text; an offer that is not applied
				// gets a light grey tick and dark grey text.
				if(tocCartItem.isApplied){
					tocItemAppliedOrNotTickView.setTextColor(ContextCompat.getColor(context,R.color.color_light_green));
				}else{
					tocItemAppliedOrNotTickView.setTextColor(ContextCompat.getColor(context,R.color.color_very_light_gray_shade_two));
				}

				tocItemMssgTxtView.setTextColor(tocCartItem.isApplied ? ContextCompat.getColor(tocItemParentLLView.getContext(),R.color.color_light_green) : ContextCompat.getColor(tocItemParentLLView.getContext(),R.color.color_very_dark_gray_shade_three));
				tocItemMssgTxtView.setText(tocCartItem.valuePackOfferDisplayName);
				// quantityUsed is turned into a string and placed into the quantity format string.
				tocItemQtyTxtView.setText(context.getString(R.string.quantity, new StringBuilder("").append(tocCartItem.quantityUsed).toString()));
				tocItemViewDetailTxtView.setText(tocCartItem.valuePackOfferCTAText);
				tocItemViewDetailTxtView.setTag(tocCartItem);
				tocItemViewDetailTxtView.setOnClickListener(clickListener);
				applied_toc_parent_ll.addView(tocItemParentLLView);
			}
			mTocAppliedSeperator.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the label's space in the layout, and the later
			// freebie step may show it again.
			imageOfferAppliedLbl.setVisibility(View.INVISIBLE);
			applied_toc_parent_ll.removeAllViews();
			applied_toc_parent_ll.setVisibility(View.GONE);
			mOffersCta.setVisibility(View.GONE);
			mTocAppliedSeperator.setVisibility(View.GONE);
		}

		/**
		 *      Applicable Offers Layout
		 */
		if(prod.cartItemTocAndOfferMessage != null){
			mApplicableLbl.setVisibility(View.VISIBLE);
			mAddMoreCta.setVisibility(View.VISIBLE);
			mOfferApplicableTocMessage.setVisibility(View.VISIBLE);
			mOfferApplicableTick.setVisibility(View.VISIBLE);
			mTermsAndCondition.setVisibility(View.VISIBLE);
			mTermsAndCondition.setTag(prod.cartItemTocAndOfferMessage);
			mTermsAndCondition.setOnClickListener(clickListener);

			final int barHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_6);

			LinearLayout.LayoutParams lp = null;

			// With more than 3 steps, the bars container gets weight 1 and each bar fills an equal
			// share of its width. With 3 or fewer steps, each bar has a fixed dimen_60 width.
			if(prod.cartItemTocAndOfferMessage.discountStep > 3){

				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mApplicableOffersBarsLayout.getLayoutParams();
				layoutParams.weight = 1.0f;

				lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						barHeight
				);
				lp.weight = 1.0f;
				mApplicableOffersBarsLayout.setLayoutParams(layoutParams);
			}else{
				final int barsShorterLength = context.getResources().getDimensionPixelSize(R.dimen.dimen_60);
				lp = new LinearLayout.LayoutParams(
						barsShorterLength,
						barHeight
				);
			}

			// One params object is shared by every bar. It gives each bar a 10-pixel right margin,
			// in raw pixels, because setMargins takes pixels.
			lp.setMargins(0,0,10,0);

			// Only "value_pack" offers, matched without regard to case, draw the progress bars
			// with the add-more link beside them. Other offer types hide the bars and use the
			// separate row link instead.
			if(prod.cartItemTocAndOfferMessage.offerType.equalsIgnoreCase("value_pack")){

				mApplicableOffersBarsLayout.setVisibility(View.VISIBLE);
				mAddMoreCta.setVisibility(View.VISIBLE);
				mRowAddMoreCta.setVisibility(View.GONE);
				mApplicableOffersBarsLayout.removeAllViews();

				// One bar is drawn per discount step, and the first filledBarCount bars are
				// filled. For example, with discountStep 4 and filledBarCount 2, bars 0 and 1 are
				// green and bars 2 and 3 are grey-bordered.
				for(int i=0;i<prod.cartItemTocAndOfferMessage.discountStep;i++){
					TextView barView = new TextView(context);
					barView.setLayoutParams(lp);
					if(prod.cartItemTocAndOfferMessage.filledBarCount > i){
						barView.setBackgroundColor(context.getResources().getColor(R.color.color_light_green));
					}else {
						barView.setBackgroundResource(R.drawable.shape_rectangle_grey_border);
					}

					mApplicableOffersBarsLayout.addView(barView);
				}

				// The tag carries the offer message, whose CTA link the click listener routes to.
				mAddMoreCta.setText(context.getString(R.string.add_more, prod.cartItemTocAndOfferMessage.toBeAddedQuantity));
				mAddMoreCta.setTag(prod.cartItemTocAndOfferMessage);
				mAddMoreCta.setOnClickListener(clickListener);
			}else{
				mApplicableOffersBarsLayout.setVisibility(View.GONE);
				mAddMoreCta.setVisibility(View.GONE);
				mRowAddMoreCta.setVisibility(View.VISIBLE);
				mRowAddMoreCta.setText(context.getString(R.string.add_more, prod.cartItemTocAndOfferMessage.toBeAddedQuantity));
				mRowAddMoreCta.setTag(prod.cartItemTocAndOfferMessage);
				mRowAddMoreCta.setOnClickListener(clickListener);
			}

			// The row link's text is set whichever branch ran above, even when the row link is
			// hidden.
			mRowAddMoreCta.setText(context.getString(R.string.add_more, prod.cartItemTocAndOfferMessage.toBeAddedQuantity));
			mOfferApplicableTocMessage.setText(prod.cartItemTocAndOfferMessage.valuePackOfferDisplayName);
		}else{
			mApplicableLbl.setVisibility(View.GONE);
			mRowAddMoreCta.setVisibility(View.GONE);
			mApplicableOffersBarsLayout.removeAllViews();
			mApplicableOffersBarsLayout.setVisibility(View.GONE);
			mAddMoreCta.setVisibility(View.GONE);
			mOfferApplicableTocMessage.setVisibility(View.GONE);
			mOfferApplicableTick.setVisibility(View.GONE);
			mTermsAndCondition.setVisibility(View.GONE);
		}

		/*Offers Seperator*/
		if(mApplicableLbl.getVisibility() != View.VISIBLE &&  applied_toc_parent_ll.getChildCount() == 0){
			// The separator shows only when no applicable-offer label is shown and no applied rows
			// exist. The label's own visibility is checked, so attachment does not matter.
			mTocSeperator.setVisibility(View.VISIBLE);
		}else if(mApplicableLbl.getVisibility() != View.VISIBLE){
			// Whenever the applicable-offer label is visible, the separator is hidden as well.
			mTocSeperator.setVisibility(View.GONE);

		}else{
			mTocSeperator.setVisibility(View.GONE);
		}

		// Disk caching is turned off, so every bind loads the image without using the disk cache.
		// The default image shows while loading and on error.
		Glide.with(context)
				.load(prod.image)
				.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().error(R.drawable.default_load_image)
						.placeholder(R.drawable.default_load_image))
				.into(image);

		// A price of zero or less marks the item as a freebie. This step overrides earlier ones:
		// it replaces the offers-applied count with the freebie label, changes the remove text and
		// hides the separator even if the offer checks showed it.
		if(prod.price <= 0){
			imageOfferAppliedLbl.setVisibility(View.VISIBLE);
			imageOfferAppliedLbl.setText(context.getResources().getString(R.string.freebie));
			removeItem.setText(context.getResources().getString(R.string.change_freebie_small));
			mTocSeperator.setVisibility(View.GONE);
		}else{
			removeItem.setText(context.getResources().getString(R.string.remove_item_small));
		}

		// The arrival line appears only when an expected delivery date is present and non-empty.
		if(!AppUtils.isNullOrEmpty(prod.getExpectedDeliveryDate())){
			arrivingOn.setVisibility(View.VISIBLE);
			arrivingOn.setText(context.getString(R.string.arriving_on, prod.getExpectedDeliveryDate()));
		}else{
			arrivingOn.setVisibility(View.GONE);
		}

	}
}
