/*
 * RecyclerView row holder that keeps only the given item view, with no bound child views or
 * behaviour of its own.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PaymentFooterViewHolder extends RecyclerView.ViewHolder {
    public PaymentFooterViewHolder(View itemView) {
        super(itemView);
    }
}
