/*
 * A compound LinearLayout that inflates a layout with a title area, a paragraph, separators, a
 * background view and a PagerContainer. It then configures the ViewPager inside that container
 * from XML attributes. Gravity, four margins and an item margin are read from styled attributes, a
 * CoverFlow is built on the pager with scale 0.1 and zero space, and the pager width is set to 60%
 * of the screen width. Public setters later change visibility, margins, colours, titles, width and
 * adapter. The context must be an Activity, because display metrics are read through its window
 * manager.
 */
package com.daltaro.consumer.app.custom.viewpager.cover;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.viewpager.widget.PagerAdapter;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomLineSuperator;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.viewpager.WrapContentViewPager;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.FontCache;

public class ScreenTouchPreviewPager extends LinearLayout {
    /**
     * Taken from the PagerContainer, whose touch forwarding and redraw listener drive this pager.
     */
    public WrapContentViewPager mProductsPager;
    public CustomTextView mPagerTitle;
    public TextView mParagragh;
    public DisplayMetrics displayMetrics;
    public LinearLayout mTitleLayout;
    public CoverFlow coverFlow;
    public PagerContainer container;
    public View mPagerBackView;
    public int currentItemPosition = 0;
    /**
     * Pixel width of the default display, filled in initViews; setPagerWidthPercentage scales from
     * it.
     */
    public int screenWidth;
    public Context context;
    public ViewTreeObserver pagerViewTreeObserver;
    public CustomLineSuperator mLineFooter;
    public LinearLayout mainContainerLl;
    public FrameLayout frameLayout;
    public View mSeperatorView;
    public FrameLayout parentFrameLayout;

    public ScreenTouchPreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(final Context context , AttributeSet attrs){
        this.context = context;

        initViews(context , attrs);

    }
    private void initViews(Context context , AttributeSet attrs){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below search this view's own tree.
        View view = layoutInflater.inflate(R.layout.screen_touch_preview_pager_layout, this);

        mTitleLayout = view.findViewById(R.id.titleLayout);
        mSeperatorView = view.findViewById(R.id.top_seperator_view);

        mPagerTitle = view.findViewById(R.id.pager_title);
        mParagragh = view.findViewById(R.id.paragragh);
        mPagerBackView = view.findViewById(R.id.pager_bg_view);
        mLineFooter = view.findViewById(R.id.line_footer);
        // The footer line starts hidden and is shown only by showFooterSupperator.
        mLineFooter.setVisibility(GONE);

        container = view.findViewById(R.id.pager_container);
        frameLayout = view.findViewById(R.id.frameLl);
        mainContainerLl = view.findViewById(R.id.main_container_layout);

        // The layout's pager must be a WrapContentViewPager, or this cast throws.
        mProductsPager = (WrapContentViewPager)container.getViewPager();
        mProductsPager.setClipChildren(false);

        displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The attribute array is read fully before recycle() below, and no value from it is used
        // afterwards.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScreenTouchPreviewPager);

        // Falls back to Gravity.CENTER when the attribute is absent.
        int gravity = array.getInt(R.styleable.ScreenTouchPreviewPager_android_gravity, Gravity.CENTER);

        int leftPadding = array.getDimensionPixelSize(R.styleable.ScreenTouchPreviewPager_pagerMarginLeft , 0);
        int rightPadding = array.getDimensionPixelSize(R.styleable.ScreenTouchPreviewPager_pagerMarginRight , 0);
        int topPadding = array.getDimensionPixelSize(R.styleable.ScreenTouchPreviewPager_pagerMarginTop , 0);
        int bottomPadding = array.getDimensionPixelSize(R.styleable.ScreenTouchPreviewPager_pagerMarginBottom , 0);

        // The cast holds because the pager's parent is the PagerContainer, a FrameLayout; the four
        // dimensions are applied as margins, not padding.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mProductsPager.getLayoutParams();
        layoutParams.gravity = gravity;
        layoutParams.setMargins(leftPadding , topPadding , rightPadding , bottomPadding);
        mProductsPager.setLayoutParams(layoutParams);

        // Falls back to the pager_margin dimension when no item margin is given.
        int pagerMargin = array.getDimensionPixelSize(R.styleable.ScreenTouchPreviewPager_pagerItemMargin, getResources().getDimensionPixelSize(R.dimen.pager_margin));
        coverFlow = new CoverFlow.Builder().with(mProductsPager).scale(.1f).pagerMargin(pagerMargin).spaceSize(0f).build();

        array.recycle();

        screenWidth = displayMetrics.widthPixels;
        // On a 1080 pixel wide screen: 540 + 108 = 648, which is 60% of the width.
        int pagerMaxWidth = screenWidth / 2;
        int additionalWidth = (screenWidth/10);
        setPagerWidth(pagerMaxWidth + additionalWidth);

        // Posted so that, after construction returns, the pager and this view are invalidated and
        // laid out again with the new width and CoverFlow settings.
        mProductsPager.post(new Runnable() {
            @Override
            public void run() {
                mProductsPager.invalidate();
                mProductsPager.requestLayout();
                invalidate();
                requestLayout();
            }
        });
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public WrapContentViewPager getViewPager(){
        return mProductsPager;
    }

    public void hideFooterSeparator(){
        mLineFooter.setVisibility(GONE);
    }

    public void hideTopSeperatorView() {
        mSeperatorView.setVisibility(GONE);
    }

    public void removeTitleMargins(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleLayout.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        mTitleLayout.setLayoutParams(layoutParams);
    }

    public void removeViewMargins() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPagerBackView.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        mPagerBackView.setLayoutParams(layoutParams);
    }

    public void setAdapter(PagerAdapter adapter){
        mProductsPager.setAdapter(adapter);
    }

    public void setFrameLayoutBackgroundColor(@ColorRes int color){
        // getColor with a Theme exists from API 23; older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            frameLayout.setBackgroundColor(getContext().getResources().getColor(color, getContext().getTheme()));
        }else {
            //noinspection deprecation
            frameLayout.setBackgroundColor(getContext().getResources().getColor(color));
        }
    }

    public void setMainConatainerBackground(@ColorRes int color){
        if (Build.VERSION.SDK_INT >= 23) {
            mainContainerLl.setBackgroundColor(getContext().getResources().getColor(color, getContext().getTheme()));
        }else {
            //noinspection deprecation
            mainContainerLl.setBackgroundColor(getContext().getResources().getColor(color));
        }
    }

    public void setNoTitle(){
        // GONE hides the whole title area and frees its space.
        mTitleLayout.setVisibility(View.GONE);
    }

    public void setPagerBackgroundColor(@ColorRes int color){
        if (Build.VERSION.SDK_INT >= 23) {
            mPagerBackView.setBackgroundColor(getContext().getResources().getColor(color, getContext().getTheme()));
        }else {
            //noinspection deprecation
            mPagerBackView.setBackgroundColor(getContext().getResources().getColor(color));
        }
    }

    public void setPagerWidth(int pagerWidth){
        // Changes the existing params object in place, so the new width is used on the next layout
        // pass.
        mProductsPager.getLayoutParams().width = pagerWidth;
    }

    public void setPagerWidthPercentage(int percent){
        // Multiplies before dividing, so the width keeps the full percentage: 1080 * 50 / 100
        // gives 540.
        int pagerMaxWidth = screenWidth * percent / 100;
        // Percent 50 on a 1080 pixel screen gives 540; percent 60 gives 648.
        setPagerWidth(pagerMaxWidth);
    }

    public void setTitle(String firstTitle , String secondTitle , String thirdTitle){
        mPagerTitle.setSpannableStringTitle(firstTitle,secondTitle,thirdTitle);
    }

    public void setTitleBackground(@ColorRes int color){
        if (Build.VERSION.SDK_INT >= 23) {
            mTitleLayout.setBackgroundColor(getContext().getResources().getColor(color, getContext().getTheme()));
        }else {
            //noinspection deprecation
            mTitleLayout.setBackgroundColor(getContext().getResources().getColor(color));
        }
    }
    public void setTitleLayoutBackgroundColor(@ColorRes int color){
        if (Build.VERSION.SDK_INT >= 23) {
            mTitleLayout.setBackgroundColor(getContext().getResources().getColor(color, getContext().getTheme()));
        }else {
            //noinspection deprecation
            mTitleLayout.setBackgroundColor(getContext().getResources().getColor(color));
        }
    }
    public void showFooterSupperator(){
        mLineFooter.setVisibility(VISIBLE);
    }

    public void showTopSeperatorView(){
        mSeperatorView.setVisibility(VISIBLE);
    }


    public void updateViewPager(){
        // The current page is saved and restored, because setting the adapter again rebuilds the
        // pages. An adapter must already be set, since getAdapter() is dereferenced below.
        int currentItem = mProductsPager.getCurrentItem();
        mProductsPager.setAdapter(mProductsPager.getAdapter());
        mProductsPager.getAdapter().notifyDataSetChanged();
        mProductsPager.setCurrentItem(currentItem);
    }

    public void setTitle(String firstTitle , String secondTitle , String thirdTitle , String paragragh , String fontName){
        mPagerTitle.setSpannableStringTitle(firstTitle,secondTitle,thirdTitle);
        // Only this overload shows the paragraph; the three-argument setTitle leaves its
        // visibility unchanged.
        mParagragh.setVisibility(VISIBLE);
        mParagragh.setText(paragragh);

        // A null or empty font name keeps the current typeface; otherwise a name such as "a.ttf"
        // is loaded from "fonts/a.ttf" through FontCache.
        if(!AppUtils.isNullOrEmpty(fontName)){
            Typeface typeface = FontCache.getFont(getContext(), "fonts/"+fontName);
            mParagragh.setTypeface(typeface);
        }
    }
}
