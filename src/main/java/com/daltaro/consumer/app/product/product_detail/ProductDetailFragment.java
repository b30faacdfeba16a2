/*
 * Shows one product's detail page: it reads a product id from the fragment arguments, fetches the
 * full details, and renders them through a ProductDetailAdapter in a RecyclerView, with a sticky
 * footer for add-to-cart and wishlist. onViewCreated binds the views once, then init runs
 * getBundleParameters, initObjects, getData, initViews and initListeners in that order. getData's
 * success callback creates the adapter and starts the follow-up requests for similar products,
 * review status, wishlist state and reviews. All parts share mProduct, which holds the selected
 * sizes and a map from widget keys to list positions; the scroll and attach listeners read that
 * map to decide when the footer and the bundle title strip are visible. Results from the
 * size-selection and login screens come back through onActivityResult, and the size-selection
 * result replaces mProduct.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.CountdownTimerBaseFrgament;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.RecyclerViewScrollListener;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.ShoppingCartActivity;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.custom.viewpager.WrappingViewPager;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.product.UserReviewsDialogFragment;
import com.daltaro.consumer.app.product.list.TimerCallback;
import com.daltaro.consumer.app.product.listeners.GetImageUriToBeShared;
import com.daltaro.consumer.app.product.listeners.ProductAddOrRemovedFromwishlist;
import com.daltaro.consumer.app.product.listeners.RecommendedTabClickListener;
import com.daltaro.consumer.app.product.listeners.SizeUpdated;
import com.daltaro.consumer.app.user.reviews.WriteReviewDialogFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ProductAttributes;
import com.daltaro.consumer.service.model.product.ProductBundleDetail;
import com.daltaro.consumer.service.model.product.ProductReviewsObject;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ProductSizes;
import com.daltaro.consumer.service.model.product.ProductTitles;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.ShareAppAdapter;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.UIUtil;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds on a countdown base fragment whose countDownTimerTv field and setUpPreOrPostMessageTimer
 * are used by timerCallback. The root view comes from createPersistentView, so the base class's
 * hasInitializedRootView flag keeps binding and init to a single run.
 */
public class ProductDetailFragment extends CountdownTimerBaseFrgament {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * The sticky footer's CTA button. Its text follows cart_cta_lbl, and the click handler reads
     * this text to decide how to report a press to the adapter.
     */
    @BindView(R.id.footer_add_to_cart)
    public TextView mFooterAddToCart;

    @BindView(R.id.footer_wishlist)
    public SVGIconTextView mFooterWishList;

    /**
     * The sticky footer container. The scroll listener and ChildAttachListener hide it or show it
     * depending on whether the in-list row at the position stored under key 10 is on screen.
     */
    @BindView(R.id.add_to_cart_footer)
    public LinearLayout mAddToCartFooterLll;

    @BindView(R.id.footer_wishlist_Ll)
    public LinearLayout mFooterWishlistLl;

    /**
     * Holds one tab view per set-product title, rebuilt by initViews. For set products the scroll
     * listener shows it only while the first visible row lies between the positions stored under
     * keys 1 and 5.
     */
    @BindView(R.id.bundle_title_ll)
    public LinearLayout bundle_title_ll;

    /**
     * Type codes for updateWishListStatus: 1 draws the stroke heart in white, 2 draws the filled
     * heart in the accent colour.
     */
    public final int ICON_WHITE_HEART = 1;
    public final int ICON_PINK_HEART = 2;

    /**
     * Stays null until getData succeeds, so most callers check it for null before using it.
     */
    public ProductDetailAdapter mProductDeatilsAdapter;
    /**
     * Starts with only the id and the set flag from the arguments. getProductDetails fills in the
     * rest, and a result from size selection replaces it with the returned copy.
     */
    public ZProductDetails mProduct;
    public Unbinder mUnbinder = null;
    /**
     * Keeps the first image URI the adapter reports; later reports are ignored.
     */
    public Uri ImageUriToBeShared = null;
    public LayoutInflater inflater;

    public SVGIconTextView mScrollWishlist = null;
    /**
     * The recommendation tab clicked last. The see_collection click reads its key, link and
     * see-more link.
     */
    public ProductAttributes productAttribute;
    /**
     * The liked review returned with request 14, passed to the adapter by
     * isUserReviewedOrRatedTheProduct.
     */
    public ProductReviewsObject productReviewsObject = null;

    /**
     * The share bottom sheet; onPause dismisses it.
     */
    public BottomSheetDialog dialog = null;
    /**
     * Copied from widget key 10 on every scroll move. Until the first move it stays 0, so
     * ChildAttachListener compares against 0 before then.
     */
    public int addToCartFooterLLPosition;
    public LinearLayoutManager linearLayoutManager;
    public RecyclerViewScrollListener recyclerViewScrollListener;

    /**
     * Set when a row with an integer tag of 10 or more attaches, and cleared on some detach paths.
     * The scroll listener re-shows the footer only while this flag is true.
     */
    public boolean isScrollAddToCartViewAttached = false;
    /**
     * The tag of the most recently attached child. Each attach resets it to -1 before reading the
     * new tag.
     */
    public int type = -1;
    /**
     * Holds either ADD TO CART or GO TO CART; the footer click adds an item for the first and
     * opens the cart for the second.
     */
    public String cart_cta_lbl = "ADD TO CART";

    public Vibrator vibrator = null;
    public BaseActivity bActivity;
    /**
     * Result of the size check in addItemToCart; a first element of 1 means the selection is good
     * enough to add.
     */
    public ArrayList<Integer> isValidSizeSelected;

    /**
     * Static, so every instance shares it; onDestroy resets it. It is set when the user taps a
     * bundle tab while a size is already chosen, so the next onSizeUpdate skips its automatic tab
     * switch.
     */
    public static boolean isBundleTabSwitchedManually = false;


    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public ProductDetailFragment() {
    }


    /**
     * Checks the product id against the user service's cached wishlist ids and applies the result
     * to the icons. Runs after the details load and on every resume, so a change made on another
     * screen shows up.
     */
    private void checkIsProductPresentInUserWishlist() {
        if (getApp().getNewUserService().getProductsInUserWishlist().contains(mProduct.getProductId())) {
            updateWishlistStatus(true);
        } else {
            updateWishlistStatus(false);
        }
    }

    /**
     * Applies a brand fit size when the "update_pdp" flag is set, but only for logged-in users
     * viewing a non-set product. The flag is cleared at the end in every case, so each flag set is
     * acted on at most once.
     */
    private void checkIsProfileUpdate() {
        if (isUserLoggedIn()) {
            if (!mProduct.isSetProduct()) {
                boolean isUserUpdatedProfile;
                isUserUpdatedProfile = SharedPreferenceUtils.readBoolean(getLocalActivity(), "update_pdp", false);
                if (isUserUpdatedProfile) {
                    HashMap<String, String> brandMappingList = getApp().getProductServices().getBrandMappingList();
                    // Needs the adapter, a brand map, a title for the selected tab and the
                    // lowercased brand as a key in that map; if any of these is missing, any
                    // earlier fit selection is cleared instead.
                    if (mProductDeatilsAdapter != null && brandMappingList != null && (mProduct.getMSetProductTitlesList().size() > mProductDeatilsAdapter.getSelectedTab()) && brandMappingList.containsKey(mProduct.getBrandName().toLowerCase())) {
                        ProductTitles productTitles = mProduct.getMSetProductTitlesList().get(mProductDeatilsAdapter.getSelectedTab());
                        // The mapped value is a comma-separated list of size names that is tried
                        // in order by the loop below.
                        String avaliableSize = brandMappingList.get(mProduct.getBrandName().toLowerCase());
                        if (productTitles != null && !AppUtils.isNullOrEmpty(avaliableSize)) {
                            LogUtils.d("Fitcode ::: 3" + avaliableSize + " : " + mProductDeatilsAdapter.getSelectedTab() + " : " + mProduct.getConfigProductSizesList().size());
                            // The sizes list may be shorter than the titles list; if the selected
                            // tab has no size entry, nothing changes.
                            if (mProductDeatilsAdapter.getSelectedTab() < mProduct.getConfigProductSizesList().size()) {
                                ProductSizes sizes = mProduct.getConfigProductSizesList().get(mProductDeatilsAdapter.getSelectedTab());
                                LogUtils.d("Fitcode ::: 4" + sizes.toString());
                                ProductSizeObject sizeObject = null;
                                boolean isFoundFitSize = false;
                                // Look for the first of the brand's mapped sizes that the selected tab offers
                                for (String size : avaliableSize.split(",")) {
                                    // A probe built from the size name alone. contains and indexOf
                                    // rely on ProductSizeObject's equals, so that method decides
                                    // what counts as a match.
                                    sizeObject = new ProductSizeObject(size, -1, true, "");
                                    if (sizes.getProductSizeArrayList().contains(sizeObject)) {
                                        isFoundFitSize = true;
                                        break;
                                    }
                                }
                                // Example: the map gives "S,M" and the tab offers only M. S misses
                                // and M matches, so M gets the fit flag and is stored as the
                                // selection under the tab's config SKU. The product's fit size
                                // becomes the whole string "S,M".
                                if (isFoundFitSize) {
                                    int position = sizes.getProductSizeArrayList().indexOf(sizeObject);
                                    LogUtils.d("Fitcode ::: 5" + position);
                                    if (position != -1) {
                                        mProduct.setFitSize(avaliableSize);
                                        ProductSizeObject mProductSizeObject = sizes.getProductSizeArrayList().get(position);
                                        mProductSizeObject.setFitSize(true);
                                        mProduct.getSelectedProductSizesList().put(productTitles.getCategoryConfigSku(), mProductSizeObject);
                                        notifyAdapter();
                                    } else {
                                        mProduct.setFitSize("");
                                        mProduct.getSelectedProductSizesList().remove(productTitles.getCategoryConfigSku());
                                        notifyAdapter();
                                    }
                                } else {
                                    // None of the mapped sizes is offered, so the tab's selection
                                    // and the fit size are both dropped.
                                    mProduct.setFitSize("");
                                    mProduct.getSelectedProductSizesList().remove(productTitles.getCategoryConfigSku());
                                    notifyAdapter();
                                }
                            }
                        } else {
                            clearSelectionOfFitSize();
                        }
                    } else {
                        clearSelectionOfFitSize();
                    }
                }
            }
        }
        // Cleared even for logged-out users and set products, so a stale flag cannot take effect
        // on a later resume.
        SharedPreferenceUtils.writeBoolean(getLocalActivity(), "update_pdp", false);
    }

    /**
     * Clears the fit size and the selected tab's size entry, then refreshes the list. Returns
     * early while the details or the adapter are not ready.
     */
    private void clearSelectionOfFitSize() {
        if (mProduct == null || mProductDeatilsAdapter == null)
            return;

        mProduct.setFitSize("");
        if (mProduct.getMSetProductTitlesList().size() > mProductDeatilsAdapter.getSelectedTab()) {
            ProductTitles productTitles = mProduct.getMSetProductTitlesList().get(mProductDeatilsAdapter.getSelectedTab());
            if (productTitles != null)
                mProduct.getSelectedProductSizesList().remove(productTitles.getCategoryConfigSku());
        }

        notifyAdapter();
    }

    /**
     * Without a "product" argument, mProduct stays null and init skips all setup. With one, only
     * the id and the set flag are copied into a fresh details object.
     */
    private void getBundleParameters() {
        Bundle extras = getArguments();
        if (extras != null && extras.containsKey("product")) {
            ZProduct zProduct = (ZProduct) extras.getSerializable("product");
            mProduct = new ZProductDetails();
            mProduct.setProductId(zProduct.getProductId());
            mProduct.setIsSetProduct(zProduct.isSetProduct());
        }
    }

    /**
     * Fetches similar products. On success with items, it adds a SIMILAR PRODUCTS tab and logs a
     * recommendation view. On success with none, it dims the recommendation row and loads the
     * first existing recommendation tab instead. A failure changes nothing.
     */
    private void getMoreLikeThisBra() {
        getApp().getProductServices().getMoreLikeThis(mProduct.getProductId(), new OperationCompleteListener() {

            @Override
            public void operationComplete(boolean status, int status_code, String err_msg) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The answer can arrive after onDestroy has set mRecyclerView to null, or
                        // after the fragment has been detached; in either case it is dropped.
                        if (mRecyclerView == null || !isAdded())
                            return;
                        if (status) {
                            ArrayList<ZProduct> list = getApp().getProductServices().getMoreLikeThisProductsFromSparseArray(mProduct.getProductId());
                            if (list != null && list.size() > 0) {
                                addSimilarTab(list);//add simillar tab in TABS
                                AnalyticsManager.recommendationViewed(getLocalActivity(), list, AnalyticsModel.RecommendationPageName.PRODUCT, AnalyticsModel.RecommendationType.MLT);
                            } else {
                                if (mProduct.getProductRecommendation().getProductAttributesArrayList().size() > 0) {
                                    hideOrShowView(true);
                                    ProductAttributes attributes = mProduct.getProductRecommendation().getProductAttributesArrayList().get(0);
                                    getProductList(attributes.getRecommendationsTitle(), attributes.getLink());

                                }
                            }
                        }
                    }
                });
            }

        });
    }

    /**
     * Loads the page of reviews at the given position into mProduct and refreshes the list on
     * success. getData asks for page position 0.
     */
    private void getMoreReviews(final int position) {
        getApp().getProductServices().getProductReviews(mProduct, position, new OperationCompleteListener() {

            @Override
            public void operationComplete(boolean status, int status_code, String err_msg) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status)
                            notifyAdapter();
                    }
                });
            }

        });
    }

    /**
     * Toggles the dimming overlay on the recommendation row, which sits at the position stored
     * under key 17, while its products load. If that row is not laid out,
     * findViewHolderForLayoutPosition returns null and nothing happens.
     */
    final void hideOrShowView(boolean show) {
        if (mProduct.getProductWidgetPositionMap().get(17) != null) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(mProduct.getProductWidgetPositionMap().get(17));
            if (holder != null && holder instanceof ProductDetailAdapter.RecommendationViewHolder) {
                if (((ProductDetailAdapter.RecommendationViewHolder) holder).dimmingLl != null)
                    ((ProductDetailAdapter.RecommendationViewHolder) holder).dimmingLl.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Clearing "update_pdp" first stops the first onResume, which runs after this, from acting on
     * a flag left over from before the page opened. initObjects must set the layout manager before
     * getData attaches the adapter.
     */
    private void init() {
        SharedPreferenceUtils.writeBoolean(getLocalActivity(), "update_pdp", false);
        getBundleParameters();
        if (mProduct != null) {
            initObjects();
            getData();
            initViews();
            initListeners();
        }
    }

    /**
     * Only creates the scroll listener; onResume attaches it. Each move re-reads the positions
     * stored under keys 5 and 10, because the adapter can rebuild the map.
     */
    private void initListeners() {
        mFooterAddToCart.setOnClickListener(onClickListener);
        mFooterWishList.setOnClickListener(onClickListener);
        recyclerViewScrollListener = new RecyclerViewScrollListener(getLocalActivity(), new RecyclerViewScrollListener.ScrollListenerCallback() {
            @Override
            public void onMoved(int dx, int dy) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the map lookups or the layout-manager cast is caught
                        // and only printed, so a failed pass leaves the views as they were.
                        try {

                            int bundleTitleTabAdapterPosition = mProduct.getProductWidgetPositionMap().get(5);
                            addToCartFooterLLPosition = mProduct.getProductWidgetPositionMap().get(10);
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                            int FirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int LastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            // Example: the CTA row is at 6. With the last visible row at 7 while
                            // scrolling up, the footer hides. With the last visible row at 5 and
                            // the row attached earlier, the footer shows again.
                            if (LastVisibleItemPosition >= addToCartFooterLLPosition && recyclerViewScrollListener.getScrollDirection() == RecyclerViewScrollListener.SCROLL_UP) {
                                mAddToCartFooterLll.setVisibility(View.GONE);
                            } else if (LastVisibleItemPosition <= addToCartFooterLLPosition && isScrollAddToCartViewAttached) {
                                mAddToCartFooterLll.setVisibility(View.VISIBLE);
                            }
                            if (mProduct.isSetProduct()) {
                                if (bundle_title_ll == null) {
                                    return;
                                }
                                // The strip shows only while the first visible row lies in the
                                // range from the key 1 position up to, but not including, the key
                                // 5 position. Outside that range the app bar gets elevation 4,
                                // inside it 0, and past key 5 the strip's translation is reset to
                                // 0.
                                if (FirstVisibleItemPosition < mProduct.getProductWidgetPositionMap().get(1) || FirstVisibleItemPosition >= bundleTitleTabAdapterPosition) {
                                    bundle_title_ll.setVisibility(View.GONE);
                                    if (FirstVisibleItemPosition >= bundleTitleTabAdapterPosition)
                                        bundle_title_ll.setTranslationY(0);

                                    ((BaseActivity) getLocalActivity()).setElevationToAppBar(4);
                                } else {
                                    bundle_title_ll.setVisibility(View.VISIBLE);
                                    ((BaseActivity) getLocalActivity()).setElevationToAppBar(0);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets the vibrator used after a successful add, and sets up the vertical layout manager that
     * the attach listener and the scroll-to-position calls use.
     */
    private void initObjects() {
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(linearLayoutManager));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // When the integer preference "101" is 2 or less (0 if it is unset), the list declares a
        // fixed size and turns off its view cache, so off-screen rows are rebound when they come
        // back.
        if (SharedPreferenceUtils.readInteger(getActivity(), "101", 0) <= 2) {
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemViewCacheSize(0);
        }

        // Matches the default value of cart_cta_lbl.
        mFooterAddToCart.setText("ADD TO CART");
    }

    /**
     * Builds the bundle title strip for set products. A tab view is added for every title once the
     * adapter exists, so nothing is added before then. getData and tab changes call this again.
     */
    private void initViews() {
        if (mProduct.isSetProduct()) {
            bundle_title_ll.removeAllViews();
            inflater = (LayoutInflater) getLocalActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (mProduct.getMSetProductTitlesList() != null && mProduct.getMSetProductTitlesList().size() > 0) {
                for (int loop = 0; loop < mProduct.getMSetProductTitlesList().size(); loop++) {
                    // Inflated without a parent, so the item's layout params from XML are ignored;
                    // the params set below replace them.
                    View view_Child = inflater.inflate(R.layout.include_bundle_product_title_item, null);
                    TextView tabTextView = view_Child.findViewById(R.id.tab);
                    View mLine = view_Child.findViewById(R.id.line);
                    tabTextView.setText(mProduct.getMSetProductTitlesList().get(loop).getCategoryName());
                    if (mProductDeatilsAdapter != null) {
                        tabTextView.setText(mProduct.getMSetProductTitlesList().get(loop).getCategoryName());

                        // The selected tab and its underline are marked through the selected
                        // state, and onClickListener ignores clicks on a view that is already
                        // selected.
                        if (loop == mProductDeatilsAdapter.getSelectedTab()) {
                            tabTextView.setSelected(true);
                            mLine.setSelected(true);
                        } else {
                            tabTextView.setSelected(false);
                            mLine.setSelected(false);
                        }

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                        // The tag holds the tab index. onClickListener reads it and acts only on
                        // indexes 0 to 3.
                        tabTextView.setTag(loop);
                        tabTextView.setOnClickListener(onClickListener);
                        view_Child.setLayoutParams(lp);


                        bundle_title_ll.addView(view_Child);
                    }
                }
            }
        }
    }

    /**
     * Asks the service whether the user has reviewed the product, then acts on the action code: -1
     * just refreshes, 14 passes the liked review to the adapter and refreshes, and 13 refreshes if
     * the user has a rating above 0, otherwise opens the review form. Logged-out users skip the
     * call.
     */
    private void isUserReviewedOrRatedTheProduct(final int action) {
        if (isUserLoggedIn())
            getApp().getProductServices().checkUserReviewedProduct(mProduct, new OperationCompleteListener() {
                @Override
                public void operationComplete(boolean status, int status_code, String err_msg) {
                    getLocalActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecyclerView == null || !isAdded())
                                return;
                            if (action == -1) {
                                notifyAdapter();
                            } else if (action == 14) {
                                mProductDeatilsAdapter.setNotifyAdpater(true, productReviewsObject);
                                notifyAdapter();
                            } else if (action == 13) {
                                if (mProduct.getCustomerRating() > 0) {
                                    notifyAdapter();
                                } else {
                                    openProductReviewSurface();
                                }
                            }
                        }
                    });
                }
            });
    }

    /**
     * Opens size selection for a set product with fragment_type 20 and the current tab index,
     * using request code 23, which is handled in onActivityResult.
     */
    private void launchBundleOrSetSizeSurfaceFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", mProduct);
        bundle.putBoolean("is_bundle_product", false);
        bundle.putBoolean("view_size_cta", true);
        bundle.putInt("fragment_type", 20);
        bundle.putInt("current_tab_name", mProductDeatilsAdapter.getSelectedTab());

        Intent intent = new Intent(getLocalActivity(), ProductBundleSizeSelectionActivity.class);
        intent.putExtras(bundle);
        getLocalActivity().startActivityForResult(intent, 23);
        getLocalActivity().overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay);
    }

    /**
     * Opens size selection for a single product with fragment_type 19. viewSize is true when the
     * user asked to see sizes, and false when add-to-cart found no valid selection.
     */
    private void launchConfigSizeSurfaceFragment(boolean viewSize) {
        LogUtils.d(" is serialized : " + (mProduct instanceof Serializable));
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", mProduct);
        bundle.putBoolean("view_size_cta", viewSize);
        bundle.putInt("fragment_type", 19);
        Intent intent = new Intent(getActivity(), ProductBundleSizeSelectionActivity.class);
        intent.putExtras(bundle);
        getLocalActivity().startActivityForResult(intent, 23);
        getLocalActivity().overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay);
    }

    /**
     * Uses the cached similar products if any exist; otherwise it fetches them from the network.
     */
    private void moreLikeThis() {
        ArrayList<ZProduct> temp = getApp().getProductServices().getMoreLikeThisProductsFromSparseArray(mProduct.getProductId());
        if (temp != null && temp.size() > 0) {
            addSimilarTab(temp);//add simillar tab in TABS
        } else {
            getMoreLikeThisBra();
        }
    }

    private void notifyAdapter() {
        if (mProductDeatilsAdapter != null)
            mProductDeatilsAdapter.notifyDataSetChanged();
    }

    /**
     * A logged-in user gets the write-review dialog, which refreshes the list when it hides.
     * Anyone else is sent to login with request 13, and that result reruns the review check with
     * action 13.
     */
    private void openProductReviewSurface() {
        if (isUserLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("product", mProduct);
            bundle.putString("user_coming_from", "product");
            WriteReviewDialogFragment frag = WriteReviewDialogFragment.newInstance(bundle);
            frag.setDialogActionCompleteListener(mUserReviewTheProduct);
            frag.show(getLocalActivity().getSupportFragmentManager(), frag.getTag());
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("user_coming_from", "rate_product");
            Intent intent = new Intent(getLocalActivity(), LoginInActivity.class);
            intent.putExtras(bundle);
            getLocalActivity().startActivityForResult(intent, 13);
            getLocalActivity().overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay);
        }
    }

    /**
     * Waits 200 ms so that the scroll started just before can lay out the row, then moves the
     * row's inner pager to page index 3. If the row is still not laid out, nothing happens.
     */
    private void scrollToReviewTab(final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View mView = linearLayoutManager.findViewByPosition(position);
                if (mView != null) {
                    WrappingViewPager mViewpager = mView.findViewById(R.id.content_view_pager);
                    if (mViewpager != null)
                        mViewpager.setCurrentItem(3);
                }
            }
        }, 200);
    }

    /**
     * Called from onPause, so one product-viewed event is sent each time the page pauses.
     */
    private void sendProductDetailsViewed() {
        if (mProduct == null)
            return;
        AnalyticsModel.AnalyticsProductViewed analyticProduct = new AnalyticsModel.AnalyticsProductViewed();
        analyticProduct.itemName = mProduct.getName();
        analyticProduct.itemId = mProduct.getProductId();
        analyticProduct.itemSku = mProduct.getSku();
        analyticProduct.OOS = !mProduct.isInStock();
        analyticProduct.category = mProduct.getMainCategoryName();
        analyticProduct.hasVMImages = mProduct.getVmShotImages().size() > 0;
        analyticProduct.isRecommended = mProduct.isRecommended();
        analyticProduct.hasVideo = false;
        analyticProduct.hasFittersNote = (mProduct.getMProductAdvanceDetail() != null) && (mProduct.getMProductAdvanceDetail().getFitterList().size() > 0);
        analyticProduct.itemPrice = mProduct.getMrp();
        analyticProduct.brand = mProduct.getBrandName();
        analyticProduct.color = mProduct.getPrimaryColor();
        analyticProduct.countOfColors = mProduct.getNumberOfSimilarColors();
        analyticProduct.countOfReviews = mProduct.getReviewsCount();
        analyticProduct.countOfVMAttributes = mProduct.getProductFeatureList() != null ? mProduct.getProductFeatureList().size() : 0;
        // The wishlist and reviewed flags are filled in only for logged-in users; otherwise they
        // keep the model's defaults.
        if (isUserLoggedIn()) {
            analyticProduct.isAddedToWishlist = (getApp().getNewUserService().getProductsInUserWishlist().contains(mProduct.getProductId()) ? AnalyticsModel.YesNoNA.YES : AnalyticsModel.YesNoNA.NO);
            analyticProduct.isReviewed = mProduct.getCustomerRating() == 0 ? AnalyticsModel.YesNoNA.NO : AnalyticsModel.YesNoNA.YES;
        }
        if (!AppUtils.isNullOrEmpty(SharedPreferenceUtils.readString(getContext(), "default_shipping_addresss", "", true))) {
            // The stored default shipping string is split on spaces, and a third token equal to
            // "true" marks cash on delivery as YES.
            analyticProduct.isCODAvailable = (SharedPreferenceUtils.readString(getContext(), "default_shipping_addresss", "", true).split(" ")[2].equals("true") ? AnalyticsModel.YesNoNA.YES : AnalyticsModel.YesNoNA.NO);
        }
        analyticProduct.isReturnable = (mProduct.isRpuAvailability());
        analyticProduct.specialPrice = mProduct.getSpecialPriceAnalytics();
        analyticProduct.starRating = mProduct.getRating();
        analyticProduct.productURL = (mProduct.getUrlPath());
        analyticProduct.categoryID = (mProduct.getMainCategoryId());
        analyticProduct.MchLevel1data = mProduct.getMchLevel1data();
        analyticProduct.MchLevel2data = mProduct.getMchLevel2data();
        analyticProduct.MchLevel3data = mProduct.getMchLevel3data();
        analyticProduct.discountString = mProduct.getDiscountString();
        analyticProduct.productImageUrl = mProduct.getProductImageUrl();
        analyticProduct.productType = mProduct.getProductType();
        // onSale is worked out only when a special price exists. Example: an MRP of 1000 and a
        // special price of 800 give a discount of 200, which is passed to isValidSpecialPrice.
        if (analyticProduct.specialPrice != 0) {
            int discount = analyticProduct.itemPrice - analyticProduct.specialPrice;
            analyticProduct.onSale = AppUtils.isValidSpecialPrice(discount);
        }
        AnalyticsManager.productViewed(getActivity(), analyticProduct);
    }

    /**
     * Maps 1 to ADD TO CART and 2 to GO TO CART; any other value keeps the current label but still
     * pushes it out. While the footer is hidden, the list is refreshed through updateHolder. The
     * footer text is flipped with an animation only when it actually changes.
     */
    private void updateAddToCartCtaLable(final int cta_type) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (cta_type) {
                    case 1:
                        cart_cta_lbl = "ADD TO CART";
                        break;
                    case 2:
                        cart_cta_lbl = "GO TO CART";
                        break;
                }
                if (mProductDeatilsAdapter != null) {
                    mProductDeatilsAdapter.setCartCta(cart_cta_lbl);
                    if (mAddToCartFooterLll != null && mAddToCartFooterLll.getVisibility() == View.GONE) {
                        updateHolder();
                    }
                }
                if (mFooterAddToCart != null) {
                    if (!mFooterAddToCart.getText().toString().trim().equalsIgnoreCase(cart_cta_lbl)) {
                        UIUtil.filpButton(mFooterAddToCart);
                        mFooterAddToCart.setText(cart_cta_lbl);
                    }
                }

            }
        });

    }

    /**
     * Posts a refresh, and if the RecyclerView is in the middle of a layout pass, posts itself
     * again until the pass ends, because RecyclerView rejects data-change notifications during
     * layout. It stops once mRecyclerView is null.
     */
    private void updateHolder() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null && !mRecyclerView.isComputingLayout())
                    notifyAdapter();
                else if (mRecyclerView != null)
                    updateHolder();
            }
        });

    }

    /**
     * Any type other than the two heart codes leaves the view unchanged.
     */
    private void updateWishListStatus(SVGIconTextView v, int type) {
        switch (type) {
            case ICON_WHITE_HEART:
                String icon_white_heart = getLocalActivity().getResources().getString(R.string.icon_stroke_heart);
                v.setText(icon_white_heart);
                v.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                break;
            case ICON_PINK_HEART:
                String icon_pink_heart = getLocalActivity().getResources().getString(R.string.icon_heart_filled);
                v.setText(icon_pink_heart);
                v.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_accent));
                break;
        }
    }

    /**
     * Stores the flag on the product, refreshes the in-list row at the key 10 position and sets
     * both heart icons. Logged-out users see the empty heart whatever isAdded says.
     */
    private void updateWishlistStatus(boolean isAdded) {
        mProduct.setAddedToWishList(isAdded);
        if (isUserLoggedIn()) {
            if (mProductDeatilsAdapter != null && mProduct != null && mProduct.getProductWidgetPositionMap().containsKey(10)) {
                mProductDeatilsAdapter.notifyItemChanged(mProduct.getProductWidgetPositionMap().get(10));
            }
            if (isAdded) {
                if (mFooterWishList != null)
                    updateWishListStatus(mFooterWishList, ICON_PINK_HEART);
                if (mScrollWishlist != null)
                    updateWishListStatus(mScrollWishlist, ICON_PINK_HEART);

            } else {
                if (mFooterWishList != null)
                    updateWishListStatus(mFooterWishList, ICON_WHITE_HEART);
                if (mScrollWishlist != null)
                    updateWishListStatus(mScrollWishlist, ICON_WHITE_HEART);
            }
        } else {
            if (mFooterWishList != null)
                updateWishListStatus(mFooterWishList, ICON_WHITE_HEART);
            if (mScrollWishlist != null)
                updateWishListStatus(mScrollWishlist, ICON_WHITE_HEART);
        }
    }

    /**
     * Checks the selected sizes. If they pass, it adds the product with a progress dialog. On
     * success it vibrates for 300 ms, marks "is_cart_updated", sends cart analytics, clears the
     * selection and switches the CTA to GO TO CART. Errors 404 and 406 show the server message as
     * a toast; other errors show a snackbar whose retry calls this method again. If the sizes fail
     * the check, the size picker for the product's type opens.
     */
    @SuppressWarnings("ConstantConditions")
    public void addItemToCart() {

        isValidSizeSelected = ProductUtils.isVaildSizeSelected(mProduct, true);
        if (isValidSizeSelected != null && isValidSizeSelected.size() > 0 && isValidSizeSelected.get(0) == 1) {
            bActivity.showProgressDialog();
            getApp().getCheckoutServices().addItemToCart(mProduct, false, false, new OperationCompleteListener() {
                @Override
                public void operationComplete(final boolean status, final int status_code, final String err_msg) {
                    getLocalActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bActivity.dismissProgressDialog();
                            if (status) {
                                if (vibrator != null && vibrator.hasVibrator()) {
                                    vibrator.vibrate(300);
                                }
                                SharedPreferenceUtils.writeBoolean(bActivity, "is_cart_updated", true);
                                AnalyticsModel.AnalyticsCartProduct analyticsCartProduct = new AnalyticsModel.AnalyticsCartProduct();
                                analyticsCartProduct.itemConfigSku = mProduct.getSku();
                                analyticsCartProduct.productId = mProduct.getProductId();
                                if (mProduct.getSpecialPrice() != 0) {
                                    int discount = mProduct.getMrp() - mProduct.getSpecialPrice();
                                    analyticsCartProduct.onSale = AppUtils.isValidSpecialPrice(discount);
                                } else {
                                    analyticsCartProduct.onSale = false;
                                }
                                analyticsCartProduct.brand = mProduct.getBrandName();
                                analyticsCartProduct.quantity = 1;
                                // Joins the selected sizes and child SKUs in title order. For
                                // example, titles A and B with sizes M and 32 give size "M,32".
                                // isFitCode reflects the last title that has a selection.
                                StringBuilder mSizeBuilder = new StringBuilder();
                                StringBuilder mSkuBuilder = new StringBuilder();
                                for (int i = 0; i < mProduct.getMSetProductTitlesList().size(); i++) {
                                    ProductSizeObject sizeObject = mProduct.getSelectedProductSizesList().get(mProduct.getMSetProductTitlesList().get(i).getCategoryConfigSku());
                                    if (sizeObject != null) {
                                        if (mSizeBuilder.length() == 0) {
                                            mSizeBuilder.append(sizeObject.getSize());
                                            mSkuBuilder.append(sizeObject.getChildSku());
                                        } else {
                                            mSizeBuilder.append(",");
                                            mSizeBuilder.append(sizeObject.getSize());
                                            mSkuBuilder.append(",");
                                            mSkuBuilder.append(sizeObject.getChildSku());
                                        }
                                        analyticsCartProduct.isFitCode = sizeObject.isFitSize() ? "YES" : "NO";
                                    }
                                }
                                analyticsCartProduct.size = mSizeBuilder.toString();
                                analyticsCartProduct.itemSku = mSkuBuilder.toString();

                                analyticsCartProduct.category = mProduct.getMainCategoryName();
                                analyticsCartProduct.categoryID = mProduct.getMainCategoryId();
                                analyticsCartProduct.isRecommended = mProduct.isRecommended();


                                analyticsCartProduct.itemName = mProduct.getName();
                                analyticsCartProduct.itemPrice = mProduct.getMrp();

                                analyticsCartProduct.productRating = mProduct.getRating();
                                analyticsCartProduct.productType = mProduct.getProductType();
                                analyticsCartProduct.isReturnable = mProduct.isRpuAvailability();

                                // The special price is reported only when the item is on sale;
                                // otherwise the MRP is repeated.
                                if (analyticsCartProduct.onSale) {
                                    analyticsCartProduct.itemSpecialPrice = mProduct.getSpecialPrice();
                                } else {
                                    analyticsCartProduct.itemSpecialPrice = analyticsCartProduct.itemPrice;
                                }
                                analyticsCartProduct.productRating = mProduct.getRating();
                                AnalyticsManager.itemAddedToCart(bActivity, analyticsCartProduct);
                                bActivity.invalidateOptionsMenu();
                                // Clears the size selection once the add succeeds, so the picker
                                // starts empty.
                                clearSelection();
                                updateAddToCartCtaLable(2);
                            } else {
                                if (status_code == 404 || status_code == 406) {
                                    AppUtils.showToast(bActivity, err_msg);
                                } else {
                                    showErrorSnackBarLayout(status_code, err_msg, new BaseActivity.IRetryListener() {
                                        @Override
                                        public void retry() {
                                            addItemToCart();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            });
        } else {
            if (mProduct.isSetProduct()) {
                launchBundleOrSetSizeSurfaceFragment();
            } else {
                launchConfigSizeSurfaceFragment(false);
            }
        }
    }

    /**
     * Deselects every existing tab and inserts a selected SIMILAR PRODUCTS tab at the front,
     * storing the list under that title. Calling it again adds another tab with the same title and
     * overwrites the stored list.
     */
    public void addSimilarTab(ArrayList<ZProduct> temp) {
        ArrayList<ProductAttributes> list = mProduct.getProductRecommendation().getProductAttributesArrayList();
        for (int loop = 0; loop < list.size(); loop++) {
            ProductAttributes attributes = list.get(loop);
            attributes.setRecommendedTabSelected(false);
        }
        ProductAttributes attributes = new ProductAttributes();
        attributes.setRecommendationsTitle("SIMILAR PRODUCTS");
        attributes.setRecommendedTabSelected(true);
        list.add(0, attributes);
        mProduct.getProductRecommendation().getProductsHashMap().put("SIMILAR PRODUCTS", temp);
    }


    /**
     * Empties the selected sizes for every title and refreshes the list.
     */
    public void clearSelection() {
        mProduct.getSelectedProductSizesList().clear();
        notifyAdapter();
    }

    /**
     * On success it hides the footer wishlist for set products, starts the recommended check,
     * builds and attaches the adapter with this fragment's listeners, builds the tabs now that the
     * adapter exists, then requests similar products, review status, wishlist state and the first
     * reviews page. On failure a snackbar retries this method.
     */
    public void getData() {

        bActivity.showProgressDialog();
        getApp().getProductServices().getProductDetails(mProduct, new OperationCompleteListener() {

            @Override
            public void operationComplete(final boolean status, final int Err_code, final String Err_msg) {
                bActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;

                        bActivity.dismissProgressDialog();
                        if (status) {
                            LogUtils.d("Product :" + mProduct.toString());
                            if (mFooterWishlistLl != null)
                                mFooterWishlistLl.setVisibility(mProduct.isSetProduct() ? View.GONE : View.VISIBLE);

                            isRecommededProduct();

                            mProductDeatilsAdapter = new ProductDetailAdapter(mRecyclerView, bActivity, mProduct, onClickListener, getImageToBeShared, recommendedTabClickListener, timerCallback);
                            mProductDeatilsAdapter.setSizeUpdatedCallback(sizeUpdatedCallback);
                            mRecyclerView.setAdapter(mProductDeatilsAdapter);

                            initViews();
                            moreLikeThis();

                            isUserReviewedOrRatedTheProduct(-1);
                            checkIsProductPresentInUserWishlist();
                            getMoreReviews(0);
                        } else {
                            showErrorSnackBarLayout(Err_code, Err_msg, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    getData();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads products for a recommendation tab into the list already stored under that title,
     * passing 12 to the service. On success the adapter is rebuilt from the widget map; on failure
     * a snackbar retries. The dimming is removed either way.
     */
    public void getProductList(final String selectedTab, String link) {
        getApp().getProductServices().getProductList((ArrayList<ZProduct>) mProduct.getProductRecommendation().getProductsHashMap().get(selectedTab), selectedTab, mProduct.getMainCategoryId(), link, 12, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int Err_code, final String Err_msg) {
                bActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;

                        if (status) {
                            mProductDeatilsAdapter.updateData(mProduct.getProductWedgitsMap());
                        } else {
                            showErrorSnackBarLayout(Err_code, Err_msg, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    getProductList(selectedTab, link);
                                }
                            });
                        }
                        hideOrShowView(false);
                    }
                });
            }
        });
    }

    /**
     * The answer is not moved to the UI thread here. It refreshes the list on success if the
     * adapter exists, and does nothing once the activity is gone.
     */
    public void isRecommededProduct() {
        getApp().getProductServices().isProductRecommended(mProduct, new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean status, int status_code, String err_msg) {
                if (getActivity() == null) {
                    return;
                }
                if (status) {
                    if (mProductDeatilsAdapter != null) {
                        mProductDeatilsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Only RESULT_OK results are handled; cancelled screens change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 23:
                    Bundle bundle = data.getExtras();
                    boolean isSizeUpdated = false;
                    if (bundle.containsKey("is_size_updated")) {
                        isSizeUpdated = bundle.getBoolean("is_size_updated");
                    }
                    LogUtils.d("SizeSelected " + isSizeUpdated);
                    // From here on mProduct is the copy returned by size selection, so all later
                    // reads and edits go to that object.
                    mProduct = (ZProductDetails) bundle.getSerializable("product");
                    if (mProductDeatilsAdapter != null) {
                        mProductDeatilsAdapter.updateData(mProduct.getProductWedgitsMap());
                        // A size update switches the CTA to GO TO CART; otherwise the adapter is
                        // told the add did not come from the in-list row.
                        if (isSizeUpdated) {
                            updateAddToCartCtaLable(2);
                            mProductDeatilsAdapter.setCartCta("GO TO CART");
                        } else {
                            mProductDeatilsAdapter.isAddedItemToCartFromScroll(false);
                        }
                    }
                    break;
                case 13:
                    isUserReviewedOrRatedTheProduct(13);
                    break;
                case 14:
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("LikedReview"))
                        productReviewsObject = (ProductReviewsObject) data.getExtras().getSerializable("LikedReview");
                    isUserReviewedOrRatedTheProduct(14);
                    break;
                case 15:
                    // Forwards the result to the reviews dialog found by the tag "userReviews",
                    // the same tag the see_more click uses to show it.
                    UserReviewsDialogFragment reviewsFragment = null;
                    reviewsFragment = (UserReviewsDialogFragment) getLocalActivity().getSupportFragmentManager().findFragmentByTag("userReviews");
                    reviewsFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                // Repeats the wishlist toggle, registering the callback first so the icons update
                // when it completes.
                case 5:
                    ((BaseActivity) getLocalActivity()).setProductAddOrRemovedFromwishlistListner(mProduct, ProductAddOrRemovedFromwishlist, "Product");
                    ((BaseActivity) getLocalActivity()).addOrRemoveItemFromWishlist();
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a BaseActivity; any other host makes this cast throw.
        bActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Whether the view comes from the base helper's kept root or from a fresh inflate, the
        // hasInitializedRootView check in onViewCreated prevents a second bind and init.
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_product_detail);
    }

    /**
     * Empties the product's collections and refreshes the list before detaching the adapter, then
     * drops listeners, Glide's memory cache and the view bindings. Setting mRecyclerView to null
     * makes late network callbacks that check it return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        isBundleTabSwitchedManually = false;

        if (mProduct != null) {
            mProduct.getProductWedgitsMap().clear();
            mProduct.getProductWidgetPositionMap().clear();
            mProduct.getMProductReviewsList().clear();
            mProduct.getSelectedProductSizesList().clear();
            mProduct.getSelectedBundleProductSizesList().clear();
            notifyAdapter();
        }
        if (sizeUpdatedCallback != null) {
            sizeUpdatedCallback = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(null);
            mRecyclerView.getRecycledViewPool().clear();
            mRecyclerView.setAdapter(null);
            mRecyclerView.removeAllViewsInLayout();
            mRecyclerView.removeAllViews();
            mRecyclerView = null;
        }
        if (recyclerViewScrollListener != null) {
            recyclerViewScrollListener = null;
        }

        if (timerCallback != null) {
            timerCallback = null;
        }

        Glide.get(getActivity()).clearMemory();

        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Sends the product-viewed event on each pause, and dismisses the share sheet so it does not
     * outlive the page.
     */
    @Override
    public void onPause() {
        super.onPause();
        sendProductDetailsViewed();

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The scroll listener is removed before it is added, so repeated resumes do not register it
     * twice. The product id is saved as "lastProductViewed", and the wishlist state and fit size
     * are checked again since other screens may change them.
     */
    @Override
    public void onResume() {
        super.onResume();
        showToolBar();
        if (recyclerViewScrollListener != null) {
            mRecyclerView.removeOnScrollListener(recyclerViewScrollListener);
            mRecyclerView.addOnScrollListener(recyclerViewScrollListener);
        }
        AnalyticsManager.tagScreen(getActivity(), AnalyticsModel.ScreenNames.Product_Details);
        AnalyticsManager.setLastViewedScreen("Product Details Page");
        if (mProduct != null) {
            SharedPreferenceUtils.writeInteger(getContext(), "lastProductViewed", mProduct.getProductId());
            checkIsProductPresentInUserWishlist();
            checkIsProfileUpdate();
        }
    }

    /**
     * After the page stops, a GO TO CART label returns to ADD TO CART 300 ms later, so on return
     * the CTA adds an item again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mFooterAddToCart == null || !isAdded())
            return;
        if (cart_cta_lbl.equalsIgnoreCase("GO TO CART"))
            mFooterAddToCart.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFooterAddToCart != null && mProductDeatilsAdapter != null) {
                        mFooterAddToCart.setText("ADD TO CART");
                        mProductDeatilsAdapter.setCartCta("ADD TO CART");
                        cart_cta_lbl = "ADD TO CART";
                    }
                }
            }, 300);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bind and init run once per fragment, even if the view is created again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }

    /**
     * Fills a three-column bottom sheet with share targets, then asks Branch for a short link to
     * the product's URL path. The sheet opens only when the link comes back without an error;
     * otherwise the error is logged and nothing is shown.
     */
    public void showShareDialog() {
        final ShareAppAdapter shareAppAdapter = new ShareAppAdapter(getLocalActivity());
        shareAppAdapter.setProduct(mProduct);
        shareAppAdapter.setUri(ImageUriToBeShared);
        View view = LayoutInflater.from(getLocalActivity()).inflate(R.layout.share_collection_layout, null);
        RecyclerView mShareRecycleView = view.findViewById(R.id.share_recycleview);
        mShareRecycleView.setHasFixedSize(true);
        mShareRecycleView.setLayoutManager(new GridLayoutManager(getLocalActivity(), 3, RecyclerView.VERTICAL, false));
        mShareRecycleView.setAdapter(shareAppAdapter);

        dialog = new BottomSheetDialog(getLocalActivity());
        dialog.setTitle(getLocalActivity().getResources().getString(R.string.share_this_product));
        dialog.setContentView(view);

        BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier(mProduct.getUrlPath())
                .setTitle(mProduct.getName())
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

        // The first product shot becomes the link's content image when there is one.
        if (mProduct != null && mProduct.getProductShotImages().size() > 0)
            buo.setContentImageUrl(String.valueOf(mProduct.getProductShotImages().get(0)));

        LinkProperties lp = new LinkProperties()
                .setChannel("app")
                .setFeature("sharing")
                .addControlParameter("dlPath", "http://shop.example/" + mProduct.getUrlPath());

        buo.generateShortUrl(getContext(), lp, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    shareAppAdapter.setUrl(url);
                    dialog.show();
                } else
                    LogUtils.d("Branch Error : " + error);
            }
        });
    }

    /**
     * Watches rows entering and leaving the list to drive the sticky footer. Each check is posted
     * to the main looper so it runs after the current layout pass.
     */
    public class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
        public LinearLayoutManager linearLayoutManager;

        public ChildAttachListener(LinearLayoutManager linearLayoutManager) {
            this.linearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onChildViewAttachedToWindow(final View view) {
            type = -1;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A row whose integer tag is 10 or more marks the in-list CTA as attached and
                    // hides the footer.
                    if (view.getTag() != null) {
                        type = (int) view.getTag();
                    }
                    if (type >= 10) {
                        isScrollAddToCartViewAttached = true;
                        if (mAddToCartFooterLll != null) {
                            mAddToCartFooterLll.setVisibility(View.GONE);
                        }
                    }
                }
            }, 0);

        }

        /**
         * Example with the CTA row at 6: if the last visible row is 8, the footer hides; if it is
         * 4, a single product shows the footer and clears the attached flag. For a set product,
         * the footer stays hidden while the row at that position still has a holder.
         */
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView == null || mAddToCartFooterLll == null || linearLayoutManager == null)
                        return;
                    linearLayoutManager.findFirstVisibleItemPosition();
                    int LastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Show the sticky footer CTA once the in-list add-to-cart widget is out of view
                    if (LastVisibleItemPosition > addToCartFooterLLPosition) {
                        mAddToCartFooterLll.setVisibility(View.GONE);
                    } else if (mProduct.isSetProduct()) {
                        if (mRecyclerView.findViewHolderForAdapterPosition(addToCartFooterLLPosition) != null) {
                            if ((ProductDetailAdapter.AddToCartViewHolder) mRecyclerView.findViewHolderForAdapterPosition(addToCartFooterLLPosition) != null) {
                                mAddToCartFooterLll.setVisibility(View.GONE);
                            } else {
                                mAddToCartFooterLll.setVisibility(View.VISIBLE);
                            }
                        } else {
                            isScrollAddToCartViewAttached = false;
                            mAddToCartFooterLll.setVisibility(View.VISIBLE);
                        }
                    } else {
                        isScrollAddToCartViewAttached = false;
                        mAddToCartFooterLll.setVisibility(View.VISIBLE);
                    }
                    if (mProduct.getProductWidgetPositionMap().containsKey(2)) {
                        int unchecked = mProduct.getProductWidgetPositionMap().get(2);
                    }
                }
            }, 0);
        }

    }


    /**
     * Keeps only the first URI, so the image used for sharing does not change when other images
     * load.
     */
    public GetImageUriToBeShared getImageToBeShared = new GetImageUriToBeShared() {
        @Override
        public void getImageUriToBeShared(Uri uri) {
            if (ImageUriToBeShared == null)
                ImageUriToBeShared = uri;
        }
    };

    /**
     * Ignores tabs with an empty title. Otherwise it remembers the tab and dims the row. If the
     * tab's stored list is present but empty, getProductList loads it and removes the dimming when
     * done. In any other case the dimming is removed at once and the row's inner adapter is given
     * the stored list.
     */
    public RecommendedTabClickListener recommendedTabClickListener = new RecommendedTabClickListener() {
        @Override
        public void onTabClickListener(int position, final ProductAttributes productAttribute) {
            if (!isAdded() || getActivity() == null)
                return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.isNullOrEmpty(productAttribute.getRecommendationsTitle()))
                        return;
                    ProductDetailFragment.this.productAttribute = productAttribute;
                    hideOrShowView(true);
                    if (mProduct.getProductRecommendation().getProductsHashMap().containsKey(productAttribute.getRecommendationsTitle()) && mProduct.getProductRecommendation().getProductsHashMap().get(productAttribute.getRecommendationsTitle()).size() <= 0) {
                        getProductList(productAttribute.getRecommendationsTitle(), productAttribute.getLink());
                    } else {
                        hideOrShowView(false);
                        if (mProduct.getProductWidgetPositionMap().get(17) != null) {
                            RecyclerView.ViewHolder recommendationHolder = mRecyclerView.findViewHolderForAdapterPosition(mProduct.getProductWidgetPositionMap().get(17));
                            if (recommendationHolder != null && recommendationHolder instanceof ProductDetailAdapter.RecommendationViewHolder) {
                                ((ProductDetailAdapter.RecommendationViewHolder) recommendationHolder).mostLovedProductsAdapter.updateAdapter(mProduct.getProductRecommendation().getProductsHashMap().get(ProductDetailFragment.this.productAttribute.getRecommendationsTitle()));
                            }
                        }
                    }

                }
            });


        }
    };


    /**
     * Each size change resets the CTA to ADD TO CART. For a set product without a manual tab
     * switch, after 200 ms with exactly one size chosen, the tab moves from 0 to 1, or from any
     * other tab to 0, and the tabs are rebuilt. For example, choosing a size in tab 0 of a
     * two-piece set opens tab 1; choosing the second size then leaves the tab as it is. A pending
     * manual flag is used up either way.
     */
    public SizeUpdated sizeUpdatedCallback = new SizeUpdated() {
        @Override
        public void onSizeUpdate() {

            LogUtils.d("selected size outside" + isBundleTabSwitchedManually);

            updateAddToCartCtaLable(1);
            if (mProduct.isSetProduct() && (!isBundleTabSwitchedManually)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBundleTabSwitchedManually = false;
                        LogUtils.d("selected size inside" + isBundleTabSwitchedManually);
                        try {
                            if (mProduct.getSelectedProductSizesList().size() > 0 && mProduct.getSelectedProductSizesList().size() <= 1) {
                                if (mProductDeatilsAdapter.getSelectedTab() == 0) {
                                    mProductDeatilsAdapter.updateSeletedAdpater(1);
                                } else {
                                    mProductDeatilsAdapter.updateSeletedAdpater(0);
                                }
                                initViews();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            } else if (isBundleTabSwitchedManually) {
                isBundleTabSwitchedManually = false;
            }
        }
    };

    /**
     * The adapter passes in the countdown text view, and the base class then runs the pre- or
     * post-message timer on it.
     */
    public TimerCallback timerCallback = new TimerCallback() {
        @Override
        public void updateTimer(CustomTextView countDownTimerTv) {
            ProductDetailFragment.this.countDownTimerTv = countDownTimerTv;
            setUpPreOrPostMessageTimer();

        }
    };


    /**
     * BaseActivity calls this after adding or removing the product, so both the product flag and
     * the icons follow the result.
     */
    public ProductAddOrRemovedFromwishlist ProductAddOrRemovedFromwishlist = new ProductAddOrRemovedFromwishlist() {
        @Override
        public void onWishlistUpdate(boolean isAdded) {
            mProduct.setAddedToWishList(isAdded);
            updateWishlistStatus(isAdded);
        }
    };

    //Dialoug fragement call back
    public DialogBaseFragment.IDialogActionCompleteListener UpdateReviewsLikeDislikeListner = new DialogBaseFragment.IDialogActionCompleteListener() {
        // When the reviews dialog hides, the list is refreshed if the product's selection flag is
        // set, and that flag is cleared. A "is_user_updated_reviews" value of 0 or more also
        // triggers a refresh and is reset to -1 so it is used only once.
        @Override
        public void setHiddenState(DialogFragment dialog, boolean hidden) {
            LogUtils.d("isSelectionUpdated :" + mProduct.isSelectionUpdated());
            if (mProduct.isSelectionUpdated()) {
                mProductDeatilsAdapter.notifyDataSetChanged();
                mProduct.setSelectionUpdated(false);
            }

            int value = SharedPreferenceUtils.readInteger(getContext(), "is_user_updated_reviews", -1);
            if (value >= 0) {
                notifyAdapter();
                SharedPreferenceUtils.writeInteger(getContext(), "is_user_updated_reviews", -1);
            }
        }
    };


    /**
     * Refreshes the list when the write-review dialog hides.
     */
    public DialogBaseFragment.IDialogActionCompleteListener mUserReviewTheProduct = new DialogBaseFragment.IDialogActionCompleteListener() {
        @Override
        public void setHiddenState(DialogFragment dialog, boolean hidden) {
            if (hidden) {
                notifyAdapter();
            }
        }
    };


    /**
     * One click handler for the footer, the adapter rows and the bundle tabs. First, for a set
     * product, an unselected view with an Integer tag from 0 to 3 switches the bundle tab. The
     * switch on the view id still runs afterwards, so a tagged view with one of the ids below also
     * gets that case.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (mProduct.isSetProduct() && view.getTag() != null) {
                if (view.isSelected())
                    return;
                if (view.getTag() instanceof Integer) {
                    final int pos = (int) view.getTag();
                    if (pos == 0 || pos == 1 || pos == 2 || pos == 3) {
                        LogUtils.d("selected size in onclick on:" + isBundleTabSwitchedManually);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Set only when a size is already chosen, so the next onSizeUpdate
                                // does not switch tabs on its own.
                                if (mProduct.getSelectedProductSizesList().size() > 0) {
                                    isBundleTabSwitchedManually = true;
                                }
                                LogUtils.d("selected size in onclick on set:" + isBundleTabSwitchedManually);
                                mProductDeatilsAdapter.updateSeletedAdpater(pos);
                                notifyAdapter();
                                initViews();


                            }
                        });


                    }

                }
            }
            switch (view.getId()) {

                case R.id.icon_info:
                    if(view.getTag()!= null){
                        String message = (String) view.getTag();
                        if(!AppUtils.isNullOrEmpty(message)){
                            bActivity.showPopview(view, message);
                        }
                    }
                break;
                case R.id.go_to_cart:
                    // The plain tag holds the bundle config ids as a string, and the tag stored
                    // under go_to_cart holds the bundle details used for analytics. Selection
                    // opens with startActivity, so no result comes back to onActivityResult.
                    if (view.getTag() == null) {
                        return;
                    }
                    if (view.getTag(R.id.go_to_cart) != null) {
                        ProductBundleDetail productBundleDetail = (ProductBundleDetail) view.getTag(R.id.go_to_cart);
                        AnalyticsManager.bundleProductAttemptToAddToCart(productBundleDetail);
                    }
                    String mBundleConfigIDs = (String) view.getTag();
                    if (AppUtils.isNull(mBundleConfigIDs)) {
                        return;
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("product", mProduct);
                    mBundle.putString("bundle_product_ids", mBundleConfigIDs);
                    mBundle.putBoolean("is_bundle_product", true);
                    mBundle.putBoolean("view_size_cta", true);
                    mBundle.putInt("fragment_type", 20);
                    mBundle.putInt("current_tab_name", mProductDeatilsAdapter.getSelectedTab());
                    Intent intent = new Intent(getLocalActivity(), ProductBundleSizeSelectionActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    getLocalActivity().overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay);
                    break;
                case R.id.see_fitcode:
                    AnalyticsModel.AnalyticsNmtFitcodeModel analyticsNmtFitcodeModel = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                    analyticsNmtFitcodeModel.source = "Old PDP";
                    AnalyticsManager.nmtFitcodeEvent(getActivity(), AnalyticsModel.FitcodeEvents.NMT_FITCODE_CLICKED, analyticsNmtFitcodeModel);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_coming_from", "pdp");
                    ((BaseActivity) getLocalActivity()).launchDiscover(bundle);
                    break;
                // Scrolls so that the row at the key 8 position sits at the top; does nothing if
                // that key is missing.
                case R.id.see_all_offer_button:
                    if (!mProduct.getProductWidgetPositionMap().containsKey(8)) {
                        return;
                    }
                    int pos = mProduct.getProductWidgetPositionMap().get(8);
                    linearLayoutManager.scrollToPositionWithOffset(pos, 0);
                    break;
                case R.id.iv_seller_info:
                    ((BaseActivity) getLocalActivity()).showFitCodePopview(view, (String) view.getTag(), 0);
                    break;

                // Scrolls the key 7 row to the top, then switches its pager through
                // scrollToReviewTab.
                case R.id.cl_product_rating_parent:
                    if (!mProduct.getProductWidgetPositionMap().containsKey(7)) {
                        return;
                    }
                    int productRatingViewpostion = mProduct.getProductWidgetPositionMap().get(7);
                    linearLayoutManager.scrollToPositionWithOffset(productRatingViewpostion, 0);
                    scrollToReviewTab(productRatingViewpostion);
                    AnalyticsManager.productRatingSurfaceClicked();
                    break;
                // Both ids open the size picker in view mode, with viewSize set to true for single
                // products.
                case R.id.size_tv:
                case R.id.see_all_sizes:
                    if (mProduct.isSetProduct()) {
                        launchBundleOrSetSizeSurfaceFragment();
                    } else {
                        launchConfigSizeSurfaceFragment(true);
                    }
                    break;

                case R.id.scroll_wishlist:
                case R.id.footer_wishlist:
                    if (mProductDeatilsAdapter == null)
                        return;
                    ((BaseActivity) getLocalActivity()).setProductAddOrRemovedFromwishlistListner(mProduct, ProductAddOrRemovedFromwishlist, "Product");
                    ((BaseActivity) getLocalActivity()).addOrRemoveItemFromWishlist();
                    break;
                // A tagged view tells the adapter whether the add came from it (true unless the
                // footer already reads GO TO CART); an untagged view reports false. cart_cta_lbl
                // then decides between adding, with "PDP" recorded as the source, and opening the
                // cart activity with request 10.
                case R.id.footer_add_to_cart:
                case R.id.scroll_add_to_cart:

                    if (mFooterAddToCart == null || mFooterWishList == null || mProductDeatilsAdapter == null)
                        return;
                    if (view.getTag() != null) {
                        if (!mFooterAddToCart.getText().toString().equalsIgnoreCase("GO TO CART"))
                            mProductDeatilsAdapter.isAddedItemToCartFromScroll(true);
                        else {
                            mProductDeatilsAdapter.isAddedItemToCartFromScroll(false);
                        }
                    } else {
                        mProductDeatilsAdapter.isAddedItemToCartFromScroll(false);
                    }

                    if (cart_cta_lbl.equalsIgnoreCase("ADD TO CART"))//Add to cart
                    {
                        SharedPreferenceUtils.writeString(getActivity(), "product_add_to_cart_source", "PDP");
                        addItemToCart();
                    } else {
                        bActivity.launchActivity(ShoppingCartActivity.class, null, 10);
                    }
                    break;
                case R.id.tv_write_review:
                case R.id.rating_bar_layout:
                    openProductReviewSurface();
                    break;
                // There is no break here, so after the see-all analytics this falls through to
                // open the reviews dialog with index -1.
                case R.id.see_more_reviews:
                    AnalyticsModel.AnalyticsBaseProduct analyticsBaseProduct = new AnalyticsModel.AnalyticsBaseProduct();
                    analyticsBaseProduct.category = mProduct.getMainCategoryName();
                    analyticsBaseProduct.categoryID = mProduct.getCollectionId();
                    analyticsBaseProduct.isRecommended = mProduct.isRecommended();
                    analyticsBaseProduct.itemSku = mProduct.getSku();
                    analyticsBaseProduct.itemName = mProduct.getName();
                    analyticsBaseProduct.itemPrice = mProduct.getMrp();
                    AnalyticsManager.seeAllReviews(getApp(), analyticsBaseProduct, mProduct.getReviewsCount());
                case R.id.see_more:
                    ProductReviewsObject reviewObj;
                    int index = -1;
                    // Only see_more carries a review object in its tag and that review's index in
                    // the tag stored under see_more; the review is marked as clicked before the
                    // dialog opens.
                    if (view.getId() == R.id.see_more) {
                        reviewObj = (ProductReviewsObject) view.getTag();
                        index = (int) view.getTag(R.id.see_more);
                        reviewObj.setUserClickedSeeMore(true);
                    }
                    LogUtils.d("reviwes name : " + mProduct.getName());
                    Bundle reviewsbndl = new Bundle();
                    reviewsbndl.putSerializable("product_reviews", mProduct);
                    reviewsbndl.putInt("clicked_review_position", index);
                    UserReviewsDialogFragment userReviewsFragment = UserReviewsDialogFragment.newInstance(reviewsbndl);
                    userReviewsFragment.setDialogActionCompleteListener(UpdateReviewsLikeDislikeListner);
                    userReviewsFragment.show(getLocalActivity().getSupportFragmentManager(), "userReviews");
                    break;
                case R.id.see_size_chart:

                    // The selected tab index picks the config sizes entry. The screen title is
                    // sent only when the chart value is set and is not UNKNOWN; otherwise it is
                    // empty.
                    ProductSizes sizes = mProduct.getConfigProductSizesList().get(mProductDeatilsAdapter.getSelectedTab());
                    if (sizes != null) {
                        AnalyticsManager.sizeChartViewed(mProduct.getName(), mProduct.getSku(), mProduct.getMainCategoryName(), sizes.getSizeChartValue());
                        Bundle sizeChartBundle = new Bundle();
                        sizeChartBundle.putString("type", sizes.getSizeChartValue());
                        sizeChartBundle.putString("user_coming_from", "user_coming_from_size_chart");
                        if (!AppUtils.isNullOrEmpty(sizes.getSizeChartValue()) && !sizes.getSizeChartValue().equalsIgnoreCase("UNKNOWN")) {
                            sizeChartBundle.putString("screeen_title", sizes.getSizeChartTitle());
                        } else {
                            sizeChartBundle.putString("screeen_title", "");
                        }
                        sizeChartBundle.putInt("fragment_type", 1);
                        ((BaseActivity) getLocalActivity()).launchStaticPageActivity(sizeChartBundle, 8);
                    }
                    break;

                // Uses the recommendation tab clicked last, and does nothing if no tab has been
                // clicked yet.
                case R.id.see_collection:
                    if (productAttribute != null) {
                        SharedPreferenceUtils.writeString(getActivity(), "productSource", "main-features");
                        Bundle collectionBundle = new Bundle();
                        collectionBundle.putString("categoryname", productAttribute.getAttributeKey());
                        collectionBundle.putString("banner_query_params", productAttribute.getAttributeSeeMoreLink());

                        ((BaseActivity) getLocalActivity()).getURLRoutingAPICall(productAttribute.getLink(), collectionBundle);
                    }
                    break;

            }
        }
    };

}
