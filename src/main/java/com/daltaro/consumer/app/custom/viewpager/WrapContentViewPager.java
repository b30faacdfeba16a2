/*
 * Sizes a looping view pager to its content when its height is not fixed: onMeasure takes the
 * tallest non-decor page plus any top or bottom decor views and the vertical padding, and measures
 * itself at exactly that height. The width spec from each measure pass is stored so
 * measureViewHeight can derive each page's width from it. The page height is cached across passes
 * and is only recomputed while it is still zero. notifyDataSetChanged keeps every page attached so
 * that all of them can be measured.
 */
package com.daltaro.consumer.app.custom.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends HorizontalLoopViewPager {

  /**
   * Tallest page height found so far; once nonzero, later measure passes reuse it instead of
   * measuring the pages again.
   */
  public int height      = 0;
  public int decorHeight = 0;
  /**
   * Width spec of the latest onMeasure call, read by measureViewHeight, so it is stored before the
   * page loop runs.
   */
  public int widthMeasuredSpec;

  public WrapContentViewPager(Context context) {
    super(context);
  }

  public WrapContentViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public int getCurrentItem() {
    return super.getCurrentItem();
  }

  @Override public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
    // Requires an adapter to be set; an offscreen limit equal to the page count keeps every page
    // attached as a child for onMeasure to measure.
    setOffscreenPageLimit(getAdapter().getCount());
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    widthMeasuredSpec = widthMeasureSpec;

    int mode = MeasureSpec.getMode(heightMeasureSpec);
    // Wrap the content height only when the height is not fixed; the measured height is cached
    if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
      if (height == 0) {
        // Reset only together with a height recomputation, so decor views are summed again rather
        // than added twice.
        decorHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
          View child = getChildAt(i);
          ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
          if (lp != null) {
            if (lp.isDecor) {
              // Only top or bottom decor adds height.
              boolean consumeVerticalSpace = (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP
                  || (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
              if (consumeVerticalSpace) {
                decorHeight += child.getMeasuredHeight();
              }
            } else {
              int measuredHeight = measureViewHeight(child);
              height = Math.max(height, measuredHeight);
            }
          }
        }
      }
      // For example, a tallest page of 200, a 40-high top decor and 8 padding at the top and the
      // bottom give an exact height of 256.
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(
          height + decorHeight + getPaddingBottom() + getPaddingTop(), MeasureSpec.EXACTLY);
    }
    try {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private int measureViewHeight(View view) {
    int widthMeasureSpec =
        ViewGroup.getChildMeasureSpec(widthMeasuredSpec, getPaddingLeft() + getPaddingRight(),
            view.getLayoutParams().width);
    // An unspecified height lets the page report its natural height, while its width follows the
    // parent spec minus horizontal padding.
    view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    return view.getMeasuredHeight();
  }

  @Override public void setAdapter(PagerAdapter adapter) {
    // Boundary caching is switched on before the adapter is attached.
    super.setBoundaryCaching(true);
    super.setAdapter(adapter);
  }
}
