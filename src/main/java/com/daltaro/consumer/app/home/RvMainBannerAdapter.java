/*
 * Drives a banner list whose items are either ZProduct entries or plain image URL strings. The
 * adapter reports three times the real count and maps each adapter position back with a modulo, so
 * scrolling can continue past the last banner. Auto-scroll posts a Runnable on a Handler; it
 * advances one position per interval and reposts itself until stopAutoScrolling removes it. Taps
 * on the image or the action text read the bound item and index from view tags. Products are
 * routed and logged here, while strings go to clickCallback. The constructor needs a non-null
 * list, because init reads its size.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

public class RvMainBannerAdapter extends RecyclerView.Adapter {

    public Context mContext;
    public BaseActivity baseActivity;
    public ArrayList<Object> mImages;
    /**
     * Cached real list size, refreshed by getCount, getItemCount, init and updateDataSet.
     */
    public int mSize;
    public boolean isHomePageBanner = true;
    public boolean isAutoScroll = false;
    /**
     * Delay in milliseconds between auto-scroll steps, as passed to Handler.postDelayed.
     */
    public int interval = 5000;
    public Handler handler;
    /**
     * Real item count, not tripled; the auto-scroll wrap compares scroll positions with it.
     */
    public int itemCount;
    /**
     * Receives taps on banners bound from a String; while it is null, such taps are ignored.
     */
    public View.OnClickListener clickCallback = null;

    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;

    public RvMainBannerAdapter(Context context, ArrayList<Object> imageArray, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        mContext = context;
        baseActivity = (BaseActivity) mContext;

        mImages = imageArray;
        this.recyclerView = recyclerView;
        this.linearLayoutManager = linearLayoutManager;
        init();
    }

    /**
     * Real number of banners, or 0 for a null or empty list. onBindViewHolder divides by this,
     * which happens only when getItemCount is nonzero, so this is nonzero too.
     */
    public int getCount() {
        if (mImages != null && mImages.size() > 0) {
            mSize = mImages.size();
            return mSize;
        }
        return 0;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Tripled to leave room to scroll past the last banner; for example, 4 banners give 12
     * positions, numbered 0 to 11.
     */
    @Override
    public int getItemCount() {
        if (mImages != null && mImages.size() > 0) {
            mSize = mImages.size();
            return mSize * 3;
        }
        return 0;
    }

    /**
     * itemCount is set here and again in updateDataSet. The auto-scroll wrap uses this
     * value.
     */
    public void init() {
        mSize = mImages.size();
        itemCount = getCount();
    }

    public boolean isAutoScrolling() {
        return this.isAutoScroll;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Maps the tripled index back to a list index: with 4 banners, position 9 binds item 9 % 4
        // = 1. From here on, the local position is the real index, and that is what the tags and
        // analytics receive.
        position = position % getCount();
        MainBannerViewHolder bannerViewHolder = (MainBannerViewHolder) holder;
        bannerViewHolder.mBannerLayout.setVisibility(isHomePageBanner ? View.VISIBLE : View.GONE);
        // The background is reset on every bind because holders are recycled.
        bannerViewHolder.frameLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));

        // Assigning data
        if (mImages.get(position) instanceof ZProduct) {
            ZProduct product = (ZProduct) mImages.get(position);
            String focusedImage = product.getImgPath();

            if (!AppUtils.isNullOrEmpty(focusedImage)) {
                if (AppUtils.isValidContextForGlide(mContext)) {
                    Glide.with(mContext)
                            .load(focusedImage)
                            .apply(new RequestOptions().placeholder(R.drawable.imgpsh_fullsize)
                                    .error(R.drawable.imgpsh_fullsize)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .fitCenter())
                            .into(bannerViewHolder.imgView);
                }
            }
            // onClickListener reads these tags back: object_id chooses the click path, and
            // position is reported to analytics.
            bannerViewHolder.imgView.setTag(R.id.object_id, product);
            bannerViewHolder.imgView.setTag(R.id.position, position);

            if (bannerViewHolder.mBannerTitle != null)
                bannerViewHolder.mBannerTitle.setText(product.getName());
            if (bannerViewHolder.mBannerSubTitle != null)
                bannerViewHolder.mBannerSubTitle.setText(product.getSubTitle());
            if (bannerViewHolder.mBannerAction != null) {
                bannerViewHolder.mBannerAction.setText(product.getLinkText());
                bannerViewHolder.mBannerAction.setTag(R.id.object_id, product);
                bannerViewHolder.mBannerAction.setTag(R.id.position, position);
            }
        } else if (mImages.get(position) instanceof String) {
            LogUtils.d("Images :" + mImages.get(position));
            String image = (String) mImages.get(position);
            if (!AppUtils.isNullOrEmpty(image)) {
                if (AppUtils.isValidContextForGlide(mContext)) {
                    Glide.with(mContext)
                            .load(mImages.get(position))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.imgpsh_fullsize)
                                    .error(R.drawable.imgpsh_fullsize)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .fitCenter())
                            .into(bannerViewHolder.imgView);
                    bannerViewHolder.imgView.setTag(R.id.object_id, image);
                    bannerViewHolder.imgView.setTag(R.id.position, position);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_productscreen_image, parent, false);
        return new MainBannerViewHolder(layoutView);
    }

    public void setAutoScroll(boolean autoScroll) {
        isAutoScroll = autoScroll;
    }

    public void setHomePageBanner(boolean homePageBanner) {
        isHomePageBanner = homePageBanner;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The argument replaces interval and is used as milliseconds. The Handler is created once, on
     * the calling thread's looper, and then reused. The first step runs one interval after this
     * call.
     */
    public void startAutoScrolling(int second) {
        interval = second;
        setAutoScroll(true);
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(runnable, interval);
    }

    /**
     * Removes pending posts of runnable and drops the Handler, so a later startAutoScrolling
     * creates a new one.
     */
    public void stopAutoScrolling() {
        if (handler != null)
            handler.removeCallbacks(runnable);
        handler = null;
        isAutoScroll = false;
    }

    /**
     * A null or empty list is replaced by a new empty list, so getItemCount and binding never see
     * null. itemCount is refreshed before the redraw, so the auto-scroll wrap uses the new size.
     */
    public void updateDataSet(ArrayList<Object> imageData) {
        mImages = imageData;
        if (imageData != null && imageData.size() > 0) {
            mSize = imageData.size();
        } else {
            mImages = new ArrayList<>();
            mSize = mImages.size();
        }
        itemCount = getCount();
        notifyDataSetChanged();
    }

    public class MainBannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_action_layout)
        public LinearLayout mBannerLayout;
        @BindView(R.id.banner_title)
        public TextView mBannerTitle;
        @BindView(R.id.banner_subtitle)
        public TextView mBannerSubTitle;
        @BindView(R.id.banner_action)
        public TextView mBannerAction;

        @BindView(R.id.imgProductDisplay)
        public ImageView imgView;
        @BindView(R.id.parent_relativeLayout)
        public FrameLayout frameLayout;

        public MainBannerViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Both views share the outer listener field, and its tag checks decide what a tap
            // does.
            mBannerAction.setOnClickListener(onClickListener);
            imgView.setOnClickListener(onClickListener);
        }
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view with no object_id tag, such as a String banner whose load was never started,
            // does nothing on tap.
            if (v.getTag(R.id.object_id) != null) {
                if (v.getTag(R.id.object_id) instanceof ZProduct) {
                    ZProduct zProduct = (ZProduct) v.getTag(R.id.object_id);
                    // Unboxes the Integer stored in onBindViewHolder, which is the real list
                    // index, not the tripled adapter position.
                    int position = (int) v.getTag(R.id.position);

                    if (zProduct != null) {
                        Bundle params = new Bundle();
                        params.putString("categoryname", zProduct.getName());
                        params.putString("banner_query_params", zProduct.getQueryParams());
                        params.putBoolean("user_coming_from_search", false);

                        // goTo receives the link only through deep_link_url in this bundle.
                        params.putString("deep_link_url", zProduct.getLink());
                        baseActivity.goTo(params);

                        AnalyticsManager.heroBannerClicked(mContext, zProduct.getName(), position, "");
                        AnalyticsManager.homeWidgetClicked(position, AnalyticsModel.HomePageWidgetTypes.MAIN_BANNER, zProduct.getName());

                        // Records the origin under productSource after routing has been requested.
                        SharedPreferenceUtils.writeString(mContext, "productSource",
                                "hpbanner");
                    }
                } else if (v.getTag(R.id.object_id) instanceof String) {
                    // Taps on String banners are handed to clickCallback; while it is null they do
                    // nothing.
                    if (clickCallback != null)
                        clickCallback.onClick(v);
                }
            }
        }
    };

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Scroll decisions are based on the first visible position within the tripled range.
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            // With one banner or none, the runnable neither scrolls nor reposts itself, so the
            // loop ends.
            if (getCount() > 1) {
                // Wrap rule: once the first visible position is past itemCount and a multiple of
                // it, scroll back to itemCount, the start of the middle copy. For example, with 4
                // banners, position 8 jumps back to 4, while positions 4 and 5 just step forward
                // to 5 and 6.
                if (firstVisibleItem > itemCount && firstVisibleItem % itemCount == 0) {
                    recyclerView.smoothScrollToPosition(itemCount);
                } else {
                    recyclerView.smoothScrollToPosition(firstVisibleItem + 1);
                }
                // Reposting keeps the cycle running until stopAutoScrolling removes the runnable.
                handler.postDelayed(this, interval);
            }
        }
    };
}
