/*
 * Connects SubscribeToUsDialogFragment's three view fields to views found under a source view and
 * sends taps on the subscribe button to the fragment's onClick. The required lookups throw when a
 * view is missing or has the wrong type. unbind reverses each step and may run only once.
 */
package com.daltaro.consumer.app;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class SubscribeToUsDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public SubscribeToUsDialogFragment target;

  public View subscribeToUsBtnView;

  @UiThread
  public SubscribeToUsDialogFragment_ViewBinding(SubscribeToUsDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.yourEmail = Utils.findRequiredViewAsType(source, R.id.your_email, "field 'yourEmail'", EditText.class);
    target.mSubscribeToUsLl = Utils.findRequiredViewAsType(source, R.id.subscribe_to_us_btn_ll, "field 'mSubscribeToUsLl'", LinearLayout.class);
    // The button is first found as a plain View so the same reference can be kept for removing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.subscribe_to_us_btn, "field 'subscribeToUsBtn'");
    target.subscribeToUsBtn = Utils.castView(view, R.id.subscribe_to_us_btn, "field 'subscribeToUsBtn'", TextView.class);
    subscribeToUsBtnView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap does not send two
    // subscribe requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubscribeToUsDialogFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yourEmail = null;
    target.mSubscribeToUsLl = null;
    target.subscribeToUsBtn = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    subscribeToUsBtnView.setOnClickListener(null);
    subscribeToUsBtnView = null;

    super.unbind();
  }
}
