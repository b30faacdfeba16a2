package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Full list refresh, deferred so that notifyDataSetChanged does not rebind rows while item
 * animations are still running.
 */
public class ShoppingCartActivity$18 implements Runnable {
    public final ShoppingCartActivity this$0;

    public ShoppingCartActivity$18(ShoppingCartActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        // refresh the list only once running item animations have finished
        this.this$0.mProductsList.getItemAnimator().isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
            @Override
            public void onAnimationsFinished() {
                ShoppingCartActivity$18.this.this$0.mCartListAdapter.notifyDataSetChanged();
            }
        });
    }
}
