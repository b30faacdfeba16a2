package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.view.animation.Animation;

import com.daltaro.consumer.utils.LogUtils;

/**
 * When the pincode layout's animation ends, the layout is made INVISIBLE, which keeps its space
 * unlike GONE. Its layer type goes back to LAYER_TYPE_NONE.
 */
public class PincodeLayoutFadeOutListener implements Animation.AnimationListener {
    public final ShoppingCartActivity activity;

    public PincodeLayoutFadeOutListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LogUtils.d("gone");
        this.activity.mPincodeLayout.setVisibility(View.INVISIBLE);
        this.activity.mPincodeLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
