/*
 * Connects the fragment's expandable list field to its view and clears it again. The constructor
 * looks the view up by id in source and throws an exception naming the field if the view is absent
 * or of another type. unbind detaches the target before it nulls the field, so a second unbind
 * throws IllegalStateException.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.expandablelistview.CustomExpListView;

public class FragmentProductBundleSizeSelection_ViewBinding implements Unbinder {
  public FragmentProductBundleSizeSelection target;

  @UiThread
  public FragmentProductBundleSizeSelection_ViewBinding(FragmentProductBundleSizeSelection target,
      View source) {
    this.target = target;

    target.mLevelOneExpandableListview = Utils.findRequiredViewAsType(source, R.id.level_one_expandable_listview, "field 'mLevelOneExpandableListview'", CustomExpListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProductBundleSizeSelection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLevelOneExpandableListview = null;
  }
}
