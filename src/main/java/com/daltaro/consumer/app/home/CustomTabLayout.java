/*
 * Tab strip that, after being linked to a ViewPager, rebuilds its tabs so their titles use a
 * cached font and a fixed text size. If the font cannot be loaded, the tabs the base class made
 * are kept unchanged.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.utils.FontCache;

public class CustomTabLayout extends TabLayout {
	
	public CustomTabLayout(Context context) {
		super(context);
	}
	
	public CustomTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	public void setupWithViewPager(@Nullable ViewPager viewPager) {
		super.setupWithViewPager(viewPager);
		Typeface tabTypeFace = FontCache.getFont(getContext(),
				"fonts/" + getResources().getString(R.string.font_raleway_medium));
		
		if (tabTypeFace != null) {
			// One tab is rebuilt per adapter page with the adapter's title. Each new tab's view is
			// then found at index i in the strip, and its text view at child 1, so the pixel size
			// and typeface can be set on it.
			removeAllTabs();
			ViewGroup tabStrip = (ViewGroup) getChildAt(0);
			PagerAdapter adapter = viewPager.getAdapter();
			
			for (int i = 0, count = adapter.getCount(); i < count; i++) {
				addTab(newTab().setText(adapter.getPageTitle(i)));
				AppCompatTextView tabTextView = (AppCompatTextView) ((ViewGroup) tabStrip.getChildAt(i)).getChildAt(1);
				tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.textsize_12));
				tabTextView.setTypeface(tabTypeFace, Typeface.NORMAL);
			}
		}
	}
}
