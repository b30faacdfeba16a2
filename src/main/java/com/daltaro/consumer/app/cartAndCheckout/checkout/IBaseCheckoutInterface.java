/*
 * Contract between a checkout host and its screens. It covers setting the screen title, showing
 * and dismissing a progress dialog, enabling views, updating the shipping address, login info,
 * retrying network calls through a request code and listener, the selected payment type, and
 * opening the payment screen.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout;

import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.LoginInfo;
import com.daltaro.consumer.service.model.ShippingAddress;

public interface IBaseCheckoutInterface {
     void setCurruntScreenTitle(boolean isBold, String title);
     void showProgressDialog();
     void updateShippingAddress(ShippingAddress shippingAddress);
     LoginInfo getUserLoginInfo();
     void enableOrDisableView(boolean enabled);
     void dismissProgressDialog();
     void retryNetwork(int requestCode, String requestFrom, BaseActivity.IRetryListener retryListener);
     int getSelectedPaymentType();
    void launchPaymentScreen();

}
