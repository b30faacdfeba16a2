/*
 * Binds the fragment's attribute container view after the base bindings run, and clears it again
 * on unbind.
 */
package com.daltaro.consumer.app.product;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;

public class VmAttributesSeeMoreDialogFragments_ViewBinding extends DialogBaseFragment_ViewBinding {
  public VmAttributesSeeMoreDialogFragments target;

  @UiThread
  public VmAttributesSeeMoreDialogFragments_ViewBinding(VmAttributesSeeMoreDialogFragments target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is missing from the source or is not a
    // LinearLayout.
    target.mAttributeParentLinearLayout = Utils.findRequiredViewAsType(source, R.id.attribute_parent_layout, "field 'mAttributeParentLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VmAttributesSeeMoreDialogFragments target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttributeParentLinearLayout = null;

    super.unbind();
  }
}
