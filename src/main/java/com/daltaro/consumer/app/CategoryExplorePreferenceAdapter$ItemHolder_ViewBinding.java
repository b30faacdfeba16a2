/*
 * Binds the preference row's layout and title views onto the holder's fields by id, and nulls them
 * on unbind. A missing or wrongly typed view fails at bind time, and the quoted field name appears
 * in that error.
 */
package com.daltaro.consumer.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class CategoryExplorePreferenceAdapter$ItemHolder_ViewBinding implements Unbinder {
  public CategoryExplorePreferenceAdapter.ItemHolder target;

  @UiThread
  public CategoryExplorePreferenceAdapter$ItemHolder_ViewBinding(
      CategoryExplorePreferenceAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.explore_pref_layout, "field 'mParentLayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.explore_pref_name, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryExplorePreferenceAdapter.ItemHolder target = this.target;
    // The nulled target marks the binding as spent, so a repeated unbind throws rather than
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLayout = null;
    target.mTitle = null;
  }
}
