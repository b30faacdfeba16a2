package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.view.animation.Animation;

import com.daltaro.consumer.utils.LogUtils;

/**
 * When the pincode layout's animation ends, the layout is made INVISIBLE, which keeps its space
 * unlike GONE. Its layer type goes back to 0, LAYER_TYPE_NONE.
 */
public class ShoppingCartActivity$7 implements Animation.AnimationListener {
    public final ShoppingCartActivity this$0;

    public ShoppingCartActivity$7(ShoppingCartActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LogUtils.d("gone");
        this.this$0.mPincodeLayout.setVisibility(View.INVISIBLE);
        this.this$0.mPincodeLayout.setLayerType(0, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
