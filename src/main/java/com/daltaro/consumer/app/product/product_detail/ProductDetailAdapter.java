/*
 * Renders a product detail page as a RecyclerView with one row per widget and a footer row after
 * the last widget. getItemViewType reads each widget's type code. onCreateViewHolder inflates the
 * matching layout and builds an inner holder that wires its views to the shared click listener.
 * onBindViewHolder takes the first item object of the row's widget as a ZProductDetails and fills
 * the holder from it. Nested list and pager adapters are cached in LinkedHashMaps under fixed
 * codes, so a recreated holder reuses the adapter that already exists. selectedTab is shared
 * across all binds and picks which bundle part's features, sizes and title tab are shown;
 * updateSeletedAdpater changes it and rebinds every row.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.custom.expandablelistview.CustomHeightExpListView;
import com.daltaro.consumer.app.custom.tabhost.SlidingTabLayout;
import com.daltaro.consumer.app.custom.viewpager.CircleIndicator;
import com.daltaro.consumer.app.custom.viewpager.HorizontalLoopViewPager;
import com.daltaro.consumer.app.custom.viewpager.WrappingViewPager;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;
import com.daltaro.consumer.app.home.CarouselPagerAdapter;
import com.daltaro.consumer.app.product.list.TimerCallback;
import com.daltaro.consumer.app.product.listeners.GetImageUriToBeShared;
import com.daltaro.consumer.app.product.listeners.RecommendedTabClickListener;
import com.daltaro.consumer.app.product.listeners.ScrollToSelectedPosition;
import com.daltaro.consumer.app.product.listeners.SizeUpdated;
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ModelHeight;
import com.daltaro.consumer.service.model.product.ProductAttributes;
import com.daltaro.consumer.service.model.product.ProductBundleDetail;
import com.daltaro.consumer.service.model.product.ProductFeature;
import com.daltaro.consumer.service.model.product.ProductReviewsObject;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ProductSizes;
import com.daltaro.consumer.service.model.product.ValuePackOffers;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.CustomRecycleViewDivider;
import com.daltaro.consumer.utils.KeyboardVisibilityEvent;
import com.daltaro.consumer.utils.KeyboardVisibilityEventListener;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.daltaro.consumer.utils.AppUtils.getDeliveryDataFormate;
import static com.daltaro.consumer.utils.AppUtils.isNullOrEmpty;

/**
 * Page-wide state lives here and is read by the non-static inner holders through the enclosing
 * instance: the widget map, the listeners passed to the constructor and the cached inner adapters.
 * Because the holders are inner classes, a plain notifyDataSetChanged call inside them rebinds
 * this whole adapter.
 */
public class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppConstants.ProductDetail {
    public RecommendedTabClickListener recommendedTabClickListener;
    /**
     * Pager adapters cached under code 0 for the image carousel, 7 for the details and reviews
     * pager, and 13 for the recommendation products. A holder constructor checks this map first,
     * so only the first holder of each kind creates its adapter.
     */
    public LinkedHashMap<Integer, PagerAdapter> pagerAdapterLinkedHashMap = new LinkedHashMap<>();
    /**
     * Expandable list adapters cached under code 24 for feature attributes, 8 for value pack
     * offers and 9 for advanced details. A holder created later reuses the adapter, so data set
     * through it stays in place.
     */
    public LinkedHashMap<Integer, BaseExpandableListAdapter> expAdapterLinkedHashMap = new LinkedHashMap<>();
    /**
     * RecyclerView adapters cached under code 4 for the size grid, 3 for more colors, 11 for
     * bundle products and 17 for recommendation tabs.
     */
    public LinkedHashMap<Integer, RecyclerView.Adapter> adapterLinkedHashMap = new LinkedHashMap<>();
    public LinkedHashMap<Integer, ArrayList<ProductAttributeAdapter>> expAdapterLinkedHashMapList = new LinkedHashMap<>();
    /**
     * Holds the widget for each row, keyed by adapter position from 0 to size minus 1. It is taken
     * from the product at construction and replaced only by updateData when that call gets a
     * non-empty map.
     */
    public LinkedHashMap<Integer, ProductDetailWidget> productContent;
    /**
     * Set through isAddedItemToCartFromScroll. The next bind of the add-to-cart row reads it once,
     * plays the flip, and then clears it.
     */
    public boolean isProductAddedToCartFromScrollAddToCart = false;
    public Resources mResources;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Passed to the reviews pager adapter, together with productReviewsObject, on every bind of
     * the type 7 row. Both are set by setNotifyAdpater.
     */
    public boolean mCallLikeDislikeApi = false;
    public ProductReviewsObject productReviewsObject = null;
    public GetImageUriToBeShared onImageToBeSharedCallback;
    public RecyclerView recyclerView;
    public SizeUpdated sizeUpdatedCallback;
    public TimerCallback timerCallback;
    public BaseActivity baseActivity;
    /**
     * The product given at construction. Holders read it when they are created (offer count,
     * set-product flag, main category name). updateSeletedAdpater clears its feature selections.
     * updateData does not replace it.
     */
    public ZProductDetails mProduct;
    /**
     * The most recently bound feature row holder. updateSeletedAdpater keeps this reference so it
     * can collapse that row's expanded groups.
     */
    public VmAttributeViewHolder vmAttributeViewHolder;
    /**
     * Used as the index into the feature list, the size list and the set-product titles at each
     * bind. Each of those lists must therefore have more than selectedTab entries, or
     * get(selectedTab) throws.
     */
    public int selectedTab = 0; // bundle SelectedTab index;
    /**
     * Text of the scroll add-to-cart button. setCartCta replaces it, and the new text appears on
     * the next bind of the type 10 row.
     */
    public String CART_CTA = "ADD TO CART";

    /**
     * A single listener shared by every clickable view in every holder. Views are told apart by
     * id, or by the tag set on them during bind or construction.
     */
    public View.OnClickListener onClickListener;

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * The footer sits one past the last widget. With three widgets, positions 0 to 2 are widgets
     * and position 3 is the footer.
     */
    private boolean isPositionFooter(int position) {
        return position == productContent.size();
    }

    @Override
    public int getItemCount() {
        // One row is added for the footer only when there is content. An empty map gives zero
        // rows, so the footer never shows on its own.
        if (productContent.size() > 0) {
            return productContent.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first because productContent has no entry at the footer position.
        // The footer's type 9111 matches its case in onCreateViewHolder.
        if (isPositionFooter(position)) {
            // footer
            return 9111;
        } else if (productContent != null && productContent.size() > 0) {
            ProductDetailWidget productDetailWidget = productContent.get(position);
            if (productDetailWidget != null) {
                // Widget types are the codes that both switches use, for example 0 for images, 5
                // for the pincode row and 17 for recommendations.
                return productDetailWidget.getWidgetType();
            }
        }

        // Returned when a position has no widget. onCreateViewHolder has no case for -1 and
        // returns null for it.
        return -1;
    }

    /**
     * The context must be a BaseActivity, because it is cast straight away; any other context
     * throws ClassCastException. The listeners passed in are stored before any holder is created,
     * so every holder constructor can use them.
     */
    public ProductDetailAdapter(RecyclerView recyclerView, Context context, ZProductDetails productDetailModel, View.OnClickListener onClickListener, GetImageUriToBeShared onImageToBeSharedCallback, RecommendedTabClickListener recommendedTabClickListener, TimerCallback timerCallback) {
        baseActivity = (BaseActivity) context;
        this.mProduct = productDetailModel;
        // The rows come from the product's own widget map. Row count and types follow that map
        // until updateData supplies another one.
        productContent = productDetailModel.getProductWedgitsMap();
        LogUtils.d("Content Length" + productContent.size());
        mResources = context.getResources();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onClickListener = onClickListener;
        this.onImageToBeSharedCallback = onImageToBeSharedCallback;
        this.recyclerView = recyclerView;
        this.recommendedTabClickListener = recommendedTabClickListener;
        this.timerCallback = timerCallback;
    }

    public void isAddedItemToCartFromScroll(boolean isProductAddedToCartFromScrollAddToCart) {
        this.isProductAddedToCartFromScrollAddToCart = isProductAddedToCartFromScrollAddToCart;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // At the footer position productDetailWidget and objectArrayList stay null. The footer
        // type has no case in the switch below, so nothing reads them there.
        ProductDetailWidget productDetailWidget = null;
        ArrayList<Object> objectArrayList = null;
        if (!isPositionFooter(position)) {
            productDetailWidget = productContent.get(position);
            objectArrayList = productDetailWidget.getItemObjects();
        }

        ZProductDetails productDetailModel = null;
        if (objectArrayList != null) {
            // The first item object of every widget must be the ZProductDetails. Each case reads
            // its data from this model, not from mProduct.
            productDetailModel = (ZProductDetails) objectArrayList.get(0);
        }

        // The holder's view type equals the widget type from getItemViewType, so each cast below
        // matches the class that onCreateViewHolder built for that code.
        switch (holder.getItemViewType()) {

            case 0:                                                // product images
                ProductImagesViewHolder imagesViewHolder = (ProductImagesViewHolder) holder;
                // New images go into the cached carousel adapter, and the loop pager is told to
                // refresh. The model is stored in the pager tag so the full-screen click can pass
                // it on.
                imagesViewHolder.carouselPagerAdapter.updateData(productDetailModel.getProductShotImages());
                imagesViewHolder.viewpager.notifyDataSetChanged();
                imagesViewHolder.viewpager.setTag(productDetailModel);

                // With a special price, that price becomes the main figure and the MRP is shown
                // beside it struck through. For example, special 799 and MRP 999 show 799 and a
                // crossed 999. With a special price of 0, only the MRP shows and the second view
                // is hidden.
                if (productDetailModel.getSpecialPrice() > 0) {
                    imagesViewHolder.mSpecialPrice.setText(context.getResources().getString(R.string.rs_symbole, String.valueOf(productDetailModel.getSpecialPrice())));
                    imagesViewHolder.mPrice.setText(context.getResources().getString(R.string.rs_symbole, String.valueOf(productDetailModel.getMrp())));
                    imagesViewHolder.mPrice.setVisibility(View.VISIBLE);
                    imagesViewHolder.mPrice.setPaintFlags(imagesViewHolder.mPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    imagesViewHolder.mSpecialPrice.setText(context.getResources().getString(R.string.rs_symbole, String.valueOf(productDetailModel.getMrp())));
                    imagesViewHolder.mPrice.setVisibility(View.GONE);
                }
                imagesViewHolder.mProductName.setText(productDetailModel.getName());
                // The rating block shows only when the rating is above 0. Otherwise both texts are
                // cleared so a recycled holder keeps nothing from an earlier product.
                if (productDetailModel.getRating() > 0) {
                    imagesViewHolder.rating_ll.setVisibility(View.VISIBLE);
                    imagesViewHolder.mProductRating.setText(String.valueOf(productDetailModel.getRating()));
                    // getQuantityString uses the review count twice: once to pick the plural form
                    // and once to fill in the number.
                    imagesViewHolder.mProductRatingCount.setText(context.getResources().getQuantityString(R.plurals.number_of_review, productDetailModel.getReviewsCount(), productDetailModel.getReviewsCount()));
                } else {
                    imagesViewHolder.rating_ll.setVisibility(View.GONE);
                    imagesViewHolder.mProductRating.setText("");
                    imagesViewHolder.mProductRatingCount.setText("");
                }
                int offerCount = productDetailModel.getValuePackOffersList().size();
                // Shows the first offer's display name. The button text counts every offer, so 3
                // offers give the plural form formatted with 3. Both views are hidden when there
                // are no offers.
                if (offerCount > 0) {
                    imagesViewHolder.mOfferMgsTextView.setText(context.getResources().getString(R.string.or_offer, productDetailModel.getValuePackOffersList().get(0).getDisplayName()));
                    imagesViewHolder.mOfferMgsTextView.setVisibility(View.VISIBLE);
                    imagesViewHolder.mSellAllOfferButton.setVisibility(View.VISIBLE);
                    imagesViewHolder.mSellAllOfferButton.setText(context.getResources().getQuantityString(R.plurals.see_no_of_offers, offerCount, offerCount));

                } else {
                    imagesViewHolder.mOfferMgsTextView.setVisibility(View.GONE);
                    imagesViewHolder.mSellAllOfferButton.setVisibility(View.GONE);
                }

                imagesViewHolder.mOffPercentTextView.setText(context.getResources().getString(R.string.discount_string, productDetailModel.getDiscountString()));
                // The discount label is always filled in, then hidden when the discount string is
                // null or empty.
                imagesViewHolder.mOffPercentTextView.setVisibility(isNullOrEmpty(productDetailModel.getDiscountString()) ? View.GONE : View.VISIBLE);
                imagesViewHolder.mRecommendedView.setVisibility(productDetailModel.isRecommended() ? View.VISIBLE : View.GONE);
                imagesViewHolder.grey_shade_ll.setVisibility(View.VISIBLE);

                break;

            case 2:                                                // product features

                vmAttributeViewHolder = (VmAttributeViewHolder) holder;
                // Hands the feature set at selectedTab and the model to the cached attribute
                // adapter. invalidateViews then redraws the rows of the expandable list.
                vmAttributeViewHolder.productAttributeAdapter.updateData(productDetailModel.getProductFeatureList().get(selectedTab), productDetailModel);
                vmAttributeViewHolder.mVmProductAttributesExpandableListOne.invalidateViews();

                break;


            case 4:                                                // size grid
                final SizeViewHolder sizeViewHolder = (SizeViewHolder) holder;
                //check with selected size
                final ProductSizes productSizes = productDetailModel.getConfigProductSizesList().get(selectedTab);
                if (isNullOrEmpty(productSizes.getSizeChartValue())) {
                    sizeViewHolder.mSeeSizeChart.setVisibility(View.GONE);
                } else {
                    sizeViewHolder.mSeeSizeChart.setVisibility(View.VISIBLE);
                }
                // The product is given to the size adapter before updateData(selectedTab), so the
                // adapter already has the model when it rebuilds the grid for that part.
                sizeViewHolder.mSizeAdapter.setProduct(productDetailModel);
                if (productDetailModel.getMSetProductTitlesList().size() > 0) {
                    // The selected size is looked up in a map keyed by the config SKU of the
                    // selected part's title. This only happens when set product titles exist, so a
                    // product without titles skips the seller row update here.
                    ProductSizeObject selectedSize = productDetailModel.getSelectedProductSizesList().get(productDetailModel.getMSetProductTitlesList().get(selectedTab).getCategoryConfigSku());
                    if (selectedSize != null) {
                        if (productSizes.getProductSizeArrayList().size() > 0 &&
                                productSizes.getProductSizeArrayList().contains(selectedSize)) {
                            // A chosen size beyond index 18 of the list switches the adapter to
                            // its all-sizes-expanded state. For example, index 20 triggers it and
                            // index 18 does not. The flag is only ever set to true here, never
                            // reset.
                            if (productSizes.getProductSizeArrayList().indexOf(selectedSize) > 18) {
                                sizeViewHolder.mSizeAdapter.setUserExpandedAllTheSizes(true);
                            }
                        }
                        // Shows "sold by" with the seller of the chosen size, or hides the row
                        // when the seller is null or empty. The size adapter's seller callback
                        // updates the same row when the user picks another size.
                        if (!isNullOrEmpty(selectedSize.getSoldBy())) {
                            sizeViewHolder.soldByLayout.setVisibility(View.VISIBLE);
                            sizeViewHolder.soldBy.setText(context.getResources().getString(R.string.sold_by, selectedSize.getSoldBy()));
                        } else {
                            sizeViewHolder.soldByLayout.setVisibility(View.GONE);
                        }
                    }
                }
                sizeViewHolder.mSizeAdapter.updateData(selectedTab);
                // The fit-size recommendation and the hanger icon are shown or hidden together,
                // depending on whether a fit size exists.
                if (!isNullOrEmpty(productDetailModel.getFitSize())) {
                    sizeViewHolder.recommendedSizeTv.setVisibility(View.VISIBLE);
                    sizeViewHolder.hangerIcon.setVisibility(View.VISIBLE);
                    sizeViewHolder.recommendedSizeTv.setText(context.getResources().getString(R.string.we_recommend, productDetailModel.getFitSize()));
                } else {
                    sizeViewHolder.recommendedSizeTv.setVisibility(View.GONE);
                    sizeViewHolder.hangerIcon.setVisibility(View.GONE);
                }
                // Hidden first, so a recycled holder does not keep text from an earlier product.
                // It is shown again only if the check after the text is built passes.
                sizeViewHolder.modelHeightTv.setVisibility(View.GONE);
                ModelHeight modelHeightStr = productDetailModel.getModelHeight();
                if (modelHeightStr != null) {
                    // Only positive measures are appended. For example, 5 ft, 8 inches, overbust
                    // 34 and size S give "The model (height 5 ft 8 inches, overbust 34 inches) is
                    // wearing size S". The closing bracket is added only together with the model
                    // size.
                    StringBuilder stringBuilder = new StringBuilder();
                    if (modelHeightStr.getHeightInFeet() > 0) {
                        stringBuilder.append("The model (height ");
                        stringBuilder.append(modelHeightStr.getHeightInFeet());
                        stringBuilder.append(" ft ");
                    }
                    if (modelHeightStr.getHeightInInches() > 0) {
                        stringBuilder.append(modelHeightStr.getHeightInInches());
                        stringBuilder.append(" inches");
                    }
                    if (modelHeightStr.getModelOverBustInches() > 0) {
                        stringBuilder.append(", overbust ");
                        stringBuilder.append(modelHeightStr.getModelOverBustInches());
                        stringBuilder.append(" inches");
                    }
                    if (modelHeightStr.getModelUnderBustInches() > 0) {
                        stringBuilder.append(", underbust ");
                        stringBuilder.append(modelHeightStr.getModelUnderBustInches());
                        stringBuilder.append(" inches");
                    }
                    if (modelHeightStr.getModelHipInches() > 0) {
                        stringBuilder.append(", hip ");
                        stringBuilder.append(modelHeightStr.getModelHipInches());
                        stringBuilder.append(" inches");
                    }
                    if (!isNullOrEmpty(modelHeightStr.getModelSize())) {
                        stringBuilder.append(") is wearing size ");
                        stringBuilder.append(modelHeightStr.getModelSize());
                    }
                    String modelHeightDesc = stringBuilder.toString();
                    // The text is shown only if it is non-empty, getModelHeight is above 0, and at
                    // least one of getModelUnderBust or getModelOverBust is above 0. These getters
                    // are separate from the ones used to build the text.
                    if (!isNullOrEmpty(modelHeightDesc) && modelHeightStr.getModelHeight() > 0 &&
                            (modelHeightStr.getModelUnderBust() > 0 || modelHeightStr.getModelOverBust() > 0)) {

                        sizeViewHolder.modelHeightTv.setVisibility(View.VISIBLE);
                        sizeViewHolder.modelHeightTv.setText(modelHeightDesc);
                    }
                }
                break;


            case 5:                                                // pincode validation
                final String infoMessage = productDetailModel.getRpuValidateMsg();
                final int noOfdaysToReturn = productDetailModel.getNumberOfDaysToReturn();
                AddressViewHolder viewHolder = (AddressViewHolder) holder;
                viewHolder.mProduct = productDetailModel;
                // When return pickup is available, the return period is shown with its day count,
                // for example 15, and the info icon is hidden. Otherwise the no-returns text
                // shows, and the icon carries the validation message in its tag for the shared
                // click listener.
                if (productDetailModel.isRpuAvailability()) {
                    viewHolder.mNoOfDaysToReturn.setText(mResources.getString(R.string.easy_return, String.valueOf(noOfdaysToReturn)));
                    viewHolder.mInfoIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.mNoOfDaysToReturn.setText(mResources.getString(R.string.no_returns_available));
                    viewHolder.mInfoIcon.setVisibility(View.VISIBLE);
                    viewHolder.mInfoIcon.setTag(infoMessage);
                }

                // Drops any pending TRIGGER_PINCODE_CHECK message on this holder's handler before
                // the row is refilled for the current widget.
                viewHolder.handler.removeMessages(viewHolder.TRIGGER_PINCODE_CHECK);
                // The widget is kept in the edit text's tag. validatePin reads it back from there,
                // and getDeliveryTime flips its refresh flag once the service answers.
                viewHolder.mPincodeValidationEdit.setTag(productDetailWidget);
                if (!isNullOrEmpty(SharedPreferenceUtils.readString(context, "default_shipping_addresss", "", true))) {
                    // The saved address is read as space-separated tokens: token 0 is the pincode,
                    // token 1 is a day count parsed as an int, and the last token is the COD flag.
                    // For example, "560001 3 true" gives pincode 560001, a 3 to 4 day range and
                    // "COD available".
                    String dv[] = SharedPreferenceUtils.readString(context, "default_shipping_addresss", "", true).split(" ");
                    if (dv.length > 0) {
                        // The delivery range runs from the saved day count to one day more, so 3
                        // becomes 3 and 4 in the delivery text.
                        int noOfDays = Integer.parseInt(dv[1]) + 1;
                        String codString = "";
                        if (dv.length > 1) {
                            // COD counts as available when the last token is "true" or "1",
                            // compared without case. A single-token value leaves codString empty.
                            codString = dv[dv.length - 1].equalsIgnoreCase("true") || dv[dv.length - 1].equalsIgnoreCase("1") ? "COD available" : "COD not available";
                        }
                        viewHolder.mPincodeValidationEdit.setVisibility(View.GONE);
                        viewHolder.mPincodeValidationTv.setVisibility(View.VISIBLE);

                        String content = mResources.getString(R.string.delivery_pincode, dv[0], " ", " ", codString);
                        // Span offsets come from indexOf on the formatted text, so they mark the
                        // first place the pincode and the COD phrase appear.
                        int pin = content.indexOf(dv[0]);
                        int pinLength = content.indexOf(dv[0]) + dv[0].length();
                        int cod = content.indexOf(codString);
                        int codLength = content.indexOf(codString) + codString.length();

                        // The pincode is coloured and made bold. The COD phrase is bold from 4
                        // characters after its start, which skips "COD " and bolds "available" or
                        // "not available". For example, a phrase starting at index 20 is bold from
                        // index 24.
                        Spannable spannable = new SpannableStringBuilder(content);
                        // Set the color of a part of the text span
                        spannable.setSpan(
                                new ForegroundColorSpan(baseActivity.getResources().getColor(R.color.color_primary_pink)),
                                pin,
                                pinLength,
                                0);

                        spannable.setSpan(
                                new StyleSpan(Typeface.BOLD),
                                pin,
                                pinLength,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        spannable.setSpan(
                                new StyleSpan(Typeface.BOLD),
                                cod + 4,
                                codLength,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);


                        viewHolder.mPincodeValidationTv.setText(spannable);
                        // The delivery text gets the raw day count, that count plus one, and a
                        // date string built from the day count by getDeliveryDataFormate.
                        viewHolder.mDeliveryInfo.setText(mResources.getString(R.string.delivery_address_formate, dv[1], "" + noOfDays, getDeliveryDataFormate(Integer.parseInt(dv[1]))));
                        // The edit text is pre-filled with the saved pincode, even though it is
                        // hidden, so opening edit mode starts from that value.
                        viewHolder.mPincodeValidationEdit.setText(dv[0]);
                    }

                } else {
                    // With no saved address, the text view shows the enter-pincode hint. The
                    // delivery text comes from the saved default delivery info, or from the static
                    // message when that key is missing.
                    viewHolder.mPincodeValidationEdit.setVisibility(View.GONE);
                    viewHolder.mPincodeValidationTv.setVisibility(View.VISIBLE);
                    viewHolder.mPincodeValidationTv.setHint(mResources.getString(R.string.enter_pincode));
                    viewHolder.mDeliveryInfo.setText(SharedPreferenceUtils.readString(context, "default_delivery_info", mResources.getString(R.string.static_adddress_delivery_msg), true));

                }
                break;


            case 3:                                                // more colors
                MoreColorViewHolder colorViewHolder = (MoreColorViewHolder) holder;
                // Colour variants go into the cached horizontal adapter, which is shared by every
                // more-colors holder.
                colorViewHolder.mMoreColorsAdapter.updateData(productDetailModel.getMoreColors());
                break;

            case 6:                                                // manufacturer detail
                ManufactureDetailsViewHolder manufactureDetailsViewHolder = (ManufactureDetailsViewHolder) holder;
                manufactureDetailsViewHolder.bind(productDetailModel.getManufacturedInfo());
                break;

            case 7:                                                // basic fabric and reviews
                ProductBasicFeatureAndReviews productBasicFeatureAndReviews = (ProductBasicFeatureAndReviews) holder;
                // The like/dislike flag and the reviews object are passed in before UpdateAdpater,
                // so the pager builds its pages with the latest review state.
                productBasicFeatureAndReviews.productBasicDetailsPagerAdapter.setNotifyAdapater(this.mCallLikeDislikeApi, this.productReviewsObject);
                productBasicFeatureAndReviews.productBasicDetailsPagerAdapter.UpdateAdpater(productDetailModel);
                // The tab layout is attached to the pager again, and the adapter is notified, so
                // the tab titles follow the adapter's current pages.
                productBasicFeatureAndReviews.mSlidingTabLayout.setViewPager(productBasicFeatureAndReviews.wrapContentViewPager);
                productBasicFeatureAndReviews.wrapContentViewPager.getAdapter().notifyDataSetChanged();
                // When getReviewCountOfCurrentPercentage is below 2, the tab strips of the last
                // two tabs are requested. For example, 4 tabs give positions 2 and 3. The call is
                // posted so it runs after this bind returns.
                if (productDetailModel.getReviewCountOfCurrentPercentage() < 2) {
                    int reviewTabPostion = productDetailModel.getProductDetailTabsList().size() - 2;
                    int selectedPostion = productDetailModel.getProductDetailTabsList().size() - 1;
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            productBasicFeatureAndReviews.mSlidingTabLayout.getTabStrip(reviewTabPostion);
                            productBasicFeatureAndReviews.mSlidingTabLayout.getTabStrip(selectedPostion);
                        }
                    });
                }
                break;

            case 8:                                                // value pack offers
                ArrayList<ValuePackOffers> valuePackOffers = productDetailModel.getValuePackOffersList();
                ProductOfferViewHolder productOfferViewHolder = (ProductOfferViewHolder) holder;
                productOfferViewHolder.mProductOfferViewAdapter.updateData(valuePackOffers);
                // The first offer group is expanded with animation, but only when there is at
                // least one offer.
                if (valuePackOffers.size() > 0) {
                    productOfferViewHolder.customOfferExpListView.expandGroupWithAnimation(0);
                }
                break;

            case 9:                                                // advanced detail
                ProductAdvancedDetailViewHolder productAdvancedDetailViewHolder = (ProductAdvancedDetailViewHolder) holder;
                // Advanced details and their sets go into the cached expandable adapter. The title
                // is then styled with the bold display font through CustomTextView.
                productAdvancedDetailViewHolder.mProductAdvancedDetailViewAdapter.updateData(productDetailModel.getMProductAdvanceDetail(), productDetailModel.getAdvDetailSets());

                String[] stringsArray = {mResources.getString(R.string.details)};
                String[] fontsArray = {mResources.getString(R.string.font_playfairdisplay_bold)};

                ((CustomTextView)(productAdvancedDetailViewHolder.mAdvancedDetailTitleTV)).setSpannableStringTitle(stringsArray, fontsArray);

                break;

            case 10:                                               // add to cart
                AddToCartViewHolder addToCartViewHolder = (AddToCartViewHolder) holder;
                // A filled heart in the accent colour means the product is in the wishlist.
                // Otherwise a stroke heart in white is shown.
                if (productDetailModel.isAddedToWishList()) {
                    addToCartViewHolder.mScrollWishList.setText(mResources.getString(R.string.icon_heart_filled));
                    addToCartViewHolder.mScrollWishList.setTextColor(ContextCompat.getColor(context, R.color.color_accent));
                } else {
                    addToCartViewHolder.mScrollWishList.setText(mResources.getString(R.string.icon_stroke_heart));
                    addToCartViewHolder.mScrollWishList.setTextColor(ContextCompat.getColor(context, R.color.color_white));
                }

                // Shows the current CART_CTA text. The tag true is left on the button for the
                // shared click listener.
                addToCartViewHolder.mScrollAddToCart.setText(CART_CTA);
                addToCartViewHolder.mScrollAddToCart.setTag(true);
                // The flip runs once per scroll add-to-cart. Clearing the flag stops later rebinds
                // of this row from flipping the button again.
                if (isProductAddedToCartFromScrollAddToCart) {
                    UIUtil.filpButton(addToCartViewHolder.mScrollAddToCart);
                    isProductAddedToCartFromScrollAddToCart = false;
                }
                break;

            case 1:                                                // bundle product title
                LogUtils.d("selected tab in adapter: " + selectedTab);
                final BundleProductTitleViewHolder bundleProductTitleViewHolder = (BundleProductTitleViewHolder) holder;
                // The title strip is cleared and rebuilt on every bind, one tab per set part. A
                // change of selectedTab therefore moves the highlight without leaving old tabs
                // behind.
                bundleProductTitleViewHolder.bundle_title_ll.removeAllViews();
                if (productDetailModel.isSetProduct()) {
                    if (productDetailModel.getMSetProductTitlesList() != null && productDetailModel.getMSetProductTitlesList().size() > 0) {
                        for (int i = 0; i < productDetailModel.getMSetProductTitlesList().size(); i++) {
                            // Inflated with a null parent, so the weighted layout params below are
                            // set explicitly. A weight of 1 gives every tab an equal share of the
                            // row.
                            View view = inflater.inflate(R.layout.include_bundle_product_title_item, null);
                            TextView tab = view.findViewById(R.id.tab);
                            View line = view.findViewById(R.id.line);
                            tab.setText(productDetailModel.getMSetProductTitlesList().get(i).getCategoryName());
                            // Only the tab whose index equals selectedTab, and its underline, are
                            // marked selected. All other tabs are marked not selected.
                            if (i == selectedTab) {
                                tab.setSelected(true);
                                line.setSelected(true);
                            } else {
                                tab.setSelected(false);
                                line.setSelected(false);
                            }
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                            // The tab's index is stored in its tag, so the shared click listener
                            // can tell which part was tapped.
                            tab.setTag(i);
                            tab.setOnClickListener(onClickListener);
                            view.setLayoutParams(layoutParams);
                            bundleProductTitleViewHolder.bundle_title_ll.addView(view);
                        }
                        break;
                    }
                }
                break;

            case 11:                                               // bundle product detail
                // Only the first bundle entry of the set product is shown. Its products go to the
                // cached bundle adapter.
                ProductBundleDetail productBundleDetail = productDetailModel.getSetProduct().getProductBundleDetailArrayList().get(0);

                ProductBundleDetailViewHolder productBundleDetailViewHolder = (ProductBundleDetailViewHolder) holder;
                productBundleDetailViewHolder.mProductBundleDetailAdapter.updateData(productBundleDetail.getBundleProducts());

                String[] stringsArray1 = {mResources.getString(R.string.together)};
                String[] fontsArray1 = {mResources.getString(R.string.font_playfairdisplay_bold)};
                ((CustomTextView) (productBundleDetailViewHolder.mPairThemTogetherTv)).setSpannableStringTitle(stringsArray1, fontsArray1);

                ArrayList<ZProductDetails> productsList = productBundleDetail.getBundleProducts();
                // Builds the price sum text. Each product adds its special price, or its MRP when
                // the special price is 0, followed by " + " or by " = " after the last one. For
                // example, 499 and 799 give the two formatted prices joined by " + " and ending in
                // " = ".
                StringBuilder specialPriceSum = new StringBuilder();
                int sp = 0;
                for (int i = 0; i < productsList.size(); i++) {
                    ZProduct product = productsList.get(i);
                    sp = product.getSpecialPrice() != 0 ? product.getSpecialPrice() : product.getMrp();
                    specialPriceSum.append(context.getResources().getString(R.string.rs_symbole, String.valueOf(sp)));
                    specialPriceSum.append(i == productsList.size() - 1 ? " = " : " + ");
                }

                productBundleDetailViewHolder.mActualMrpPrice.setVisibility(View.GONE);
                productBundleDetailViewHolder.bundlePriceSeperator.setVisibility(View.VISIBLE);
                // When the pre-discount price differs from the bundle price, the pre-discount
                // price is shown struck through next to the bundle total. When they are equal,
                // only the bundle price shows, and the struck price, separator and total are
                // hidden.
                if (productBundleDetail.preDiscountPrice != productBundleDetail.bundlePrice) {
                    productBundleDetailViewHolder.mPreDiscountPriceTv.setText(context.getResources().getString(R.string.rs_symbole, String.valueOf(productBundleDetail.preDiscountPrice)));
                    productBundleDetailViewHolder.mPreDiscountPriceTv.setPaintFlags(productBundleDetailViewHolder.mPreDiscountPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    productBundleDetailViewHolder.mBundleTotalPriceTV.setText(context.getResources().getString(R.string.rs_symbole, String.valueOf(productBundleDetail.bundlePrice)));
                    productBundleDetailViewHolder.mSpecialPriceSumTv.setText(specialPriceSum);
                } else {
                    productBundleDetailViewHolder.mActualMrpPrice.setVisibility(View.VISIBLE);
                    productBundleDetailViewHolder.mActualMrpPrice.setText(context.getResources().getString(R.string.rs_symbole, String.valueOf(productBundleDetail.bundlePrice)));
                    productBundleDetailViewHolder.mPreDiscountPriceTv.setVisibility(View.GONE);
                    productBundleDetailViewHolder.bundlePriceSeperator.setVisibility(View.GONE);
                    productBundleDetailViewHolder.mBundleTotalPriceTV.setVisibility(View.GONE);
                    productBundleDetailViewHolder.mSpecialPriceSumTv.setText(specialPriceSum);
                }

                // The discount line shows the percentage with a percent sign, for example "15%". A
                // percentage of 0 or less hides it.
                if (productBundleDetail.getBundleDiscountPercent() > 0) {
                    productBundleDetailViewHolder.mBundleDiscountPercent.setText(mResources.getString(R.string.b_discount_perct, productBundleDetail.getBundleDiscountPercent() + "%"));
                } else {
                    productBundleDetailViewHolder.mBundleDiscountPercent.setVisibility(View.GONE);
                }
                productBundleDetailViewHolder.mBundleAddToCart.setText(mResources.getString(R.string.add_all_n_items_to_cart, productBundleDetail.getBundleProducts().size()));
                // The button carries two tags: its default tag holds the bundle product ids
                // string, and the go_to_cart keyed tag holds the bundle detail. The shared click
                // listener can read both.
                productBundleDetailViewHolder.mBundleAddToCart.setTag(productDetailModel.getSetProduct().getBundleProductIdsStringBuilder().toString());
                productBundleDetailViewHolder.mBundleAddToCart.setTag(R.id.go_to_cart, productBundleDetail);
                break;

            case 14:                                               // influencer
                ((InfluencerViewHolder) holder).setData(context, productDetailModel);
                break;
            case 17:                                               // recommendations
                RecommendationViewHolder recommendationViewHolder = (RecommendationViewHolder) holder;
                ArrayList<ProductAttributes> productAttributesList = productDetailModel.getProductRecommendation().getProductAttributesArrayList();
                // When the tab adapter has no selected tab yet, the first attribute's title
                // becomes the selection. Later binds keep whichever tab is already selected.
                if (productAttributesList != null && productAttributesList.size() > 0 && isNullOrEmpty(recommendationViewHolder.productRecommendationTabAdapter.getSelectedTab()))
                    recommendationViewHolder.productRecommendationTabAdapter.setSelectedTab(productDetailModel.getProductRecommendation().getProductAttributesArrayList().get(0).getRecommendationsTitle());
                // The bottom call to action shows for every tab except "SIMILAR PRODUCTS",
                // compared without case.
                if (!recommendationViewHolder.productRecommendationTabAdapter.getSelectedTab().equalsIgnoreCase("SIMILAR PRODUCTS"))
                    recommendationViewHolder.bottomLl.setVisibility(View.VISIBLE);
                else
                    recommendationViewHolder.bottomLl.setVisibility(View.GONE);
                // Products for the selected tab are looked up by its title in the recommendation
                // map and handed to the pager adapter. The tab list is then refreshed with the
                // attributes.
                recommendationViewHolder.mostLovedProductsAdapter.updateAdapter((ArrayList<ZProduct>) productDetailModel.getProductRecommendation().getProductsHashMap().get(recommendationViewHolder.productRecommendationTabAdapter.getSelectedTab()));
                recommendationViewHolder.mRecommendationProductsPager.getViewPager().notifyDataSetChanged();
                recommendationViewHolder.productRecommendationTabAdapter.updateData(productAttributesList);
                break;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {


        switch (viewType) {

            case 14:                                                                      // influencer
                View influencerView = inflater.inflate(R.layout.layout_influencer_product, viewGroup, false);
                return new InfluencerViewHolder(influencerView, viewType);

            case 17:                                                                      // recommendations
                View recommendationView = inflater.inflate(R.layout.include_recommendation_layout, viewGroup, false);
                return new RecommendationViewHolder(recommendationView, viewType);

            case 9111:                                                                    // footer
                View footerView = inflater.inflate(R.layout.view_daltaro_footer_layout, viewGroup, false);
                // Tag 1000 marks the footer view. Other rows set their own tags in their holder
                // constructors, for example 5, 3 and 10.
                footerView.setTag(1000);
                return new AppFooterViewHolder(footerView, context);

            case 10:                                                                      // add to cart
                View addToCartView = inflater.inflate(R.layout.include_add_to_cart_layout, viewGroup, false);
                return new AddToCartViewHolder(addToCartView);

            case 0:                                                                       // product images
                final View productImagesView = inflater.inflate(R.layout.include_product_detail_images_layout, viewGroup, false);
                return new ProductImagesViewHolder(productImagesView);

            case 7:                                                                       // basic fabric and reviews
                View itemBasicFeatureAndReviewsView = inflater.inflate(R.layout.product_detail_basic_fabric_reviews_ll, viewGroup, false);
                return new ProductBasicFeatureAndReviews(itemBasicFeatureAndReviewsView);

            case 2:                                                                       // product features
                View productFeatureView = inflater.inflate(R.layout.include_new_product_feature, viewGroup, false);
                return new VmAttributeViewHolder(productFeatureView);

            case 4:                                                                       // size grid
                View productSizeView = inflater.inflate(R.layout.include_product_detail_size_layout, viewGroup, false);
                return new SizeViewHolder(productSizeView);

            case 5:                                                                       // pincode validation
                View addressView = inflater.inflate(R.layout.include_shipping_address_delivery_time, viewGroup, false);
                return new AddressViewHolder(addressView);

            case 3:                                                                       // more colors
                View moreColorsView = inflater.inflate(R.layout.include_more_colors_layout, viewGroup, false);
                return new MoreColorViewHolder(moreColorsView);

            case 6:                                                                       // manufacturer detail
                View manufacturedInfoView = inflater.inflate(R.layout.include_manufactured_country_layout, viewGroup, false);
                return new ManufactureDetailsViewHolder(manufacturedInfoView);

            case 8:                                                                       // value pack offers
                View productOfferView = inflater.inflate(R.layout.include_product_detail_value_pack_offers, viewGroup, false);
                return new ProductOfferViewHolder(productOfferView);

            case 9:                                                                       // advanced detail
                View productAdvancedDetailView = inflater.inflate(R.layout.include_product_advanced_detail_, viewGroup, false);
                return new ProductAdvancedDetailViewHolder(productAdvancedDetailView);

            case 1:                                                                       //bundle product title
                View bundleItemTitleView = inflater.inflate(R.layout.include_bundle_products_title_layout, viewGroup, false);
                return new BundleProductTitleViewHolder(bundleItemTitleView, viewType);

            case 11:                                                                      //bundle product description
                View bundleProductDetailView = inflater.inflate(R.layout.product_bundle_detail, viewGroup, false);
                return new ProductBundleDetailViewHolder(bundleProductDetailView);
        }

        return null;
    }

    public void setCartCta(String title) {
        CART_CTA = title;
    }

    /**
     * The stored values reach the reviews pager only on the next bind of the type 7 row.
     */
    public void setNotifyAdpater(boolean mCallApi, ProductReviewsObject prObj) {
        this.mCallLikeDislikeApi = mCallApi;
        this.productReviewsObject = prObj;
    }

    /**
     * The callback is read only when the first size holder creates its adapter. It must be set
     * before that row is created, or the adapter is built without it.
     */
    public void setSizeUpdatedCallback(SizeUpdated sizeUpdatedCallback) {
        this.sizeUpdatedCallback = sizeUpdatedCallback;
    }

    /**
     * A null or empty map is ignored, so the list keeps its last content instead of being emptied.
     */
    public void updateData(LinkedHashMap<Integer, ProductDetailWidget> widgetMap) {
        if (widgetMap != null && widgetMap.size() > 0) {
            this.productContent = widgetMap;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears every attribute selection, and resets the parent group and child positions to -1, on
     * every feature of mProduct. It then collapses all groups in the last bound feature list,
     * stores the new tab and rebinds every row, which reads features, sizes and titles at the new
     * index.
     */
    public void updateSeletedAdpater(int selectedTab) {
        // clear the selection of every feature attribute
        for (int i = 0; i < mProduct.getProductFeatureList().size(); i++) {
            ProductFeature productFeature = mProduct.getProductFeatureList().get(i);
            productFeature.setParentchildPosition(-1);
            productFeature.setParentgroupPostion(-1);
            for (Map.Entry<Integer, ArrayList<ProductAttributes>> entry : productFeature.getProductAttributesMap().entrySet()) {
                ArrayList<ProductAttributes> attributesList = productFeature.getProductAttributesMap().get(entry.getKey());
                for (int j = 0; j < attributesList.size(); j++) {
                    attributesList.get(j).setSelected(false);
                }
            }
        }
        // This holder exists only after a feature row has been created. Before that there is
        // nothing on screen to collapse.
        if (vmAttributeViewHolder != null) {
            int groupCount = vmAttributeViewHolder.mVmProductAttributesExpandableListOne.getExpandableListAdapter().getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                vmAttributeViewHolder.mVmProductAttributesExpandableListOne.collapseGroup(i);
            }
        }
        this.selectedTab = selectedTab;
        notifyDataSetChanged();
    }

    /**
     * Has two states toggled by isEditPincode: display mode shows the pincode text with an edit
     * button, and edit mode shows the edit text with a submit button. A check runs on submit or
     * the Done key, and its result refreshes the whole list.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The message code that onTextChanged and onBindViewHolder remove from the handler, and
         * that handleMessage acts on.
         */
        public int TRIGGER_PINCODE_CHECK = 1;
        public @BindView(R.id.edit_pincode)
        TextView mEditPincode;
        public @BindView(R.id.submit_pincode)
        TextView mSubmitPincode;
        public @BindView(R.id.enter_pin_edit)
        EditText mPincodeValidationEdit;
        public @BindView(R.id.enter_pin_tv)
        TextView mPincodeValidationTv;
        public @BindView(R.id.icon_info)
        TextView mInfoIcon;
        public @BindView(R.id.no_of_days_return)
        TextView mNoOfDaysToReturn;
        public @BindView(R.id.delivery_info)
        TextView mDeliveryInfo;
        /**
         * Length of the text after the latest edit, counting the separating space. 7 means six
         * digits in "XXX XXX" form.
         */
        public int mPincodeLength = 0;
        /**
         * Set 150 ms after edit mode opens. Cleared by a successful check, or when the keyboard
         * closes with an incomplete pincode.
         */
        public boolean isPincodeGettingUpdated = false;
        /**
         * Set on each bind. getDeliveryTime reads the product id from it, and the keyboard
         * listener reads the widget position map from it.
         */
        public ZProductDetails mProduct;

        private void isEditPincode(boolean isEditPincode) {
            if (isEditPincode) {
                mPincodeValidationEdit.setVisibility(View.VISIBLE);
                mPincodeValidationTv.setVisibility(View.GONE);
                mEditPincode.setVisibility(View.GONE);
                mSubmitPincode.setVisibility(View.VISIBLE);
            } else {
                mPincodeValidationEdit.setVisibility(View.GONE);
                mPincodeValidationTv.setVisibility(View.VISIBLE);
                mEditPincode.setVisibility(View.VISIBLE);
                mSubmitPincode.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the keyboard, then removes the spaces from the entered pincode, so "560 001"
         * becomes "560001". An empty pincode skips the service call.
         */
        private void validatePin(String pinCode, ProductDetailWidget widget) {
            UIUtil.hideKeyboard(context, mPincodeValidationEdit);
            if (!isNullOrEmpty(pinCode)) {
                String pincodeString = pinCode.replaceAll(" ", "");
                getDeliveryTime(pincodeString.trim(), widget);
            }
        }

        public void getDeliveryTime(final String zipCode, final ProductDetailWidget widget) {
            // The progress dialog opens before the request. The result may arrive off the main
            // thread, so all view work is posted through runOnUiThread, which also dismisses the
            // dialog.
            baseActivity.showProgressDialog();
            baseActivity.getApp().getProductServices().getDeliveryTime(zipCode, mProduct.getProductId(), new OperationCompleteListener() {
                @Override
                public void operationComplete(final boolean status, final int deliveryDays,final String errorMessage) {

                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baseActivity.dismissProgressDialog();
                            // The row returns to display mode whether the check succeeds or fails.
                            isEditPincode(false);
                            if (status) {
                                isPincodeGettingUpdated = false;
                                mPincodeValidationEdit.setText("");
                                // Scrolls so the pincode row, found under widget type 5 in the
                                // position map, sits at the top of the list.
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                if (mProduct.getProductWidgetPositionMap() != null && mProduct.getProductWidgetPositionMap().containsKey(5)) {
                                    layoutManager.scrollToPositionWithOffset(mProduct.getProductWidgetPositionMap().get(5), 0);
                                }
                                // Flips the widget's refresh flag and rebinds every row. The
                                // pincode row's bind then reads the saved address from preferences
                                // again.
                                widget.setRefreshItem(!widget.getRefreshItem());
                                notifyDataSetChanged();
                                ZProduct product = (ZProduct) widget.getItemObjects().get(0);
                                AnalyticsModel.AnalyticsProductPincodeModel pincodeModel = new AnalyticsModel.AnalyticsProductPincodeModel();
                                pincodeModel.itemPrice = product.getMrp();
                                pincodeModel.itemName = product.getName();
                                pincodeModel.itemSku = product.getSku();
                                pincodeModel.isRecommended = product.isRecommended();
                                pincodeModel.categoryID = product.getMainCategoryId();
                                pincodeModel.category = product.getMainCategoryName();
                                // Analytics read tokens 0, 1 and 2 of the saved address as the
                                // pincode, the delivery timeline and the COD flag.
                                // Boolean.parseBoolean is true only for "true", in any case.
                                String dv[] = SharedPreferenceUtils.readString(context, "default_shipping_addresss", "", true).split(" ");
                                pincodeModel.deliveryTimeLine = dv[1];
                                pincodeModel.isCODAvailable = Boolean.parseBoolean(dv[2]);
                                pincodeModel.isServiceable = true;
                                pincodeModel.pincode = dv[0];
                                AnalyticsManager.pincodeChecked(context, pincodeModel);
                            } else {
                                // On failure, a non-empty error message is shown as a toast. The
                                // widget is still refreshed and the list rebound.
                                if(!AppUtils.isNullOrEmpty(errorMessage)){
                                    AppUtils.showToast(baseActivity,errorMessage);
                                }
                                widget.setRefreshItem(!widget.getRefreshItem());
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        }

        /**
         * The holder starts in display mode with the edit button visible. All four views route
         * clicks to onClick, except the info icon, which goes to the shared listener.
         */
        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setTag(5);
            mEditPincode.setVisibility(View.VISIBLE);
            mSubmitPincode.setVisibility(View.GONE);
            mPincodeValidationEdit.addTextChangedListener(textWatcher);
            mInfoIcon.setOnClickListener(onClickListener);
            mPincodeValidationEdit.setOnClickListener(this);
            mPincodeValidationEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // The Done key validates the trimmed text against the widget in the tag.
                    // Returning false lets the default Done handling continue as well.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            validatePin(mPincodeValidationEdit.getText().toString().trim(), (ProductDetailWidget) mPincodeValidationEdit.getTag());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
            mPincodeValidationTv.setOnClickListener(this);
            mEditPincode.setOnClickListener(this);
            mSubmitPincode.setOnClickListener(this);
            // Registers this holder's keyboard listener with the activity, so closing the keyboard
            // can cancel an unfinished edit.
            KeyboardVisibilityEvent.setEventListener(baseActivity, keyboardVisibilityEventListener);
        }

        public TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit cancels a pending TRIGGER_PINCODE_CHECK message.
                handler.removeMessages(TRIGGER_PINCODE_CHECK);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recorded before the reformatting below, so it is the length of the text as the
                // user left it.
                mPincodeLength = editable.toString().length();

                // keep the pincode formatted as "XXX XXX"
                if (mPincodeValidationEdit.getText().length() > 3 && mPincodeValidationEdit.getText().charAt(3) != ' ') {
                    mPincodeValidationEdit.setText(String.format("%s %s", mPincodeValidationEdit.getText().subSequence(0, 3), mPincodeValidationEdit.getText().subSequence(3, mPincodeValidationEdit.length())));
                    mPincodeValidationEdit.setSelection(mPincodeValidationEdit.length());

                } else if (mPincodeValidationEdit.getText().length() == 4 && mPincodeValidationEdit.getText().charAt(3) == ' ') {
                    mPincodeValidationEdit.setText(mPincodeValidationEdit.getText().subSequence(0, 3));
                    mPincodeValidationEdit.setSelection(mPincodeValidationEdit.length());
                }

                // Seven characters form a full "XXX XXX" pincode, and only then is the submit
                // button marked selected.
                if (mPincodeValidationEdit.getText().length() == 7) {
                    mSubmitPincode.setSelected(true);
                } else {
                    mSubmitPincode.setSelected(false);
                }
            }

        };

        public KeyboardVisibilityEventListener keyboardVisibilityEventListener = new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // When the keyboard closes during an edit with fewer than 7 characters, the edit
                // is abandoned. The text is cleared, the row goes back to display mode and the
                // list scrolls to the pincode row.
                if (!isOpen && mPincodeLength < 7 && isPincodeGettingUpdated) {
                    isPincodeGettingUpdated = false;
                    mPincodeValidationEdit.setText("");
                    isEditPincode(false);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(mProduct.getProductWidgetPositionMap().get(5), 0);
                }
            }
        };

        /**
         * Runs on the main looper, so the validation it triggers can touch views. Only
         * TRIGGER_PINCODE_CHECK is handled.
         */
        public Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TRIGGER_PINCODE_CHECK) {
                    validatePin(mPincodeValidationEdit.getText().toString().trim(), (ProductDetailWidget) mPincodeValidationEdit.getTag());
                }
            }
        };

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_pincode:
                case R.id.enter_pin_tv:
                    try {
                        // Pre-fills the edit text with the saved pincode, which is token 0. Any
                        // failure reading or splitting the value is caught, and edit mode opens
                        // anyway.
                        String dv[] = SharedPreferenceUtils.readString(context, "default_shipping_addresss", "", true).split(" ");
                        if (dv != null && dv.length > 0)
                            mPincodeValidationEdit.setText(dv[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isEditPincode(true);
                    // After 150 ms the edit flag is set, and a synthetic touch down and up at 0,0
                    // is sent to the edit text so it takes focus. The cursor is then placed at the
                    // end of the pincode.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPincodeGettingUpdated = true;
                            mPincodeValidationEdit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                            //Send action up event
                            mPincodeValidationEdit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                            mPincodeValidationEdit.setSelection(mPincodeValidationEdit.getText().toString().trim().length());
                        }
                    }, 150);
                    break;

                case R.id.submit_pincode:
                    try {
                        // The submit button validates the same way the Done key does.
                        validatePin(mPincodeValidationEdit.getText().toString().trim(), (ProductDetailWidget) mPincodeValidationEdit.getTag());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Shows the size grid for the selected part, with links to see all sizes, the size chart and
     * the fit code. It also holds the "sold by" row that the size adapter updates when the user
     * picks a size.
     */
    public class SizeViewHolder extends RecyclerView.ViewHolder {

        public @BindView(R.id.see_all_sizes)
        TextView mSeeAllSizes;
        public @BindView(R.id.see_fitcode)
        TextView mFitCode;
        public @BindView(R.id.sizes_title)
        TextView mSizesTitle;
        public @BindView(R.id.recycle_view)
        RecyclerView mSizeRecycleView;
        public @BindView(R.id.see_size_chart)
        LinearLayout mSeeSizeChart;
        public @BindView(R.id.recommended_size)
        CustomTextView recommendedSizeTv;
        public @BindView(R.id.model_height)
        CustomTextView modelHeightTv;
        public GridLayoutManager gridLayoutManager;
        public ProductDetailPageSizeAdapter mSizeAdapter;
        public @BindView(R.id.hanger)
        AppCompatImageView hangerIcon;
        public @BindView(R.id.iv_seller_info)
        SVGIconTextView sellerInfo;
        public @BindView(R.id.tv_sold_by)
        CustomTextView soldBy;
        public @BindView(R.id.cl_sold_by_layout)
        ConstraintLayout soldByLayout;

        public SizeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mSizesTitle.setText(context.getString(R.string.sizes_in_stock));
            mSeeAllSizes.setOnClickListener(onClickListener);
            mSeeSizeChart.setOnClickListener(onClickListener);
            mFitCode.setOnClickListener(onClickListener);
            // The grid has 6 spans per row. The span lookup below decides how many each item
            // takes.
            gridLayoutManager = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span index caching is turned off, so spans are worked out fresh for every
                    // lookup.
                    setSpanIndexCacheEnabled(false);
                    int itemType = mSizeAdapter.getItemViewType(position);
                    // Items of type 0 take 1 span, which fits six per row. Other items take 2
                    // spans, three per row, above high density, for example at 320 dpi. At 240 dpi
                    // or lower they take 3 spans, two per row.
                    if (itemType == 0) {
                        return 1;
                    }
                    float density = baseActivity.getResources().getDisplayMetrics().densityDpi;
                    if (density > DisplayMetrics.DENSITY_HIGH)
                        return 2;
                    else
                        return 3;
                }
            });

            mSizeRecycleView.setLayoutManager(gridLayoutManager);
            mSizeRecycleView.setItemAnimator(new DefaultItemAnimator());

            // Reuses the cached size adapter under code 4. Only the first size holder builds one,
            // using sizeUpdatedCallback as it stands at that moment.
            if (adapterLinkedHashMap.containsKey(4)) {
                mSizeAdapter = (ProductDetailPageSizeAdapter) adapterLinkedHashMap.get(4);
            } else {
                mSizeAdapter = new ProductDetailPageSizeAdapter(context, onClickListener, sizeUpdatedCallback);
                adapterLinkedHashMap.put(4, mSizeAdapter);
            }

            mSizeRecycleView.setAdapter(mSizeAdapter);
            sellerInfo.setTag(context.getString(R.string.seller_info));
            // When the size adapter reports a seller, the "sold by" row shows it. A null or empty
            // name hides the row.
            mSizeAdapter.setUpdateSellerCallback(sellerName -> {
                if (!isNullOrEmpty(sellerName)) {
                    soldByLayout.setVisibility(View.VISIBLE);
                    soldBy.setText(context.getResources().getString(R.string.sold_by, sellerName));
                } else {
                    soldByLayout.setVisibility(View.GONE);
                }
            });
            sellerInfo.setOnClickListener(onClickListener);
        }
    }

    /**
     * A horizontal strip of colour variants with a drawable divider between items. The view is
     * tagged 3, and the adapter is cached under code 3.
     */
    public class MoreColorViewHolder extends RecyclerView.ViewHolder {

        public @BindView(R.id.more_colour_title)
        TextView mMoreColorsTitle;
        public @BindView(R.id.more_colors_recycle_view)
        RecyclerView mMoreColorsRecyalerView;
        public LinearLayoutManager mMoreColorsLayoutManager;
        public MoreColorsAdapter mMoreColorsAdapter;

        public MoreColorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setTag(3);
            mMoreColorsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            mMoreColorsRecyalerView.setLayoutManager(mMoreColorsLayoutManager);
            mMoreColorsRecyalerView.setItemAnimator(new DefaultItemAnimator());
            mMoreColorsRecyalerView.addItemDecoration(new CustomRecycleViewDivider(ContextCompat.getDrawable(context, R.drawable.shape_divider_more_color)));

            if (adapterLinkedHashMap.containsKey(3)) {
                mMoreColorsAdapter = (MoreColorsAdapter) adapterLinkedHashMap.get(3);
            } else {
                mMoreColorsAdapter = new MoreColorsAdapter(context);
                adapterLinkedHashMap.put(3, mMoreColorsAdapter);
            }
            mMoreColorsRecyalerView.setAdapter(mMoreColorsAdapter);
        }
    }

    /**
     * A container that onBindViewHolder fills with one tab per set part.
     */
    public class BundleProductTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bundle_title_ll)
        public LinearLayout bundle_title_ll;

        public BundleProductTitleViewHolder(View view, int viewType) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the expandable feature list. Its adapter is cached under code 24 and built with the
     * list view and mProduct, so later holders reuse the first adapter and the list it was given.
     */
    public class VmAttributeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_features_one)
        public CustomHeightExpListView mVmProductAttributesExpandableListOne;
        @BindView(R.id.feature_title)
        public CustomTextView featureTitle;


        public ProductAttributeAdapter productAttributeAdapter;
        public Handler handler = null;

        public VmAttributeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (expAdapterLinkedHashMap.containsKey(24)) {
                productAttributeAdapter = (ProductAttributeAdapter) expAdapterLinkedHashMap.get(24);
            } else {
                productAttributeAdapter = new ProductAttributeAdapter(context, onClickListener, mVmProductAttributesExpandableListOne, mProduct);
                expAdapterLinkedHashMap.put(24, productAttributeAdapter);
            }

            mVmProductAttributesExpandableListOne.setAdapter(productAttributeAdapter);

            // Logs the integer saved under preference key "101", defaulting to 0.
            LogUtils.d("PDP COUNT VV:" + SharedPreferenceUtils.readInteger(context, "101", 0, true));

        }
    }

    /**
     * Shows the looping image carousel with its page indicator, price, rating and offer texts.
     * Tapping an image opens the full-screen image page.
     */
    public class ProductImagesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public @BindView(R.id.indicator)
        CircleIndicator indicator;
        public @BindView(R.id.viewpager)
        HorizontalLoopViewPager viewpager;
        public @BindView(R.id.product_name)
        TextView mProductName;
        public @BindView(R.id.price)
        TextView mPrice;
        public @BindView(R.id.special_price)
        TextView mSpecialPrice;
        public @BindView(R.id.offer_msg_textview)
        TextView mOfferMgsTextView;
        public @BindView(R.id.see_all_offer_button)
        TextView mSellAllOfferButton;
        public @BindView(R.id.discount_tag)
        ImageView mDiscountTag;
        public @BindView(R.id.off_percentage)
        TextView mOffPercentTextView;
        public @BindView(R.id.bottom_ll)
        FrameLayout mBottomll;
        public @BindView(R.id.tv_rating_points)
        TextView mProductRating;
        public @BindView(R.id.tv_rating_numbers)
        TextView mProductRatingCount;
        public @BindView(R.id.view_recommended)
        View mRecommendedView;

        public @BindView(R.id.clock_down_timer)
        CustomTextView tvCountdownTimer;

        public @BindView(R.id.next)
        ImageView mNextIcon;
        public @BindView(R.id.cl_product_rating_parent)
        ConstraintLayout rating_ll;
        public @BindView(R.id.parent_ll)
        LinearLayout parentLL;
        public @BindView(R.id.grey_shade_ll)
        RelativeLayout grey_shade_ll;

        public CarouselPagerAdapter carouselPagerAdapter;

        public ProductImagesViewHolder(final View v) {
            super(v);
            ButterKnife.bind(this, v);

            // The timer callback gets the countdown view once, when the holder is created.
            // Rebinding does not pass it again.
            if (timerCallback != null) {
                timerCallback.updateTimer(tvCountdownTimer);
            }

            // The pager is told which RecyclerView contains it, and boundary caching and looping
            // are turned on.
            viewpager.setInsideRecyclerView(recyclerView);
            viewpager.setBoundaryCaching(true);
            viewpager.setBoundaryLooping(true);
            viewpager.setOnItemClickListener(onItemClickListener);

            mNextIcon.setOnClickListener(this);
            rating_ll.setOnClickListener(onClickListener);

            // Reuses the carousel adapter cached under code 0. The share callback and the
            // indicator observer are then attached to it.
            if (pagerAdapterLinkedHashMap.containsKey(0)) {
                carouselPagerAdapter = (CarouselPagerAdapter) pagerAdapterLinkedHashMap.get(0);
            } else {
                carouselPagerAdapter = new CarouselPagerAdapter(context);
                pagerAdapterLinkedHashMap.put(0, carouselPagerAdapter);
            }
            carouselPagerAdapter.setImageToBeSharedCallback(onImageToBeSharedCallback);

            carouselPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
            viewpager.setClipToPadding(false);
            viewpager.setPageMargin(0);
            // Runs after layout, when the row width is known. The right padding and the grey shade
            // are both 20% of that width, so 1080 px gives 216 px, and clipToPadding false lets
            // the next page show inside that padding.
            parentLL.post(new Runnable() {
                @Override
                public void run() {
                    int width = v.getWidth();
                    viewpager.setPadding(0, 0, (int) (v.getWidth() * 0.2), 0);
                    grey_shade_ll.getLayoutParams().width = (int) (width * 0.2);
                }
            });
            carouselPagerAdapter.setViewPager(viewpager);
            viewpager.setAdapter(carouselPagerAdapter);
            indicator.setViewPager(viewpager);
            mSellAllOfferButton.setOnClickListener(onClickListener);
        }

        public HorizontalLoopViewPager.OnItemClickListener onItemClickListener = new HorizontalLoopViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("product", (ZProduct) viewpager.getTag());
                bundle.putInt("selected_position", viewpager.getCurrentItem());
                Fragment pushFragment = new ProductFullScreenFragment();
                pushFragment.setArguments(bundle);
                baseActivity.fragmentTransaction(R.id.fragment_content, pushFragment, true, 0);
            }
        };

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.next:
                    // The next arrow moves the pager forward by one page.
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                    break;
            }
        }
    }


    /**
     * Holds the scroll add-to-cart button and the wishlist heart, both routed to the shared
     * listener. The view is tagged 10.
     */
    public class AddToCartViewHolder extends RecyclerView.ViewHolder {
        public @BindView(R.id.scroll_add_to_cart)
        TextView mScrollAddToCart;
        public @BindView(R.id.scroll_wishlist)
        SVGIconTextView mScrollWishList;
        public @BindView(R.id.scroll_wishlist_ll)
        LinearLayout mScrollWishListLl;

        public AddToCartViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setTag(10);
            mScrollAddToCart.setOnClickListener(onClickListener);
            mScrollWishList.setOnClickListener(onClickListener);
            // The wishlist area is hidden for set products. It is decided once from mProduct, when
            // the holder is created.
            mScrollWishListLl.setVisibility(mProduct.isSetProduct() ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Hosts the details and reviews pager, cached under code 7, with its sliding tabs styled in
     * the accent colour.
     */
    public class ProductBasicFeatureAndReviews extends RecyclerView.ViewHolder {
        @BindView(R.id.content_view_pager)
        public WrappingViewPager wrapContentViewPager;
        @BindView(R.id.sliding_tabs)
        public SlidingTabLayout mSlidingTabLayout;
        public ProductBasicFabricReviewsDetailsPagerAdapter productBasicDetailsPagerAdapter;

        public ViewPager.OnPageChangeListener pageChangeListener;

        public ProductBasicFeatureAndReviews(View view) {
            super(view);
            ButterKnife.bind(this, view);

            if (pagerAdapterLinkedHashMap.containsKey(7)) {
                productBasicDetailsPagerAdapter = (ProductBasicFabricReviewsDetailsPagerAdapter) pagerAdapterLinkedHashMap.get(7);
            } else {
                productBasicDetailsPagerAdapter = new ProductBasicFabricReviewsDetailsPagerAdapter(context, onClickListener);
                pagerAdapterLinkedHashMap.put(7, productBasicDetailsPagerAdapter);
            }

            wrapContentViewPager.setAdapter(productBasicDetailsPagerAdapter);
            mSlidingTabLayout.setViewPager(wrapContentViewPager);

            mSlidingTabLayout.setTitleColor(ContextCompat.getColorStateList(context, R.color.slidingtab_title_color));
            mSlidingTabLayout.setCustomTabWithBadgeView(R.layout.view_tab_badge_layout, R.id.tab_textview, R.id.tab_badgeview);
            mSlidingTabLayout.setDividerColors(ContextCompat.getColor(context, android.R.color.transparent));
            mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(context, R.color.color_accent));
            mSlidingTabLayout.setTitleColor(ContextCompat.getColor(context, R.color.color_accent));
            mSlidingTabLayout.setFittingChildren(true);

            // Jumps to item 7 first, then a posted call moves the pager to the last tab index
            // after this constructor returns. For example, 3 tabs give index 2.
            wrapContentViewPager.setCurrentItem(7, true);
            new android.os.Handler().post(new Runnable() {
                @Override
                public void run() {
                    wrapContentViewPager.setCurrentItem(outerAdapter().mProduct.getProductDetailTabsList().size() - 1, true);
                }
            });

        }

        /**
         * Gives the posted runnable a name for the enclosing adapter, so it can read mProduct.
         */
        final ProductDetailAdapter outerAdapter() {
            return ProductDetailAdapter.this;
        }
    }

    /**
     * Holds the expandable offer list, with its adapter cached under code 8.
     */
    public class ProductOfferViewHolder extends RecyclerView.ViewHolder {
        public ProductOfferViewAdapter mProductOfferViewAdapter;
        public CustomTextView mHeaderView;
        @BindView(R.id.title)
        public CustomTextView title;
        @BindView(R.id.value_pack_offers_list)
        public CustomHeightExpListView customOfferExpListView;

        public ProductOfferViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (expAdapterLinkedHashMap.containsKey(8)) {
                mProductOfferViewAdapter = (ProductOfferViewAdapter) expAdapterLinkedHashMap.get(8);
            } else {
                mProductOfferViewAdapter = new ProductOfferViewAdapter(context);
                expAdapterLinkedHashMap.put(8, mProductOfferViewAdapter);
            }
            // The title counts the offers of mProduct as it was when the holder was created, using
            // the plural form for that count.
            title.setText(context.getResources().getQuantityString(R.plurals.no_of_offer_available, mProduct.getValuePackOffersCount(), mProduct.getValuePackOffersCount()));
            customOfferExpListView.setAdapter(mProductOfferViewAdapter);
        }

        private void initHeader(int offerCount) {
            mHeaderView = inflater.inflate(R.layout.offer_header_item, null).findViewById(R.id.title);
            mHeaderView.setText(context.getResources().getQuantityString(R.plurals.no_of_offer_available, offerCount, offerCount));
            customOfferExpListView.addHeaderView(mHeaderView);
        }
    }

    /**
     * Holds the expandable advanced detail list, with its adapter cached under code 9.
     */
    public class ProductAdvancedDetailViewHolder extends RecyclerView.ViewHolder {
        public ProductAdvancedDetailViewAdapter mProductAdvancedDetailViewAdapter;
        @BindView(R.id.advanced_expandable_list_view)
        public CustomHeightExpListView advancedDetailExpListView;
        @BindView(R.id.advanced_detail_title)
        public TextView mAdvancedDetailTitleTV;

        public ProductAdvancedDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (expAdapterLinkedHashMap.containsKey(9)) {
                mProductAdvancedDetailViewAdapter = (ProductAdvancedDetailViewAdapter) expAdapterLinkedHashMap.get(9);
            } else {
                mProductAdvancedDetailViewAdapter = new ProductAdvancedDetailViewAdapter(context);
                expAdapterLinkedHashMap.put(9, mProductAdvancedDetailViewAdapter);
            }
            advancedDetailExpListView.setAdapter(mProductAdvancedDetailViewAdapter);
        }
    }


    /**
     * Holds the list of bundle products, the price views and the add-all-to-cart button. The list
     * adapter is cached under code 11.
     */
    public class ProductBundleDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bundle_discount_percent)
        public TextView mBundleDiscountPercent;
        @BindView(R.id.acutual_price)
        public CustomTextView mActualMrpPrice;
        @BindView(R.id.pre_discount_price)
        public TextView mPreDiscountPriceTv;
        @BindView(R.id.recycle_view)
        public RecyclerView mBundleRV;
        @BindView(R.id.bundle_total_price)
        public TextView mBundleTotalPriceTV;
        @BindView(R.id.special_price_sum)
        public TextView mSpecialPriceSumTv;
        @BindView(R.id.pair_them_together)
        public TextView mPairThemTogetherTv;
        @BindView(R.id.go_to_cart)
        public CustomRoundTextView mBundleAddToCart;
        @BindView(R.id.bundle_view)
        public View bundlePriceSeperator;
        public ProductBundleDetailAdapter mProductBundleDetailAdapter;

        public ProductBundleDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (adapterLinkedHashMap.containsKey(11)) {
                mProductBundleDetailAdapter = (ProductBundleDetailAdapter) adapterLinkedHashMap.get(11);
            } else {
                mProductBundleDetailAdapter = new ProductBundleDetailAdapter(context, onClickListener);
                adapterLinkedHashMap.put(11, mProductBundleDetailAdapter);
            }

            mBundleRV.setLayoutManager(new LinearLayoutManager(context));
            mBundleRV.setAdapter(mProductBundleDetailAdapter);
            mBundleAddToCart.setOnClickListener(onClickListener);
        }
    }


    /**
     * Holds the horizontal recommendation tabs and the product pager below them. Their adapters
     * are cached under codes 17 and 13.
     */
    public class RecommendationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.see_collection)
        public CustomRoundTextView seeRecommendationCta;
        @BindView(R.id.title)
        public CustomTextView mTtile;
        @BindView(R.id.tab_recycleview)
        public RecyclerView mTabRecycleView;
        @BindView(R.id.content_view_pager)
        public ScreenTouchPreviewPager mRecommendationProductsPager;
        @BindView(R.id.dimming_ll)
        public RelativeLayout dimmingLl;
        @BindView(R.id.progress1)
        public ImageView imageView;
        @BindView(R.id.bottom_cta_ll)
        public LinearLayout bottomLl;

        public MostLovedProductsAdapter mostLovedProductsAdapter;
        public ProductRecommendationAdapter productRecommendationTabAdapter;

        public RecommendationViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            seeRecommendationCta.setText(mResources.getString(R.string.see_all_products));
            seeRecommendationCta.setOnClickListener(onClickListener);
            // The bottom call to action starts hidden. Each bind decides again from the selected
            // tab.
            bottomLl.setVisibility(View.GONE);
            mRecommendationProductsPager.hideTopSeperatorView();
            mRecommendationProductsPager.removeViewMargins();
            mRecommendationProductsPager.setNoTitle();

            // The title is styled with the bold display font on the word "Like".
            mTtile.setSpannableStringTitle(mResources.getString(R.string.you_might_also_like), "Like", mResources.getString(R.string.font_playfairdisplay_bold));

            if (adapterLinkedHashMap.containsKey(17)) {
                productRecommendationTabAdapter = (ProductRecommendationAdapter) adapterLinkedHashMap.get(17);
            } else {
                // The tab adapter is built with the main category name of mProduct and the
                // recommended-tab listener.
                productRecommendationTabAdapter = new ProductRecommendationAdapter(context, mProduct.getMainCategoryName(),recommendedTabClickListener);
                adapterLinkedHashMap.put(17, productRecommendationTabAdapter);
            }
            if (pagerAdapterLinkedHashMap.containsKey(13)) {
                mostLovedProductsAdapter = (MostLovedProductsAdapter) pagerAdapterLinkedHashMap.get(13);
            } else {
                mostLovedProductsAdapter = new MostLovedProductsAdapter(baseActivity, mRecommendationProductsPager);
                pagerAdapterLinkedHashMap.put(13, mostLovedProductsAdapter);
            }
            mRecommendationProductsPager.setAdapter(mostLovedProductsAdapter);

            mTabRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mTabRecycleView.setAdapter(productRecommendationTabAdapter);
            productRecommendationTabAdapter.setScrollToListner(mScrollToSelectedPositionListner);
            dimmingLl.setVisibility(View.GONE);

            // Loads the animated loader GIF into the progress image. The dimming layer starts
            // hidden.
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.loader)
                    .into(imageView);
        }

        public ScrollToSelectedPosition mScrollToSelectedPositionListner = new ScrollToSelectedPosition() {
            @Override
            public void ScrollToPosition(int position) {

                // Skipped while the tab list is computing a layout, because RecyclerView forbids
                // data change calls at that time. notifyDataSetChanged here is the enclosing
                // adapter's, so every row rebinds before the tab list scrolls to the position.
                if (mTabRecycleView != null &&
                        !mTabRecycleView.isComputingLayout()) {
                    productRecommendationTabAdapter.setScrollPosition(position);
                    notifyDataSetChanged();
                    mTabRecycleView.scrollToPosition(position);
                }
            }
        };

    }

}
