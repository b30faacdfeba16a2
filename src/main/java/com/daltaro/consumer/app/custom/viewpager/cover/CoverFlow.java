package com.daltaro.consumer.app.custom.viewpager.cover;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A cover-flow look for a pager showing its neighbours: the page in the middle at full size, the
 * others smaller by up to the scale, with the given margin between pages.
 */
public class CoverFlow {

    public final ViewPager mViewPager;
    public final float mScale;
    public final int mPagerMargin;
    public final float mSpaceSize;

    private CoverFlow(Builder builder) {
        mViewPager = builder.viewPager;
        mScale = builder.scale;
        mPagerMargin = builder.pagerMargin;
        mSpaceSize = builder.spaceSize;
        if (mViewPager != null) {
            mViewPager.setPageMargin(mPagerMargin);
            mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // position: 0 for the page in the middle, -1 / 1 one page to the side.
                    float distance = Math.min(1f, Math.abs(position));
                    float scale = 1f - mScale * distance;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    page.setTranslationX(-position * mSpaceSize);
                }
            });
        }
    }

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private int pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(int pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
