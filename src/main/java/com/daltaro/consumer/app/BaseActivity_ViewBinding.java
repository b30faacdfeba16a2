/*
 * Looks up a BaseActivity's toolbar views by id and stores them on it, then clears them in unbind.
 * The one-argument constructor searches the window's decor view, so it finds only views already in
 * the activity's content.
 */
package com.daltaro.consumer.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

/**
 * Binds the toolbar views every screen may have. All are optional: a screen without a toolbar
 * leaves them null.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  public BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mCardviewTitleBar = Utils.findOptionalViewAsType(source, R.id.cardview_title_bar, "field 'mCardviewTitleBar'", CardView.class);
    // A plain findViewById gives an untyped View, so the shadow has no type check and stays null
    // when absent.
    target.mCardviewTitleBarShadow = source.findViewById(R.id.cardview_title_bar_shadow);
    target.mLayoutTitle = Utils.findOptionalViewAsType(source, R.id.app_bar_title, "field 'mLayoutTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared.
    this.target = null;

    target.toolbar = null;
    target.mCardviewTitleBar = null;
    target.mCardviewTitleBarShadow = null;
    target.mLayoutTitle = null;
  }
}
