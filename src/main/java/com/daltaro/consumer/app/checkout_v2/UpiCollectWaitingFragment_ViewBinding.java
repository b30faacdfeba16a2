/*
 * Butter Knife binding for UpiCollectWaitingFragment. The constructor assigns the web view found
 * in source to the target's field. unbind clears that field and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltaro.consumer.R;

/**
 * Binds the web view of the UPI collect waiting screen.
 */
public final class UpiCollectWaitingFragment_ViewBinding implements Unbinder {
  public UpiCollectWaitingFragment target;

  @UiThread
  public UpiCollectWaitingFragment_ViewBinding(UpiCollectWaitingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    UpiCollectWaitingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
