/*
 * Binds the drawer layout and the category list of a NavigationDrawerActivity to views found under
 * a root view, on top of the bindings the base class makes, and clears them again in unbind.
 * Binding runs base first and then the subclass fields. Unbinding nulls the subclass fields before
 * handing over to the base unbind.
 */
package com.daltaro.consumer.app;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.expandablelistview.CustomExpListView;

public class NavigationDrawerActivity_ViewBinding extends BaseActivity_ViewBinding {
  public NavigationDrawerActivity target;

  @UiThread
  public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity target) {
    // With no source given, the window's decor view is the search root, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // or the view has another type.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.expandableList = Utils.findRequiredViewAsType(source, R.id.all_categories_list, "field 'expandableList'", CustomExpListView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerActivity target = this.target;
    // Unbinding is allowed once: target is nulled right after this check, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.expandableList = null;

    super.unbind();
  }
}
