/*
 * Flattens an ordered map of widgets into mRows and uses each row's widget type as the
 * RecyclerView view type. Content infusion widgets are expanded into their content children, and
 * missing entries are dropped. The constructor and updateData both rebuild mRows, so the rows
 * follow the latest map. categoryId and categoryName are set separately and read only when holders
 * bind or views are clicked, so they must be set before binding to reach analytics and navigation.
 * List widgets get a nested list whose child adapter is fixed per holder, content widgets get one
 * layout per type, and fit code, bra calculator and recommendation rows use shared view holders.
 */
package com.daltaro.consumer.app.explore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.CategoryExploreBucketAdapter;
import com.daltaro.consumer.app.CategoryExplorePreferenceAdapter;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.YouTubePlayerActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.home.CategoryCollectionsAdapter;
import com.daltaro.consumer.app.home.CategoryExploreStylesAdapter;
import com.daltaro.consumer.app.product.TrendingProductsViewHolder;
import com.daltaro.consumer.app.viewholder.BraCalculatorViewHolder;
import com.daltaro.consumer.app.viewholder.FitCodeViewHolder;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Rows of the category explore page, one per widget of ExploreService in key order: collections
 * (16), styles (17), preferences (18), buckets and cues (20), fit code (8), bra calculator (9) and
 * the category's most loved products (14). A content infusion widget (19) gives one row per piece
 * of content, shown as the home page shows content widgets (0-5).
 */
public class MenuCategoryExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept alongside baseActivity; Glide loads and the nested adapters use this context.
     */
    public Context mContext;
    public BaseActivity baseActivity;
    /**
     * Read by integer keys 0 to size-1 rather than by iteration, so the keys must be that
     * contiguous run for every widget to appear.
     */
    public LinkedHashMap<Integer, CategoryWidget> mExploreContent;
    /**
     * The rows actually shown; getItemCount, getItemViewType and onBindViewHolder all index into
     * this list, never into the map.
     */
    public ArrayList<CategoryWidget> mRows = new ArrayList<>();
    public String categoryId;
    public String categoryName;

    /**
     * The context must be a BaseActivity, since it is cast here and a mismatch throws
     * ClassCastException before any row is built.
     */
    public MenuCategoryExploreAdapter(Context context, LinkedHashMap<Integer, CategoryWidget> exploreContent) {
        mContext = context;
        baseActivity = (BaseActivity) context;
        mExploreContent = exploreContent;
        buildRows();
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Replaces the whole map and redraws every row; a null map leaves the list empty.
     */
    public void updateData(LinkedHashMap<Integer, CategoryWidget> exploreContent) {
        mExploreContent = exploreContent;
        buildRows();
        notifyDataSetChanged();
    }

    /**
     * Lookup is by index key, so a map of size 3 with keys 0, 1 and 3 yields rows for 0 and 1
     * only. Key 2 is null and skipped, and key 3 is never asked for.
     */
    private void buildRows() {
        mRows.clear();
        if (mExploreContent == null) {
            return;
        }
        for (int i = 0; i < mExploreContent.size(); i++) {
            CategoryWidget widget = mExploreContent.get(i);
            if (widget == null) {
                continue;
            }
            // The infusion widget itself never becomes a row, and only its CategoryWidget children
            // of types 0 to 5 are kept. For example, children of types 1, 8 and 3 add two rows,
            // and any non-widget object is dropped.
            if (widget.getWidgetType() == CategoryWidget.CAT_CONTENT_INFUSION) {
                for (Object content : widget.getObjects()) {
                    if (content instanceof CategoryWidget && ((CategoryWidget) content).getWidgetType() >= 0
                            && ((CategoryWidget) content).getWidgetType() <= 5) {
                        mRows.add((CategoryWidget) content);
                    }
                }
            } else {
                mRows.add(widget);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The widget type doubles as the view type, so onCreateViewHolder switches on the same
        // CategoryWidget constants.
        return mRows.get(position).getWidgetType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every type not listed, including collections, styles, preferences and buckets, falls to
        // ListWidgetViewHolder. That holder sets no child adapter for any other type, so its inner
        // list stays empty.
        switch (viewType) {
            case CategoryWidget.TEXT_WIDGET:
                return new ContentViewHolder(inflater.inflate(R.layout.content_widget_text_only, parent, false));
            case CategoryWidget.TEXT_IMAGE_WIDGET:
            // Text-image and text-image-collection widgets share one layout and one holder.
            case CategoryWidget.TEXT_IMAGE_COLLECTION_WIDGET:
                return new ContentViewHolder(inflater.inflate(R.layout.content_widget_text_and_image, parent, false));
            case CategoryWidget.TEXT_VIDEO_WIDGET:
                return new ContentViewHolder(inflater.inflate(R.layout.content_widget_text_and_video, parent, false));
            case CategoryWidget.IMAGE_WIDGET:
                return new ContentViewHolder(inflater.inflate(R.layout.content_widget_image_only, parent, false));
            case CategoryWidget.VIDEO_WIDGET:
                return new ContentViewHolder(inflater.inflate(R.layout.content_widget_video_only, parent, false));
            case CategoryWidget.TYPE_FIT_CODE:
                return new FitCodeViewHolder(mContext, inflater.inflate(R.layout.content_fit_quiz_layout, parent, false));
            case CategoryWidget.TYPE_BRA_CALCULATOR:
                return new BraCalculatorViewHolder(mContext, inflater.inflate(R.layout.content_bra_calculator, parent, false));
            case CategoryWidget.RECOMMENDATION:
                return new TrendingProductsViewHolder(mContext, inflater.inflate(R.layout.most_loved_products_layout, parent, false), 5);
            default:
                return new ListWidgetViewHolder(inflater.inflate(R.layout.row_explore_widget, parent, false), viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryWidget widget = mRows.get(position);
        // Dispatch is by holder class, not view type, because each holder needs a different setup
        // call.
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).bind(widget);
        } else if (holder instanceof ListWidgetViewHolder) {
            ((ListWidgetViewHolder) holder).bind(widget);
        } else if (holder instanceof FitCodeViewHolder) {
            FitCodeViewHolder fitCodeViewHolder = (FitCodeViewHolder) holder;
            // categoryName is whatever setCategoryName last stored, or null if it was never
            // called.
            fitCodeViewHolder.setWidgetPositionAndCategory(widget.getWidgetPosition(), categoryName);
            // The tags are reset on every bind because holders are recycled across rows, and an
            // old tag would point at another row's widget.
            fitCodeViewHolder.mFitTakeQuiz.setTag(widget);
            fitCodeViewHolder.mFitCodeCardView.setTag(widget);
            fitCodeViewHolder.mFitQuizMainLayout.setTag(widget);
            fitCodeViewHolder.setData();
        } else if (holder instanceof BraCalculatorViewHolder) {
            BraCalculatorViewHolder braCalculatorViewHolder = (BraCalculatorViewHolder) holder;
            // Only the position is passed here; unlike the fit code row, no category name is
            // given.
            braCalculatorViewHolder.setWidgetPosition(widget.getWidgetPosition());
            braCalculatorViewHolder.mBraCalcMainLayout.setTag(widget);
            braCalculatorViewHolder.setData();
        } else if (holder instanceof TrendingProductsViewHolder) {
            // The category's most loved products, which the fragment loads after the widgets.
            ((TrendingProductsViewHolder) holder).update(baseActivity.getApp().getProductServices().getMostLovedProducts());
        }
    }

    /**
     * A titled list: collections in a two-column grid, styles and buckets in a column, preferences
     * in a two-column grid.
     */
    public class ListWidgetViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exactly one of the four child adapters is created per holder, chosen by viewType in the
         * constructor; bind checks them in this order and fills the one that exists.
         */
        public TextView mTitle;
        public RecyclerView mRecyclerView;
        public CategoryCollectionsAdapter categoryCollectionsAdapter;
        public CategoryExploreStylesAdapter categoryExploreStylesAdapter;
        public CategoryExplorePreferenceAdapter categoryExplorePreferenceAdapter;
        public CategoryExploreBucketAdapter categoryExploreBucketAdapter;

        /**
         * Fixing the child adapter at creation works because RecyclerView reuses a holder only for
         * rows of the same view type.
         */
        public ListWidgetViewHolder(View itemView, int viewType) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.explore_widget_title);
            mRecyclerView = itemView.findViewById(R.id.explore_widget_recycler);
            // With nested scrolling off, the inner list does not scroll on its own inside the
            // outer list.
            mRecyclerView.setNestedScrollingEnabled(false);
            switch (viewType) {
                case CategoryWidget.CAT_EXPLORE_COLLECTIONS:
                    mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    categoryCollectionsAdapter = new CategoryCollectionsAdapter(mContext);
                    mRecyclerView.setAdapter(categoryCollectionsAdapter);
                    break;
                case CategoryWidget.CAT_EXPLORE_STYLE:
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    categoryExploreStylesAdapter = new CategoryExploreStylesAdapter(mContext);
                    mRecyclerView.setAdapter(categoryExploreStylesAdapter);
                    break;
                case CategoryWidget.CAT_EXPLORE_PREFERENCES:
                    mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    categoryExplorePreferenceAdapter = new CategoryExplorePreferenceAdapter(mContext);
                    mRecyclerView.setAdapter(categoryExplorePreferenceAdapter);
                    break;
                case CategoryWidget.CAT_BUCKET_AND_CUES:
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    categoryExploreBucketAdapter = new CategoryExploreBucketAdapter(mContext);
                    // Applied cues open the category's product list filtered by them.
                    categoryExploreBucketAdapter.setDialogActionCompleteListener(new DialogBaseFragment.IDialogActionCompleteListener() {
                        // categoryId and categoryName are read when the callback fires, not when
                        // the holder was built, so later setter calls are seen here.
                        @Override
                        public void setHiddenState(DialogFragment fragment, boolean validate) {
                            // Only a validated result opens the product list; a false result does
                            // nothing.
                            if (validate) {
                                Bundle bundle = new Bundle();
                                // The adapter's whole current bucket data is passed on, so the
                                // product list receives the cues as they stand after the dialog.
                                bundle.putSerializable("all_buckets", categoryExploreBucketAdapter.getData());
                                bundle.putString("categoryid", categoryId);
                                bundle.putString("categoryname", categoryName);
                                baseActivity.launchProductListActivity(bundle, 1);
                            }
                        }
                    });
                    mRecyclerView.setAdapter(categoryExploreBucketAdapter);
                    break;
            }
        }

        public void bind(CategoryWidget widget) {
            // The title falls back to the heading when the title is null or empty; the header row
            // is hidden only when both are empty.
            String title = !AppUtils.isNullOrEmpty(widget.getTitle()) ? widget.getTitle() : widget.getHeading();
            mTitle.setText(title);
            mTitle.setVisibility(AppUtils.isNullOrEmpty(title) ? View.GONE : View.VISIBLE);
            if (categoryCollectionsAdapter != null) {
                categoryCollectionsAdapter.setData(widget.getObjects());
                categoryCollectionsAdapter.setWidgetPositionAndCategoryName(widget.getWidgetPosition(), categoryName);
            } else if (categoryExploreStylesAdapter != null) {
                categoryExploreStylesAdapter.setData(widget.getObjects());
                categoryExploreStylesAdapter.setWidgetPositionAndCategory(widget.getWidgetPosition(), categoryName);
            } else if (categoryExplorePreferenceAdapter != null) {
                categoryExplorePreferenceAdapter.setData(widget.getObjects());
                categoryExplorePreferenceAdapter.setPositionAndCateogry(widget.getWidgetPosition(), categoryName);
            } else if (categoryExploreBucketAdapter != null && widget.getObjects().size() > 0) {
                categoryExploreBucketAdapter.setData((CategoryInfusionData) widget.getObjects().get(0));
                categoryExploreBucketAdapter.setPositionAndCategoryName(widget.getWidgetPosition(), categoryName);
            }
        }
    }

    /**
     * A piece of content: title, subtitle, text, image or video still, and an action that opens
     * its link. Each content layout holds only some of these views.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mWidgetTitle, mWidgetSubTitle, mWidgetText, mWidgetAction;
        public ImageView mWidgetImage;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mWidgetTitle = itemView.findViewById(R.id.widget_title);
            mWidgetSubTitle = itemView.findViewById(R.id.widget_subTitle);
            mWidgetText = itemView.findViewById(R.id.widget_text);
            mWidgetAction = itemView.findViewById(R.id.widget_action);
            mWidgetImage = itemView.findViewById(R.id.widget_image);
            // Listeners are attached only to the views present in the inflated layout, so clicks
            // on a text-only layout never reach onClick.
            if (mWidgetAction != null)
                mWidgetAction.setOnClickListener(this);
            if (mWidgetImage != null)
                mWidgetImage.setOnClickListener(this);
        }

        public void bind(CategoryWidget widget) {
            if (mWidgetTitle != null)
                mWidgetTitle.setText(widget.getTitle());
            if (mWidgetSubTitle != null)
                mWidgetSubTitle.setText(widget.getSubtext());
            if (mWidgetText != null)
                mWidgetText.setText(widget.getBody());
            if (mWidgetAction != null) {
                mWidgetAction.setText(widget.getLinkText());
                // Tagging under R.id.object_id lets onClick read the widget from whichever of the
                // two clickable views was tapped.
                mWidgetAction.setTag(R.id.object_id, widget);
            }
            if (mWidgetImage != null) {
                mWidgetImage.setTag(R.id.object_id, widget);
                // Without an image, the pending Glide load is cleared and the drawable removed, so
                // a recycled holder does not show the previous row's picture.
                if (!AppUtils.isNullOrEmpty(widget.getImage())) {
                    Glide.with(mContext).load(widget.getImage()).into(mWidgetImage);
                } else {
                    Glide.with(mContext).clear(mWidgetImage);
                    mWidgetImage.setImageDrawable(null);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Both clickable views carry this tag from bind, so the cast reads the widget of the
            // row that was tapped.
            CategoryWidget widget = (CategoryWidget) view.getTag(R.id.object_id);
            Bundle bundle = new Bundle();
            if (view.getId() == R.id.widget_action) {
                // The widget's title is sent as the category name and its query params ride along.
                // The explore interaction is logged before the link is routed.
                bundle.putString("categoryname", widget.getTitle());
                bundle.putString("banner_query_params", widget.getQueryParams());
                bundle.putString("Contet_source", AnalyticsModel.ContentProperty.EXPLORE_PAGE.value());
                AnalyticsManager.exploreInteracted(categoryName, widget.getWidgetPosition(), AnalyticsModel.ExplorePageWidgetType.CONTENT, widget.getTitle());
                baseActivity.getURLRoutingAPICall(widget.getLink(), bundle);
            } else if (view.getId() == R.id.widget_image && !AppUtils.isNullOrEmpty(widget.getVideoUrl())) {
                bundle.putString("vedio_link", widget.getVideoUrl());
                baseActivity.launchActivity(YouTubePlayerActivity.class, bundle, 8);
            }
        }
    }
}
