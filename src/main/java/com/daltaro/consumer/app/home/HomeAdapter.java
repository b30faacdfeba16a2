/*
 * Drives the home screen list: each entry of an ordered map from list position to widget becomes
 * one row, followed by one extra footer row. When RecyclerView needs a new holder it first calls
 * getItemViewType for that position, which records it in mPosition, so several holder constructors
 * read their widget through mHomeContent.get(mPosition) and fill their content once, at creation.
 * CategoryWidgetViewHolder handles clicks on content widget views itself, while the shared
 * onClickListener serves carousel products and the look-book views. updateData and
 * updateHomeRecommendation post their change notices to the list view.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.YouTubePlayerActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.recyclerview.CircleIndicatorMainBannerHomePage;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;
import com.daltaro.consumer.app.loyalty.LoyaltyActivity;
import com.daltaro.consumer.app.offers.OffersListAdapter;
import com.daltaro.consumer.app.product.FlatCarosalAdapter;
import com.daltaro.consumer.app.product.TrendingProductsViewHolder;
import com.daltaro.consumer.app.product.product_detail.MostLovedProductsAdapter;
import com.daltaro.consumer.app.product.product_detail.ProductBundleSizeSelectionActivity;
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder;
import com.daltaro.consumer.app.viewholder.BraCalculatorViewHolder;
import com.daltaro.consumer.app.viewholder.FitCodeViewHolder;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.CustomRecycleViewDivider;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppConstants {

    /**
     * The context cast to BaseActivity, used to route links, launch activities and show dialogs
     * from clicks.
     */
    public BaseActivity baseActivity;

    /**
     * Used only to post change notices. It is null after clear(), which turns updateData and
     * updateHomeRecommendation into plain field updates.
     */
    public RecyclerView mRecyclerView;
    public Context mContext;
    /**
     * Keys are adapter positions starting at 0, because getItemViewType and onBindViewHolder look
     * widgets up by position. For three widgets the keys are 0, 1 and 2, and the footer sits at
     * position 3.
     */
    public LinkedHashMap<Integer, CategoryWidget> mHomeContent;
    public Resources mResources;
    /**
     * Last position passed to getItemViewType that had a widget or was the footer, and -1 until
     * then. Holder constructors read their widget through it, so it only has a useful value during
     * onCreateViewHolder.
     */
    public int mPosition = -1;
    /**
     * Products for the most-loved recommendation row, handed to that row on every bind.
     */
    public ArrayList<ZProduct> mHomeRecommendationProducts;
    /**
     * Products for the flat carousel, read each time a FlatCarosalAdapter is built.
     */
    public ArrayList<ZProduct> mHomeFlatRecommendationProducts;
    /**
     * Adapter of the flat carousel holder that was created or bound last; the wishlist callback
     * refreshes this one.
     */
    public FlatCarosalAdapter flatCarosalAdapter;

    /**
     * The context must be a BaseActivity, since it is cast here and any other context fails with a
     * ClassCastException. The map and lists are stored by reference, so later changes made by the
     * caller show up on the next bind.
     */
    public HomeAdapter(RecyclerView recyclerView, Context context, LinkedHashMap<Integer, CategoryWidget> homeContent, ArrayList<ZProduct> recommendedProducts,
                       ArrayList<ZProduct> mHomeFlatRecommendationProducts) {
        mRecyclerView = recyclerView;
        baseActivity = (BaseActivity) context;
        mHomeContent = homeContent;
        mHomeRecommendationProducts = recommendedProducts;
        this.mHomeFlatRecommendationProducts = mHomeFlatRecommendationProducts;
        mResources = context.getResources();
        mContext = context;
    }

    /**
     * Adds the inflated content layout into the content container of a line-separator wrapper and
     * builds the holder on the wrapper, so view lookups search both. The wrapper is inflated
     * without a parent, so layout attributes on its XML root are not applied.
     */
    private CategoryWidgetViewHolder getContentWidget(View itemView) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_line_supperator, null);
        LinearLayout linearLayout = view.findViewById(R.id.content_layout);
        linearLayout.addView(itemView);
        return new CategoryWidgetViewHolder(view);
    }

    /**
     * The footer takes the one position after the last widget: with 4 widgets it is position 4.
     * Needs mHomeContent to be non-null.
     */
    private boolean isPositionFooter(int position) {
        return position == mHomeContent.size();
    }

    /**
     * Drops the adapter's references to the activity, context, list view, data and shared click
     * listener. Afterwards getItemCount returns 0 and no change notices are posted. Holders that
     * already exist keep the references they were given.
     */
    public void clear() {
        mPosition = -1;
        mHomeContent = null;
        mHomeRecommendationProducts = null;
        mRecyclerView = null;
        mContext = null;
        mResources = null;
        baseActivity = null;
        onClickListener = null;
    }

    /**
     * Replaces the whole widget map and posts a full refresh instead of notifying directly. This
     * keeps the notice out of any layout or scroll pass in progress, when RecyclerView rejects
     * change notices. If mRecyclerView is null the map is still replaced, but nothing is
     * refreshed.
     */
    public void updateData(LinkedHashMap<Integer, CategoryWidget> homeContent) {
        mHomeContent = homeContent;
        LogUtils.d("notify item : ada " + mHomeContent.containsKey("2") + " : " + mRecyclerView);
        if (mRecyclerView != null) {
            mRecyclerView.post(new Runnable() {
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Stores the new list in the field chosen by isFlatCarousel, then posts a change notice for
     * every row of either recommendation type, whichever list changed. The map key serves as the
     * adapter position. For example, a most-loved row at key 3 and a flat carousel at key 7 get
     * notifyItemChanged(3) and notifyItemChanged(7).
     */
    public void updateHomeRecommendation(ArrayList<ZProduct> recommendation, boolean isFlatCarousel) {
        if (!isFlatCarousel) {
            mHomeRecommendationProducts = recommendation;
        } else {
            mHomeFlatRecommendationProducts = recommendation;
        }
        // Without a widget map there are no rows to refresh, but the list is already stored for
        // the next bind.
        if (mHomeContent == null) {
            return;
        }
        for (Map.Entry<Integer, CategoryWidget> entry : mHomeContent.entrySet()) {
            CategoryWidget categoryWidget = entry.getValue();
            // only the most loved products (14) and flat carousel (30) widgets show recommendations
            if (categoryWidget.getWidgetType() != CategoryWidget.RECOMMENDATION && categoryWidget.getWidgetType() != CategoryWidget.TYPE_FLAT_CAROSAL_RECOMMENDATION) {
                continue;
            }
            // A local copy of the key, so each posted task notifies its own position.
            int key = entry.getKey();
            if (mRecyclerView != null) {
                mRecyclerView.post(new Runnable() {
                    public void run() {
                        notifyItemChanged(key);
                    }
                });
            }
        }
    }

    /**
     * Ids equal positions, so they describe a row's place rather than its widget and shift when
     * the data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adds one row for the footer. A null or empty map shows nothing at all, not even the footer.
     * For 5 widgets the count is 6.
     */
    @Override
    public int getItemCount() {
        if (mHomeContent != null && mHomeContent.size() > 0)
            return (mHomeContent.size() + 1);
        else
            return 0;
    }

    /**
     * Besides choosing the type, this stores the position in mPosition. The footer and positions
     * that have a widget are recorded, while a position without one returns -1 and leaves
     * mPosition as it was. The widget's own type number is the view type, so onCreateViewHolder
     * and onBindViewHolder switch on the same constants.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            this.mPosition = position;
            return CategoryWidget.TYPE_FOOTER;
        }
        CategoryWidget categoryWidget = mHomeContent.get(position);
        if (categoryWidget != null) {
            this.mPosition = position;
            return categoryWidget.getWidgetType();
        } else {
            return -1;
        }
    }

    /**
     * Finds the widget for the position, then dispatches on the holder's view type rather than on
     * the widget, so each cast below matches the holder built for that type. Banner, collection,
     * offer, look-book and hottest-style rows have no case here, so their content stays what their
     * constructors set.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int listPosition) {
        CategoryWidget categoryWidget = null;
        ArrayList<Object> objects = null;
        // The footer has no map entry, so categoryWidget and objects stay null for it.
        if (!isPositionFooter(listPosition)) {
            categoryWidget = mHomeContent.get(listPosition);
            if (categoryWidget != null) {
                objects = categoryWidget.getObjects();
            }
        }
        int type = holder.getItemViewType();
        switch (type) {
            // content widgets
            case CategoryWidget.TEXT_WIDGET:
            case CategoryWidget.TEXT_IMAGE_WIDGET:
            case CategoryWidget.TEXT_IMAGE_COLLECTION_WIDGET:
            case CategoryWidget.TEXT_VIDEO_WIDGET:
            case CategoryWidget.IMAGE_WIDGET:
            case CategoryWidget.VIDEO_WIDGET:
                // A position with no widget leaves the content row as it was bound before.
                if (categoryWidget != null) {
                    CategoryWidgetViewHolder categoryWidgetViewHolder = (CategoryWidgetViewHolder) holder;
                    // Each content layout holds only some of these views, so every lookup is
                    // guarded. Link text, title and subtitle are cleared when the widget has no
                    // value.
                    if (!AppUtils.isNullOrEmpty(categoryWidget.getLinkText())) {
                        if (categoryWidgetViewHolder.mWidgetAction != null) {
                            categoryWidgetViewHolder.mWidgetAction.setText(categoryWidget.getLinkText().toUpperCase(Locale.ENGLISH));
                        }
                    } else if (categoryWidgetViewHolder.mWidgetAction != null) {
                        categoryWidgetViewHolder.mWidgetAction.setText("");
                    }

                    if (!AppUtils.isNullOrEmpty(categoryWidget.getTitle())) {
                        if (categoryWidgetViewHolder.mWidgetTitle != null) {
                            categoryWidgetViewHolder.mWidgetTitle.setText(categoryWidget.getTitle());
                        }
                    } else if (categoryWidgetViewHolder.mWidgetTitle != null) {
                        categoryWidgetViewHolder.mWidgetTitle.setText("");
                    }

                    if (!AppUtils.isNullOrEmpty(categoryWidget.getSubtext())) {
                        if (categoryWidgetViewHolder.mWidgetSubTitle != null) {
                            categoryWidgetViewHolder.mWidgetSubTitle.setText(categoryWidget.getSubtext());
                        }
                    } else if (categoryWidgetViewHolder.mWidgetSubTitle != null) {
                        categoryWidgetViewHolder.mWidgetSubTitle.setText("");
                    }

                    // The body is copied as returned, with no emptiness check.
                    if (categoryWidgetViewHolder.mWidgetText != null)
                        categoryWidgetViewHolder.mWidgetText.setText(categoryWidget.getBody());

                    // Loading runs only for a non-empty image address; otherwise the image view is
                    // left untouched.
                    if (categoryWidgetViewHolder.mWidgetImage != null && categoryWidget.getImage().length() > 0)
                        Glide.with(mContext).load(categoryWidget.getImage()).into(categoryWidgetViewHolder.mWidgetImage);

                    // The widget is stored under the object_id key because
                    // CategoryWidgetViewHolder.onClick reads it back from the clicked view with
                    // that same key.
                    if (categoryWidgetViewHolder.mWidgetAction != null)
                        categoryWidgetViewHolder.mWidgetAction.setTag(R.id.object_id, categoryWidget);

                    if (categoryWidgetViewHolder.mWidgetImage != null)
                        categoryWidgetViewHolder.mWidgetImage.setTag(R.id.object_id, categoryWidget);
                }
                break;

            // Each bind resets the background to white and tags the quiz button, card and main
            // layout with the widget before setData() fills the view. The default view's margins
            // are then zeroed, which requires its params to be LinearLayout params.
            case CategoryWidget.TYPE_FIT_CODE:
                FitCodeViewHolder fitCodeViewHolder = (FitCodeViewHolder) holder;
                fitCodeViewHolder.mFitQuizMainLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
                fitCodeViewHolder.mFitTakeQuiz.setTag(categoryWidget);
                fitCodeViewHolder.mFitCodeCardView.setTag(categoryWidget);
                fitCodeViewHolder.mFitQuizMainLayout.setTag(categoryWidget);
                fitCodeViewHolder.setData();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fitCodeViewHolder.mFitcodeDefault.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                fitCodeViewHolder.mFitcodeDefault.setLayoutParams(layoutParams);
                break;

            // The widget position is handed over before setData(), so the holder already has it
            // when it fills its views. categoryWidget must be non-null here.
            case CategoryWidget.TYPE_BRA_CALCULATOR:
                BraCalculatorViewHolder braCalculatorViewHolder = (BraCalculatorViewHolder) holder;
                braCalculatorViewHolder.mBraCalcMainLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
                braCalculatorViewHolder.setWidgetPosition(categoryWidget.getWidgetPosition());
                braCalculatorViewHolder.mBraCalcMainLayout.setTag(categoryWidget);
                braCalculatorViewHolder.setData();
                break;

            // Feeds this widget's objects to the holder's testimonial adapter, then tells the
            // pager's view pager to refresh.
            case CategoryWidget.TESTIMONIALS:
                final CustomerTestimonialViewHolder customerTestimonialViewHolder = (CustomerTestimonialViewHolder) holder;
                customerTestimonialViewHolder.mProductsPager.hideTopSeperatorView();
                customerTestimonialViewHolder.customerTestimonialsAdapter.setData(objects);
                customerTestimonialViewHolder.mProductsPager.getViewPager().notifyDataSetChanged();
                // Every widget except the last gets a footer separator, white backgrounds and zero
                // margins on pager and title. The last widget, just above the footer, uses the app
                // background instead. With 5 widgets, position 4 takes the else branch.
                if (listPosition != mHomeContent.size() - 1) {
                    customerTestimonialViewHolder.mProductsPager.showFooterSupperator();
                    customerTestimonialViewHolder.mProductsPager.setTitleLayoutBackgroundColor(R.color.color_white);
                    customerTestimonialViewHolder.mProductsPager.setPagerBackgroundColor(R.color.color_white);
                    // New params replace the pager's own, so its width matches the parent and its
                    // height wraps its content.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) customerTestimonialViewHolder.mProductsPager.mPagerTitle.getLayoutParams();
                    titleParams.setMargins(0, 0, 0, 0);
                    customerTestimonialViewHolder.mProductsPager.mPagerTitle.setLayoutParams(titleParams);
                    customerTestimonialViewHolder.mProductsPager.setLayoutParams(params);
                } else {
                    customerTestimonialViewHolder.mProductsPager.setTitleLayoutBackgroundColor(R.color.color_app_background);
                    customerTestimonialViewHolder.mProductsPager.setPagerBackgroundColor(R.color.color_app_background);
                    LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) customerTestimonialViewHolder.mProductsPager.mPagerTitle.getLayoutParams();
                    titleParams.setMargins(0, 0, 0, 0);
                    customerTestimonialViewHolder.mProductsPager.mPagerTitle.setLayoutParams(titleParams);
                }
                break;

            // Gives the trending holder the current recommendation list on each bind. The
            // adapter's widget position is set only when the holder already has an adapter.
            case CategoryWidget.RECOMMENDATION:
                MostLovedProductsViewHolder mostLovedProductsViewHolder = (MostLovedProductsViewHolder) holder;
                mostLovedProductsViewHolder.trendingProductsViewHolder.update(mHomeRecommendationProducts);
                MostLovedProductsAdapter mostLovedProductsAdapter = mostLovedProductsViewHolder.trendingProductsViewHolder.mMostLovedProductsAdapter;
                if (mostLovedProductsAdapter != null) {
                    mostLovedProductsAdapter.setWidgetPosition(mHomeContent.get(listPosition).getWidgetPosition());
                }
                // As with testimonials, every recommendation row except the last widget gets a
                // footer separator.
                if (listPosition != mHomeContent.size() - 1) {
                    mostLovedProductsViewHolder.trendingProductsViewHolder.mProductsPager.showFooterSupperator();
                }
                break;

            // footer
            case CategoryWidget.TYPE_FOOTER:
                // The footer title is styled from two phrases and one font name, passed to
                // setSpannableStringTitle.
                String textArray[] = {"new arrivals", "upcoming offers."};
                AppFooterViewHolder appFooterViewHolder = (AppFooterViewHolder) holder;
                String fonts[] = {mContext.getString(R.string.font_playfairdisplay_bold)};
                appFooterViewHolder.mCTAButtonDesc.setSpannableStringTitle(textArray, fonts);
                break;
            // Both views start hidden on each bind. The title is then always shown, with the
            // recommended-product string as fallback, while the paragraph appears only when the
            // widget has subtext.
            case CategoryWidget.TYPE_FLAT_CAROSAL_RECOMMENDATION:
                FlatCarosalViewHolder flatCarosalViewHolder = (FlatCarosalViewHolder) holder;
                flatCarosalViewHolder.mTitle.setVisibility(View.GONE);
                flatCarosalViewHolder.paragraphTv.setVisibility(View.GONE);
                if (!AppUtils.isNullOrEmpty(categoryWidget.getTitle())) {
                    flatCarosalViewHolder.mTitle.setVisibility(View.VISIBLE);
                    flatCarosalViewHolder.mTitle.setText(categoryWidget.getTitle());
                } else {
                    flatCarosalViewHolder.mTitle.setVisibility(View.VISIBLE);
                    flatCarosalViewHolder.mTitle.setText(mContext.getString(R.string.recommended_product));
                }
                if (!AppUtils.isNullOrEmpty(categoryWidget.getSubtext())) {
                    flatCarosalViewHolder.paragraphTv.setVisibility(View.VISIBLE);
                    flatCarosalViewHolder.paragraphTv.setText(categoryWidget.getSubtext());
                }
                // Building a new adapter on each bind is how flat carousel products updated
                // through updateHomeRecommendation reach a row that already exists.
                flatCarosalAdapter = new FlatCarosalAdapter(mContext, mHomeFlatRecommendationProducts, onClickListener);
                flatCarosalViewHolder.mMoreColorsRecyalerView.setAdapter(flatCarosalAdapter);
                break;
            // The loyalty row has no data to fill; its CategoryWidgetViewHolder only wires the
            // loyalty button's click.
            case CategoryWidget.TYPE_LOAYALTY:
                break;
            // Block rows hand the whole widget to their holder.
            case CategoryWidget.TYPE_BLOCKS_LAYOUT:
                BlockLayoutHolder blockLayoutHolder = (BlockLayoutHolder) holder;
                blockLayoutHolder.setView(categoryWidget);
                break;
        }
    }

    /**
     * Inflates the layout for the view type and builds the matching holder. attachToRoot is false
     * because RecyclerView adds the row itself. Content widgets are then wrapped by
     * getContentWidget. Types without a case here return null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // main banner
            case CategoryWidget.BANNER:
                // The banner holder's constructor reads the widget at mPosition, which the
                // getItemViewType call just before has set.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_main_widget_with_disc_options, parent, false);
                holder = new BannerViewHolder(view);
                break;

            // footer
            case CategoryWidget.TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_daltaro_footer_layout, parent, false);
                holder = new AppFooterViewHolder(view, mContext);
                break;

            case CategoryWidget.TEXT_WIDGET:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_widget_text_only, parent, false);
                holder = getContentWidget(view);
                break;

            case CategoryWidget.TEXT_IMAGE_WIDGET:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_widget_text_and_image, parent, false);
                holder = getContentWidget(view);
                break;

            // Collection widgets reuse the text-and-image layout and differ only in their type
            // number.
            case CategoryWidget.TEXT_IMAGE_COLLECTION_WIDGET:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_widget_text_and_image, parent, false);
                holder = getContentWidget(view);
                break;

            case CategoryWidget.TEXT_VIDEO_WIDGET:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_widget_text_and_video, parent, false);
                holder = getContentWidget(view);
                break;

            case CategoryWidget.IMAGE_WIDGET:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_widget_image_only, parent, false);
                holder = getContentWidget(view);
                break;

            case CategoryWidget.VIDEO_WIDGET:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_widget_video_only, parent, false);
                holder = getContentWidget(view);
                break;
            // Loyalty rows build a CategoryWidgetViewHolder directly, without the separator
            // wrapper, so this layout itself must contain a cardView.
            case CategoryWidget.TYPE_LOAYALTY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_widget_image_text, parent, false);
                holder = new CategoryWidgetViewHolder(view);
                break;

            case CategoryWidget.COLLECTIONS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_hand_picked_collections, parent, false);
                holder = new HandPickedCollectionsViewHolder(view);
                break;

            case CategoryWidget.OFFERS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_offers, parent, false);
                holder = new OffersViewholder(view);
                break;

            case CategoryWidget.TYPE_FIT_CODE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_fit_quiz_layout, parent, false);
                holder = new FitCodeViewHolder(mContext, view);
                break;

            case CategoryWidget.TYPE_BRA_CALCULATOR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_bra_calculator, parent, false);
                holder = new BraCalculatorViewHolder(mContext, view);
                break;

            case CategoryWidget.LOOKBOOK:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_get_this_look, parent, false);
                holder = new GetThisLookViewHolder(view);
                break;

            case CategoryWidget.HOTTEST_STYLES:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_styles, parent, false);
                holder = new HottestStylesViewHolder(view);
                break;

            case CategoryWidget.TESTIMONIALS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_customer_testimonial, parent, false);
                holder = new CustomerTestimonialViewHolder(view);
                break;

            case CategoryWidget.RECOMMENDATION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.most_loved_products_layout, parent, false);
                holder = new MostLovedProductsViewHolder(view);
                break;
            case CategoryWidget.TYPE_BLOCKS_LAYOUT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_layout, parent, false);
                holder = new BlockLayoutHolder(view, mContext);
                break;

            case CategoryWidget.TYPE_FLAT_CAROSAL_RECOMMENDATION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_flat_carosal, parent, false);
                holder = new FlatCarosalViewHolder(view, mContext);
                break;
        }
        return holder;
    }

    /**
     * Builds the main banner carousel once, from the widget at mPosition: a horizontal list sized
     * to the screen width that snaps one page at a time, with a circle indicator and optional
     * auto-scroll.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rvMainBanner) public RecyclerView rvMainBanner;
        @BindView(R.id.ciMainBannerHomePage) public CircleIndicatorMainBannerHomePage indicator;
        public LinearLayoutManager linearLayoutManager;
        public RvMainBannerAdapter rvMainBannerAdapter;


        public BannerViewHolder(final View itemView) {
            super(itemView);
            LogUtils.d("new bind created");
            ButterKnife.bind(this, itemView);
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            ArrayList<Object> objects = new ArrayList<>();
            // Falls back to an empty list when mPosition has no widget, as when it is still -1.
            if (mHomeContent.containsKey(mPosition)) {
                objects = mHomeContent.get(mPosition).getObjects();
            }
            rvMainBannerAdapter = new RvMainBannerAdapter(mContext, objects, rvMainBanner, linearLayoutManager);
            rvMainBannerAdapter.updateDataSet(objects);
            rvMainBannerAdapter.setHomePageBanner(true);

            rvMainBanner.setHasFixedSize(true);
            // The cast requires the list's parent in the banner layout to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rvMainBanner.getLayoutParams();
            layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
            // The height is 1.28125 times the screen width, truncated: a 1080 px wide screen gives
            // 1383.75, so 1383 px.
            layoutParams.height = (int) (layoutParams.width * 1.28125f);
            LogUtils.d("width : " + layoutParams.width + "height : " + layoutParams.height);
            rvMainBanner.setLayoutParams(layoutParams);

            // setAdapter() reads the adapter's count, so it must run after the adapter is created
            // above.
            setAdapter();

        }


        /**
         * Reads the switch and the interval from shared preferences on each call. When the switch
         * is missing, scrolling stays off, and the interval defaults to 5000 ms.
         */
        private void setAutoScrolling() {
            boolean scrollActive = SharedPreferenceUtils.readBoolean(mContext, "is_scroll_active", false, true);
            int mScrollDurationInMilli = SharedPreferenceUtils.readInteger(mContext, "scroll_duration", 5000, true);
            LogUtils.d("scroll duration" + mScrollDurationInMilli);
            LogUtils.d("scroll active" + scrollActive);
            if (scrollActive)
                rvMainBannerAdapter.startAutoScrolling(mScrollDurationInMilli);
            else
                rvMainBannerAdapter.stopAutoScrolling();
        }

        private void setCircleIndicator() {
            indicator.setRecyclerView(rvMainBanner, rvMainBannerAdapter, linearLayoutManager);
        }

        /**
         * The layout manager and adapter are set before any scrolling, and the indicator's
         * observer is registered before the indicator is attached, so it sees later data changes.
         * When getCount() is above 1 the list starts at that same index, so a count of 4 starts at
         * position 4. With 0 or 1 it stays at position 0.
         */
        public void setAdapter() {
            int scrollToElement = rvMainBannerAdapter.getCount();
            // Snapping makes each fling settle on a single banner.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rvMainBanner);
            rvMainBanner.setLayoutManager(linearLayoutManager);
            rvMainBanner.setAdapter(rvMainBannerAdapter);
            rvMainBannerAdapter.registerAdapterDataObserver(indicator.getAdapterDataSetObserver());
            if (rvMainBannerAdapter.getCount() > 1) {
                rvMainBanner.scrollToPosition(scrollToElement);
            }
            setCircleIndicator();
            setAutoScrolling();
        }
    }

    /**
     * Stores its adapter in the outer flatCarosalAdapter field, so the wishlist callback refreshes
     * the adapter of the holder bound last. It shows the flat carousel products current when it
     * was last bound.
     */
    public class FlatCarosalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_view)
        public RecyclerView mMoreColorsRecyalerView;
        public LinearLayoutManager linearLayoutManager;
        @BindView(R.id.pager_title) public CustomTextView mTitle;
        @BindView(R.id.paragragh) public TextView paragraphTv;

        /**
         * Sets up the horizontal list with a divider and an initial adapter at creation;
         * onBindViewHolder later swaps in a fresh adapter.
         */
        public FlatCarosalViewHolder(View v, Context context) {
            super(v);
            ButterKnife.bind(this, v);
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mMoreColorsRecyalerView.setLayoutManager(linearLayoutManager);
            mMoreColorsRecyalerView.setItemAnimator(new DefaultItemAnimator());
            mMoreColorsRecyalerView.addItemDecoration(new CustomRecycleViewDivider(ContextCompat.getDrawable(context, R.drawable.shape_divider_more_color)));
            flatCarosalAdapter = new FlatCarosalAdapter(mContext, mHomeFlatRecommendationProducts, onClickListener);
            mMoreColorsRecyalerView.setAdapter(flatCarosalAdapter);
        }
    }

    /**
     * Set up once per holder: the highlighted title uses two fonts, the pager takes 90 percent of
     * the width, and an empty adapter is attached that onBindViewHolder later fills.
     */
    public class CustomerTestimonialViewHolder extends RecyclerView.ViewHolder {
        public CustomerTestimonialsAdapter customerTestimonialsAdapter;
        @BindView(R.id.customer_testimonial_pager)
        public ScreenTouchPreviewPager mProductsPager;

        public CustomerTestimonialViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mProductsPager.hideTopSeperatorView();
            mProductsPager.mPagerTitle.setHighlightedTitle(mResources.getString(R.string.hear_our_customer_speak), mResources.getString(R.string.font_playfairdisplay_italic), mResources.getString(R.string.font_playfairdisplay_bold));
            mProductsPager.setPagerWidthPercentage(90);
            customerTestimonialsAdapter = new CustomerTestimonialsAdapter(mContext);
            mProductsPager.setAdapter(customerTestimonialsAdapter);
        }
    }

    /**
     * Wraps a TrendingProductsViewHolder around the same item view. Creating the holder logs a
     * recommendation-viewed analytics event with the products held by the app's home data service,
     * not this adapter's list.
     */
    public class MostLovedProductsViewHolder extends RecyclerView.ViewHolder {
        public TrendingProductsViewHolder trendingProductsViewHolder;

        public MostLovedProductsViewHolder(View itemView) {
            super(itemView);
            trendingProductsViewHolder = new TrendingProductsViewHolder(mContext, itemView, 7);
            trendingProductsViewHolder.mProductsPager.hideTopSeperatorView();
            // The title's margins are cleared, which requires its params to be LinearLayout
            // params.
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) trendingProductsViewHolder.mProductsPager.mPagerTitle.getLayoutParams();
            titleParams.setMargins(0, 0, 0, 0);
            trendingProductsViewHolder.mProductsPager.mPagerTitle.setLayoutParams(titleParams);
            AnalyticsManager.recommendationViewed(mContext, baseActivity.getApp().getHomeDataServices().getHomeRecommendationProducts(), AnalyticsModel.RecommendationPageName.HOME, AnalyticsModel.RecommendationType.TRENDING);
        }
    }

    /**
     * Builds the collections grid once, from the widget at mPosition; no bind step updates it
     * later.
     */
    public class HandPickedCollectionsViewHolder extends RecyclerView.ViewHolder {

        public CategoryCollectionsAdapter categoryCollectionsAdapter;
        public Unbinder mUnbinder = null;

        @BindView(R.id.hand_picked_collections_recycler_view) public RecyclerView collectionRecyclerView;

        public HandPickedCollectionsViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In this two-column grid, items 0 and 5 span both columns, so the rows are
                    // item 0 alone, then 1 and 2, then 3 and 4, then 5 alone, then pairs again.
                    if (position == 0 || position == 5) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });

            collectionRecyclerView.setLayoutManager(gridLayoutManager);

            categoryCollectionsAdapter = new CategoryCollectionsAdapter(mContext);
            // mHomeContent needs an entry at mPosition here, because the result of get() is used
            // without a check.
            categoryCollectionsAdapter.setData(mHomeContent.get(mPosition).getObjects());
            categoryCollectionsAdapter.setWidgetPosition(mHomeContent.get(mPosition).getWidgetPosition());
            categoryCollectionsAdapter.hideTitleOnImageLoad(true);
            collectionRecyclerView.setAdapter(categoryCollectionsAdapter);

        }
    }

    /**
     * Builds a vertical offers list once, from the widget at mPosition, with the widget's heading
     * as title and the footer shown.
     */
    public class OffersViewholder extends RecyclerView.ViewHolder {

        @BindView(R.id.offers_recycler_view)
        public RecyclerView offersRecyclerView;

        public OffersListAdapter offersListAdapter;
        public CategoryWidget mCategoryWidget;

        public OffersViewholder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            offersRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            offersListAdapter = new OffersListAdapter(mContext);
            offersRecyclerView.setAdapter(offersListAdapter);

            mCategoryWidget = mHomeContent.get(mPosition);
            offersListAdapter.setTitle(mCategoryWidget.getHeading());
            offersListAdapter.setShowFooterVisibility(true);
            offersListAdapter.setData(mCategoryWidget.getObjects());
            offersListAdapter.setWidgetPosition(mCategoryWidget.getWidgetPosition());
        }
    }

    /**
     * Filled once at creation from the widget at mPosition. Clicks on the layout and on the action
     * button go to the shared onClickListener, which reads the widget back from the plain tag set
     * here.
     */
    public class GetThisLookViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lookbook_image)
        public ImageView mLookImage;
        @BindView(R.id.lookbook_title)
        public CustomTextView mTitle;
        @BindView(R.id.lookbook_content)
        public TextView mContent;
        @BindView(R.id.lookbook_action)
        public CustomRoundTextView mGetLookAction;
        @BindView(R.id.lookbook_layout)
        public LinearLayout mLookLayout;

        public CategoryWidget mCategoryWidget;

        public GetThisLookViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            mLookLayout.setOnClickListener(onClickListener);
            mGetLookAction.setOnClickListener(onClickListener);

            mCategoryWidget = mHomeContent.get(mPosition);
            mTitle.setHighlightedTitle(mCategoryWidget.getTitle(), mResources.getString(R.string.font_playfairdisplay_italic), mResources.getString(R.string.font_playfairdisplay_bold));
            mContent.setText(mCategoryWidget.getSubtext());
            mLookLayout.setTag(mCategoryWidget);
            mGetLookAction.setTag(mCategoryWidget);
            // A placeholder shows while the image loads, and the image is scaled with fitCenter.
            Glide.with(mContext).load(mCategoryWidget.getImage()).apply(new RequestOptions().placeholder(R.drawable.default_load_image).fitCenter()).into(mLookImage);
        }
    }

    /**
     * A two-column grid filled at creation. The header appears only when the widget has at least
     * one style item; otherwise the adapter gets no data.
     */
    public class HottestStylesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hottest_styles_recycler)
        public RecyclerView stylesRecyclerView;

        @BindView(R.id.header_name)
        public TextView mHeaderName;

        public CategoryWidget mCategoryWidget;
        public HottestStylesAdapter hottestStylesAdapter;

        public HottestStylesViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            stylesRecyclerView.setLayoutManager(gridLayoutManager);

            hottestStylesAdapter = new HottestStylesAdapter(mContext);
            stylesRecyclerView.setAdapter(hottestStylesAdapter);

            mCategoryWidget = mHomeContent.get(mPosition);
            ArrayList<Object> objects = mCategoryWidget.getObjects();
            if (objects != null && objects.size() > 0) {
                hottestStylesAdapter.setData(objects);
                mHeaderName.setVisibility(View.VISIBLE);
            } else {
                mHeaderName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for content and loyalty rows. All its view fields are optional because the layouts
     * differ. Each view that is present gets this holder as click listener, and onClick routes by
     * view id.
     */
    public class CategoryWidgetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.widget_text)
        @Nullable public TextView mWidgetText;

        @BindView(R.id.widget_title)
        @Nullable public TextView mWidgetTitle;

        @BindView(R.id.widget_subTitle)
        @Nullable public TextView mWidgetSubTitle;

        @BindView(R.id.widget_action)
        @Nullable public TextView mWidgetAction;

        @BindView(R.id.widget_image)
        @Nullable public ImageView mWidgetImage;

        @BindView(R.id.loyalty)
        @Nullable
        public CustomRoundTextView mLoyaltyAction;

        @BindView(R.id.cardView)
        @Nullable public CardView cardView;

        public CategoryWidgetViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Unlike the other views, cardView is used without a null check, so every layout built
            // into this holder needs one, with LinearLayout params. Margins of -1 px extend the
            // card one pixel beyond its slot on each side.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.setMargins(-1, -1, -1, -1);
            cardView.setLayoutParams(layoutParams);

            if (mWidgetAction != null)
                mWidgetAction.setOnClickListener(this);

            if (mWidgetImage != null)
                mWidgetImage.setOnClickListener(this);

            if (mLoyaltyAction != null)
                mLoyaltyAction.setOnClickListener(this);
        }

        /**
         * The widget comes from the object_id tag written in onBindViewHolder. The action and
         * image branches use it, but the loyalty branch does not, so loyalty rows work without
         * being tagged.
         */
        @Override
        public void onClick(View view) {
            CategoryWidget categoryWidget = (CategoryWidget) view.getTag(R.id.object_id);
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                // Logs a home widget click and a content widget click, reporting the widget's
                // subtext as content type. It then passes the title, query parameters and source
                // to the link router.
                case R.id.widget_action:
                    bundle.putString("categoryname", categoryWidget.getTitle());
                    bundle.putString("banner_query_params", categoryWidget.getQueryParams());
                    bundle.putString("Contet_source", AnalyticsModel.ContentProperty.HOME_PAGE.value());
                    AnalyticsManager.homeWidgetClicked(categoryWidget.getWidgetPosition(), AnalyticsModel.HomePageWidgetTypes.CONTENT, categoryWidget.getTitle());
                    AnalyticsModel.AnalyticsContent analyticsContent = new AnalyticsModel.AnalyticsContent();
                    analyticsContent.contentType = categoryWidget.getSubtext();
                    analyticsContent.contentTitle = categoryWidget.getTitle();
                    analyticsContent.property = AnalyticsModel.ContentProperty.HOME_PAGE;
                    AnalyticsManager.contentWidgetClicked(analyticsContent, categoryWidget.getWidgetPosition(), "");
                    baseActivity.getURLRoutingAPICall(categoryWidget.getLink(), bundle);
                    break;
                case R.id.widget_image:
                    // Only widgets with a video address react to image taps; others do nothing.
                    if (!AppUtils.isNullOrEmpty(categoryWidget.getVideoUrl())) {
                        String videoUrl = categoryWidget.getVideoUrl();
                        bundle.putString("vedio_link", videoUrl);
                        baseActivity.launchActivity(YouTubePlayerActivity.class, bundle, 8);
                    }
                    break;
                case R.id.loyalty:
                    // Loyalty opens unless the preference turns it off, and a missing key counts
                    // as enabled. A new bundle carrying the home-widget source replaces the empty
                    // one.
                    if (SharedPreferenceUtils.readBoolean(mContext, "enable_loyality", true, true)) {
                        bundle = new Bundle();
                        AnalyticsModel.Track source = AnalyticsModel.Track.Home_Widget;
                        bundle.putSerializable("loyalty_surface_loaded", source);
                        baseActivity.launchActivity(LoyaltyActivity.class, bundle, 1);
                    }
                    break;
            }
        }
    }

    /**
     * Shared listener for carousel products (add to cart, open, wishlist) and for the look-book
     * views, dispatching on the clicked view's id. It is a field initializer, so it is assigned
     * before the constructor body runs and holders receive it, unless clear() has nulled it.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.add_to_cart:
                    // The product must be the view's plain tag; clicks on views without a ZProduct
                    // tag are ignored.
                    if (view.getTag() != null && view.getTag() instanceof ZProduct) {
                        ZProduct product = (ZProduct) view.getTag();
                        // Records the add-to-cart source before the size selection screen opens.
                        SharedPreferenceUtils.writeString(mContext, "product_add_to_cart_source", "Home Flat Carosel");
                        bundle = new Bundle();
                        bundle.putSerializable("product", product);
                        bundle.putBoolean("show_toast", true);
                        // Configurable products open fragment type 19, and all others open 20.
                        if (product.getProductType().equalsIgnoreCase("configurable")) {
                            bundle.putInt("fragment_type", 19);
                        } else {
                            bundle.putInt("fragment_type", 20);

                        }
                        baseActivity.launchActivity(ProductBundleSizeSelectionActivity.class, bundle, 4);
                    }
                    break;
                case R.id.parent_layout:
                    if (view.getTag() != null && view.getTag() instanceof ZProduct) {
                        ZProduct product = (ZProduct) view.getTag();
                        bundle = new Bundle();
                        bundle.putSerializable("product", product);
                        ((BaseActivity) mContext).launchProductDetailActivity(bundle);
                    }
                    break;
                case R.id.wishlist:
                    // Wishlist taps act only while a flat carousel adapter exists. The result
                    // listener is registered before addOrRemoveItemFromWishlist() and refreshes
                    // whichever adapter the field holds when it runs.
                    if (view.getTag() != null && view.getTag() instanceof ZProduct) {
                        if (flatCarosalAdapter != null) {
                            ZProduct zProduct = (ZProduct) view.getTag();
                            baseActivity.setProductAddOrRemovedFromwishlistListner(zProduct, result -> {
                                flatCarosalAdapter.notifyDataSetChanged();

                            }, "Recommendation Widget");
                            baseActivity.addOrRemoveItemFromWishlist();

                        }

                    }
                    break;
                case R.id.lookbook_layout:
                case R.id.lookbook_action:
                    // Look-book views carry their widget as a plain tag, set in
                    // GetThisLookViewHolder.
                    CategoryWidget categoryWidget = (CategoryWidget) view.getTag();
                    bundle.putSerializable("category_widget", categoryWidget);
                    GetThisLookDialogFragment getThisLookDialogFragment = GetThisLookDialogFragment.newInstance(bundle);
                    getThisLookDialogFragment.show(baseActivity.getSupportFragmentManager(), getThisLookDialogFragment.getTag());
                    AnalyticsManager.homeWidgetClicked(categoryWidget.getWidgetPosition(), AnalyticsModel.HomePageWidgetTypes.GET_THIS_LOOK, categoryWidget.getTitle());
                    break;
            }
        }
    };
}
