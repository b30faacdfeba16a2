/*
 * Binds the reason dialog's recycler view, label and title bar to the fragment's fields after the
 * parent binding runs. unbind nulls the same fields and then calls the parent's unbind. Because
 * target is cleared on the first call, a second unbind throws.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;
import com.daltaro.consumer.app.custom.CustomTextView;

public class RpuReasonsDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public RpuReasonsDialogFragment target;

  @UiThread
  public RpuReasonsDialogFragment_ViewBinding(RpuReasonsDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required; a missing id or a wrong view type raises an error that names the
    // field.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.lable, "field 'label'", CustomTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.cardview_title_bar, "field 'toolbar'", CardView.class);
  }

  @Override
  public void unbind() {
    RpuReasonsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated call fail at the guard above.
    this.target = null;

    target.mRecycleView = null;
    target.label = null;
    target.toolbar = null;

    super.unbind();
  }
}
