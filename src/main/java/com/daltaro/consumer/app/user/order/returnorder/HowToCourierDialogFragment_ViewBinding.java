/*
 * Wires the courier dialog's views on top of the base dialog's bindings. The constructor requires
 * the continue button, stores it in mContinue and routes its clicks to target.onClick. The close
 * view is looked up without being required and is wired only if present. Both views use
 * DebouncingOnClickListener, which drops rapid repeated clicks. unbind clears the field and
 * listeners, then the base bindings.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;
import com.daltaro.consumer.app.custom.CustomTextView;

public class HowToCourierDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public HowToCourierDialogFragment target;

  /**
   * Kept so unbind can detach the listener.
   */
  public View view7f09007f;

  public View view7f090903;

  @UiThread
  public HowToCourierDialogFragment_ViewBinding(HowToCourierDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.agree_and_continue, "field 'mContinue'");
    target.mContinue = Utils.castView(view, R.id.agree_and_continue, "field 'mContinue'", CustomTextView.class);
    view7f09007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = source.findViewById(R.id.view_close);
    if (view != null) {
      view7f090903 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    HowToCourierDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinue = null;

    view7f09007f.setOnClickListener(null);
    view7f09007f = null;

    // Null when the layout had no close view, so there is nothing to detach.
    if (view7f090903 != null) {
      view7f090903.setOnClickListener(null);
      view7f090903 = null;
    }

    super.unbind();
  }
}
