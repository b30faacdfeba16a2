package com.daltaro.consumer.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

/**
 * Binds the title bar of a full-screen dialog: the bar, its shadow, the titles and the close
 * button, each optional.
 */
public class DialogBaseFragment_ViewBinding implements Unbinder {
  public DialogBaseFragment target;

  @UiThread
  public DialogBaseFragment_ViewBinding(DialogBaseFragment target, View source) {
    this.target = target;

    target.cardviewTitleBar = Utils.findOptionalViewAsType(source, R.id.cardview_title_bar, "field 'cardviewTitleBar'", CardView.class);
    target.cardviewTitleShadow = source.findViewById(R.id.cardview_title_bar_shadow);
    target.mScreenTitle = Utils.findOptionalViewAsType(source, R.id.view_title, "field 'mScreenTitle'", TextView.class);
    target.mScreenTitleWithLetterSpacing = Utils.findOptionalViewAsType(source, R.id.view_title_spacing, "field 'mScreenTitleWithLetterSpacing'", TextView.class);
    // Optional as well: some dialogs have no close view, and the subclass bindings of those that
    // have one bind it themselves.
    target.mClose = Utils.findOptionalViewAsType(source, R.id.view_close, "field 'mClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardviewTitleBar = null;
    target.cardviewTitleShadow = null;
    target.mScreenTitle = null;
    target.mScreenTitleWithLetterSpacing = null;
    target.mClose = null;
  }
}
