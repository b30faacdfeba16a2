/*
 * Mediates between the shopping-cart view and CheckoutService. User actions usually block the
 * checkout button and send a service request. Results come back through cartAPICallback, which
 * stores the cart and updates the view. The handler does the same for pincode lookups. Shared
 * state such as mCart, the pincode fields, couponCode, applyLoyaltyCoupon and refreshCart links
 * the two directions. The callback is registered in the constructor and in resume and removed in
 * onViewPaused; once onViewDestroyed clears the view, the callbacks that check for it return
 * without touching the UI.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.DialogFragment;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.checkout.view.ApplyCouponDialogFragment;
import com.daltaro.consumer.service.CheckoutService;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.PincodeDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class ShoppingCartPresenter implements ShoppingCartContract.Presenter, AppConstants.MessageRequestCodes {

	/**
	 * Replaced by onCartDataLoaded, onCartNotFound, onGiftWrapAddedToCart and
	 * onTempCartDataLoaded; gift wrap, gift card, checkout and item-position callbacks read it, so
	 * they rely on a cart having been loaded first.
	 */
	public CartNew mCart;
	/**
	 * Decimal text of the stored "pinCode" integer; "0" means nothing is stored, and the input
	 * field is then given an empty string.
	 */
	public String mCurrentPincode;
	/**
	 * Last pincode details, set from a handler message or a loaded cart; onPinCancelClicked shows
	 * it again.
	 */
	public PincodeDetails mCurrentPincodeDetails;
    public Handler mHandler;
	public final String TAG = "ShoppingCartPresenter";

	public ShoppingCartContract.View mShoppingCartView;// Need to null it whenever gone outside the activity.
	public final CheckoutService mService;
	public Context mContext;// Need to null it whenever gone outside the activity.
	/**
	 * When true, resume fetches the cart. The constructor and onViewPaused set it and onViewResult
	 * clears it, so returning from a result screen skips the reload.
	 */
	public boolean refreshCart;
	/**
	 * Product held while the user logs in or picks a collection; collectionPickedForWishlist and
	 * loggedInForAddingProductToCollection consume it.
	 */
	public CartNew.CartProduct mSelectedProductForWishlsit;
	/**
	 * Coupon given at construction; onCartDataLoaded applies it once after a load and then clears
	 * it, and removeCoupon clears it as well.
	 */
	public String couponCode;
	/**
	 * Allows at most one automatic loyalty-coupon attempt; it is cleared when that attempt starts
	 * or when a loaded cart already carries a coupon.
	 */
	public boolean applyLoyaltyCoupon = true;
	/**
	 * False until the first cart load has requested cross-sell products; later loads pass true as
	 * the first argument instead. onViewDestroyed resets it.
	 */
	public boolean refreshCrossSellProducts;

	public ShoppingCartPresenter(ShoppingCartContract.View view, Context context, String couponCode) {
		// Only message code 101 is handled. A non-null obj carries PincodeDetails; otherwise the
		// error text is read from the data bundle under "message".
		mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning true consumes the message without touching the view once it has been
                // destroyed.
                if (mShoppingCartView == null) {
                    return true;
                }
                switch (msg.what) {
                    case 101:
						if (msg.obj != null) {
							mCurrentPincodeDetails = (PincodeDetails) msg.obj;
							mShoppingCartView.showResult(mCurrentPincodeDetails);
						} else {
							String error = msg.getData().getString("message");
							mCurrentPincode = "";
							mShoppingCartView.showPincodeInputField(!mCurrentPincode.equals("0") ? mCurrentPincode : "", false, false);
							mShoppingCartView.displayToast(error);
						}
                        // Runs after both the success and the error branch, so the pincode view is
                        // always unblocked.
                        mShoppingCartView.blockPincodeView(false, true);
						break;
				}
					return false;
            }
        });
		mShoppingCartView = view;
		// The context must be the DaltaroApplication instance, or this cast throws
		// ClassCastException; moveToWishlist casts mContext the same way.
		mService = ((DaltaroApplication) context).getCheckoutServices();
		// Registered here so the responses to requests sent before resume also reach this
		// presenter.
		mService.setCartOperationCallback(cartAPICallback);
		mContext = context;
		mShoppingCartView.setPresenter(this);
		refreshCart = true;
		this.couponCode = couponCode;
		refreshCrossSellProducts = false;
	}
	@Override
	public void addGiftCard() {
		if (mShoppingCartView == null) {
			return;
		}
		mService.addGiftCard(mCart);
	}

	@Override
	public void addOrEditGiftWrap(String senderName, String receiverName,
			String note) {
		mShoppingCartView.blockProceedToCheckout(true);
		mService.addOrEditGiftWrap(senderName, receiverName, note);
	}

	@Override
	public void addOrEditGiftWrapClicked() {
		if (mShoppingCartView == null) {
			return;
		}
		// Reads the gift-wrap fields of mCart, so a cart must already be loaded.
		mShoppingCartView.launchAddOrEditGiftWrapDialog(mCart.giftWrapSenderName,
				mCart.giftWrapRecipientName, mCart.giftWrapMessage);
	}

	@Override
	public void addToCart(int configProductID) {
		LogUtils.d("callback -> addToCart");
		if (mShoppingCartView == null || mService == null) {
			return;
		}
		// Checkout stays disabled until a callback passes false, as onCartDataLoaded,
		// onCartNotFound and the error callbacks do.
		mShoppingCartView.blockProceedToCheckout(true);
		mService.addItemToCart(configProductID);
	}

	@Override
	public void applyCoupon(Context context,CartNew.Coupon couponCode) {

		// The coupon is handed to the dialog under "apply_coupon_code". When the dialog is hidden,
		// applyCouponListenr refreshes the view. The context must be a BaseActivity for the
		// fragment manager cast.
		Bundle args = new Bundle();
		args.putSerializable("apply_coupon_code", couponCode);
		ApplyCouponDialogFragment dialogFragment = ApplyCouponDialogFragment.newInstance(args);
		dialogFragment.setDialogActionCompleteListener(applyCouponListenr);
		dialogFragment.show(((BaseActivity) context).getSupportFragmentManager(),
				ApplyCouponDialogFragment.class.getSimpleName());
	}

	@Override
	public void changeQuantity(CartNew.CartProduct cartProduct, int quantity) {
		// Choosing the current quantity sends nothing and leaves checkout enabled; for example,
		// picking 2 for an item already at 2 does nothing.
		if (cartProduct.quantity != quantity) {
			if (mShoppingCartView != null) {
				mShoppingCartView.blockProceedToCheckout(true);
			}
			mService.changeQuantity(cartProduct, quantity);
		}
	}

	@Override
	public void changeQuantityClicked(CartNew.CartProduct cartProduct) {
		if (mShoppingCartView == null) {
			return;
		}
		// The dialog's upper limit is the smaller of the sale limit and stock; for example, a
		// limit of 5 with stock 3 offers at most 3.
		mShoppingCartView.launchChangeQuantityDialog(cartProduct,
				cartProduct.quantity, Math.min(cartProduct.maxSaleQuantity,
						cartProduct.stockQuantity));
	}

	@Override
	public void collectionPickedForWishlist(int colId) {
		// Acts only when moveToWishlist has stored a product because no default collection was
		// available.
		if (mSelectedProductForWishlsit != null) {
			mShoppingCartView.blockProceedToCheckout(true);
			mService.moveToWishlist(mSelectedProductForWishlsit, colId);
		}
	}

	@Override
	public void deleteGiftCard() {
		if (mShoppingCartView == null) {
			return;
		}
		mService.removeGiftCard(mCart);
	}

	@Override
	public void getCouponList() {
		if (mService == null) {
			return;
		}
		mService.getCouponList(null);
	}

	public PincodeDetails getCurrentPincodeDetails() {
		return mCurrentPincodeDetails;
	}

	/**
	 * The parameter shadows the field. The pincode view is blocked, then the whole cart is
	 * fetched; its pincode details are shown or replaced by an error in onCartDataLoaded.
	 */
	private void getPincodeAndUpdate(boolean refreshCart) {
		LogUtils.d("callback-> getPincodeAndUpdate");
		mShoppingCartView.blockPincodeView(true, refreshCart);
		LogUtils.d("callback -> getCartDetails SC pincode");
        mService.getCartDetails();
    }

	@Override
	public void haveAPromoCode(Context context) {
		Bundle args = new Bundle();
		args.putBoolean("have_a_promo_code", true);
		ApplyCouponDialogFragment dialogFragment = ApplyCouponDialogFragment.newInstance(args);
		dialogFragment.setDialogActionCompleteListener(applyCouponListenr);
		dialogFragment.show(((BaseActivity) context).getSupportFragmentManager(),
				ApplyCouponDialogFragment.class.getSimpleName());
	}

	@Override
	public void loggedInForAddingProductToCollection() {
		// Retries the move with the product stored before login was requested.
		moveToWishlist(mSelectedProductForWishlsit);

	}

	@Override
	public void moveToWishlist(CartNew.CartProduct cartItem) {
		// If not logged in, remember this cart product and ask for login;
		// it is moved to the wish list once the user has logged in.
		boolean isLogged = SharedPreferenceUtils
				.readBoolean(mContext, "logged_status", false);
		// Login state comes from the "logged_status" preference, which defaults to false.
		if (isLogged) {
			// A product already in the user's wish list only produces a toast; no request is sent.
			if (((DaltaroApplication) mContext).getNewUserService()
					.getProductsInUserWishlist().contains(cartItem.configProductId)) {

				if (mShoppingCartView != null)
					mShoppingCartView.displayToast(mContext.getResources()
							.getString(R.string.product_already_exists_in));
			} else {

				int defaultCollectionId = SharedPreferenceUtils.readInteger(mContext, "default_collection_id", 0);
				boolean isDefaultCollectionExists = SharedPreferenceUtils
						.readBoolean(mContext, "is_default_collection_exist", false);

				// The default collection is used only when its stored id is nonzero and the exists
				// flag is true. Otherwise the user picks a collection, and the move finishes in
				// collectionPickedForWishlist.
				if ((defaultCollectionId == 0) || (!isDefaultCollectionExists)) {
					// If default collection not exists

					if (mShoppingCartView != null) {
						mSelectedProductForWishlsit = cartItem;
						mShoppingCartView.launchSelectCollection();
					}
				} else {

					mShoppingCartView.blockProceedToCheckout(true);
					mService.moveToWishlist(cartItem, defaultCollectionId);
				}
			}
		} else {

			if (mShoppingCartView != null) {
				mSelectedProductForWishlsit = cartItem;
				mShoppingCartView.askToLogin();
			}

		}
	}

	@Override
	public void onEditPincodeClicked() {
		// Unlike start, the input field is opened with both flags true; a stored 0 is shown as
		// empty.
		mCurrentPincode = String.valueOf(SharedPreferenceUtils.readInteger(mContext, "pinCode", 0));
        mShoppingCartView.showPincodeInputField(mCurrentPincode.equals("0") ? "" : mCurrentPincode, true, true);
    }

	@Override
	public void onPinCancelClicked() {
		// With no earlier details, cancelling leaves the view unchanged.
		if (mCurrentPincodeDetails != null) {
			mShoppingCartView.showResult(mCurrentPincodeDetails);
    }
	}

	@Override
	public void onPincodeChanged(String pincode) {
		// Only an exact length of six lights the tick; for example, "56001" stays off and "560017"
		// lights it.
		if (pincode.length() == 6) {
			mShoppingCartView.highlightPincodeTick(true);
		} else {
			mShoppingCartView.highlightPincodeTick(false);
		}
	}

	@Override
	public void onPincodeTickClicked(String pincodeText) {
		if (pincodeText.length() == 6) {
			mCurrentPincode = pincodeText;
			// The value goes through the integer preference and is read back, so mCurrentPincode
			// holds the integer's decimal form; "560017" stays "560017".
			SharedPreferenceUtils.writeInteger(mContext, "pinCode", Integer.parseInt(pincodeText));
			mCurrentPincode = "" + SharedPreferenceUtils.readInteger(mContext, "pinCode", 0);
            getPincodeAndUpdate(true);
    }
	}

	@Override
	public void onProceedToCheckoutClicked() {
		// Checkout is refused with a toast while any item is out of stock; this reads mCart, so a
		// cart must be loaded.
		if (mCart.outOfStockItemCount > 0) {
			if (mShoppingCartView != null)
				mShoppingCartView.displayToast(mContext.getString(R.string.cart_out_of_stock));
		} else {

			if (mShoppingCartView != null) {
				mShoppingCartView.proceedToCheckout();
			}
		}
	}

	@Override
	public void onViewDestroyed() {
		// The presenter can outlive its view. Clearing these makes callbacks that check the view
		// return early.
		mShoppingCartView = null;
		mContext = null;
		refreshCrossSellProducts = false;
	}

	@Override
	public void onViewPaused() {
		LogUtils.d("callback -> getcart onViewPaused");
		refreshCart = true;
		// Service results are no longer delivered while paused; refreshCart is set above so resume
		// fetches the cart again.
		mService.setCartOperationCallback(null);
	}

	@Override
	public void onViewResult() {
		// Makes the next resume skip the cart fetch.
		refreshCart = false;
	}

	@Override
	public void openTNCView(Context context, CartNew.Coupon coupon,CartNew.Coupon tncCoupon) {
		Bundle args = new Bundle();
		// Only the terms coupon is passed to the dialog, under "tnc_coupon_code".
		args.putSerializable("tnc_coupon_code", tncCoupon);
		ApplyCouponDialogFragment dialogFragment = ApplyCouponDialogFragment.newInstance(args);
		dialogFragment.setDialogActionCompleteListener(applyCouponListenr);
		dialogFragment.show(((BaseActivity) context).getSupportFragmentManager(),
				ApplyCouponDialogFragment.class.getSimpleName());
	}

	@Override
	public void removeCoupon() {
		if(mShoppingCartView != null)
			mShoppingCartView.blockProceedToCheckout(true);
		// Cleared so a later cart load does not re-apply the coupon given at construction.
		couponCode = null;
		mService.deleteCouponCodeOnCart();

	}

	@Override
	public void removeFromCart(CartNew.CartProduct cartProduct) {
		mShoppingCartView.blockProceedToCheckout(true);
		mService.removeItemFromCart(cartProduct);
	}

	@Override
	public void removeGiftWrap() {
		if (mShoppingCartView == null) {
			return;
		}
		mShoppingCartView.blockProceedToCheckout(true);
		mService.removeGiftWrap();
	}

	@Override
	public void resume() {
		LogUtils.d("callback -> resume SP" + cartAPICallback);
		// Restores the callback removed in onViewPaused. The "Cart Viewed" event is registered on
		// every resume, and onCartNotFound unregisters it.
		mService.setCartOperationCallback(cartAPICallback);
		if (refreshCart) {
			LogUtils.d("callback -> getCartDetails SC resume");
			mService.getCartDetails();
		}
		AnalyticsManager.registerEvent("Cart Viewed");
	}

	@Override
	public void selectSize(int selectedId, CartNew.CartProduct cartProduct) {
		mShoppingCartView.launchSizeSelectionDialog(selectedId, cartProduct);
	}

	public void showorHideFreebeeStrip(CartNew cart){
		LogUtils.d("callback -> showorHideFreebeeStrip");
		// The strip is shown only when the cart has a non-empty offer message.
		if(!AppUtils.isNullOrEmpty(cart.offerCommunicationMessage)){
			mShoppingCartView.showFreebeeStrip(cart);
		} else {
			mShoppingCartView.hideFreebeeStrip();
		}
	}

	@Override
	public void start() {
		// Shows loading and blocks checkout until the first cart callback clears both.
		this.mShoppingCartView.showLoadingDialog(true);

		mCurrentPincode = String.valueOf(SharedPreferenceUtils.readInteger(mContext,
				"pinCode", 0));

        mShoppingCartView.showPincodeInputField(mCurrentPincode.equals("0") ? "" : mCurrentPincode, false, false);

		mShoppingCartView.blockProceedToCheckout(true);
	}

	/**
	 * Shared by the three coupon dialogs; the view is redrawn from the service's cart only when
	 * the dialog reports changed data.
	 */
	public DialogBaseFragment.IDialogActionCompleteListener applyCouponListenr = new DialogBaseFragment.IDialogActionCompleteListener() {
		@Override
		public void setHiddenState(DialogFragment thiz, boolean dataUpdated) {
			LogUtils.d("dataUpdated : " + dataUpdated);
			if (dataUpdated) {
				mShoppingCartView.refreshCart(mService.getCart());
			}
		}
	};


	// Cart service operation callbacks.
    public CheckoutService.CartOperationCallback cartAPICallback = new CheckoutService.CartOperationCallback() {
        @Override
        public void onCartDataLoaded(CartNew cart) {
            LogUtils.d("callback -> onCartDataLoaded");
            // Stored before the view check, so the presenter's cart stays current even after the
            // view is gone.
            mCart = cart;

			if (mShoppingCartView == null) {
				return;
			}
			LogUtils.d(new StringBuilder().append("CartLog").append(" Cart Data Loaded").append(System.currentTimeMillis()).toString());
            mShoppingCartView.showLoadingDialog(false);
			mShoppingCartView.blockProceedToCheckout(false);
            mShoppingCartView.refreshCart(cart);
			showorHideFreebeeStrip(cart);
			mShoppingCartView.onSuccussfulDonation();
			// Pincode details in the cart take priority; without them the input field and the
			// cart's pincode error are shown.
			if (cart.getPincodeDetails() != null) {
				mCurrentPincodeDetails = cart.getPincodeDetails();
				mShoppingCartView.showResult(cart.getPincodeDetails());
			}else{
				mShoppingCartView.showPincodeInputField(mCurrentPincode.equals("0") ? "" : mCurrentPincode, false, false);
				mShoppingCartView.showPinCodeErrorLayout(cart.getPinCodeError());
			}
            if (mService != null) {
				// The first load requests cross-sell products with false as the first argument,
				// and every later load uses true.
				if (!refreshCrossSellProducts) {
					refreshCrossSellProducts = true;
					mService.getCrossSellingProducts(false, true);
                } else {
					mService.getCrossSellingProducts(true, true);
                }
            }

			// Freebie analytics are sent only for carts marked eligible, with both SKU lists taken
			// from the stored cart.
			if(mCart.isCartEligibleForFreeBie){
				AnalyticsModel.AnalyticsFreebieModel freebieModel = new AnalyticsModel.AnalyticsFreebieModel();
				freebieModel.productsSkuList = mCart.skuList;
				freebieModel.freebieProductsSkuList = mCart.freebieProductList;
				AnalyticsManager.freebieProductsLoaded(freebieModel);
			}

            AnalyticsManager.pushEvent("Cart Viewed", new Runnable() {
                @Override
                public void run() {
                    AnalyticsManager.cartViewed(mContext, new AnalyticsModel.AnalyticsCartViewed(mCart));
                }
            });

			// A pending coupon is applied once and cleared, so later loads do not send it again.
			if (!AppUtils.isNullOrEmpty(couponCode)) {
				mService.applyCouponCodeOnCart(couponCode);
				couponCode = null;
			}
			mService.getCouponList(null);
        }

        @Override
        public void onCartNotFound(CartNew cart, String message) {
            LogUtils.d("callback -> onCartNotFound");
            // An empty cart still replaces mCart. The "Cart Viewed" event registered in resume is
            // withdrawn.
            mCart = cart;

			if (mShoppingCartView == null) {
				return;
			}
            mShoppingCartView.showLoadingDialog(false);
            mShoppingCartView.blockProceedToCheckout(false);
			mShoppingCartView.showEmptyCart();
			AnalyticsManager.unRegisterEvent("Cart Viewed");

        }

        @Override
        public void onCartOperationError(String message) {
            LogUtils.d("callback -> onCartOperationError");

			if (mShoppingCartView == null) {
				return;
			}
            mShoppingCartView.showLoadingDialog(false);
            // Messages of 300 characters or more are not shown, but loading still ends and
            // checkout is re-enabled.
            if (message != null && message.length() < 300)
                mShoppingCartView.displayToast(message);
            mShoppingCartView.blockProceedToCheckout(false);
            mShoppingCartView.refreshCart();
        }

        @Override
        public void onCartRequestProcessed(String info) {
            LogUtils.d("callback -> onCartRequestProcessed");

			if (mShoppingCartView == null) {
				return;
			}
            // Nothing is shown for null or "SUCCESS" in any letter case; any other text appears as
            // a toast.
            if (info != null && !info.equalsIgnoreCase("SUCCESS")) {
				LogUtils.i(TAG + info);
                mShoppingCartView.displayToast(info);
				mShoppingCartView.onSuccussfulDonation();
            }
        }

        @Override
        public void onCartUpdated(Boolean itemAddedSuccessfully) {
            LogUtils.d("callback -> onCartUpdated");
			// The flag is written before the view check, so it is recorded even when no view is
			// attached.
			SharedPreferenceUtils.writeBoolean(mContext, "is_cart_updated", true, true);
			if (mShoppingCartView == null) {
				return;
			}
            // The view object must be a BaseActivity for this cast to succeed.
            BaseActivity baseActivity = (BaseActivity) mShoppingCartView;
            baseActivity.notificationIntentService.CancelAlarm(mContext
                    .getApplicationContext());
        }

        @Override
        public void onCrossSellingProductsLoaded(CartNew cart) {
            LogUtils.d("callback -> onCrossSellingProductsLoaded");
			if (mShoppingCartView == null) {
				return;
			}
			mShoppingCartView.refreshCart(cart);
			// The view receives the number of cart products in the returned cart.
			mShoppingCartView.onLoadCrossSellProducts(cart.cartProducts.size());
        }

        @Override
        public void onCouponsLoaded(CartNew cart) {
            LogUtils.d("callback -> onCouponsLoaded");
			if (mShoppingCartView == null) {
				return;
			}
			// The loyalty coupon is applied automatically only when the flag is set, the cart has
			// no coupon, and a "loyalty_coupon" entry has a non-empty code. The flag is cleared
			// before the request, so another coupon load cannot start a second attempt.
			if(applyLoyaltyCoupon && mService != null) {
				if (cart != null && AppUtils.isNullOrEmpty(cart.couponCode) && cart.getShoppingCartCoupon() != null
						&& cart.getShoppingCartCoupon().get("loyalty_coupon") != null &&
						!AppUtils.isNullOrEmpty(cart.getShoppingCartCoupon().get("loyalty_coupon").couponCode)) {

					applyLoyaltyCoupon = false;
					mService.applyCouponCode(cart.getShoppingCartCoupon().get("loyalty_coupon").couponCode, new OperationCompleteListener() {
						@Override
						public void operationComplete(boolean success, int opCode, String message) {
							// The view is redrawn only after success, using the service's cart.
							if (success && mShoppingCartView != null)
								mShoppingCartView.refreshCart(mService.getCart());
						}
					});
                } else {
                    mShoppingCartView.refreshCart(cart);
				}
            } else {
                mShoppingCartView.refreshCart(cart);
			}
			// If there is a coupon code already applied don't auto apply the loyalty coupon.
			if (!AppUtils.isNullOrEmpty(cart.couponCode)) {
                applyLoyaltyCoupon = false;
            }
        }

        @Override
        public void onGiftWrapAddedToCart(CartNew cart) {
            LogUtils.d("callback -> onGiftWrapAddedToCart");
            mCart = cart;
			if (mShoppingCartView == null) {
				return;
			}
            // Unlike removal, adding gift wrap also replaces mCart with the returned cart.
            mShoppingCartView.giftWrapModified();
        }

        @Override
        public void onGiftWrapRemovedFromCart(CartNew cart) {
            LogUtils.d("callback -> onGiftWrapRemovedFromCart");

			if (mShoppingCartView == null) {
				return;
			}
            mShoppingCartView.giftWrapModified();
        }

        @Override
        public void onItemQuantityChanged(int position) {
            LogUtils.d("callback -> onItemQuantityChanged");

			if (mShoppingCartView == null) {
				return;
			}
            // The position indexes into the stored cart's product list, not into a fresh copy.
            mShoppingCartView.productModified(mCart.cartProducts, position);
        }

        @Override
        public void onItemRemovedFromCart(int position) {
            LogUtils.d("callback -> onItemRemovedFromCart");

			if (mShoppingCartView == null) {
				return;
			}
            // After a removal the options window is closed and the view is updated from mCart.
            mShoppingCartView.productRemoved(mCart.cartProducts, position);
			mShoppingCartView.dismissOptionsWindow();
            mShoppingCartView.onSuccussfulDonation();
        }

        @Override
        public void onNetworkError(String message, CartNew cart) {
            LogUtils.d("callback -> onNetworkError");

			if (mShoppingCartView == null) {
				return;
			}
            mShoppingCartView.showLoadingDialog(false);
            mShoppingCartView.blockProceedToCheckout(false);
            mShoppingCartView.onNetworkError(message);
        }

        @Override
        public void onTempCartDataLoaded(CartNew cart) {
            LogUtils.d("callback -> On Temperory Cart");
            mCart = cart;

			if (mShoppingCartView == null) {
				return;
			}
            mShoppingCartView.showLoadingDialog(false);
            mShoppingCartView.refreshCart(cart);
			// A temporary cart is displayed, but checkout stays blocked until a full load arrives.
			mShoppingCartView.blockProceedToCheckout(true);
			showorHideFreebeeStrip(cart);
        }

		@Override
		public void onUnexpectedError(String message) {
			LogUtils.d("callback -> onUnexpectedError");

			if (mShoppingCartView == null) {
				return;
			}
			// Like onCartOperationError, ends loading and re-enables checkout, showing only
			// messages shorter than 300 characters.
			mShoppingCartView.showLoadingDialog(false);
			mShoppingCartView.blockProceedToCheckout(false);
			if (message != null && message.length() < 300)
                mShoppingCartView.displayToast(message);
        }

		@Override
		public void operationComplete(boolean success, int opCode, String responseData) {

		}
	};
}
