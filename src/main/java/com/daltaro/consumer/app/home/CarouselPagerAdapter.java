/*
 * Supplies ViewPager pages, each half the pager's width, for a list whose items may be ZProduct
 * banners, plain image path strings or GiftingOccasions. The zoomImage flag picks between a zoom
 * layout and a product layout. instantiateItem inflates the page, loads the item's image with
 * Glide, and tags the image and action views with the item and its position. Those tags let the
 * shared onClickListener open the linked screen through BaseActivity.goTo and log analytics. For
 * string pages outside zoom mode, a successful load can capture the image on the page tagged 0 as
 * a shareable Uri, cache it in sharingImageUri and pass it to the registered callback. zoomImage
 * and isHomePageBanner are read only when a page is instantiated, so they need to be set before
 * pages are created.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.product.listeners.GetImageUriToBeShared;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.gifting.GiftingOccasions;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

public class CarouselPagerAdapter extends PagerAdapter implements AppConstants {
    /**
     * The constructors, addItem, removeItem and updateData keep this value up to date, but
     * getCount reads the list size instead, so changing mSize alone does not change the page
     * count.
     */
    public int mSize;
    /**
     * Read from dimension resources by the first two constructors; the listener constructor leaves
     * both paddings at 0.
     */
    public int mImagePadding = 0;
    public int mBorderPadding = 0;
    /**
     * instantiateItem reads items by position; only a ZProduct, String or GiftingOccasions gets an
     * image, and any other type yields a page with no image or tags.
     */
    public ArrayList<Object> mImageList = new ArrayList<>();
    public Context mContext;
    public BaseActivity baseActivity;
    public LayoutInflater inflater;
    public ViewPager mViewPager;
    public View.OnClickListener onHomeClickListener;
    /**
     * Stays null until a capture returns a Uri, and while it is null every later successful string
     * load tries the capture again.
     */
    public Uri sharingImageUri = null;
    public GetImageUriToBeShared onImageToBeSharedCallback;
    public boolean zoomImage = false;
    /**
     * When true, pages show the banner action row and the image itself becomes clickable;
     * setItAsHomePageBanner only ever sets it to true.
     */
    public boolean isHomePageBanner;

    /**
     * The context must be a BaseActivity, otherwise the cast throws ClassCastException; the list
     * starts empty, so there are 0 pages until updateData.
     */
    public CarouselPagerAdapter(Context context) {
        mContext = context;
        baseActivity = (BaseActivity) mContext;
        mSize = mImageList.size();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImagePadding = (int) mContext.getResources().getDimension(R.dimen.dimen_15);
        mBorderPadding = (int) mContext.getResources().getDimension(R.dimen.dimen_8);
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show up after
     * notifyDataSetChanged.
     */
    public CarouselPagerAdapter(Context context, ArrayList<Object> imagePathList) {
        mContext = context;
        baseActivity = (BaseActivity) mContext;
        mImageList = imagePathList;
        mSize = imagePathList.size();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImagePadding = (int) mContext.getResources().getDimension(R.dimen.dimen_15);
        mBorderPadding = (int) mContext.getResources().getDimension(R.dimen.dimen_8);
    }

    /**
     * Unlike the other constructors this one does not read the padding dimensions, leaving both at
     * 0.
     */
    public CarouselPagerAdapter(Context mContext, View.OnClickListener onHomeClickListener) {
        this.mContext = mContext;
        this.onHomeClickListener = onHomeClickListener;
        baseActivity = (BaseActivity) mContext;
        mSize = mImageList.size();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void addItem() {
        mSize++;
        notifyDataSetChanged();
    }

    public void removeItem() {
        mSize--;
        // Clamped at zero, e.g. removeItem on an empty adapter leaves mSize at 0;
        // notifyDataSetChanged makes the pager query getCount again, which still counts the list.
        mSize = mSize < 0 ? 0 : mSize;
        notifyDataSetChanged();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes half the pager width, so two pages show side by side.
        return 0.5f;
    }

    @Override
    public int getCount() {
        // A null list gives 0 pages rather than throwing.
        if (mImageList != null && mImageList.size() > 0)
            return mImageList.size();
        else
            return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    /**
     * Shared by the action text and, on home banners, by the image. The clicked view must carry an
     * Integer position tag, because unboxing a missing tag throws, and its object_id tag is cast
     * to ZProduct.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ZProduct zProduct = (ZProduct) v.getTag(R.id.object_id);
            int idx = (int) v.getTag(R.id.position);
            // A view without a product tag does nothing on click.
            if (zProduct != null) {

                Bundle bundle = new Bundle();
                bundle.putString("categoryname", zProduct.getName());
                bundle.putString("banner_query_params", zProduct.getQueryParams());
                bundle.putBoolean("user_coming_from_search", false);
                bundle.putString("deep_link_url", zProduct.getLink());

                // The bundle carries the banner's name, query params and deep link; navigation
                // starts before analytics and the product source are written.
                baseActivity.goTo(bundle);

                AnalyticsManager.heroBannerClicked(mContext, zProduct.getName(), idx, "");
                AnalyticsManager.homeWidgetClicked(idx, AnalyticsModel.HomePageWidgetTypes.MAIN_BANNER, zProduct.getName());

                // Records that the next product screen was reached from the home banner.
                SharedPreferenceUtils.writeString(mContext, "productSource", "hpbanner");
            }
        }
    };

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imgProductDisplay;
        FrameLayout layout;
        ProgressBar progressBar;
        View view = null;
        LinearLayout image_border;
        TextView bannerTitleTextView = null, bannerSubtitleTextView = null, bannerActionTextView = null;

        // Zoom pages have no banner text views, so the three text fields stay null and the
        // ZProduct branch skips them.
        if (zoomImage) {
            view = inflater.inflate(R.layout.view_zoom_product_image, container, false);
        } else {
            view = inflater.inflate(R.layout.view_productscreen_image, container, false);

            LinearLayout bannerActionLayout = view.findViewById(R.id.banner_action_layout);
            if (isHomePageBanner) {
                bannerActionLayout.setVisibility(View.VISIBLE);
            } else {
                bannerActionLayout.setVisibility(View.GONE);
            }
            bannerTitleTextView = view.findViewById(R.id.banner_title);
            bannerSubtitleTextView = view.findViewById(R.id.banner_subtitle);
            bannerActionTextView = view.findViewById(R.id.banner_action);

            // The action view gets the listener even when its row is hidden; the tags set below
            // tell it which product to open.
            bannerActionTextView.setOnClickListener(onClickListener);
        }

        imgProductDisplay = view.findViewById(R.id.imgProductDisplay);
        progressBar = view.findViewById(R.id.imgprogressBar);
        layout = view.findViewById(R.id.parent_relativeLayout);
        image_border = view.findViewById(R.id.image_border);
        layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));

        if(isHomePageBanner)
            imgProductDisplay.setOnClickListener(onClickListener);

        if (mImageList.get(position) instanceof ZProduct) {
            final ZProduct zProduct = (ZProduct) mImageList.get(position);
            // An empty path starts no load, leaving whatever image the layout defines.
            if (!AppUtils.isNullOrEmpty(zProduct.getImgPath()))
                Glide.with(mContext).load(zProduct.getImgPath()).apply(new RequestOptions().placeholder(R.drawable.imgpsh_fullsize).error(R.drawable.imgpsh_fullsize).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.imgpsh_fullsize).fitCenter()).into(imgProductDisplay);

            // These tags feed onClickListener when the image is clickable on home banners.
            imgProductDisplay.setTag(R.id.object_id, zProduct);
            imgProductDisplay.setTag(R.id.position, position);

            if (bannerTitleTextView != null) {
                bannerTitleTextView.setText(zProduct.getName());
            }

            if (bannerSubtitleTextView != null) {
                bannerSubtitleTextView.setText(zProduct.getSubTitle());
            }

            if (bannerActionTextView != null) {
                bannerActionTextView.setText(zProduct.getLinkText());
                bannerActionTextView.setTag(zProduct);
                // the click listener reads the product from this key
                bannerActionTextView.setTag(R.id.object_id, zProduct);
                bannerActionTextView.setTag(R.id.position, position);
            }

        } else if (mImageList.get(position) instanceof String) {
            // Shown for string pages in both modes; each branch below hides it on success, on
            // failure or on the fallback.
            progressBar.setVisibility(View.VISIBLE);
            String imagePath = (String) mImageList.get(position);
            if (!zoomImage) {
                // Both callbacks return false, so Glide still puts the loaded or error drawable
                // into the view after the listener runs.
                Glide.with(mContext).load(imagePath).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The border background turns white only once an image has loaded.
                        image_border.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);

                            // Runs only while no share Uri has been captured and a pager was
                            // supplied through setViewPager.
                            if (mViewPager != null && sharingImageUri == null) {
                                // view of the first page
                                View viewImage = mViewPager.findViewWithTag(0);
                                // The lookup works because instantiateItem tags each page root
                                // with its Integer position; it returns null when page 0 is not
                                // attached.
                                if (viewImage != null) {
                                    // Posting defers the capture until onResourceReady has
                                    // returned and Glide has set the drawable. When page 0's own
                                    // load triggers this, the capture therefore reads the loaded
                                    // image rather than the placeholder.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            sharingImageUri = AppUtils.getBitmapUri(mContext, (ImageView) viewImage.findViewById(R.id.imgProductDisplay));

                                            // The callback fires only for a non-null Uri; a
                                            // callback set after the capture never receives it and
                                            // must read getImageUri instead.
                                            if (onImageToBeSharedCallback != null && sharingImageUri != null) {
                                                onImageToBeSharedCallback.getImageUriToBeShared(sharingImageUri);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        return false;
                    }
                }).apply(new RequestOptions().fitCenter().error(R.drawable.imgpsh_fullsize)).into(imgProductDisplay);
            } else {
                try {
                    // The path component of the normalised URL, as trimmed by getUrlAfterSlash,
                    // decides whether there is anything to load.
                    String imgPath = AppUtils.getUrlAfterSlash(AppUtils.getURIObj(AppUtils.getStandardUrl(imagePath)).getPath());
                    // Both an empty result and the literal text "null" count as missing, so the
                    // fallback drawable is shown without a request.
                    if (imgPath.equalsIgnoreCase("null") || imgPath.equalsIgnoreCase("")) {
                        progressBar.setVisibility(View.GONE);
                        imgProductDisplay.setImageResource(R.drawable.imgpsh_fullsize);
                    } else {
                        // The bitmap is set by hand through a CustomTarget, without the fitCenter
                        // and error options used on the other pages.
                        Glide.with(mContext).asBitmap().load(imagePath).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                imgProductDisplay.setImageResource(R.drawable.imgpsh_fullsize);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                imgProductDisplay.setImageBitmap(resource);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception from parsing or starting the load falls back to the same
                    // drawable and hides the progress bar, so the page does not stay in a loading
                    // state.
                    progressBar.setVisibility(View.GONE);
                    imgProductDisplay.setImageResource(R.drawable.imgpsh_fullsize);
                    e.printStackTrace();
                }
            }
        } else if (mImageList.get(position) instanceof GiftingOccasions) {
            GiftingOccasions giftingOccasions = (GiftingOccasions) mImageList.get(position);
            if (!AppUtils.isNullOrEmpty(giftingOccasions.getBannerImage()))
                Glide.with(mContext).load(giftingOccasions.getBannerImage()).apply(new RequestOptions().placeholder(R.drawable.imgpsh_fullsize).error(R.drawable.imgpsh_fullsize).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.imgpsh_fullsize).fitCenter()).into(imgProductDisplay);

            // Gifting pages get the same tags as product pages but no banner text.
            imgProductDisplay.setTag(R.id.object_id, giftingOccasions);
            imgProductDisplay.setTag(R.id.position, position);
        }
        // This Integer tag is what mViewPager.findViewWithTag(0) matches when capturing the share
        // image.
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of both page layouts to be a FrameLayout; any other root type
        // throws here.
        container.removeView((FrameLayout) object);
    }

    /**
     * Null until a string page load has produced a capture.
     */
    public Uri getImageUri() {
        return sharingImageUri;
    }

    public void setImageToBeSharedCallback(GetImageUriToBeShared callback) {
        onImageToBeSharedCallback = callback;
    }

    /**
     * A null or empty list is swapped for a fresh empty list, so this method never leaves
     * mImageList null; a non-empty list is kept by reference.
     */
    public void updateData(ArrayList<Object> mImageList) {
        this.mImageList = mImageList;
        if (mImageList != null && mImageList.size() > 0) {
            mSize = mImageList.size();
        } else {
            this.mImageList = new ArrayList<>();
            mSize = this.mImageList.size();
        }
        notifyDataSetChanged();
    }

    /**
     * Read only in instantiateItem, so existing pages keep their layout until they are recreated.
     */
    public void zoomImage(boolean flag) {
        zoomImage = flag;
    }

    public void setItAsHomePageBanner() {
        isHomePageBanner = true;
    }
}
