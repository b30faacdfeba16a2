/*
 * Concrete binding for include_manufacture_country_v2 that resolves the layout's views into an
 * array and hands them to the base constructor. sViewsWithIds maps each view id to a slot from 1
 * to 11, with slot 0 holding the root ConstraintLayout, and mapBindings fills a 12-slot array from
 * that table. The layout has no variables, so the dirty-flag cycle only records that a first bind
 * is pending, and executeBindings just clears it.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeManufactureCountryV2BindingImpl extends IncludeManufactureCountryV2Binding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These slot numbers must match the indexes the constructor reads; changing one without the
    // other hands the wrong view to a cast.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tvSectionTitle, 1);
    sViewsWithIds.put(R.id.cardViewDesignedBy, 2);
    sViewsWithIds.put(R.id.ivDesigned, 3);
    sViewsWithIds.put(R.id.tvDesignTitle, 4);
    sViewsWithIds.put(R.id.tvDesignDesc, 5);
    sViewsWithIds.put(R.id.cardManufactured, 6);
    sViewsWithIds.put(R.id.ivManfacture, 7);
    sViewsWithIds.put(R.id.tvManufactureCountryTitle, 8);
    sViewsWithIds.put(R.id.tvManufactureCountryDetails, 9);
    sViewsWithIds.put(R.id.guideline, 10);
    sViewsWithIds.put(R.id.designViewGroup, 11);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public IncludeManufactureCountryV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the array size: slot 0 for the root plus the eleven id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  public IncludeManufactureCountryV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.constraintlayout.widget.Group) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (com.daltaro.consumer.app.custom.CustomTextView) bindings[5]
        , (com.daltaro.consumer.app.custom.CustomTextView) bindings[4]
        , (com.daltaro.consumer.app.custom.CustomTextView) bindings[9]
        , (com.daltaro.consumer.app.custom.CustomTextView) bindings[8]
        , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
        );
    // The root is kept in its own field because the base class has none for it; its tag is cleared
    // once mapping is done, and setRootTag then ties this binding to root.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this class uses and means a full rebind is pending; requestRebind
        // schedules executeBindings.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id without storing anything, since this layout declares no variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the count passed up is 0), so no field change asks for
    // a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // There is nothing to push into views; clearing the flags makes hasPendingBindings report
        // false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x1 before
   * any bind runs.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
