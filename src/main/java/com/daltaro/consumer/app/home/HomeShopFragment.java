/*
 * Shows a looping, auto-scrolling image pager with a circle indicator. The root view persists, so
 * the pager, its adapter and the indicator are set up only on the first onViewCreated. The nested
 * adapter makes one ImageView per page and loads a fixed image address into it with Glide at the
 * banner dimensions.
 */
package com.daltaro.consumer.app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.custom.viewpager.CircleIndicator;
import com.daltaro.consumer.app.custom.viewpager.LoopViewPager;

import java.util.Random;

public class HomeShopFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_home_shop);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;

            init();
        }
    }

    private void init() {
        LoopViewPager viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.startAutoScroll();
        SamplePagerAdapter adapter = new SamplePagerAdapter();
        viewPager.setAdapter(adapter);

        CircleIndicator defaultIndicator =
                rootView.findViewById(R.id.indicator);
        // Attached after setAdapter, so the indicator is bound to a pager that already has its
        // pages.
        defaultIndicator.setViewPager(viewPager);
    }

    public class SamplePagerAdapter extends PagerAdapter {

        /**
         * Fixed image addresses. getCount returns their count, so the pager has five pages.
         */
        public String[] images = new String[]{"http://cdn.store.example/media/mimages/57706f0dbc2c2.jpg",
                "http://cdn.store.example/media/mimages/576de1fe00238.jpg",
                "http://cdn.store.example/media/mimages/576de1e6eae00.jpg",
                "http://cdn.store.example/media/mimages/576de1bf0ddf5.jpg",
                "http://cdn.store.example/media/mimages/576de1a2f0ed8.jpg"};


        public final Random random = new Random();

        /**
         * Counter that starts at the image count. addItem and removeItem change it and notify the
         * pager.
         */
        public int mSize = images.length;

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is its own view, as returned by instantiateItem, so an identity
            // check is the match.
            return (view == o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = new ImageView(container.getContext());
            // getDimension gives pixels as a float, and the casts truncate them for Glide's size
            // override.
            Glide.with(view.getContext())
                    .load(images[position])
                    .apply(new RequestOptions().override((int) getResources().getDimension(R.dimen.banner_img_width), (int) getResources().getDimension(R.dimen.banner_img_height)))
                    .into((ImageView) view);
            // The page is added to the container before it is returned, as PagerAdapter expects.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void addItem() {
            mSize++;
            notifyDataSetChanged();
        }

        public void removeItem() {
            mSize--;
            // Clamped at zero: removeItem at 0 decrements the counter to -1, and it is reset to 0.
            mSize = mSize < 0 ? 0 : mSize;
            notifyDataSetChanged();
        }
    }
}
