/*
 * Base screen for product listings: it holds the sort, shop, filter, size and style bar, the
 * product-card menu, and the analytics calls for a list shown in a RecyclerView. Subclasses call
 * init after views are bound to build the sort popup and capture the hosting BaseActivity, which
 * onResume then uses to set the toolbar. productListObject is created in onCreate, handed to the
 * filter services on each resume and cleared in onDestroy. Taps on the bar go through onClick,
 * which opens popups or dialog fragments with a shared argument bundle. Taps on product cards and
 * widgets go through productOptionsClickListener, which also feeds the card menu built by
 * onShowPopupWindow.
 */
package com.daltaro.consumer.app.product.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.CountdownTimerBaseFrgament;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.non_blocking_tooltip_view.Tooltip;
import com.daltaro.consumer.app.custom.popup.CustomPopUpWindow;
import com.daltaro.consumer.app.custom.popup.PopupItem;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;
import com.daltaro.consumer.app.product.RelatedColorsDialogFragment;
import com.daltaro.consumer.app.product.ViewSimilarProductsDialogFragment;
import com.daltaro.consumer.app.product.filters.FiltersDialogFragment;
import com.daltaro.consumer.app.product.filters.StylesDialogFragment;
import com.daltaro.consumer.app.product.listeners.ProductAddOrRemovedFromwishlist;
import com.daltaro.consumer.app.product.product_detail.ProductBundleSizeSelectionActivity;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.FilterArrayList;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ProductListObject;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for list screens; it registers itself with FiltersDialogFragment as the
 * communicator, so the filter dialog reports back through the interface methods implemented here
 * or in subclasses.
 */
public abstract class ProductsBaseFragment extends CountdownTimerBaseFrgament implements FiltersDialogFragment.FilterDialogFregmentCommunicator {

    public int OFFSET_ZERO = 0;
    @BindView(R.id.list)
    public CustomRecyclerView mCustomRecyclerView;
    @BindView(R.id.view_filterby_tv)
    public TextView mFilterByTv;
    @BindView(R.id.view_shopby_tv)
    public TextView mShopByTv;
    @BindView(R.id.view_filterby)
    public RelativeLayout mFilterBy;
    @BindView(R.id.view_filterby_size)
    public TextView size_tv;
    @BindView(R.id.view_filterbysize)
    public RelativeLayout mViewFilterBySize;
    @BindView(R.id.view_shopby)
    public RelativeLayout mShopBy;
    @BindView(R.id.product_count_layout)
    public LinearLayout mProductCountLayout;
    @BindView(R.id.product_count)
    public TextView mProductCount;

    @BindView(R.id.list_shadow_frame)
    public FrameLayout mListShadowFrame;

    @BindView(R.id.view_styleby_tv)
    public TextView mStyleByTv;

    @BindView(R.id.view_styleby)
    public RelativeLayout mStyleBy;

    @BindView(R.id.product_data_layout)
    public FrameLayout mProductDataLayout;
    @BindView(R.id.toolbar_shadow)
    public View mToolBarShadow;

    @BindView(R.id.empty_filters_layout)
    public LinearLayout mEmptyFiltersLayout;
    @BindView(R.id.clear_all_filters_btn)
    public CustomRoundTextView mClearAllFilters;

    @BindView(R.id.view_sortby)
    public LinearLayout mSortBy;

    @BindView(R.id.styles_count)
    public TextView mStylesCount;
    @BindView(R.id.filters_count)
    public TextView mFiltersCount;
    @BindView(R.id.size_filters_count)
    public TextView mSizeFiltersCount;

    @BindView(R.id.quick_filter_recycleview)
    public RecyclerView quickFilterRecycleView;

    public CustomPopUpWindow shopOrAllPopUpWindow;
    public BaseActivity baseActivity;
    public DialogBaseFragment.IDialogActionCompleteListener iDialogActionCompleteListener;
    public DialogBaseFragment.IDialogActionCompleteListener stylesDialogActionListener;
    public String categoryId;
    public String tempCategoryId;
    public String searchQuery = null;
    public String categoryName = "";
    public ProductAddOrRemovedFromwishlist ProductAddOrRemovedFromwishlist;

    public CustomPopUpWindow sortPopUpWindow;
    public PopupWindow popup;

    @BindView(R.id.sort_filter_option_layout)
    public LinearLayout mSortFilterOptionLayout;

    public String queryParams;
    /**
     * Total result count, starting at zero; it is not read or written in this class.
     */
    public int TOTAL_RECORDS_FOUND = 0;
    /**
     * Last product taken from a clicked view's tag; it is kept between clicks, so a click whose
     * tag is not a ZProduct acts on the previously stored product.
     */
    public ZProduct product = null;
    public Tooltip.TooltipView mCurrentTooltip;
    /**
     * Chooses the search sort arrays in getSortList, so it has to be set before init builds the
     * sort popup.
     */
    public boolean IS_SEARCH_FRAGMENT = false;
    public ProductListObject productListObject;
    /**
     * Initial selected row of the sort popup; -1 is passed as is to setSelectedId, and it only
     * takes effect if set before init.
     */
    public int mSortSelection = -1;

    /**
     * Shared by the sort and shop popups: onClick shows the dimming frame before opening either
     * one, and this hides it again on dismiss; the null check covers a dismiss arriving after the
     * view is gone.
     */
    public PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (mListShadowFrame == null) {
                return;
            }
            mListShadowFrame.setVisibility(View.GONE);
        }
    };

    /**
     * Passes both callbacks straight to the superclass and adds no behaviour of its own.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Has to run after view binding, because it touches mProductCountLayout directly; it also
     * stores baseActivity, which onResume and the add-to-cart path use.
     */
    public void init() {
        if (mToolBarShadow != null) {
            mToolBarShadow.setVisibility(View.VISIBLE);
        }
        baseActivity = (BaseActivity) getLocalActivity();
        mProductCountLayout.setVisibility(View.GONE);
        // getSortList reads IS_SEARCH_FRAGMENT at this moment, so the search or category sort
        // options are fixed when the popup is created.
        sortPopUpWindow =  new CustomPopUpWindow<>(getLocalActivity(), getSortList());
         sortPopUpWindow.setSelectedId(mSortSelection);
        sortPopUpWindow.getPopupWindow().setOnDismissListener(onDismissListener);

    }

    public void hideStyleByFilter() {
        if (mStyleBy != null)
            mStyleBy.setVisibility(View.GONE);
    }

    public void showStyleByFilter() {
        if (mStyleBy != null)
            mStyleBy.setVisibility(View.VISIBLE);
    }

    /**
     * One listener serves the card buttons, the overflow-menu rows (see_colors and see_sizes,
     * tagged in onShowPopupWindow) and the content widgets, and it dispatches on the view id.
     */
    public View.OnClickListener productOptionsClickListener = view -> {
        closeTooltip();
        // Only ZProduct tags replace the stored product; widget views carry a CategoryWidget tag
        // and leave product unchanged.
        if (view.getTag() instanceof ZProduct) {
            product = (ZProduct) view.getTag();
        }

        switch (view.getId()) {
            case R.id.wishlist:
                ((BaseActivity) getLocalActivity()).setProductAddOrRemovedFromwishlistListner(product, ProductAddOrRemovedFromwishlist, "Category");
                ((BaseActivity) getLocalActivity()).addOrRemoveItemFromWishlist();
                break;
            case R.id.similar_products:
                viewSimilarProducts(product);
                break;

            // Closes the card menu first, then opens the size-selection screen; set products and
            // other products get different fragment_type values, and only non-set products get the
            // view_size_cta flag.
            case R.id.see_sizes:
                if (popup != null) {
                    popup.dismiss();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("product", product);
                if (product.isSetProduct()) {
                    bundle.putInt("fragment_type", 20);
                } else {
                    bundle.putBoolean("view_size_cta", true);
                    bundle.putInt("fragment_type", 19);
                }
                ((BaseActivity) getLocalActivity()).launchActivity(ProductBundleSizeSelectionActivity.class, bundle, 4);
                break;

            case R.id.see_colors:
                if (popup != null)
                    popup.dismiss();
                viewRelatedColors(product);
                break;

            // The view stored under the product_name tag key is a highlight view that stays
            // visible while the menu is open; the dismiss listener in onShowPopupWindow hides it
            // again.
            case R.id.show_options:
                View selectedView = (View) view.getTag(R.id.product_name);
                selectedView.setVisibility(View.VISIBLE);
                view.setTag(R.id.product_name, view.getTag(R.id.product_name));
                onShowPopupWindow(view, product);
                break;

            case R.id.add_to_cart:
                // Records the add-to-cart source in shared preferences before launching the
                // size-selection screen.
                SharedPreferenceUtils.writeString(getActivity(), "product_add_to_cart_source", "Category or Search Page");
                Bundle bundleCart = new Bundle();
                bundleCart.putSerializable("product", product);
                bundleCart.putBoolean("show_toast", true);


                // The fragment_type is chosen from the product type: "configurable" (case ignored)
                // gives 19, and any other type gives 20. getProductType must not be null here.
                if (product.getProductType().equalsIgnoreCase("configurable")) {
                    bundleCart.putInt("fragment_type", 19);
                } else {
                    bundleCart.putInt("fragment_type", 20);
                }
                baseActivity.launchActivity(ProductBundleSizeSelectionActivity.class, bundleCart, 4);
                break;

            // The position tag is cast to int, so card views must carry an Integer under
            // R.id.position or this case throws.
            case R.id.parent_layout:
                Bundle extras = new Bundle();
                extras.putSerializable("product", product);
                sendCategoryProductInteractedEvent(product, (int) view.getTag(R.id.position));
                ((BaseActivity) getLocalActivity()).launchProductDetailActivity(extras);
                break;

            case R.id.widget_image:
            case R.id.widget_action:
                // A widget with no tag returns early, before any analytics or routing.
                CategoryWidget widget = (CategoryWidget) view.getTag();

                if (widget == null)
                    return;

                Bundle widgetBundle = new Bundle();
                widgetBundle.putString("categoryname", widget.getTitle());
                widgetBundle.putString("banner_query_params", widget.getQueryParams());
                widgetBundle.putString("Contet_source", AnalyticsModel.ContentProperty.PRODUCT_LISTING.value());

                AnalyticsModel.AnalyticsContent analyticsContent = new AnalyticsModel.AnalyticsContent();
                analyticsContent.contentType = widget.getSubtext();
                analyticsContent.contentTitle = widget.getTitle();
                analyticsContent.property = AnalyticsModel.ContentProperty.PRODUCT_LISTING;
                // Two analytics calls are made for the same tap: a content-widget click through
                // AnalyticsManager, and a category-interaction event through
                // sendContentInteractedEvent. Then the widget link is resolved through the
                // activity's URL routing call.
                AnalyticsManager.contentWidgetClicked(analyticsContent, (int) view.getTag(R.id.position), "");

                sendContentInteractedEvent(widget, (int) view.getTag(R.id.position));
                baseActivity.getURLRoutingAPICall(widget.getLink(), widgetBundle);
                break;
        }
    };

    /**
     * Shows the related-colours dialog for the product, using the activity's fragment manager.
     */
    private void viewRelatedColors(ZProduct product) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        RelatedColorsDialogFragment relatedColorsDialogFragment = RelatedColorsDialogFragment.newInstance(bundle);
        relatedColorsDialogFragment.show(getLocalActivity().getSupportFragmentManager(), relatedColorsDialogFragment.getTag());
    }

    /**
     * Shows the similar-products dialog for the product in the same way.
     */
    private void viewSimilarProducts(ZProduct product) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        ViewSimilarProductsDialogFragment viewSimilarProductsDialogFragment = ViewSimilarProductsDialogFragment.newInstance(bundle);
        viewSimilarProductsDialogFragment.show(getLocalActivity().getSupportFragmentManager(), viewSimilarProductsDialogFragment.getTag());
    }

    /**
     * Builds a new card overflow menu on each call and stores it in popup, so later clicks on its
     * rows can dismiss it.
     */
    public void onShowPopupWindow(final View view, ZProduct product) {

        popup = new PopupWindow(getLocalActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getLocalActivity());
        View viewPopup = layoutInflater.inflate(R.layout.view_product_menu, null);

        LinearLayout seeColors = viewPopup.findViewById(R.id.see_colors);
        LinearLayout seeSizes = viewPopup.findViewById(R.id.see_sizes);

        // The colours row appears only when the product has at least one similar colour, and its
        // label is formatted with that count; the sizes row is always shown.
        if (product.getNumberOfSimilarColors() > 0) {
            seeColors.setVisibility(View.VISIBLE);
            CustomTextView seeColorsCountText = viewPopup.findViewById(R.id.see_colors_lbl);
            seeColorsCountText.setText(getLocalActivity().getResources().getString(R.string.see_colors_count_format, "" + product.getNumberOfSimilarColors()));
        } else {
            seeColors.setVisibility(View.GONE);
        }

        seeColors.setOnClickListener(productOptionsClickListener);
        seeSizes.setOnClickListener(productOptionsClickListener);

        // Each row is tagged with the product, so productOptionsClickListener picks up the right
        // product when a row is tapped.
        seeColors.setTag(product);
        seeSizes.setTag(product);

        popup.setContentView(viewPopup);
        popup.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        popup.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        // An outside-touchable, focusable popup with a transparent background closes on a tap
        // outside it or on back.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // measure(0, 0) uses UNSPECIFIED specs, which gives the menu's natural width before it is
        // shown. The x offset then lines up the menu's right edge with the anchor's: for example,
        // an anchor 48 px wide and a menu 200 px wide give an offset of -152.
        viewPopup.measure(0, 0);
        popup.showAsDropDown(view, view.getWidth() - viewPopup.getMeasuredWidth(), 0);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                View selectedView = (View) view.getTag(R.id.product_name);
                selectedView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does nothing if init has not yet created the sort popup.
     */
    public void setSortOnItemClickListener(CustomPopUpWindow.OnItemClickListener onItemClickListener) {
        if (sortPopUpWindow == null)
            return;

        sortPopUpWindow.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Expects shopOrAllPopUpWindow to exist already; the two create methods below call it only
     * after building the popup.
     */
    public void setShopOnItemClickListener(CustomPopUpWindow.OnItemClickListener onItemClickListener) {
        shopOrAllPopUpWindow.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Shows the shop-by control and rebuilds the shop popup from the buckets, with no item
     * selected.
     */
    public void createShopPopUpWindow(ArrayList<CategoryInfusionData.Bucket> infusonItemObjects, CustomPopUpWindow.OnItemClickListener localOnItemClickListener) {
        mShopBy.setVisibility(View.VISIBLE);
        shopOrAllPopUpWindow = new CustomPopUpWindow<>(getLocalActivity(), getShopList(infusonItemObjects), -1, -1);
        shopOrAllPopUpWindow.getPopupWindow().setOnDismissListener(onDismissListener);
        setShopOnItemClickListener(localOnItemClickListener);
    }

    /**
     * Sets the shop-by label to the "All" title and builds a popup with a synthetic "All
     * Categories" entry at the top, followed by the offer categories.
     */
    public void createOfferCategoriesPopUpWindow(FilterArrayList<Filter.FilterAttribute> infusonItemObjects, CustomPopUpWindow.OnItemClickListener localOnItemClickListener) {
        mShopBy.setVisibility(View.VISIBLE);
        mShopByTv.setText(getString(R.string.title_all));
        List<PopupItem> filterOfferList = getOfferCategoryList(infusonItemObjects);
        List<PopupItem> popupItems = new ArrayList<>();

        // The synthetic entry is added only when at least one offer item exists, which also
        // protects the get(0) calls. It carries the current categoryId and copies the filter type,
        // key and name from the first item, so picking it is treated like a filter of the same
        // kind.
        if (filterOfferList.size() > 0) {
            Filter.FilterAttribute filterAttribute = new Filter.FilterAttribute("All Categories", categoryId, 1, 0, "", "", -1, false);
            filterAttribute.setFilterType(infusonItemObjects.get(0).getFilterType());
            filterAttribute.setFilterKey(infusonItemObjects.get(0).getFilterKey());
            filterAttribute.setFilterName(infusonItemObjects.get(0).getFilterName());

            PopupItem popupItem = new PopupItem();
            popupItem.setName(filterAttribute.getName());
            popupItem.setObject(filterAttribute);
            popupItems.add(popupItem);
        }

        popupItems.addAll(filterOfferList);
        shopOrAllPopUpWindow = new CustomPopUpWindow<>(getLocalActivity(), popupItems, -1, -1);
        shopOrAllPopUpWindow.getPopupWindow().setOnDismissListener(onDismissListener);
        setShopOnItemClickListener(localOnItemClickListener);
    }

    /**
     * Maps each filter attribute to a popup row named after the attribute; null or empty input
     * gives an empty list.
     */
    private List<PopupItem> getOfferCategoryList(FilterArrayList<Filter.FilterAttribute> infusonItemObjects) {

        List<PopupItem> popupItems = new ArrayList<>();

        if (infusonItemObjects != null && infusonItemObjects.size() > 0) {
            for (int i = 0; i < infusonItemObjects.size(); i++) {
                PopupItem popupItem = new PopupItem();
                popupItem.setName(infusonItemObjects.get(i).getName());
                popupItem.setObject(infusonItemObjects.get(i));
                popupItems.add(popupItem);
            }
        }

        return popupItems;
    }

    /**
     * Null buckets are skipped and every name gets a "by " prefix, so a bucket named "Brand" shows
     * as "by Brand".
     */
    private List<PopupItem> getShopList(ArrayList<CategoryInfusionData.Bucket> infusonItemObjects) {

        List<PopupItem> popupItems = new ArrayList<>();

        if (infusonItemObjects != null && infusonItemObjects.size() > 0) {
            CategoryInfusionData.Bucket bucket;
            for (int i = 0; i < infusonItemObjects.size(); i++) {
                bucket = infusonItemObjects.get(i);
                if (bucket != null) {
                    PopupItem popupItem = new PopupItem();
                    popupItem.setName(new StringBuilder().append("by ").append(bucket.getName()).toString());
                    popupItem.setObject(bucket);
                    popupItems.add(popupItem);
                }
            }
        }

        return popupItems;
    }

    /**
     * Sort Popup
     */
    private List<PopupItem> getSortList() {
        List<PopupItem> popupItems = new ArrayList<>();
        String[] sortList = getResources().getStringArray(R.array.sort_name);
        String[] sortKeyList = getResources().getStringArray(R.array.sort_api_keys);
        if (IS_SEARCH_FRAGMENT) {
            sortList = getResources().getStringArray(R.array.search_sort_name);
            sortKeyList = getResources().getStringArray(R.array.search_sort_api_keys);
        }

        for (int i = 0; i < sortList.length; i++) {
            PopupItem popupItem = new PopupItem();
            popupItem.setName(sortList[i]);
            popupItem.setItemKey(sortKeyList[i]);
            popupItems.add(popupItem);
        }

        return popupItems;
    }

    /**
     * This listener is passed to every FiltersDialogFragment opened from onClick.
     */
    public void setBottomSheetHiddenListener(DialogBaseFragment.IDialogActionCompleteListener iDialogActionCompleteListener) {
        this.iDialogActionCompleteListener = iDialogActionCompleteListener;
    }

    /**
     * This listener is passed to every StylesDialogFragment opened from onClick.
     */
    public void setStylesDialogCloseListener(DialogBaseFragment.IDialogActionCompleteListener iDialogActionCompleteListener) {
        this.stylesDialogActionListener = iDialogActionCompleteListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_products_list through the base class's createPersistentView helper.
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_products_list);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.v("ProductsBaseFragment OnCreat");
        // A fresh list object with its filter object is created for each fragment instance and
        // released in onDestroy.
        productListObject = new ProductListObject();
        productListObject.createFilterObject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        productListObject = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // baseActivity is assigned in init, so init has to have run before onResume reaches this
        // line.
        LogUtils.v("ProductsBaseFragment : " + baseActivity.getApp().getFilterServices().getProductListObject().getCategoryNameLevelTwo() + " : " + baseActivity.getApp().getFilterServices().getProductListObject().getCategoryNameLevelThree());
        // Hands this fragment's list object to the filter services on every resume, and then sets
        // the toolbar title from its category name.
        getServices().createFilterObject(productListObject);
        baseActivity.setUpToolbar(productListObject.getCategoryName());
    }

    /**
     * Hides the current tooltip and clears the reference, so repeated calls do nothing.
     */
    public void closeTooltip() {

        if (mCurrentTooltip != null) {
            mCurrentTooltip.hide();
            mCurrentTooltip = null;
        }
    }

    @OnClick({R.id.view_sortby, R.id.view_shopby, R.id.view_filterbysize, R.id.view_filterby, R.id.view_styleby})
    public void onClick(View view) {

        // One argument bundle is shared by every bar action, carrying the current sort key, query
        // params and whichever of search query, category id and category name are non-null.
        Bundle bundle = new Bundle();
        bundle.putString("sortKey", productListObject.getSortBy());
        bundle.putString("banner_query_params", queryParams);

        if (searchQuery != null)
            bundle.putString("search_query", searchQuery);
        if (categoryId != null)
            bundle.putString("categoryid", categoryId);
        if (categoryName != null) {
            bundle.putString("categoryname", categoryName);
        }
        closeTooltip();

        switch (view.getId()) {
            case R.id.view_sortby:
                // The shadow frame is shown before the popup opens; onDismissListener hides it.
                if (mListShadowFrame != null) {
                    mListShadowFrame.setVisibility(View.VISIBLE);
                }
                sortPopUpWindow.showAsDropDown(mSortBy, 0, 0);
                break;

            case R.id.view_shopby:
                if (mListShadowFrame != null) {
                    mListShadowFrame.setVisibility(View.VISIBLE);
                }
                shopOrAllPopUpWindow.showAsDropDown(mShopBy, 0, 0);
                break;

            // Marks the bundle as coming from the size control and writes a stored integer, then
            // falls through so the same filters dialog opens.
            case R.id.view_filterbysize:
                bundle.putBoolean("from size view", true);
                SharedPreferenceUtils.writeInteger(getLocalActivity(), "100", 3, true);
                // falls through to open the filters dialog
            case R.id.view_filterby:
                // Stops if the fragment is detached, because the dialog needs the activity's
                // fragment manager.
                if (!isAdded() || getActivity() == null)
                    return;
                FiltersDialogFragment filtersDialogFragment = FiltersDialogFragment.newInstance(bundle);
                filtersDialogFragment.setFregmentCommunicator(this);
                filtersDialogFragment.setDialogActionCompleteListener(iDialogActionCompleteListener);
                filtersDialogFragment.show(getLocalActivity().getSupportFragmentManager(), filtersDialogFragment.getTag());
                break;

            case R.id.view_styleby:
                StylesDialogFragment stylesDialogFragment = StylesDialogFragment.newInstance(bundle);
                stylesDialogFragment.setDialogActionCompleteListener(stylesDialogActionListener);
                stylesDialogFragment.show(getLocalActivity().getSupportFragmentManager(), stylesDialogFragment.getTag());
                break;
        }
    }

    /**
     * Sends a category-viewed event built from the list object's category model.
     */
    public void sendCategoryViewedEvent() {
        AnalyticsManager.categoryViewed(getLocalActivity(), productListObject.getCategoryListModel());
    }

    public void setProductAddOrRemovedItemFromWishlistListner(ProductAddOrRemovedFromwishlist productAddOrRemovedFromwishlist) {
        this.ProductAddOrRemovedFromwishlist = productAddOrRemovedFromwishlist;
    }

    /**
     * Hides the sort/filter bar and the product area, and shows the empty-filters layout.
     */
    public void showEmptyFilterLayout() {
        setFilterActionsState(View.GONE);
        mEmptyFiltersLayout.setVisibility(View.VISIBLE);
        if (mProductDataLayout != null)
            mProductDataLayout.setVisibility(View.GONE);
    }

    /**
     * Reverses only the layout swap; the sort/filter bar hidden by showEmptyFilterLayout needs a
     * separate setFilterActionsState(View.VISIBLE) call.
     */
    public void showProductsDataLayout() {
        mEmptyFiltersLayout.setVisibility(View.GONE);
        if (mProductDataLayout != null)
            mProductDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reorders the quick-filter list in place so that selected items come first, in their original
     * order.
     */
    public void setUpQuickFilterUI(){
        try {
            Filter filterData = productListObject.getFilterData();
            if (filterData != null && filterData.getQuickFilters().size() > 0) {

                ArrayList<Filter.FilterAttribute> quickFilters = filterData.getQuickFilters();

                int selectedIndex = -1;
                // move selected quick filters to the front, keeping their order
                for(int i=0;i<quickFilters.size();i++){
                    Filter.FilterAttribute item = quickFilters.get(i);
                    if(item != null && item.isSelected()){
                        selectedIndex++;
                        LogUtils.d("sorting selectedIndex :"+selectedIndex);
                        if(quickFilters.size() > selectedIndex) {
                            LogUtils.d("sorting removed :"+i);
                            quickFilters.remove(i);
                            quickFilters.add(selectedIndex, item);
                            // Scrolls the quick-filter strip toward each item as it is moved to
                            // the front.
                            quickFilterRecycleView.smoothScrollToPosition(selectedIndex);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the product-interaction payload (name, main category, SKU, brand and list position)
     * and sends it with the category model.
     */
    public void sendCategoryProductInteractedEvent(ZProduct zProduct, int position) {
        AnalyticsModel.AnalyticsProductInteractedModel productInteractedModel = new AnalyticsModel.AnalyticsProductInteractedModel();
        productInteractedModel.itemName = zProduct.getName();
        productInteractedModel.category = zProduct.getMainCategoryName();
        productInteractedModel.sku = zProduct.getSku();
        productInteractedModel.position = position;
        productInteractedModel.brand = zProduct.getBrandName();
        AnalyticsManager.categoryProductInteracted(getActivity(), productListObject.getCategoryListModel(), productInteractedModel);
    }

    /**
     * Reports a widget tap as a CONTENT item of the category at the given position.
     */
    public void sendContentInteractedEvent(CategoryWidget item, int position) {
        AnalyticsManager.categoryInteracted(productListObject.getCategoryListModel(), item.getTitle(), AnalyticsModel.CategoryItemType.CONTENT, position);
    }

    /**
     * Reads the three counts from the filter services, puts them on the badges and hides any badge
     * whose count is zero.
     */
    public void updateSelectedStyleandFiltersCount() {
        int selectedFilters = getServices().getFilterData().getAllSelectedFiltersCount();
        int selectedStyle = getServices().getFilterData().getAllSelectedStylesCount();
        int sizeFilters = getServices().getFilterData().getAllSizeFiltersCount();

        if (mStylesCount != null)
            mStylesCount.setText(String.valueOf(selectedStyle));

        if (mFiltersCount != null) {
            mFiltersCount.setText(String.valueOf(selectedFilters));
            mFiltersCount.setVisibility(selectedFilters !=0 ? View.VISIBLE : View.GONE);
            // The style badge's visibility is set only inside the filters-badge branch, so it is
            // updated only when mFiltersCount is bound.
            mStylesCount.setVisibility(selectedStyle!=0 ? View.VISIBLE : View.GONE);
        }
        if(mSizeFiltersCount != null){
            mSizeFiltersCount.setText(String.valueOf(sizeFilters));
            mSizeFiltersCount.setVisibility(sizeFilters!=0?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Takes a View visibility constant and applies it to the whole sort/filter bar when that bar
     * is bound.
     */
    public void setFilterActionsState(int state) {
        if (mSortFilterOptionLayout != null)
            mSortFilterOptionLayout.setVisibility(state);
    }

    /**
     * Animation for product count
     * @param name
     * @param productCount
     * @param totalProducts
     */

    public void showProductCountToast(String name, int productCount, int totalProducts){
        // Does nothing when the fragment is not added, because the string lookup below needs the
        // activity.
        if (!isAdded())
            return;
        mProductCountLayout.setVisibility(View.VISIBLE);
        // Fades the banner in right away; the text reads name with productCount of totalProducts
        // through the format string.
        mProductCountLayout.animate().alpha(1.0f).setStartDelay(0);
        mProductCount.setText(getLocalActivity().getString(R.string.format_products_count,name, "" + productCount, "" + totalProducts));


        // The handler is created without a Looper argument, so it posts to the current thread's
        // looper. The fade-out starts after 1500 ms plus a 500 ms start delay, so about 2 s after
        // the call, and the end action then hides the layout.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                if(mProductCountLayout != null) {
                    mProductCountLayout.animate().alpha(0.0f).setStartDelay(500).withEndAction(() -> {
                        if (mProductCountLayout != null)
                            mProductCountLayout.setVisibility(View.GONE);
                    });
                }
            }
        };
        handler.postDelayed(r, 1500);
    }
}
