/*
 * Refreshes the shopping cart list only after the list's item animator reports that its running
 * item animations have finished, by calling notifyDataSetChanged on the activity's cart adapter
 * from the animator's finished listener.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import androidx.recyclerview.widget.RecyclerView;

public class CartListRefreshRunnable implements Runnable {
    public final ShoppingCartActivity activity;

    public CartListRefreshRunnable(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // refresh the list only once running item animations have finished
        this.activity.mProductsList.getItemAnimator().isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
            @Override
            public void onAnimationsFinished() {
                // Rebinds every row without naming changed positions; RecyclerView calls this
                // listener at once when no animation is running.
                CartListRefreshRunnable.this.activity.mCartListAdapter.notifyDataSetChanged();
            }
        });
    }
}
