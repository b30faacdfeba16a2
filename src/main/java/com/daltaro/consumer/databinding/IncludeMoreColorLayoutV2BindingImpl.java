/*
 * Concrete binding for include_more_color_layout_v2 that keeps the section title in sync with
 * tvMoreColorsSectionTitle through a two-bit dirty mask. setSectionTitle, called directly or
 * through setVariable with id 36, stores the title, sets bit 0x1 and asks for a rebind, while
 * invalidateAll sets bit 0x2. executeBindings copies and clears the mask under the lock and writes
 * the title text when either bit is set.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeMoreColorLayoutV2BindingImpl extends IncludeMoreColorLayoutV2Binding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the list and arrow have entries here; the title has none, yet the constructor still
    // reads it from bindings[1], and slot 0 is the root, giving 4 slots in all.
    sViewsWithIds.put(R.id.rcMoreColors, 2);
    sViewsWithIds.put(R.id.ivRightArrow, 3);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public IncludeMoreColorLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public IncludeMoreColorLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.daltaro.consumer.app.custom.CustomTextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The tags on the root and on the title are cleared once both views are held in fields.
    this.tvMoreColorsSectionTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 stands for a full rebind; the constructor calls this, so the first executeBindings
        // writes the title even while it is still null.
        mDirtyFlags = 0x2L;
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
      boolean variableSet = true;
    if (36 == variableId) {
      // A value that is not a String throws ClassCastException at this cast; any id other than 36
      // returns false and changes nothing.
      setSectionTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSectionTitle(@Nullable String SectionTitle) {
    this.mSectionTitle = SectionTitle;
    synchronized(this) {
      // The OR keeps any other pending bit, and the lock is the same one executeBindings uses to
      // read and clear the mask.
      mDirtyFlags |= 0x1L;
    }
    // Listeners of property 36 hear of the change now; the text view itself is updated later, in
    // executeBindings.
    notifyPropertyChanged(36);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // The mask is copied and reset under the lock, so a setter that runs during this method
        // marks the mask again instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String sectionTitle = mSectionTitle;
    // Example: right after the constructor the mask is 0x2, and 0x2 & 0x3 = 0x2, so the text is
    // set; after only setSectionTitle it is 0x1, which is also nonzero.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoreColorsSectionTitle, sectionTitle);
    }
  }
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): sectionTitle
    flag mapping end*/
}
