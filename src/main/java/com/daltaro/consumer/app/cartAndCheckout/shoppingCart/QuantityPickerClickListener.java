/*
 * Turns a tap in a quantity picker list into a new quantity for one cart product, passed to the
 * cart screen's presenter, then closes the picker; for example, tapping the third row (position 2)
 * requests quantity 3.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.daltaro.consumer.service.model.CartNew;

public class QuantityPickerClickListener implements AdapterView.OnItemClickListener {
    public final ShoppingCartActivity activity;
    public final CartNew.CartProduct cartProduct;
    public final Dialog dialog;

    public QuantityPickerClickListener(ShoppingCartActivity activity, CartNew.CartProduct cartProduct, Dialog dialog) {
        this.activity = activity;
        this.cartProduct = cartProduct;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list positions are zero-based, quantities start at one
        this.activity.mPresenter.changeQuantity(this.cartProduct, position + 1);
        // The dialog closes on every tap, even one on the product's current quantity, because
        // nothing compares the new value with the old.
        this.dialog.dismiss();
    }
}
