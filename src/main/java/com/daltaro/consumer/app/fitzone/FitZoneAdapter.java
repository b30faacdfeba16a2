/*
 * Fills a list with Fit Zone widgets from a position-keyed map, followed by one footer row.
 * getItemViewType reads each widget's type, onCreateViewHolder inflates a matching layout and
 * holder, and onBindViewHolder pushes the widget's data into it. The two product-carousel holders
 * share MostLovedProductsAdapter instances through pagerAdapterLinkedHashMap, one per widget type.
 * The video holder's views send taps through the shared onClickListener. The context given to the
 * constructor must be the hosting BaseActivity, which also serves navigation, URL routing and the
 * stored bra size.
 */
package com.daltaro.consumer.app.fitzone;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.YouTubePlayerActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;
import com.daltaro.consumer.app.discover.DiscoverProductFragment;
import com.daltaro.consumer.app.product.product_detail.MostLovedProductsAdapter;
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder;
import com.daltaro.consumer.app.viewholder.BraCalculatorViewHolder;
import com.daltaro.consumer.app.viewholder.FitCodeViewHolder;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Adapter to populate the Fit Zone widgets, followed by a footer row.
 */
public class FitZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppConstants {

    /**
     * Row i reads the entry stored under key i, so keys are expected to run from 0 to size minus
     * one, and the map's size alone decides where the footer goes.
     */
    public LinkedHashMap<Integer, CategoryWidget> fitCodeContent;
    public BaseActivity baseActivity;
    public RecyclerView recyclerView;
    public Context context;
    public Resources mResources;
    public LayoutInflater inflater;
    public FragmentManager manager;

    /**
     * The footer is the row just past the last widget: with three widgets, rows 0 to 2 are widgets
     * and row 3 is the footer.
     */
    private boolean isPositionFooter(int position) {
        return position == fitCodeContent.size();
    }

    /**
     * Holds one carousel adapter per widget type. The carousel holders' constructors fill it on
     * first use, so every holder of a type reuses the first adapter created for it.
     */
    public LinkedHashMap<Integer, PagerAdapter> pagerAdapterLinkedHashMap = new LinkedHashMap<>();

    /**
     * The context is cast to both AppCompatActivity and BaseActivity, so it must be an activity of
     * both kinds or construction throws ClassCastException.
     */
    public FitZoneAdapter(RecyclerView recyclerView, Context context, LinkedHashMap<Integer, CategoryWidget> data) {
        manager = ((AppCompatActivity) context).getSupportFragmentManager();
        this.recyclerView = recyclerView;
        this.baseActivity = (BaseActivity) context;
        this.fitCodeContent = data;
        mResources = context.getResources();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // A null or empty map yields no rows, not even the footer. Otherwise one extra row is
        // added for the footer, so 3 widgets give 4 rows.
        return fitCodeContent != null && fitCodeContent.size() > 0 ? fitCodeContent.size() + 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // For the footer row, widget and recomendedProducts stay null; the footer holder needs no
        // data and matches none of the cases below.
        CategoryWidget widget = null;
        ArrayList recomendedProducts = null;
        if (!isPositionFooter(position)) {
            widget = fitCodeContent.get(position);
            recomendedProducts = widget != null ? widget.getObjects() : null;
        }

        final RecommendationsViewHolder recommendationsViewHolder;
        final BraCalculatorRecommendationViewHolder braCalculatorRecommendationViewHolder;
        final VideoViewHolder videoViewHolder;


        // The switch uses the holder's type, which onCreateViewHolder chose from getItemViewType
        // for this row, so each cast below matches the holder built for that type.
        switch (holder.getItemViewType()) {

            // loved product recommendations
            case CategoryWidget.RECOMMENDATION:
                recommendationsViewHolder = (RecommendationsViewHolder) holder;
                // Copies the widget's untyped object list into a ZProduct list, casting each
                // element; the widget must supply a non-null list for this type.
                ArrayList<ZProduct> productList = new ArrayList<>();
                for (int i = 0; i < recomendedProducts.size(); i++) {
                    productList.add((ZProduct) recomendedProducts.get(i));
                }

                // The shared adapter gets the new list first, and the pager is then told to
                // refresh so the carousel redraws with these products.
                recommendationsViewHolder.mostLovedProductsAdapter.updateAdapter(productList);
                recommendationsViewHolder.mRecommendationProductsPager.getViewPager().notifyDataSetChanged();

                break;

            // video widget
            case CategoryWidget.VIDEO_WIDGET:
                videoViewHolder = (VideoViewHolder) holder;

                // The card's layout params are replaced with full-width, zero-margin params and
                // its elevation is removed, overriding the margins set when the holder was
                // created.
                LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                cardViewParams.setMargins(0, 0, 0, 0);
                videoViewHolder.mCardView.setLayoutParams(cardViewParams);
                videoViewHolder.mCardView.setCardElevation(0);

                // Each text is set only when the widget supplies one; a missing value leaves that
                // view's text as it is.
                if (!AppUtils.isNullOrEmpty(widget.getTitle()))
                    videoViewHolder.mWidgetTitle.setText(widget.getTitle());

                if (!AppUtils.isNullOrEmpty(widget.getSubtext()))
                    videoViewHolder.mWidgetSubTitle.setText(widget.getSubtext());

                if (!AppUtils.isNullOrEmpty(widget.getLinkText()))
                    videoViewHolder.mWidgetAction.setText(widget.getLinkText().toUpperCase(Locale.ENGLISH));

                // A thumbnail loads only when getVideo() is non-empty. Glide sizes it to the
                // dimen_312 by dimen_120 pixel sizes, shows video_overlay while loading and
                // default_load_image if loading fails.
                if (widget.getVideo().length() > 0) {
                    Glide.with(videoViewHolder.mWidgetImage.getContext())
                            .load(widget.getVideo())
                            .apply(new RequestOptions()
                                    .override(context.getResources().getDimensionPixelSize(R.dimen.dimen_312), context.getResources().getDimensionPixelSize(R.dimen.dimen_120))
                                    .error(R.drawable.default_load_image)
                                    .placeholder(R.drawable.video_overlay))
                            .into(videoViewHolder.mWidgetImage);

                }
                // Both tappable views store the widget under the widget_action tag key, which is
                // the key onClickListener reads back no matter which view was tapped.
                videoViewHolder.mWidgetImage.setTag(R.id.widget_action, widget);
                videoViewHolder.mWidgetAction.setTag(R.id.widget_action, widget);
                videoViewHolder.mWidgetImage.setOnClickListener(onClickListener);
                videoViewHolder.mWidgetAction.setOnClickListener(onClickListener);

                break;


            // bra calculator
            case CategoryWidget.TYPE_BRA_CALCULATOR:
                final BraCalculatorViewHolder finalBraCalculatorViewHolder = (BraCalculatorViewHolder) holder;
                finalBraCalculatorViewHolder.mBraCalcMainLayout.setTag(widget);
                finalBraCalculatorViewHolder.mSeparator.setVisibility(View.GONE);
                finalBraCalculatorViewHolder.setData();

                break;

            // fit quiz
            case CategoryWidget.TYPE_FIT_CODE:
                final FitCodeViewHolder finalFitCodeViewHolder = (FitCodeViewHolder) holder;
                finalFitCodeViewHolder.showOrHideView(false);
                finalFitCodeViewHolder.mFitQuizMainLayout.setTag(widget);
                finalFitCodeViewHolder.setData();

                break;

            // bra calculator recommendations
            case CategoryWidget.TYPE_BRA_CALCULATOR_RECOMMENDATION:
                braCalculatorRecommendationViewHolder = (BraCalculatorRecommendationViewHolder) holder;
                ArrayList<ZProduct> braCalcList = new ArrayList<>();
                for (int i = 0; i < recomendedProducts.size(); i++) {
                    braCalcList.add((ZProduct) recomendedProducts.get(i));
                }
                braCalculatorRecommendationViewHolder.mostLovedProductsAdapter.updateAdapter(braCalcList);
                braCalculatorRecommendationViewHolder.mRecommendationProductsPager.getViewPager().notifyDataSetChanged();
                break;

        }
    }

    /**
     * Shared tap handler for the video card. It gets the widget back from the view's tag and
     * branches on the view id, so it only reacts to views tagged in onBindViewHolder.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CategoryWidget mCategoryWidget = (CategoryWidget) v.getTag(R.id.widget_action);
            Bundle bundle = new Bundle();

            switch (v.getId()) {
                case R.id.widget_action:
                    // The action link opens through the activity's URL routing, with the title,
                    // link and Fit Zone content source in the bundle, and then logs a content
                    // interaction.
                    bundle.putString("categoryname", mCategoryWidget.getTitle());
                    bundle.putString("banner_query_params", mCategoryWidget.getLink());
                    bundle.putString("Contet_source", AnalyticsModel.ContentProperty.FITZONE.value());
                    baseActivity.getURLRoutingAPICall(mCategoryWidget.getLink(), bundle);
                    AnalyticsManager.fitzoneInteracted(AnalyticsModel.FitzoneWidgetTypes.CONTENT, AnalyticsModel.FitcodeWidgetState.NA);
                    break;

                case R.id.widget_image:
                    // The image tap starts the video player only when a video URL exists; without
                    // one the tap does nothing and no analytics event is sent.
                    if (!AppUtils.isNullOrEmpty(mCategoryWidget.getVideoUrl())) {
                        bundle.putString("vedio_link", mCategoryWidget.getVideoUrl());
                        baseActivity.launchActivity(YouTubePlayerActivity.class, bundle, 8);
                        AnalyticsManager.fitzoneInteracted(AnalyticsModel.FitzoneWidgetTypes.CONTENT, AnalyticsModel.FitcodeWidgetState.NA);
                    }
                    break;
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        // Each widget type maps to one layout and holder. The two recommendation types share the
        // same carousel layout but get different holders with their own titles and buttons.
        switch (viewType) {
            case CategoryWidget.RECOMMENDATION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_collection_most_loved_bra_layout, parent, false);
                viewHolder = new RecommendationsViewHolder(view);
                break;

            case CategoryWidget.VIDEO_WIDGET:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_widget_video_only, parent, false);
                viewHolder = new VideoViewHolder(view);
                break;

            // footer
            case CategoryWidget.TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_daltaro_footer_layout, parent, false);
                // The footer holder receives the adapter's context; onBindViewHolder binds no data
                // to it.
                viewHolder = new AppFooterViewHolder(view, context);
                break;

            case CategoryWidget.TYPE_BRA_CALCULATOR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_bra_calculator, parent, false);
                viewHolder = new BraCalculatorViewHolder(context, view);
                break;

            case CategoryWidget.TYPE_FIT_CODE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_fit_quiz_layout, parent, false);
                viewHolder = new FitCodeViewHolder(context, view);
                break;

            case CategoryWidget.TYPE_BRA_CALCULATOR_RECOMMENDATION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_collection_most_loved_bra_layout, parent, false);
                viewHolder = new BraCalculatorRecommendationViewHolder(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the row positions themselves, so an id follows the row, not the widget
        // shown in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first because the footer's position has no entry in the map.
        if (isPositionFooter(position))
            return CategoryWidget.TYPE_FOOTER;
        else if (fitCodeContent != null && fitCodeContent.size() > 0) {
            // The widget's own type becomes the view type; a position with no widget falls through
            // and returns -1.
            CategoryWidget item = fitCodeContent.get(position);
            if (item != null) {
                return item.getWidgetType();
            }
        }

        return -1;
    }


    public void updateData(LinkedHashMap<Integer, CategoryWidget> fitCodeContent) {
        // The caller's map is kept by reference, not copied, and every row is redrawn. The cached
        // carousel adapters in pagerAdapterLinkedHashMap are kept.
        this.fitCodeContent = fitCodeContent;
        notifyDataSetChanged();
    }

    /**
     * Holder for the general recommendation carousel. Its header text and button label are fixed
     * at construction, and its button opens the product discovery screen.
     */
    public class RecommendationsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.collection_viewpager)
        public ScreenTouchPreviewPager mRecommendationProductsPager;

        @BindView(R.id.see_collection)
        public CustomRoundTextView seeRecommendationCta;

        public MostLovedProductsAdapter mostLovedProductsAdapter;

        public RecommendationsViewHolder(final View view) {
            super(view);
            // Binding must come first, because the lines below use the pager and button fields it
            // fills.
            ButterKnife.bind(this, view);

            seeRecommendationCta.setText(mResources.getString(R.string.view_recom_txt));
            mRecommendationProductsPager.setTitle(mResources.getString(R.string.your_perfect_bra_panty),
                    "fitting bras and panties", mResources.getString(R.string.font_playfairdisplay_bold));
            mRecommendationProductsPager.hideTopSeperatorView();

            // Reuses the adapter cached for this type, so every holder of this type shares one
            // MostLovedProductsAdapter, built against the pager of the first holder that needed
            // it.
            if (pagerAdapterLinkedHashMap.containsKey(CategoryWidget.RECOMMENDATION)) {
                mostLovedProductsAdapter = (MostLovedProductsAdapter) pagerAdapterLinkedHashMap.get(CategoryWidget.RECOMMENDATION);
            } else {
                mostLovedProductsAdapter = new MostLovedProductsAdapter(baseActivity, mRecommendationProductsPager);
                pagerAdapterLinkedHashMap.put(CategoryWidget.RECOMMENDATION, mostLovedProductsAdapter);
            }
            mRecommendationProductsPager.setAdapter(mostLovedProductsAdapter);

            seeRecommendationCta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The discovery screen opens with zero counts and a fitzone origin marker; the
                    // activity places it into fragment_content.
                    bundle.putInt("recommended_products_count", 0);
                    bundle.putInt("recommended_more_in_size_product_count", 0);
                    bundle.putString("user_coming_from", "fitzone");
                    Fragment fragment = new DiscoverProductFragment();
                    fragment.setArguments(bundle);
                    baseActivity.fragmentTransaction(R.id.fragment_content, fragment, true, 1);
                    AnalyticsManager.fitzoneInteracted(AnalyticsModel.FitzoneWidgetTypes.FITCODE_RECOMMENDATION, AnalyticsModel.FitcodeWidgetState.NA);
                }
            });
        }
    }

    /**
     * Holder for a video content card. Every view except the card is optional, so a layout lacking
     * one leaves that field null.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        public CardView mCardView;

        @Nullable
        @BindView(R.id.widget_title)
        public TextView mWidgetTitle;

        @Nullable
        @BindView(R.id.widget_subTitle)
        public TextView mWidgetSubTitle;

        @Nullable
        @BindView(R.id.widget_text)
        public TextView mWidgetText;

        @Nullable
        @BindView(R.id.widget_image)
        public ImageView mWidgetImage;

        @Nullable
        @BindView(R.id.widget_action)
        public TextView mWidgetAction;

        public VideoViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Applies a dimen_14 margin on the left and right of the card and a negative dimen_2
            // bottom margin.
            int mContentMarginHSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_14);
            int mContentMarginBottomSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_2);
            AppUtils.setContentMargin(mCardView, mContentMarginHSize, 0, mContentMarginHSize, -mContentMarginBottomSize);
        }
    }

    /**
     * Holder for products in the user's calculated bra size. Unlike the general carousel, its
     * header names the size and its button returns home.
     */
    public class BraCalculatorRecommendationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.collection_viewpager)
        public ScreenTouchPreviewPager mRecommendationProductsPager;

        @BindView(R.id.see_collection)
        public CustomRoundTextView seeRecommendationCta;

        public MostLovedProductsAdapter mostLovedProductsAdapter;

        public BraCalculatorRecommendationViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            seeRecommendationCta.setText(mResources.getString(R.string.shop_now));
            // The size is read from the activity only here, so the header keeps the size stored
            // when this holder was created, even across later rebinds.
            String sizeSelected = baseActivity.getCustomerBraCalSize();
            mRecommendationProductsPager.setTitle(mResources.getString(R.string.bras_available_in_size_value, sizeSelected),
                    mResources.getString(R.string.size_value, sizeSelected), mResources.getString(R.string.font_playfairdisplay_bold));
            mRecommendationProductsPager.hideTopSeperatorView();

            // This carousel is cached under its own widget type, so it never shares an adapter
            // with the general recommendation holder.
            if (pagerAdapterLinkedHashMap.containsKey(CategoryWidget.TYPE_BRA_CALCULATOR_RECOMMENDATION)) {
                mostLovedProductsAdapter = (MostLovedProductsAdapter) pagerAdapterLinkedHashMap.get(CategoryWidget.TYPE_BRA_CALCULATOR_RECOMMENDATION);
            } else {
                mostLovedProductsAdapter = new MostLovedProductsAdapter(baseActivity, mRecommendationProductsPager);
                pagerAdapterLinkedHashMap.put(CategoryWidget.TYPE_BRA_CALCULATOR_RECOMMENDATION, mostLovedProductsAdapter);
            }
            mRecommendationProductsPager.setAdapter(mostLovedProductsAdapter);

            seeRecommendationCta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button sends the user to the home screen.
                    baseActivity.launchHome();
                }
            });
        }
    }
}
