/*
 * Binds the dialog's apply, clear-all and close views and its recycler view into the fragment's
 * fields, after the base class has done its own binding. `unbind` nulls those four fields, then
 * lets the base class clear its part. A missing id or a wrong view type makes
 * `findRequiredViewAsType` fail.
 */
package com.daltaro.consumer.app.product.filters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;

public class StylesDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public StylesDialogFragment target;

  @UiThread
  public StylesDialogFragment_ViewBinding(StylesDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mApplyAction = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'mApplyAction'", TextView.class);
    target.mClearAction = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'mClearAction'", TextView.class);
    target.mCloseView = Utils.findRequiredViewAsType(source, R.id.view_close, "field 'mCloseView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StylesDialogFragment target = this.target;
    // The target is nulled before anything is cleared, so a second `unbind` throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyAction = null;
    target.mClearAction = null;
    target.mCloseView = null;
    target.mRecyclerView = null;

    // The base class is unbound only after this class's own fields are cleared.
    super.unbind();
  }
}
