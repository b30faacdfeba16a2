/*
 * Lays out block rows as a vertical list in which each row is a strip of equally weighted image
 * tiles, and adds a footer only when the context is not HomeActivity. updateData swaps in the rows
 * and redraws them. onBindViewHolder builds one tile per column, tints it by row position, loads
 * its image with Glide and tags it with its column and row. The shared onClickListener reads those
 * tags back to navigate by column type and log the click. isUserComingFromHome is fixed in the
 * constructor and decides both the footer and the analytics origin.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.YouTubePlayerActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class BlockLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    public static final int VIEW_ITEM_TYPE = 1;
    public static final int VIEW_ITEM_FOOTER = 2;
    public Context context;
    public boolean isUserComingFromHome;
    /**
     * Null until updateData runs; getItemCount treats null as no items.
     */
    public ArrayList<CategoryWidget.BlockRowsDetails> blockItems;
    public LayoutInflater inflater;

    /**
     * Tints are cycled by row position, and a tile shows its row's tint until its image loads.
     */
    public int[] images = {R.color.color_peach_transperant, R.color.color_soft_red_transperant
            , R.color.light_yellow_transperant};

    public BlockLayoutAdapter(Context context) {
        this.context = context;
        isUserComingFromHome = context instanceof HomeActivity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // Example: three rows give 4 items on a landing page, with the last one a footer, but only
        // 3 items inside HomeActivity.
        if (blockItems == null) {
            return 0;
        } else if (!isUserComingFromHome) {
            return blockItems.size() + 1;
        } else {
            return blockItems.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's index equals blockItems.size(), which is one past the last row.
        if (!isUserComingFromHome && blockItems.size() == position) {
            return VIEW_ITEM_FOOTER;
        }
        return VIEW_ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_ITEM_TYPE:
                View view = inflater.inflate(R.layout.block_parent_linear_layout, parent, false);
                return new BlockLayoutAdapter.BlockViewHolder(view);
            case VIEW_ITEM_FOOTER:
                View footerView = inflater.inflate(R.layout.view_daltaro_footer_layout, parent, false);
                return new AppFooterViewHolder(footerView, context);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        switch (viewHolder.getItemViewType()) {
            case VIEW_ITEM_TYPE:

                BlockViewHolder holder = (BlockViewHolder) viewHolder;
                final CategoryWidget.BlockRowsDetails rowsDetails = blockItems.get(position);
                // For example, 3 columns give a weight sum of 3, and each tile's weight of 1 then
                // gives it a third of the row's width.
                int mNoOfIntems = rowsDetails.getBlockColumnArrayList().size();
                // A recycled holder still holds the previous row's tiles, so they are removed
                // first.
                holder.row_ll.removeAllViews();
                holder.row_ll.setWeightSum(mNoOfIntems);
                for (int i = 0; i < mNoOfIntems; i++) {
                    final CategoryWidget.BlockColumn blockColumn = rowsDetails.getBlockColumnArrayList().get(i);
                    View itemView = inflater.inflate(R.layout.block_item, null);
                    ImageView img = itemView.findViewById(R.id.image);
                    final LinearLayout itemLayout = itemView.findViewById(R.id.ll);
                    // With three tints, row 4 uses 4 % 3 = 1 and row 5 uses 2; all tiles of a row
                    // share one tint.
                    int tintIndex = 0;
                    if (position != 0) {
                        tintIndex = position % images.length;
                    }
                    itemLayout.setBackgroundColor(ContextCompat.getColor(context, images[tintIndex]));
                    // Both callbacks return false, so Glide still sets the image or handles the
                    // failure itself; a successful load also clears the tint, while a failed load
                    // keeps it.
                    Glide.with(context).load(blockColumn.getImage()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            itemLayout.setBackgroundResource(0);
                            return false;
                        }
                    }).apply(new RequestOptions().override(blockColumn.getWidth(), blockColumn.getHeight()))
                            .into(img);
                    LinearLayout.LayoutParams imagetlayoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    itemLayout.setLayoutParams(imagetlayoutParams);
                    // The column is stored as the plain tag and the row under the key R.id.image;
                    // onClickListener reads the column to navigate and the row for analytics.
                    itemLayout.setTag(blockColumn);
                    itemLayout.setTag(R.id.image, rowsDetails);

                    itemLayout.setOnClickListener(onClickListener);

                    // These params are reset on every column, so the row ends up as tall as its
                    // last column's height, with the row padding as its side margins.
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    blockColumn.getHeight());
                    layoutParams.setMargins(rowsDetails.getPadding(), 0, rowsDetails.getPadding(), 0);
                    holder.row_ll.setLayoutParams(layoutParams);
                    holder.row_ll.addView(itemView);
                }
                break;
            case VIEW_ITEM_FOOTER:
                AppFooterViewHolder footerViewHolder = (AppFooterViewHolder) viewHolder;
                // The footer gets no row data, only two fixed phrases and one string resource for
                // its description view.
                footerViewHolder.mCTAButtonDesc.setSpannableStringTitle(new String[]{"new arrivals", "upcoming offers."},
                        new String[]{context.getString(R.string.font_playfairdisplay_bold)});
                break;
            default:
                break;
        }
    }

    /**
     * One listener serves all tiles; it ignores anything but an R.id.ll view tagged with a
     * BlockColumn.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll && v.getTag() != null && v.getTag() instanceof CategoryWidget.BlockColumn) {
                CategoryWidget.BlockColumn blockColumn = (CategoryWidget.BlockColumn) v.getTag();
                if (blockColumn == null)
                    return;
                Bundle bundle = new Bundle();
                // Lower-casing with Locale.ENGLISH lets "Video" or "VIDEO" match on any device
                // locale; other column types navigate nowhere but are still logged below.
                switch (blockColumn.getColumnType().toLowerCase(Locale.ENGLISH)) {
                    case "image":
                        // An image tile navigates even without a cta, passing goTo an empty
                        // bundle.
                        if (!AppUtils.isNullOrEmpty(blockColumn.getCta())) {
                            bundle.putString("deep_link_url", blockColumn.getCta());
                        }
                        ((BaseActivity) context).goTo(bundle);
                        break;
                    case "video":
                        // A video tile acts only when it has a cta, and then opens the YouTube
                        // player with request code 8.
                        if (!AppUtils.isNullOrEmpty(blockColumn.getCta())) {
                            bundle.putString("vedio_link", blockColumn.getCta());
                            ((BaseActivity) context).launchActivity(YouTubePlayerActivity.class, bundle, 8);
                        }
                        break;
                }

                // The click is logged after whichever navigation ran, whatever the column type.
                if (v.getTag(R.id.image) != null && v.getTag(R.id.image) instanceof CategoryWidget.BlockRowsDetails) {
                    CategoryWidget.BlockRowsDetails blocklayoutModel = (CategoryWidget.BlockRowsDetails) v.getTag(R.id.image);
                    AnalyticsModel.AnalyticsBlockLayoutModel analyticsModel = new AnalyticsModel.AnalyticsBlockLayoutModel();
                    analyticsModel.section = blocklayoutModel.getModule();
                    analyticsModel.sectionType = blocklayoutModel.getRowType();
                    analyticsModel.sectionPosition = blocklayoutModel.getModulePosition();
                    analyticsModel.origin = isUserComingFromHome ? "Home" : "Landing Page";
                    analyticsModel.destination = blockColumn.getCta();
                    analyticsModel.creativeName = blockColumn.getImageTitle();
                    // Row and column are joined as text, so row 1 and column 2 give "12".
                    analyticsModel.matrixPosition = blockColumn.getMatrixRow() + "" + blockColumn.getMatrixCol();
                    AnalyticsManager.blockLayoutItemsClicked(analyticsModel);

                }
            }
        }
    };

    /**
     * Updates the block data
     *
     * @param blockLayoutData The data to be updated
     */
    public void updateData(ArrayList<CategoryWidget.BlockRowsDetails> blockLayoutData) {
        // The list is held by reference, and every row is rebound.
        this.blockItems = blockLayoutData;
        notifyDataSetChanged();
    }

    /**
     * row_ll is the container that onBindViewHolder empties and then fills with tiles.
     */
    public class BlockViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_item_ll)
        public LinearLayout row_ll;

        public BlockViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
