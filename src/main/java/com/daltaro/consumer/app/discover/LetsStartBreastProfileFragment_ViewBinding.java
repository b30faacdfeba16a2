package com.daltaro.consumer.app.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

/**
 * Wires the fragment's size text and next view to the views found by id in the inflated layout.
 * Clicks on the next view go to the fragment's onClick through a debouncing listener. unbind
 * reverses this by clearing the fragment's fields and the click listener. A second unbind call
 * throws IllegalStateException because target is already null.
 */
public class LetsStartBreastProfileFragment_ViewBinding implements Unbinder {
  public LetsStartBreastProfileFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  public View intoMtNextView;

  @UiThread
  public LetsStartBreastProfileFragment_ViewBinding(final LetsStartBreastProfileFragment target,
                                                    View source) {
    this.target = target;

    View view;
    // These required lookups throw an exception naming the field if the layout lacks the id.
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.recommended_size, "field 'mSizeTv'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.into_mt_next, "field 'intoMtNext' and method 'onClick'");
    target.intoMtNext = Utils.castView(view, R.id.into_mt_next, "field 'intoMtNext'", CustomTextView.class);
    intoMtNextView = view;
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
    LetsStartBreastProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSizeTv = null;
    target.intoMtNext = null;

    intoMtNextView.setOnClickListener(null);
    intoMtNextView = null;
  }
}
