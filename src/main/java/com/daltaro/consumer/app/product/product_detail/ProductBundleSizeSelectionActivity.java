/*
 * Hosts a size picker for one product and returns the result to the activity that opened it.
 * Intent extras choose which of two fragments is shown. The fragment then reports each selection
 * through the IUpdateDataUi callbacks, which turn the footer add-to-cart control on or off. A tap
 * on that control sends the product to the checkout service, logs analytics on success and closes
 * the screen. Every exit goes through finishActivity, which returns the product and an
 * is_size_updated flag. onCreate must bind views before init runs, because initObjects uses the
 * bound footer and the extras parsed just before it.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.user.order.history.MyOrdersActivity;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ProductTitles;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ProductBundleSizeSelectionActivity extends BaseActivity implements FragmentProductBundleSizeSelection.IUpdateDataUi, ProductSizeSelectionFragment.IUpdateDataUi {

    public Activity mContext;
    @BindView(R.id.footer_add_to_cart)
    public TextView mFooterAddToCart;
    @BindView(R.id.footer_add_to_cart_ll)
    @Nullable public LinearLayout mFooterAddToCartLl;
    public ZProductDetails mProduct;
    /**
     * Result of ProductUtils.isVaildSizeSelected, recomputed on every add and highlight. Only a
     * first element equal to 1 counts as a valid selection; null or empty counts as invalid.
     */
    public ArrayList<Integer> isValidSizeSelected;
    public boolean mIsFromWishList;
    /**
     * Set from the "show_toast" extra; when true, the server message is toasted after a successful
     * add.
     */
    public boolean showMessage;
    public boolean isBundleProduct;
    /**
     * Value of the "fragment_type" extra. 20 picks the bundle fragment; any other value, including
     * the default 0, picks ProductSizeSelectionFragment.
     */
    public int type = 0;
    /**
     * Read only when a "product" extra is present; it controls whether the footer is shown and
     * tags the add-to-cart source.
     */
    public boolean isFromViewSizeCta = false;
    /**
     * Once set true it stays true, since highlightOrDisableAddToCartCta only writes it when the
     * incoming flag is true. It is handed back to the caller on finish.
     */
    public boolean isSizeUpdated = false;
    /**
     * Stays null if the system returns no vibrator service; it is checked before use.
     */
    public Vibrator vibrator = null;

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_product_bundle_size_selection;
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * Reuses the launching intent, adds the current product and the flag to it, and reports
     * RESULT_OK. Back press, the close view and the success and wishlist-error paths all end here,
     * so the caller always receives the latest product.
     */
    final void finishActivity()
    {       LogUtils.d("is size updated :"+isSizeUpdated);
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("product", mProduct);
            bundle.putBoolean("is_size_updated", isSizeUpdated);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            closeActivity(false,this, 9);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before init(), because initObjects calls methods on
        // mFooterAddToCartLl.
        ButterKnife.bind(this);
        mContext = this;
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        init();
    }

    /**
     * Returns early when there are no extras, which leaves the defaults in place and adds no
     * fragment.
     */
    private void getBundleParameters() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;

        if (bundle.containsKey("fragment_type")) {
            type = bundle.getInt("fragment_type");
        }

        if (bundle.containsKey("product")) {
            // A product that is not already ZProductDetails is read as a ZProduct. Only the fields
            // listed below are copied into a new ZProductDetails; every other field keeps its
            // default.
            if(bundle.getSerializable("product") instanceof ZProductDetails) {
                mProduct = (ZProductDetails) bundle.getSerializable("product");
            }
            else
            {
                ZProduct zProduct = (ZProduct) bundle.getSerializable("product");
                mProduct = new ZProductDetails();
                mProduct.setProductId(zProduct.getProductId());
                mProduct.setIsSetProduct(zProduct.isSetProduct());
                mProduct.setName(zProduct.getName());
                mProduct.setMrp(zProduct.getMrp());
                mProduct.setBrandName(zProduct.getBrandName());
                mProduct.setSpecialPrice(zProduct.getSpecialPrice());
                mProduct.setMainCategoryName(zProduct.getMainCategoryName());
                mProduct.setMainCategoryStyle(zProduct.getMainCategoryStyle());
                mProduct.setProductType(zProduct.getProductType());
                mProduct.setRpuAvailability(zProduct.isRpuAvailability());
            }
            // Writes the converted product back into the same bundle, so the fragment receives a
            // ZProductDetails in its arguments.
            bundle.putSerializable("product", mProduct);
            isFromViewSizeCta = bundle.getBoolean("view_size_cta");
        }

        if (bundle.containsKey("isFromWishList")) {
            mIsFromWishList = bundle.getBoolean("isFromWishList");
        }

        // Reset to false first, so a missing extra always means a non-bundle product.
        isBundleProduct = false;
        if (bundle.containsKey("is_bundle_product")) {
            isBundleProduct = bundle.getBoolean("is_bundle_product");
        }

        // fragment type 20 selects the bundle size selection screen
        if (type == 20) {
            FragmentProductBundleSizeSelection fragmentProductBundleSizeSelection = new FragmentProductBundleSizeSelection();
            fragmentProductBundleSizeSelection.setArguments(bundle);
            fragmentTransaction(R.id.fragment_content, fragmentProductBundleSizeSelection, true, 1);
        } else {
            // Handles every type other than 20.
            ProductSizeSelectionFragment productSizeSelectionFragment = new ProductSizeSelectionFragment();
            productSizeSelectionFragment.setArguments(bundle);
            fragmentTransaction(R.id.fragment_content, productSizeSelectionFragment, true, 1);
        }

        if(bundle.containsKey("show_toast"))
        {
            showMessage = bundle.getBoolean("show_toast");
        }
    }

    private void initObjects() {
        // The footer appears only when the screen was opened from the view-size CTA; the click
        // listener is attached either way.
        mFooterAddToCartLl.setVisibility(isFromViewSizeCta ? View.VISIBLE : View.GONE);
        mFooterAddToCartLl.setOnClickListener(onClickListener);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.menu.main, false);
        return true;
    }

    @Override
    public void addItemToCart(final ZProductDetails product, final boolean isFromWishList) {
        // The validity check receives !isBundleProduct as its second argument. The request is made
        // only when the first element equals 1. Otherwise the else-if below decides whether the
        // user sees a prompt.
        this.isValidSizeSelected = ProductUtils.isVaildSizeSelected(product, !isBundleProduct);
        if (this.isValidSizeSelected != null && this.isValidSizeSelected.size() > 0 && this.isValidSizeSelected.get(0) == 1) {
            showProgressDialog();

            final ZProductDetails finalProduct = product;
            // The completion callback may not arrive on the main thread, so all UI and state work
            // is posted through runOnUiThread.
            getApp().getCheckoutServices().addItemToCart(product, isFromWishList, isBundleProduct, new OperationCompleteListener() {
                @Override
                public void operationComplete(final boolean status, final int code, final String message) {
                    ProductBundleSizeSelectionActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (status) {

                                if (vibrator != null && vibrator.hasVibrator())
                                    vibrator.vibrate(300);

                                // Records in shared preferences that the cart has changed.
                                SharedPreferenceUtils.writeBoolean(mContext, "is_cart_updated", true);

                                AnalyticsModel.AnalyticsCartProduct item = new AnalyticsModel.AnalyticsCartProduct();

                                item.itemConfigSku = finalProduct.getSku();
                                item.itemName = finalProduct.getName();
                                item.productId = finalProduct.getProductId();

                                // onSale is false when there is no special price. Otherwise
                                // AppUtils judges the discount: mrp 1000 with special price 800
                                // passes 200 to isValidSpecialPrice.
                                int specialPrice = finalProduct.getSpecialPrice();
                                if (specialPrice != 0) {
                                    item.onSale = AppUtils.isValidSpecialPrice(finalProduct.getMrp() - finalProduct.getSpecialPrice());
                                } else
                                    item.onSale = false;

                                item.brand = finalProduct.getBrandName();
                                item.quantity = 1;

                                int size = 0;
                                ProductSizeObject productSizeObject;
                                StringBuilder sb = new StringBuilder();
                                StringBuilder skuChilds = new StringBuilder();

                                ArrayList<ProductTitles> productTitlesList = null;
                                LinkedHashMap<String, ProductSizeObject> selectedSizesList = null;

                                // Bundle products read their titles and selected sizes from the
                                // bundle lists; all others read the set-product lists.
                                if (isBundleProduct) {
                                    productTitlesList = finalProduct.getMBundleProductTitlesList();
                                    selectedSizesList = finalProduct.getSelectedBundleProductSizesList();
                                } else {
                                    productTitlesList = finalProduct.getMSetProductTitlesList();
                                    selectedSizesList = finalProduct.getSelectedProductSizesList();
                                }

                                if (productTitlesList != null) {
                                    size = productTitlesList.size();
                                }

                                // Walks the titles in order and looks up each title's selected
                                // size by category config SKU. Titles with no selection are
                                // skipped. Sizes and child SKUs are joined with commas, for
                                // example "M,32" and "A1,B2". isFitCode ends up holding the value
                                // of the last size found.
                                for (int i = 0; i < size; i++) {
                                    productSizeObject = selectedSizesList
                                            .get(productTitlesList.get(i).getCategoryConfigSku());

                                    if (productSizeObject != null) {
                                        if (sb.length() == 0) {
                                            sb.append(productSizeObject.getSize());
                                            skuChilds.append(productSizeObject.getChildSku());
                                        } else {
                                            sb.append(",").append(productSizeObject.getSize());
                                            skuChilds.append(",").append(productSizeObject.getChildSku());
                                        }

                                        item.isFitCode = productSizeObject.isFitSize() ? "YES" : "NO";

                                    }
                                }
                                item.size = sb.toString();
                                item.itemSku = skuChilds.toString();
                                item.category = finalProduct.getMainCategoryName();
                                item.categoryID = finalProduct.getMainCategoryId();
                                item.isRecommended = finalProduct.isRecommended();
                                item.itemName = finalProduct.getName();
                                item.itemPrice = finalProduct.getMrp();
                                item.productRating = finalProduct.getRating();
                                item.productType = finalProduct.getProductType();
                                item.isReturnable = finalProduct.isRpuAvailability();

                                // When the item is not on sale, the special price reported to
                                // analytics falls back to the MRP.
                                if (item.onSale) {
                                    item.itemSpecialPrice = finalProduct.getSpecialPrice();
                                } else {
                                    item.itemSpecialPrice = item.itemPrice;
                                }

                                AnalyticsManager.itemAddedToCart(mContext, item);
                                // An add that comes from the wishlist is also logged as a removal
                                // from the wishlist.
                                if (isFromWishList) {
                                    AnalyticsModel.AnalyticsWishlistProduct wishlistProduct = new AnalyticsModel.AnalyticsWishlistProduct();
                                    wishlistProduct.itemName = finalProduct.getName();
                                    wishlistProduct.itemSku = finalProduct.getSku();
                                    wishlistProduct.itemPrice = finalProduct.getSpecialPriceAnalytics();
                                    wishlistProduct.isRecommended = finalProduct.isRecommended();
                                    wishlistProduct.isProductLowStock = !finalProduct.isInStock();
                                    wishlistProduct.mySize = !AppUtils.isNullOrEmpty(finalProduct.getSizeMessage());
                                    wishlistProduct.OOS = !finalProduct.isInStock();
                                    wishlistProduct.categoryID = finalProduct.getMainCategoryId();
                                    wishlistProduct.property = "Product";

                                    AnalyticsManager.removedFromWishlist(mContext, wishlistProduct, true);
                                }

                                if(showMessage) {
                                    AppUtils.showToast(mContext, message);
                                }
                                mContext.invalidateOptionsMenu();
                                // Clears the map returned by getSelectedProductSizesList on the
                                // product.
                                finalProduct.getSelectedProductSizesList().clear();

                                // Marks MyOrdersActivity for reload and drops the product from the
                                // cached wishlist IDs.
                                if (isFromWishList) {
                                    MyOrdersActivity.reload = true;
                                    getApp().getNewUserService().getProductsInUserWishlist().remove(finalProduct.getProductId());
                                }
                                // Set before finishing so that the caller receives is_size_updated
                                // as true.
                                isSizeUpdated = true;
                                finishActivity();
                            } else {
                                // Codes 404 and 406 only show the message. Only the wishlist flow
                                // closes the screen; otherwise the user stays on it.
                                if (code == 404 || code == 406) {
                                    AppUtils.showToast(mContext, message);
                                    if (isFromWishList) {
                                        MyOrdersActivity.reload = true;
                                        finishActivity();
                                    }
                                } else {
                                    // Any other failure shows an error bar. Retry calls
                                    // addItemToCart again with the same product, so the size check
                                    // runs again.
                                    showErrorSnackBarLayout(code, message, new IRetryListener() {
                                        @Override
                                        public void retry() {
                                            addItemToCart(finalProduct, isFromWishList);
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            });

        } else if (!product.isSetProduct()) {
            AppUtils.showToast(this, "select size");
        }
    }

    /**
     * The footer case adds the current mProduct to the cart. The view_close case closes the screen
     * the same way a back press does.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.footer_add_to_cart_ll:
                {
                    if(isFromViewSizeCta)
                    {
                        // The source is saved before the add so it is already stored when the
                        // request is made.
                        SharedPreferenceUtils.writeString(mContext, "product_add_to_cart_source", "Size Surface");
                    }
                    addItemToCart(mProduct, mIsFromWishList);
                }
                break;

                case R.id.view_close:
                    finishActivity();
                    break;
            }
        }
    };

    @Override
    public void highlightOrDisableAddToCartCta(ZProductDetails product,boolean isSizeUpdated) {
        mProduct = product;
        if(isSizeUpdated)
        this.isSizeUpdated = isSizeUpdated;
        this.isValidSizeSelected = ProductUtils.isVaildSizeSelected(product, !isBundleProduct);
        if (this.isValidSizeSelected != null && this.isValidSizeSelected.size() > 0 && this.isValidSizeSelected.get(0) == 1) {
            isEnabled(true);
        } else {
            isEnabled(false);

        }
    }


    /**
     * Extras must be parsed first, because initObjects relies on isFromViewSizeCta.
     */
    public void init() {
        getBundleParameters();
        initObjects();
        showBackNavigationIcon();
    }

    /**
     * Call this method to highlight CTA or disable the CTA
     *
     * @param isEnabled if true will highlight else disable.
     */
    public void isEnabled(boolean isEnabled) {
        if (isEnabled) {
            mFooterAddToCartLl.setSelected(true);
            mFooterAddToCart.setEnabled(true);

        } else {
            mFooterAddToCartLl.setSelected(false);
            mFooterAddToCart.setEnabled(false);
        }
    }

}
