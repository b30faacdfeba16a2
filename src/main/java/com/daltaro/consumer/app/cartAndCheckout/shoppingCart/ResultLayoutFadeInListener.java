package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the result layout's animation ends, its layer type is reset to LAYER_TYPE_NONE,
 * releasing any layer kept for the animation.
 */
public class ResultLayoutFadeInListener implements Animation.AnimationListener {
    public final ShoppingCartActivity activity;

    public ResultLayoutFadeInListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.mResultLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
