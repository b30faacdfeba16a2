/*
 * Feeds a RecyclerView with a mixed list. Row 0 is a header of category buckets or offer tabs,
 * each following row maps to one entry of products (a ZProduct or a CategoryWidget), and a footer
 * row closes the list. getItemViewType picks the row type from the position and the entry's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, reading header
 * data from the activity's filter services. The bucket and offers listeners are handed to the
 * header holder when it is built, so they must be set before that row appears.
 */
package com.daltaro.consumer.app.product.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.StringBundleHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.product.listeners.ScrollToSelectedPosition;
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder;
import com.daltaro.consumer.app.viewholder.ProductListViewHolder;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.FilterArrayList;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

public class ProductsDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppConstants {

    /**
     * View-type codes returned by getItemViewType. INVALID_TYPE is returned only when products is
     * an empty list.
     */
    public final static int PRODUCT_ITEM = 1;
    public final static int CONTENT_INFUSION_HEADER = 2;
    public final static int CONTENT_INFUSION_CATEGORY_WIDGET = 3;
    public final static int FOOTER_ITEM = 4;
    public final static int INVALID_TYPE = -1;


    public Context context;
    public Resources mResources;
    public BaseActivity baseActivity;
    public TimerCallback timerCallback;
    public ArrayList<Object> products = new ArrayList<>();
    public View.OnClickListener onProductOptionsClickListener;
    public boolean isFooterVisible = false;
    public DialogBaseFragment.IDialogActionCompleteListener categoryBucketListener;
    /**
     * Only stored and returned through its setter and getInsertedWidgetCount; the adapter never
     * counts widgets itself.
     */
    public int insertedInfusionWidgetCount = 0;
    public View.OnClickListener onOfferTabClickListener;
    public LayoutInflater layoutInflater;
    public int i = 0;

    public ProductsDataAdapter(Context context, View.OnClickListener onProductOptionsClickListener, TimerCallback timerCallback) {
        this.context = context;
        this.onProductOptionsClickListener = onProductOptionsClickListener;
        // The context must be a BaseActivity or this cast throws. The activity is later used to
        // reach the filter services that feed the header.
        this.baseActivity = (BaseActivity) context;
        this.mResources = context.getResources();
        this.timerCallback = timerCallback;
        this.layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getInsertedWidgetCount() {
        return insertedInfusionWidgetCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        View view;

        switch (viewType) {

            case PRODUCT_ITEM:
                view = StringBundleHelpers.inflateLayout(viewGroup, R.layout.row_list_product_item, viewGroup, false);
                // Product rows share the options listener passed to the constructor.
                viewHolder = new ProductListViewHolder(view, context);
                ((ProductListViewHolder) viewHolder).setOnClickListener(onProductOptionsClickListener);
                break;

            case CONTENT_INFUSION_HEADER:
                view = StringBundleHelpers.inflateLayout(viewGroup, R.layout.row_products_content_infusion_layout, viewGroup, false);
                viewHolder = new HeaderViewHolder(view);
                break;

            case CONTENT_INFUSION_CATEGORY_WIDGET:

                view = StringBundleHelpers.inflateLayout(viewGroup, R.layout.row_category_infusion_main, viewGroup, false);
                viewHolder = new CategoryWidgetViewHolder(view);
                break;

            case FOOTER_ITEM:
                view = StringBundleHelpers.inflateLayout(viewGroup, R.layout.view_daltaro_footer_layout, viewGroup, false);
                viewHolder = new AppFooterViewHolder(view, context);
                break;

            default:
                // Any other type, including INVALID_TYPE, gets no holder.
                viewHolder = null;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            switch (viewHolder.getItemViewType()) {
                case PRODUCT_ITEM:
                    try {
                        // Position 0 is the header, so row n shows products[n-1], and the row
                        // position itself is passed on to the holder. A failure here is printed
                        // and binding of this row stops.
                        ZProduct product = (ZProduct) products.get(position -1);
                        ((ProductListViewHolder) viewHolder).setProduct(product, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case CONTENT_INFUSION_HEADER:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                    // Bucket data is pushed on every bind, before deciding which adapter the
                    // header list shows.
                    headerViewHolder.categoryBucketAdapter.setData(baseActivity.getApp().getFilterServices().getCategoryInfusionData().getBucketsList());

                    LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> offerCategoryFilterMap = baseActivity.getApp().getFilterServices().getFilterData().getOfferCategoryFilterMap();

                    if (offerCategoryFilterMap.size() > 0) {
                        FilterArrayList<Filter.FilterAttribute> offersList = new FilterArrayList<>();
                        // Only the list under the first key is used; since the map is a
                        // LinkedHashMap, that is the first key inserted. Its entries are copied
                        // into a fresh FilterArrayList before going to the offers adapter.
                        offersList.addAll(offerCategoryFilterMap.get(offerCategoryFilterMap.keySet().toArray()[0]));
                        headerViewHolder.categoryOffersTabAdapter.setData(offersList);
                    }

                    // Hidden by default. It becomes visible below only when there are buckets or
                    // the product list has an offers tab, and stays gone otherwise.
                    headerViewHolder.mBucketRecylerView.setVisibility(View.GONE);

                    if (!baseActivity.getApp().getFilterServices().getCategoryInfusionData().isBucketListEmpty()) {
                        int catBucketIndex = -1;

                        // The inner break leaves only the cue loop, so the scan goes on and
                        // catBucketIndex ends as the last bucket with a selected cue. For example,
                        // selected cues in buckets 1 and 3 give 3.
                        for (int i = 0; i < baseActivity.getApp().getFilterServices().getCategoryInfusionData().getBucketsList().size(); i++) {
                            CategoryInfusionData.Bucket bucket = baseActivity.getApp().getFilterServices().getCategoryInfusionData().getBucketsList().get(i);
                            for (int j = 0; j < bucket.getCuesList().size(); j++) {
                                CategoryInfusionData.Cue cue = new CategoryInfusionData.Cue(bucket.getCuesList().get(j));
                                if (cue.isSelected()) {
                                    catBucketIndex = i;
                                    break;
                                }
                            }
                        }

                        headerViewHolder.mBucketRecylerView.setVisibility(View.VISIBLE);
                        headerViewHolder.mBucketRecylerView.setAdapter(headerViewHolder.categoryBucketAdapter);
                        // With a selected cue, the list jumps and then smooth-scrolls to that
                        // bucket. Otherwise it returns to the position last stored on the bucket
                        // adapter through the scroll listener in HeaderViewHolder.
                        if (catBucketIndex != -1) {
                            headerViewHolder.mBucketRecylerView.scrollToPosition(catBucketIndex);
                            headerViewHolder.mBucketRecylerView.smoothScrollToPosition(catBucketIndex);
                        } else {
                            headerViewHolder.mBucketRecylerView.scrollToPosition(headerViewHolder.categoryBucketAdapter.getScrollPosition());
                            headerViewHolder.mBucketRecylerView.smoothScrollToPosition(headerViewHolder.categoryBucketAdapter.getScrollPosition());
                        }


                    } else if (baseActivity.getApp().getFilterServices().getProductListObject().isContainsOffersTab()) {
                        // Offer tabs are shown only when the bucket list is empty.
                        headerViewHolder.mBucketRecylerView.setVisibility(View.VISIBLE);
                        headerViewHolder.mBucketRecylerView.setAdapter(headerViewHolder.categoryOffersTabAdapter);
                        headerViewHolder.mBucketRecylerView.scrollToPosition(headerViewHolder.categoryOffersTabAdapter.getScrollPosition());
                    }

                    break;

                case CONTENT_INFUSION_CATEGORY_WIDGET:

                    // Same one-row shift as products: row n shows products[n-1].
                    CategoryWidget widget = (CategoryWidget) products.get(position - 1);
                    CategoryWidgetViewHolder categoryWidgetViewHolder = (CategoryWidgetViewHolder) viewHolder;
                    int layoutId = getWidgetLayoutId(widget.getWidgetType());
                    // Must run before the setters below, since it replaces the holder's view
                    // fields with views from the freshly inflated widget layout.
                    categoryWidgetViewHolder.setLayoutResourceId(layoutId);
                    // Locale.ENGLISH keeps the upper-casing the same whatever the device locale.
                    categoryWidgetViewHolder.mWidgetAction.setText(widget.getLinkText().toUpperCase(Locale.ENGLISH));
                    categoryWidgetViewHolder.mWidgetTitle.setText(widget.getTitle());
                    categoryWidgetViewHolder.mWidgetSubTitle.setText(widget.getSubtext());

                    if (categoryWidgetViewHolder.mWidgetText != null)
                        categoryWidgetViewHolder.mWidgetText.setText(widget.getBody());

                    // A remote image is loaded only when the image view exists and the URL is
                    // non-empty. Both placeholder and error show the default image, and
                    // dontAnimate drops the fade-in.
                    if (categoryWidgetViewHolder.mWidgetImage != null && widget.getImage().length() > 0) {
                        Glide.with(context)
                                .load(widget.getImage())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.default_load_image)
                                        .error(R.drawable.default_load_image)
                                        .dontAnimate())
                                .into(categoryWidgetViewHolder.mWidgetImage);
                    } else {
                        categoryWidgetViewHolder.mWidgetImage.setImageResource(R.drawable.default_load_image);
                    }

                    // The widget and its row position are tagged on both clickable views, so the
                    // shared options listener receives them along with the clicked view.
                    categoryWidgetViewHolder.mWidgetAction.setTag(widget);
                    categoryWidgetViewHolder.mWidgetAction.setTag(R.id.position, position);
                    categoryWidgetViewHolder.mWidgetImage.setTag(widget);
                    categoryWidgetViewHolder.mWidgetImage.setTag(R.id.position, position);
                    // The dimen_12 size is passed for three margins, with zero in the second slot.
                    int margin = context.getResources().getDimensionPixelSize(R.dimen.dimen_12);
                    AppUtils.setContentMargin(categoryWidgetViewHolder.mCardView, margin, 0, margin, margin);
                    break;

                case FOOTER_ITEM:
                    AppFooterViewHolder footerViewHolder = (AppFooterViewHolder) viewHolder;
                    // The outer footer layout follows setFooterVisibilityState, while the inner
                    // layout is always made visible.
                    footerViewHolder.mParentLayout.setVisibility(isFooterVisible ? View.VISIBLE : View.GONE);
                    footerViewHolder.mThatsAllLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.initWriteToUs();
                    break;
            }
        } catch (Exception e) {
            // Anything thrown while binding a row is printed here and not rethrown.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // one header row before the products and one footer row after them
        if (products != null && products.size() > 0) {
            // For example, 3 entries give 5 rows: header 0, entries 1 to 3, footer 4. An empty
            // list gives no rows at all, not even the header or footer.
            return products.size() + 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Checked before any position math, since with no entries the footer test would match
        // position 1.
        if(products != null && products.size() == 0){
            return INVALID_TYPE;
        }

        if (isPositionFooter(position)) {
            return FOOTER_ITEM;
        } else if (position == 0) {
            return CONTENT_INFUSION_HEADER;
        } else {
            // Entries that are not CategoryWidget are treated as products, and onBindViewHolder
            // then casts them to ZProduct.
            if (products.get(position - 1) instanceof CategoryWidget) {
                return CONTENT_INFUSION_CATEGORY_WIDGET;
            } else {
                return PRODUCT_ITEM;
            }
        }
    }

    public void updateData(ArrayList<Object> products) {
        if (products != null) {
            // The entries are copied into a new list, so later adds or removes on the caller's
            // list do not change the rows. A null argument leaves the current data in place.
            ArrayList<Object> temp_products = new ArrayList<>();
            temp_products.addAll(products);
            this.products = temp_products;
            notifyDataSetChanged();
        }
    }

    private boolean isPositionFooter(int position) {
        // The footer is the row right after the last entry. For example, with 3 entries it is
        // position 4.
        return position == (products.size() + 1);
    }

    /**
     * The two text-and-image types share a layout. Unknown types fall back to text only, the same
     * as TEXT_WIDGET.
     */
    private int getWidgetLayoutId(int widgetType) {
        int widgetLayoutId;
        switch (widgetType) {
            case CategoryWidget.TEXT_WIDGET:
                widgetLayoutId = R.layout.content_widget_text_only;
                break;

            case CategoryWidget.TEXT_IMAGE_WIDGET:
            case CategoryWidget.TEXT_IMAGE_COLLECTION_WIDGET:
                widgetLayoutId = R.layout.content_widget_text_and_image;
                break;

            case CategoryWidget.IMAGE_WIDGET:
                widgetLayoutId = R.layout.content_widget_image_only;
                break;

            case CategoryWidget.VIDEO_WIDGET:
                widgetLayoutId = R.layout.content_widget_video_only;
                break;

            case CategoryWidget.TEXT_VIDEO_WIDGET:
                widgetLayoutId = R.layout.content_widget_text_and_video;
                break;

            default:
                widgetLayoutId = R.layout.content_widget_text_only;
                break;

        }
        return widgetLayoutId;
    }

    public void setCategoryBucketListener(DialogBaseFragment.IDialogActionCompleteListener categoryBucketListener) {
        this.categoryBucketListener = categoryBucketListener;
    }

    public void setFooterVisibilityState(boolean isFooterVisible) {
        this.isFooterVisible = isFooterVisible;
    }

    public void setInsertedInfusionWidgetCount(int insertedInfusionWidgetCount) {
        this.insertedInfusionWidgetCount = insertedInfusionWidgetCount;
    }

    public void setOnOffersTabClickListener(View.OnClickListener onOfferTabClickListener) {
        this.onOfferTabClickListener = onOfferTabClickListener;
    }


    /**
     * Header row holding a horizontal list that shows either category buckets or offer tabs, plus
     * an optional countdown text.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bucketRecyclerView)
        public RecyclerView mBucketRecylerView;

        @BindView(R.id.clock_down_timer)
        @Nullable
        public CustomTextView clockDownTimer;


        public CategoryPRDBucketAdapter categoryBucketAdapter;
        public CategoryOffersTabAdapter categoryOffersTabAdapter;

        /**
         * Called back by the bucket adapter. It stores the chosen position on that adapter,
         * redraws it, then smooth-scrolls the list there.
         */
        public ScrollToSelectedPosition mScrollToSelectedPositionListner = new ScrollToSelectedPosition() {
            @Override
            public void ScrollToPosition(int position) {
                categoryBucketAdapter.setScrollPosition(position);
                categoryBucketAdapter.notifyDataSetChanged();
                mBucketRecylerView.smoothScrollToPosition(categoryBucketAdapter.getScrollPosition());
            }
        };


        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The countdown view is optional, so updateTimer may receive null when the layout
            // lacks it.
            if (timerCallback != null) {
                timerCallback.updateTimer(clockDownTimer);
            }

            // Both adapters capture the listeners held at construction. Listeners set on the outer
            // adapter after this holder is built do not reach them.
            categoryBucketAdapter = new CategoryPRDBucketAdapter(context, categoryBucketListener);
            categoryBucketAdapter.setScrollToListner(mScrollToSelectedPositionListner);

            categoryOffersTabAdapter = new CategoryOffersTabAdapter(context, onOfferTabClickListener);

            // The layout manager is set once here; binding only swaps which adapter the list uses.
            mBucketRecylerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        }
    }

    /**
     * Row for a content widget. Its views come from a layout inflated per widget type into the
     * stub container.
     */
    public class CategoryWidgetViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_infusion_stub)
        public LinearLayout mViewStub;

        @BindView(R.id.widget_title)
        @Nullable
        public TextView mWidgetTitle;

        @BindView(R.id.widget_subTitle)
        @Nullable
        public TextView mWidgetSubTitle;

        @BindView(R.id.widget_text)
        @Nullable
        public TextView mWidgetText;

        @BindView(R.id.widget_image)
        @Nullable
        public ImageView mWidgetImage;

        @BindView(R.id.widget_action)
        @Nullable
        public TextView mWidgetAction;

        @BindView(R.id.cardView)
        @Nullable
        public CardView mCardView;

        public View inflated;

        public CategoryWidgetViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setLayoutResourceId(int layoutId) {
            // Each call inflates a fresh layout, so a recycled holder gets new views for every
            // widget it shows.
            inflated = View.inflate(context, layoutId, null);

            // Clearing first keeps exactly one widget layout inside the stub.
            if (mViewStub.getChildCount() != 0){
                mViewStub.removeAllViews();
            }
            // These replace the fields bound by ButterKnife with the inflated layout's views. Any
            // id missing from that layout leaves its field null.
            mWidgetTitle = inflated.findViewById(R.id.widget_title);
            mWidgetSubTitle = inflated.findViewById(R.id.widget_subTitle);
            mWidgetText = inflated.findViewById(R.id.widget_text);
            mWidgetAction = inflated.findViewById(R.id.widget_action);
            mWidgetImage = inflated.findViewById(R.id.widget_image);

            // The action and the image both use the same options listener as product rows.
            mWidgetAction.setOnClickListener(onProductOptionsClickListener);
            mWidgetImage.setOnClickListener(onProductOptionsClickListener);

            mCardView = inflated.findViewById(R.id.cardView);

            // now add the inflated layout to your ViewStub
            mViewStub.addView(inflated);
        }
    }
}
