/*
 * Shared base for the cart's RecyclerView adapters: it holds the current list of cart products and
 * handles clicks from the row views by view id. Subclasses provide the view holders and pass this
 * adapter in as their click listener. Each clickable view carries the object it needs in its tag,
 * such as a cart product or an offer message, and onClick casts the tag to the type expected for
 * that id. It then shows a popup, routes to a link or opens the offers screen through the
 * BaseActivity that owns the view.
 */
package com.daltaro.consumer.app.cartAndCheckout;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.CartOfferActivity;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

@SuppressWarnings("unused")
public abstract class BaseCartListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

	/**
	 * Backing list for the rows; updateData replaces its contents in place rather than swapping
	 * the list object.
	 */
	public ArrayList<CartNew.CartProduct> mCartProducts = new ArrayList<>();
	public ArrayList<Integer> showReasonProducts = new ArrayList<>();

	public BaseCartListAdapter(){
	}

	/**
	 * Clears the list, copies in every product from the cart and redraws all rows, so cart and its
	 * cartProducts must be non-null.
	 */
	public void updateData(CartNew cart){
		mCartProducts.clear();
		mCartProducts.addAll(cart.cartProducts);

		notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {

		// The tag type depends on the id: the return-reason and plus-size icons carry a
		// CartProduct, and the offer CTAs and terms links carry a CartItemTocAndOfferMessage.
		switch (view.getId()){
			case R.id.return_reason: //pointer to view detail of return reason
				CartNew.CartProduct product = (CartNew.CartProduct) view.getTag();
				if(product != null){
					((BaseActivity) view.getContext()).showPopview(view,product.validationMessage);
				}

				break;
			case R.id.plus_size_extra_charge_info_icon:
				product = (CartNew.CartProduct) view.getTag();
				if(product != null){
					((BaseActivity) view.getContext()).showPopview(view,product.additionalPriceTooltip);
				}
				break;
			case R.id.hide_or_show_details:
			case R.id.row_add_more_cta:
			case R.id.add_more_cta:
				// Records "Cart-TOC" as the product source before routing, so the screen that
				// opens can tell it was reached from a cart offer.
				SharedPreferenceUtils.writeString(view.getContext(), "productSource", "Cart-TOC");
				CartNew.CartItemTocAndOfferMessage message = (CartNew.CartItemTocAndOfferMessage) view.getTag();
				((BaseActivity) view.getContext()).getURLRoutingAPICall(message.valuePackOfferCTALink, new Bundle());
				break;
			case R.id.terms_and_conditions:
			case R.id.see_tc:
				// If the tag is missing, a tap on the terms link does nothing.
				if(view.getTag() != null){
					CartNew.CartItemTocAndOfferMessage tocMessage = (CartNew.CartItemTocAndOfferMessage) view.getTag();
					if(tocMessage != null){
						((BaseActivity) view.getContext()).showPopview(view,tocMessage.valuePackOfferTac);
					}
				}
				break;
			case R.id.more_offers:
				((BaseActivity) view.getContext()).launchActivity(CartOfferActivity.class,null,12);
				break;
		}
	}
}
