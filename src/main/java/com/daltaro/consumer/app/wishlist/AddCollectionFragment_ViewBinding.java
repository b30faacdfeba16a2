/*
 * Binds the eight view fields of an AddCollectionFragment to the views in its layout and releases
 * them in unbind. The constructor finds and type-checks each id in the source view. unbind drops
 * the fragment reference, then nulls the same eight fields, and throws if called again.
 */
package com.daltaro.consumer.app.wishlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomCheckBox;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;

public class AddCollectionFragment_ViewBinding implements Unbinder {
  public AddCollectionFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has the wrong
   * type, so every id here must be present in the fragment's layout.
   */
  @UiThread
  public AddCollectionFragment_ViewBinding(AddCollectionFragment target, View source) {
    this.target = target;

    target.mCollectionName = Utils.findRequiredViewAsType(source, R.id.view_collection_name, "field 'mCollectionName'", CustomEditText.class);
    target.mSetDefault = Utils.findRequiredViewAsType(source, R.id.view_set_default, "field 'mSetDefault'", CustomCheckBox.class);
    target.mApply = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'mApply'", CustomTextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'mCancel'", CustomTextView.class);
    target.cancleLayout = Utils.findRequiredViewAsType(source, R.id.clear_cancle_layout, "field 'cancleLayout'", LinearLayout.class);
    target.mTitleBarParentLayout = Utils.findRequiredViewAsType(source, R.id.cardview_title_bar, "field 'mTitleBarParentLayout'", CardView.class);
    target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mViewTitle'", TextView.class);
    target.mViewClose = Utils.findRequiredViewAsType(source, R.id.view_close, "field 'mViewClose'", TextView.class);
  }

  /**
   * Fields are cleared in the same order they were bound. target is nulled first, so a second call
   * fails at once with IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionName = null;
    target.mSetDefault = null;
    target.mApply = null;
    target.mCancel = null;
    target.cancleLayout = null;
    target.mTitleBarParentLayout = null;
    target.mViewTitle = null;
    target.mViewClose = null;
  }
}
