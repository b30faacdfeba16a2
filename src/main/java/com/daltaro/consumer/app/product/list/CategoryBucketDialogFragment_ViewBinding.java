/*
 * Attaches the category bucket dialog's apply, clear-all and close text views and its recycler
 * view to the fragment's fields, on top of the views the parent binding attaches first, and later
 * clears them.
 */
package com.daltaro.consumer.app.product.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;

public class CategoryBucketDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public CategoryBucketDialogFragment target;

  @UiThread
  public CategoryBucketDialogFragment_ViewBinding(CategoryBucketDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.mApplyAction = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'mApplyAction'", TextView.class);
    target.mClearAction = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'mClearAction'", TextView.class);
    target.mCloseView = Utils.findRequiredViewAsType(source, R.id.view_close, "field 'mCloseView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryBucketDialogFragment target = this.target;
    // target is null only after unbind has run, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyAction = null;
    target.mClearAction = null;
    target.mCloseView = null;
    target.mRecyclerView = null;

    // The parent's fields are released after this class's own, the reverse of the constructor,
    // which binds the parent first.
    super.unbind();
  }
}
