/*
 * Shows product search results in a RecyclerView with a header row at position 0, the products
 * after it, and a footer row at the end. Positions map to list indexes by subtracting one, and the
 * count adds two for header and footer, but a null or empty list shows no rows at all. The header
 * holder hands its countdown view to a timer callback and hides its bucket list; the footer's
 * outer layout is shown or hidden by a flag set through setFooterVisibilityState.
 */
package com.daltaro.consumer.app.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.product.list.TimerCallback;
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder;
import com.daltaro.consumer.app.viewholder.ProductListViewHolder;
import com.daltaro.consumer.service.model.product.ZProduct;

import java.util.ArrayList;

public class SearchDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppConstants {

    public static final int PRODUCT_ITEM = 1;
    public static final int FOOTER_ITEM = 3;
    public static final int HEADER_ITEM = 4;

    /**
     * Typed as Object, but product rows cast each entry to ZProduct; updateData replaces this
     * reference.
     */
    public ArrayList<Object> products = new ArrayList<>();

    public Context context;
    public Resources mResources;
    public BaseActivity baseActivity;
    public View.OnClickListener onClickListener;
    public TimerCallback timerCallback;
    /**
     * Read when the footer is bound, so a change through setFooterVisibilityState shows only after
     * the footer binds again.
     */
    public boolean isFooterVisible = false;


    public SearchDataAdapter(Context context, View.OnClickListener onClickListener, TimerCallback timerCallback) {
        this.context = context;
        this.onClickListener = onClickListener;
        // The context must be a BaseActivity, or this cast throws.
        this.baseActivity = (BaseActivity) context;
        this.timerCallback = timerCallback;
        mResources = context.getResources();
    }

    private boolean isPositionFooter(int position) {
        // With 3 products the count is 5: position 0 is the header, 1 to 3 map to products 0 to 2,
        // and 4 is the footer.
        return position == products.size() + 1;
    }

    @Override
    public int getItemCount() {
        if (products == null || products.size() == 0) {
            return 0;
        } else {
            return products.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_ITEM;
        } else if (isPositionFooter(position)) {
            return FOOTER_ITEM;
        } else
            return PRODUCT_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case PRODUCT_ITEM:
                // Position minus one, since the header takes position 0; any failure is printed
                // and the row keeps what it last showed.
                try {
                    ((ProductListViewHolder) holder).setProduct((ZProduct) products.get(position - 1), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FOOTER_ITEM:
                AppFooterViewHolder appFooterViewHolder = (AppFooterViewHolder) holder;
                appFooterViewHolder.mParentLayout.setVisibility(isFooterVisible ? View.VISIBLE : View.GONE);
                // The closing layout inside the footer is always shown; only the outer layout
                // follows the flag.
                appFooterViewHolder.mThatsAllLayout.setVisibility(View.VISIBLE);

                appFooterViewHolder.initWriteToUs();
                break;
            case HEADER_ITEM:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                break;

            default:
                break;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.clock_down_timer)
        public CustomTextView clockDownTimer;
        @BindView(R.id.bucketRecyclerView)
        public RecyclerView mBucketRecylerView;
        @BindView(R.id.content_infusion_main_layout)
        public LinearLayout mContentMainLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The callback gets the timer view, which is null when the layout lacks it.
            if (timerCallback != null) {
                timerCallback.updateTimer(clockDownTimer);
            }
            mBucketRecylerView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        switch (viewType) {
            case PRODUCT_ITEM:
                v = StringBundleHelpers.inflateLayout(parent, R.layout.row_list_product_item, parent, false);
                ProductListViewHolder productViewHolder = new ProductListViewHolder(v, context);
                // Each product holder gets the click listener passed to the adapter's constructor.
                productViewHolder.setOnClickListener(onClickListener);
                return productViewHolder;
            case FOOTER_ITEM:
                v = StringBundleHelpers.inflateLayout(parent, R.layout.view_daltaro_footer_layout, parent, false);
                return new AppFooterViewHolder(v, context);
            case HEADER_ITEM:
                v = StringBundleHelpers.inflateLayout(parent, R.layout.row_products_content_infusion_layout, parent, false);
                return new HeaderViewHolder(v);

            default:
                break;
        }
        // Any other view type yields null. getItemViewType only returns these three.
        return null;
    }

    public void setFooterVisibilityState(boolean isVisible) {
        isFooterVisible = isVisible;
    }

    /**
     * Replaces the list and redraws; a null or empty list also hides the header and footer, since
     * the count drops to zero.
     */
    public void updateData(ArrayList<Object> products) {
        this.products = products;
        notifyDataSetChanged();
    }
}
