/*
 * Fills the four view fields of a suggestion row holder from its item view by id, and nulls them
 * on unbind. The target field doubles as a guard: unbind clears it before touching the holder, so
 * a second unbind throws instead of running again.
 */
package com.daltaro.consumer.app.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class NewSearchAdapter$SearchItemHolder_ViewBinding implements Unbinder {
  public NewSearchAdapter.SearchItemHolder target;

  @UiThread
  public NewSearchAdapter$SearchItemHolder_ViewBinding(NewSearchAdapter.SearchItemHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'delete'", ImageView.class);
    // The row text is looked up as the app's CustomTextView, so a plain TextView under that id
    // fails the type check and throws.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.tv_search_str, "field 'searchText'", CustomTextView.class);
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchAdapter.SearchItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.delete = null;
    target.searchText = null;
    target.row = null;
  }
}
