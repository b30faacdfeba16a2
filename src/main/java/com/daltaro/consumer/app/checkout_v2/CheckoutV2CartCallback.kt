/*
 * Base cart-service callback for checkout. It turns cart loads into runnables posted to the
 * activity's UI thread, which refresh the review order, raise out-of-stock or low-stock alerts and
 * reapply pin-code serviceability. CheckoutV2 subclasses it for price breakup, fetch, stock and
 * failure events, and most other events do nothing here.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.CheckoutService
import com.daltaro.consumer.service.model.CartNew
import com.daltaro.consumer.utils.LogUtils

open class CheckoutV2CartCallback(  val checkout: CheckoutV2) : CheckoutService.CartOperationCallback {
    override fun operationComplete(status: Boolean, code: Int, message: String?) {

    }

    override fun onCouponsLoaded(cart: CartNew?) {

    }

    override fun onCartRequestProcessed(message: String?) {
        message?.let { checkout.runOnUiThread(CheckoutV2CartRequestLogRunnable(it)) }
    }

    /**
     * Can be called off the UI thread, so UI work is posted. The posts keep their order: the cart
     * refresh first, then any stock alert, and the pin-code refresh last.
     */
    override fun onCartDataLoaded(cart: CartNew?) {
        if (cart != null) {
            // Carry over values from the previously fetched cart
            if (checkout.cartFetched != null) {
                // Coin state always carries over. Unless a gift card was just removed, the
                // previous netPayable and line items also win over the fresh cart's, which keeps
                // COD and coin rows edited on screen. After a removal the fresh values are taken.
                cart.isZcoinsApplied = checkout.cartFetched?.isZcoinsApplied ?: false
                if(!checkout.paymentOptionFragment.giftCardRemoved){
                    cart.netPayable = checkout.cartFetched?.netPayable ?: 0
                    cart.mTotalLineItems = checkout.cartFetched?.mTotalLineItems
                }
            }
            // Stored before the runnables are posted, since CheckoutV2CartRefreshRunnable reads
            // netPayable from cartFetched when it runs.
            checkout.cartFetched = cart
            checkout.runOnUiThread(CheckoutV2CartRefreshRunnable(this, cart))
            // Out-of-stock takes precedence, and low stock is checked only when nothing is out of
            // stock. An item counts as low when its quantity exceeds stock, for example quantity 3
            // against stock 2.
            if (cart.outOfStockItemCount > 0) {
                val productsOOS = ArrayList<CartNew.CartProduct>()
                for (cartProduct in cart.cartProducts) {
                    if (!cartProduct.inStock) {
                        productsOOS.add(cartProduct)
                    }
                }
                checkout.runOnUiThread(CheckoutV2OutOfStockAlertRunnable(this, productsOOS))
            } else if (cart.lowStockItemCount > 0) {
                val productsOOS = ArrayList<CartNew.CartProduct>()
                for (cartProduct in cart.cartProducts) {
                    if (cartProduct.quantity > cartProduct.stockQuantity) {
                        productsOOS.add(cartProduct)
                    }
                }
                checkout.runOnUiThread(CheckoutV2LowStockAlertRunnable(this, productsOOS))
            }
            checkout.runOnUiThread(CheckoutV2PinCodeRefreshRunnable(this, cart))
        }
    }

    /**
     * Stores the cart and raises only the out-of-stock alert. No refresh or pin-code runnable
     * follows.
     */
    override fun onTempCartDataLoaded(cart: CartNew?) {
        if (cart != null) {
            checkout.cartFetched = cart
            if (cart.outOfStockItemCount > 0) {
                val productsOOS = ArrayList<CartNew.CartProduct>()
                for (cartProduct in cart.cartProducts) {
                    if (!cartProduct.inStock) {
                        productsOOS.add(cartProduct)
                    }
                }
                checkout.runOnUiThread(CheckoutV2TempCartOutOfStockAlertRunnable(this, productsOOS))
            }
        }
    }

    override fun onCartOperationError(message: String?) {
        LogUtils.d("")
    }

    override fun onCartUpdated(isUpdated: Boolean?) {

    }

    override fun onNetworkError(message: String?, cart: CartNew?) {

    }

    override fun onUnexpectedError(message: String?) {
        LogUtils.d("")
    }

    override fun onGiftWrapAddedToCart(cart: CartNew?) {

    }

    override fun onGiftWrapRemovedFromCart(cart: CartNew?) {

    }

    override fun onItemRemovedFromCart(productPositionInList: Int) {

    }

    override fun onItemQuantityChanged(productPositionInList: Int) {

    }

    /**
     * Leaves checkout through onBackPressed on the UI thread, which still passes through the Hyper
     * SDK and, unless moveBackToCart is set, the abort dialog.
     */
    override fun onCartNotFound(cart: CartNew?, message: String?) {
        message?.let { LogUtils.d(it) }
        checkout.runOnUiThread { checkout.onBackPressed() }
    }

    override fun onCrossSellingProductsLoaded(products: CartNew?) {

    }
}
