/*
 * Binds the search header holder's title TextView from its item view by id, and clears it on
 * unbind; the binder keeps the holder as its target until then, so unbind can run only once.
 */
package com.daltaro.consumer.app.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class NewSearchAdapter$SearchHeaderHolder_ViewBinding implements Unbinder {
  public NewSearchAdapter.SearchHeaderHolder target;

  @UiThread
  public NewSearchAdapter$SearchHeaderHolder_ViewBinding(NewSearchAdapter.SearchHeaderHolder target,
      View source) {
    this.target = target;

    // Throws, naming mHeaderTv, if the source has no view with the title id or that view is not a
    // TextView.
    target.mHeaderTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mHeaderTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchAdapter.SearchHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTv = null;
  }
}
