/*
 * Sets mRecyclerView from the recycler_view view when the binding is built, failing if that view
 * is missing or of another type, and clears it in unbind.
 */
package com.daltaro.consumer.app.explore;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class MenuCategoryExploreFragment_ViewBinding implements Unbinder {
  public MenuCategoryExploreFragment target;

  @UiThread
  public MenuCategoryExploreFragment_ViewBinding(MenuCategoryExploreFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuCategoryExploreFragment target = this.target;
    // target is nulled on the first unbind, so any second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
