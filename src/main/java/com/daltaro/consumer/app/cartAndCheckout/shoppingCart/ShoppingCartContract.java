/*
 * Declares the two sides of the shopping-cart screen. Presenter receives user actions and
 * lifecycle events, and View receives the display updates the presenter can ask for. Each side
 * refers to the other through these interfaces, and setPresenter is how the view is given its
 * presenter.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.content.Context;

import androidx.annotation.NonNull;

import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.PincodeDetails;

import java.util.ArrayList;

public interface ShoppingCartContract {

    interface Presenter {
        void start();
        void removeGiftWrap();
        void resume();
        void selectSize(int position, CartNew.CartProduct item);
        void getCouponList();
        void applyCoupon(Context context, CartNew.Coupon coupon);
        void deleteGiftCard();
        void changeQuantity(CartNew.CartProduct item, int newItemQuantity);
        void removeFromCart(CartNew.CartProduct item);
        void moveToWishlist(CartNew.CartProduct item);
        void onPincodeTickClicked(String enteredPincode);
        void onViewPaused();
        void onPinCancelClicked();
        void onPincodeChanged(String pincode);
        void onEditPincodeClicked();
        void onViewDestroyed();
        void addGiftCard();
        void onViewResult();
        void changeQuantityClicked(CartNew.CartProduct item);
        void openTNCView(@NonNull Context context,@NonNull CartNew.Coupon coupon,@NonNull CartNew.Coupon selectedCoupon);
        void addOrEditGiftWrap(String gwtmessage, String to, String from);
        void addOrEditGiftWrapClicked();
        void loggedInForAddingProductToCollection();
        void collectionPickedForWishlist(int collectionId);
        void onProceedToCheckoutClicked();
        void addToCart(int position);
        void haveAPromoCode(Context context);
        void removeCoupon();
    }

    interface View {
        void setPresenter(Presenter presenter);
        void showEmptyCart();
        /**
         * There are two overloads: this one takes no data, while refreshCart(CartNew) receives the
         * cart to draw.
         */
        void refreshCart();
        void showLoadingDialog(boolean isShowing);
        void onNetworkError(String errorMessage);
        void onUnexpectedError(String errorMessage);
        void refreshCart(CartNew cart);
        void blockPincodeView(boolean blocked,boolean onEnterPincode);
        void showPincodeInputField(String pincode,boolean allowEnterPincode,boolean isButtonVisible);
        void showResult(PincodeDetails pincodeDetails);
        void highlightPincodeTick(boolean show);
        /**
         * Both row callbacks pass the full item list together with the index of the affected
         * entry, so the view can update that single position.
         */
        void productRemoved(ArrayList<CartNew.CartProduct> items,int position);
        void productModified(ArrayList<CartNew.CartProduct> items,int position);
        void blockProceedToCheckout(boolean block);
        void displayToast(String message);
        void proceedToCheckout();
        /**
         * Receives the item along with its current quantity and the requested new quantity.
         */
        void launchChangeQuantityDialog(CartNew.CartProduct item, int itemQuantity, int newItemQuantity);
        void launchSizeSelectionDialog(int selectedFreebieQuantity, CartNew.CartProduct freebie);
        void dismissOptionsWindow();
        void giftWrapModified();
        void onLoadCrossSellProducts(int position);
        void launchSelectCollection();
        void askToLogin();
        void showPinCodeErrorLayout(String message);
        void launchAddOrEditGiftWrapDialog(String giftWrapMessage,String to,String from);
        void showFreebeeStrip(CartNew cartNew);
        void onSuccussfulDonation();
        void hideFreebeeStrip();
    }
}
