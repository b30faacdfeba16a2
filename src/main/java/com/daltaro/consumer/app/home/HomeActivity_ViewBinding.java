/*
 * Connects six views named for a latest-version update prompt to fields of a HomeActivity and
 * releases them again, layering these bindings over the ones the navigation drawer parent class
 * binds and clears.
 */
package com.daltaro.consumer.app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.NavigationDrawerActivity_ViewBinding;

public class HomeActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  public HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no root given, views are looked up from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all six views.
    target.update_latest_version_ll = Utils.findRequiredViewAsType(source, R.id.update_latest_version_ll, "field 'update_latest_version_ll'", LinearLayout.class);
    target.update_latest_version_top_ll = Utils.findRequiredViewAsType(source, R.id.update_latest_version_top_ll, "field 'update_latest_version_top_ll'", LinearLayout.class);
    target.update_latest_version_bottom_ll = Utils.findRequiredViewAsType(source, R.id.update_latest_version_bottom_ll, "field 'update_latest_version_bottom_ll'", LinearLayout.class);
    target.update_latest_version_bottom_top_ll = Utils.findRequiredViewAsType(source, R.id.update_latest_version_bottom_top_ll, "field 'update_latest_version_bottom_top_ll'", LinearLayout.class);
    target.update_latest_version_button = Utils.findRequiredViewAsType(source, R.id.update_latest_version_button, "field 'update_latest_version_button'", TextView.class);
    // This field is filled from the id update_close_tv, which does not match the field's name, so
    // renaming either side needs care.
    target.update_latest_version_close_tv = Utils.findRequiredViewAsType(source, R.id.update_close_tv, "field 'update_latest_version_close_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target up front makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.update_latest_version_ll = null;
    target.update_latest_version_top_ll = null;
    target.update_latest_version_bottom_ll = null;
    target.update_latest_version_bottom_top_ll = null;
    target.update_latest_version_button = null;
    target.update_latest_version_close_tv = null;

    // Parent bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
