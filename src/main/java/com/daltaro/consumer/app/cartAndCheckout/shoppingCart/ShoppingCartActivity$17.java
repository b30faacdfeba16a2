package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.daltaro.consumer.service.model.CartNew;

/**
 * Click handler for the quantity picker. It passes the chosen quantity to the presenter and then
 * closes the picker dialog.
 */
public class ShoppingCartActivity$17 implements AdapterView.OnItemClickListener {
    public final ShoppingCartActivity this$0;
    public final CartNew.CartProduct val$cartProduct;
    public final Dialog val$dialog;

    public ShoppingCartActivity$17(ShoppingCartActivity activity, CartNew.CartProduct cartProduct, Dialog dialog) {
        this.this$0 = activity;
        this.val$cartProduct = cartProduct;
        this.val$dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list positions are zero-based, quantities start at one
        this.this$0.mPresenter.changeQuantity(this.val$cartProduct, position + 1);
        this.val$dialog.dismiss();
    }
}
