/*
 * Attaches the product list screen's sort, filter, style and shop-by controls, count labels,
 * empty-state layout and recycler views to ProductsBaseFragment's fields. Five controls also get a
 * debouncing click listener that forwards to the fragment's single onClick, which must tell them
 * apart by the clicked view. The binding keeps its own reference to each of those five views so
 * unbind can detach their listeners after clearing the fragment's fields.
 */
package com.daltaro.consumer.app.product.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;

public class ProductsBaseFragment_ViewBinding implements Unbinder {
  public ProductsBaseFragment target;

  /**
   * Kept apart from the fragment field, which unbind nulls first, so the listener can still be
   * removed afterwards.
   */
  public View shopByClickedView;

  public View styleByClickedView;

  public View filterByClickedView;

  public View sortByClickedView;

  public View filterBySizeClickedView;

  @UiThread
  public ProductsBaseFragment_ViewBinding(final ProductsBaseFragment target, View source) {
    this.target = target;

    // Reused for each clickable control: it is found once as a plain View, then cast to the
    // field's type.
    View view;
    target.mToolBarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'mToolBarShadow'");
    target.mSortFilterOptionLayout = Utils.findRequiredViewAsType(source, R.id.sort_filter_option_layout, "field 'mSortFilterOptionLayout'", LinearLayout.class);
    // The description names both the field and onClick, so a missing id reports that both depend
    // on it.
    view = Utils.findRequiredView(source, R.id.view_shopby, "field 'mShopBy' and method 'onClick'");
    target.mShopBy = Utils.castView(view, R.id.view_shopby, "field 'mShopBy'", RelativeLayout.class);
    shopByClickedView = view;
    // DebouncingOnClickListener ignores further taps until the main thread re-enables clicks, and
    // that block is shared by all such listeners, so a quick double tap, even across two controls,
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mShopByTv = Utils.findRequiredViewAsType(source, R.id.view_shopby_tv, "field 'mShopByTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_styleby, "field 'mStyleBy' and method 'onClick'");
    target.mStyleBy = Utils.castView(view, R.id.view_styleby, "field 'mStyleBy'", RelativeLayout.class);
    styleByClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mStyleByTv = Utils.findRequiredViewAsType(source, R.id.view_styleby_tv, "field 'mStyleByTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_filterby, "field 'mFilterBy' and method 'onClick'");
    target.mFilterBy = Utils.castView(view, R.id.view_filterby, "field 'mFilterBy'", RelativeLayout.class);
    filterByClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mFilterByTv = Utils.findRequiredViewAsType(source, R.id.view_filterby_tv, "field 'mFilterByTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_sortby, "field 'mSortBy' and method 'onClick'");
    // mSortBy is cast to LinearLayout while the other four controls are RelativeLayouts; the
    // layout must match or the cast throws.
    target.mSortBy = Utils.castView(view, R.id.view_sortby, "field 'mSortBy'", LinearLayout.class);
    sortByClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_filterbysize, "field 'mViewFilterBySize' and method 'onClick'");
    target.mViewFilterBySize = Utils.castView(view, R.id.view_filterbysize, "field 'mViewFilterBySize'", RelativeLayout.class);
    filterBySizeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // size_tv comes from view_filterby_size, not view_filterbysize, which is the clickable
    // container bound above.
    target.size_tv = Utils.findRequiredViewAsType(source, R.id.view_filterby_size, "field 'size_tv'", TextView.class);
    target.mListShadowFrame = Utils.findRequiredViewAsType(source, R.id.list_shadow_frame, "field 'mListShadowFrame'", FrameLayout.class);
    target.mFiltersCount = Utils.findRequiredViewAsType(source, R.id.filters_count, "field 'mFiltersCount'", TextView.class);
    target.mSizeFiltersCount = Utils.findRequiredViewAsType(source, R.id.size_filters_count, "field 'mSizeFiltersCount'", TextView.class);
    target.mStylesCount = Utils.findRequiredViewAsType(source, R.id.styles_count, "field 'mStylesCount'", TextView.class);
    target.mProductCountLayout = Utils.findRequiredViewAsType(source, R.id.product_count_layout, "field 'mProductCountLayout'", LinearLayout.class);
    target.mProductCount = Utils.findRequiredViewAsType(source, R.id.product_count, "field 'mProductCount'", TextView.class);
    target.mCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mCustomRecyclerView'", CustomRecyclerView.class);
    target.mClearAllFilters = Utils.findRequiredViewAsType(source, R.id.clear_all_filters_btn, "field 'mClearAllFilters'", CustomRoundTextView.class);
    target.mEmptyFiltersLayout = Utils.findRequiredViewAsType(source, R.id.empty_filters_layout, "field 'mEmptyFiltersLayout'", LinearLayout.class);
    target.mProductDataLayout = Utils.findRequiredViewAsType(source, R.id.product_data_layout, "field 'mProductDataLayout'", FrameLayout.class);
    // quickFilterRecycleView is a plain RecyclerView, while the product list uses
    // CustomRecyclerView.
    target.quickFilterRecycleView = Utils.findRequiredViewAsType(source, R.id.quick_filter_recycleview, "field 'quickFilterRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsBaseFragment target = this.target;
    // Fails fast if unbind already ran, which also keeps the listener removal below from running
    // on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarShadow = null;
    target.mSortFilterOptionLayout = null;
    target.mShopBy = null;
    target.mShopByTv = null;
    target.mStyleBy = null;
    target.mStyleByTv = null;
    target.mFilterBy = null;
    target.mFilterByTv = null;
    target.mSortBy = null;
    target.mViewFilterBySize = null;
    target.size_tv = null;
    target.mListShadowFrame = null;
    target.mFiltersCount = null;
    target.mSizeFiltersCount = null;
    target.mStylesCount = null;
    target.mProductCountLayout = null;
    target.mProductCount = null;
    target.mCustomRecyclerView = null;
    target.mClearAllFilters = null;
    target.mEmptyFiltersLayout = null;
    target.mProductDataLayout = null;
    target.quickFilterRecycleView = null;

    // Listener removal relies on these stored views, since the matching fragment fields are
    // already null; each is then dropped so the binding holds no view.
    shopByClickedView.setOnClickListener(null);
    shopByClickedView = null;
    styleByClickedView.setOnClickListener(null);
    styleByClickedView = null;
    filterByClickedView.setOnClickListener(null);
    filterByClickedView = null;
    sortByClickedView.setOnClickListener(null);
    sortByClickedView = null;
    filterBySizeClickedView.setOnClickListener(null);
    filterBySizeClickedView = null;
  }
}
