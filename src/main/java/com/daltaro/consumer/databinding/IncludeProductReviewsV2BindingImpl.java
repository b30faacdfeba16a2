/*
 * Implements the review count section binding, which has no variables. All three child views are
 * found by id and exposed through the base fields, and a pass only clears the dirty flags because
 * nothing in the layout is bound to data.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeProductReviewsV2BindingImpl extends IncludeProductReviewsV2Binding  {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 1 to 3 of the four-slot bindings array come from these ids; slot 0 is the root
    // LinearLayout, whose binding tag the constructor clears.
    sViewsWithIds.put(R.id.reviews_recycler_view, 1);
    sViewsWithIds.put(R.id.llReviewCountLayout, 2);
    sViewsWithIds.put(R.id.review_count, 3);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public IncludeProductReviewsV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public IncludeProductReviewsV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (com.daltaro.consumer.app.custom.CustomTextView) bindings[3]
        , (com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Bit 0x1 only records that a pass is pending, keeping hasPendingBindings true until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields, so nothing here triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
