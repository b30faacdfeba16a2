/*
 * Shows a list of ZProduct entries as tiles, each with its name in uppercase and an image, and
 * opens the entry's link when a tile is tapped. onBindViewHolder stores each product as its tile's
 * tag. The one shared click listener reads that tag back, builds routing parameters, records the
 * source in preferences and logs a click. That click is logged against the widget position set
 * through setWidgetPosition, which is separate from any item index.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Locale;

public class HottestStylesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same object as context, cast once so routing calls can reach BaseActivity; the constructor
     * throws ClassCastException when the context is not a BaseActivity.
     */
    public BaseActivity baseActivity;
    public Context context;
    /**
     * Every element must be a ZProduct, because binding casts each one without checking.
     */
    public ArrayList<Object> collections = new ArrayList<>();
    public Resources mResources;
    /**
     * Position of the whole widget, reported in analytics; the position parameter of
     * onBindViewHolder shadows it and is the item index instead.
     */
    public int position;

    public HottestStylesAdapter(Context context) {
        this.context = context;
        baseActivity = (BaseActivity) context;
        mResources = context.getResources();
    }

    /**
     * Shared by every holder, and it works only because onBindViewHolder has already put the bound
     * ZProduct into the card's tag.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadProductsDataActivity(((ZProduct) v.getTag()));
        }
    };

    private void loadProductsDataActivity(ZProduct collection) {
        Bundle params = new Bundle();
        params.putString("categoryname", collection.getName());
        params.putString("banner_query_params", collection.getQueryParams());
        params.putBoolean("user_coming_from_search", false);
        // Recorded under productSource before routing starts, so the value is in place when the
        // next screen opens.
        SharedPreferenceUtils.writeString(context, "productSource",
                "hphotteststyles");

        AnalyticsManager.homeWidgetClicked(position, AnalyticsModel.HomePageWidgetTypes.HOTTEST_STYLE, collection.getName());
        baseActivity.getURLRoutingAPICall(collection.getLink(), params);
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZProduct collection = (ZProduct) collections.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        // Locale.ENGLISH keeps the uppercasing independent of the device locale, for example
        // avoiding the Turkish dotless I.
        itemHolder.title.setText(collection.getName().toUpperCase(Locale.ENGLISH));
        itemHolder.cardView.setTag(collection);

        // Without an image path the placeholder is set directly, so a recycled tile still gets an
        // image assigned on every bind.
        if (!AppUtils.isNullOrEmpty(collection.getImgPath())) {
            Glide.with(baseActivity).load(collection.getImgPath())
                    .apply(new RequestOptions()
                            .fitCenter())
                    .into(itemHolder.collectionImage);
        } else {
            itemHolder.collectionImage.setImageResource(R.drawable.default_load_image);
        }

        int marginLeftDisplaySize = (int) mResources.getDimension(R.dimen.standard_negative_side_margin);
        int marginInBetween = (int) mResources.getDimension(R.dimen.dimen_5);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Margins alternate by index: even items get the negative side margin on the left and the
        // small gap on the right, and odd items get the mirror image. For example, index 2 gets
        // (negative, 0, gap, 0) and index 3 gets (gap, 0, negative, 0).
        if (position % 2 == 0) {
            layoutParams.setMargins(marginLeftDisplaySize, 0, marginInBetween, 0);
        } else {
            layoutParams.setMargins(marginInBetween, 0, marginLeftDisplaySize, 0);
        }

        itemHolder.cardView.setLayoutParams(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.hottest_styles_item, parent, false));
    }

    public void setData(ArrayList<Object> collections) {
        // Keeps the caller's list reference rather than copying it, then redraws every item.
        this.collections = collections;
        notifyDataSetChanged();
    }

    public void setWidgetPosition(int position) {
        this.position = position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardView;
        public ImageView collectionImage;
        public TextView title;

        public ItemHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.hottest_styles_card_view);
            collectionImage = itemView.findViewById(R.id.hottest_styles_image);
            title = itemView.findViewById(R.id.hottest_styles_text);
            // Each holder registers the same listener at creation; the product it acts on is found
            // through the tag at click time.
            cardView.setOnClickListener(onClickListener);
        }
    }
}
