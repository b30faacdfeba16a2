/*
 * Holds the add-to-cart call-to-action row. init pushes the product flags and callback into the
 * binding and picks the button label and color from stock state. bind later replaces the label and
 * sets the wishlist flag.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.R
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeAddToCartV2Binding
import com.daltaro.consumer.service.model.productv2.ZProductDetails

class AddToCartViewHolderV2(
    val binding: IncludeAddToCartV2Binding,
    val zProductDetails: ZProductDetails?,
    val productDetailsCallback: ProductDetailsCallback?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.isSetProduct = zProductDetails?.isSetProduct
        binding.productDetailCallback = productDetailsCallback
        binding.isInStock = zProductDetails?.isInStock
        val context = itemView.context
        // The check `!= false` treats a null product or an unknown stock value as in stock. Only
        // an explicit false gives the notify-me label on the plump background.
        if (zProductDetails?.isInStock != false) {
            binding.scrollAddToCart.text = context.getString(R.string.cta_add_to_cart)
            binding.scrollAddToCart.background =
                ContextCompat.getDrawable(context, R.color.color_primary_pink)
        } else {
            binding.scrollAddToCart.text = context.getString(R.string.cta_notify_me)
            binding.scrollAddToCart.background =
                ContextCompat.getDrawable(context, R.color.color_plump)
        }
    }

    /**
     * bind overwrites the label chosen in init but leaves the background alone. For example,
     * calling it with the default "add to cart" on an out-of-stock product keeps the plump
     * background.
     */
    fun bind(ctaLabel: String = "add to cart", isItemPresentInUserWishlist: Boolean?) {
        binding.scrollAddToCart.text = ctaLabel
        binding.isItemPresentInUserWishList = isItemPresentInUserWishlist
    }

}
