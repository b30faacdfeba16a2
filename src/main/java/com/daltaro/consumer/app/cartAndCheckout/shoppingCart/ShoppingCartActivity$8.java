package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.animation.Animation;

/**
 * When the result layout's animation ends, its layer type is reset to 0, LAYER_TYPE_NONE,
 * releasing any layer kept for the animation.
 */
public class ShoppingCartActivity$8 implements Animation.AnimationListener {
    public final ShoppingCartActivity this$0;

    public ShoppingCartActivity$8(ShoppingCartActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.this$0.mResultLayout.setLayerType(0, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
