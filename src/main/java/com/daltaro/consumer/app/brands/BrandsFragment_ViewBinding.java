/*
 * ButterKnife binding for the brands fragment: finds the preview pager, recycler view and footer
 * layout by id in the root view, and nulls those fields on unbind.
 */
package com.daltaro.consumer.app.brands;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;

public class BrandsFragment_ViewBinding implements Unbinder {
  public BrandsFragment target;

  @UiThread
  public BrandsFragment_ViewBinding(BrandsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all three views.
    target.mScreenTouchPreviewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'mScreenTouchPreviewPager'", ScreenTouchPreviewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFooterLayout = Utils.findRequiredViewAsType(source, R.id.footer_layout, "field 'mFooterLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandsFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScreenTouchPreviewPager = null;
    target.mRecyclerView = null;
    target.mFooterLayout = null;
  }
}
