/*
 * Connects the got_it view to DiscoverBeforeYouStart.onClick through ButterKnife and undoes the
 * connection on unbind.
 */
package com.daltaro.consumer.app.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class DiscoverBeforeYouStart_ViewBinding implements Unbinder {
  public DiscoverBeforeYouStart target;

  public View gotItView;

  @UiThread
  public DiscoverBeforeYouStart_ViewBinding(final DiscoverBeforeYouStart target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no got_it view, naming the onClick method in the message.
    view = Utils.findRequiredView(source, R.id.got_it, "method 'onClick'");
    gotItView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
