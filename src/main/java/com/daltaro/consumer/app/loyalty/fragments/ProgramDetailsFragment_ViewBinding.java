/*
 * Binds ProgramDetailsFragment's WebView field to the view with id program_details and releases it
 * on unbind. ButterKnife.bind in the fragment returns an instance of this class as its Unbinder.
 */
package com.daltaro.consumer.app.loyalty.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class ProgramDetailsFragment_ViewBinding implements Unbinder {
  public ProgramDetailsFragment target;

  @UiThread
  public ProgramDetailsFragment_ViewBinding(ProgramDetailsFragment target, View source) {
    this.target = target;

    target.mProgramDetailsWebView = Utils.findRequiredViewAsType(source, R.id.program_details, "field 'mProgramDetailsWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramDetailsFragment target = this.target;
    // Nulling target makes a second unbind throw instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgramDetailsWebView = null;
  }
}
