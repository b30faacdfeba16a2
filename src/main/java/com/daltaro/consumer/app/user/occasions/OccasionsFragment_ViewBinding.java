/*
 * Binds the occasions list's RecyclerView and "add new" TextView into OccasionsFragment's fields
 * by id, each as a required view of its type. unbind nulls both fields and the stored target.
 */
package com.daltaro.consumer.app.user.occasions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class OccasionsFragment_ViewBinding implements Unbinder {
  public OccasionsFragment target;

  @UiThread
  public OccasionsFragment_ViewBinding(OccasionsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.addNew = Utils.findRequiredViewAsType(source, R.id.add_new, "field 'addNew'", TextView.class);
  }

  /**
   * Calling it twice throws IllegalStateException, since the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OccasionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addNew = null;
  }
}
