/*
 * Shows collection tiles in a RecyclerView, each an uppercased name and a Glide-loaded image, from
 * a list whose items are cast to ZProduct on bind. A tap reads the tile's ZProduct from the item
 * view's tag and logs home or explore analytics, depending on where the adapter lives. It then
 * asks BaseActivity to route the collection's link with a bundle holding its name and query
 * params. Callers supply the list through setData and the widget position, plus the category name
 * on the explore page, through the setters before taps are logged.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.explore.MenuCategoryExploreFragment;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CategoryCollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every item must be a ZProduct, because onBindViewHolder casts without checking.
     */
    public ArrayList<Object> collections = new ArrayList<>();
    public Context context;
    public BaseActivity baseActivity;
    /**
     * Only explore analytics use it, and it stays null unless setWidgetPositionAndCategoryName is
     * called.
     */
    public String cateogryName;
    /**
     * The position of the whole widget on its page, not of a tile; both analytics calls report
     * this value, which is 0 until set.
     */
    public int position;
    public boolean mHideTitleOnImageLoad = false;

    /**
     * The context must be a BaseActivity, otherwise the cast throws.
     */
    public CategoryCollectionsAdapter(Context context) {
        this.context = context;
        baseActivity = (BaseActivity) context;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The item view's tag is reset on every bind, so a recycled holder opens its current
            // item.
            loadProductsDataActivity((ZProduct) v.getTag());
        }
    };

    private void loadProductsDataActivity(ZProduct zProduct) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryname", zProduct.getName());
        bundle.putString("banner_query_params", zProduct.getQueryParams());
        bundle.putBoolean("user_coming_from_search", false);

        if (context instanceof HomeActivity) { // checking if the adapter is inflated at Home or not
            // Home taps mark the product source as hpcollection; taps elsewhere leave the stored
            // value unchanged.
            SharedPreferenceUtils.writeString(context, "productSource", "hpcollection");
            //analytics for homepage
            AnalyticsManager.homeWidgetClicked(position, AnalyticsModel.HomePageWidgetTypes.COLLECTION, zProduct.getName());
        }
        // This check is independent of the one above, so a tap may be logged by neither, either or
        // both.
        if (baseActivity.getCurrentFragment() instanceof MenuCategoryExploreFragment) {
            AnalyticsManager.exploreInteracted(cateogryName, position, AnalyticsModel.ExplorePageWidgetType.SHOP_BY_COLLECTION, zProduct.getName());
        }

        // Routing comes last, after analytics, and BaseActivity resolves the link.
        baseActivity.getURLRoutingAPICall(zProduct.getLink(), bundle);

    }

    public void hideTitleOnImageLoad(boolean hide) {
        mHideTitleOnImageLoad = hide;
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    /**
     * The list is kept by reference; a null list would make getItemCount throw.
     */
    public void setData(ArrayList<Object> objectCollection) {
        collections = objectCollection;
        notifyDataSetChanged();
    }

    public void setWidgetPosition(int position) {
        this.position = position;
    }

    public void setWidgetPositionAndCategoryName(int position, String categoryName) {
        this.position = position;
        this.cateogryName = categoryName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.hand_picked_collections_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Here position is the item index and shadows the widget position field, which the click
        // analytics use instead.
        final ZProduct zProduct = (ZProduct) collections.get(position);
        final ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.title.setText(zProduct.getName().toUpperCase(Locale.ENGLISH));
        itemHolder.itemView.setTag(zProduct);

        // getImgPath must not be null. When it is empty, no load starts and the image is cleared.
        itemHolder.title.setVisibility(View.VISIBLE);
        // Both views are made visible on every bind, because a recycled holder may still have the
        // title or image hidden by an earlier load.
        itemHolder.collectionImage.setVisibility(View.VISIBLE);
        if (zProduct.getImgPath().length() == 0) {
            // Clearing cancels any request still running for this recycled view, so an older
            // tile's image cannot arrive later.
            Glide.with(context).clear(itemHolder.collectionImage);
            itemHolder.collectionImage.setImageDrawable(null);
        }
        if (zProduct.getImgPath().length() > 0) {
            // On failure the image is hidden and the title kept; on success the title hides only
            // after hideTitleOnImageLoad(true).
            Glide.with(context).load(zProduct.getImgPath()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    itemHolder.title.setVisibility(View.VISIBLE);
                    itemHolder.collectionImage.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (mHideTitleOnImageLoad) {
                        itemHolder.title.setVisibility(View.GONE);
                    }
                    // The drawable is set here and then again by Glide's view target, because the
                    // listener returns false.
                    itemHolder.collectionImage.setImageDrawable(resource);
                    return false;
                }
            }).apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)).into(itemHolder.collectionImage);
        }
    }

    /**
     * Each holder attaches the click listener once; which item it opens comes from the tag set on
     * bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView collectionImage;
        public TextView title;

        public ItemHolder(View itemView) {
            super(itemView);
            collectionImage = itemView.findViewById(R.id.hand_picked_collections_item_image);
            title = itemView.findViewById(R.id.hand_picked_collections_item_title);
            itemView.setOnClickListener(onClickListener);
        }

        /**
         * After clear the holder cannot be bound again, since onBindViewHolder dereferences both
         * fields.
         */
        public void clear() {
            collectionImage = null;
            title = null;
        }
    }
}
