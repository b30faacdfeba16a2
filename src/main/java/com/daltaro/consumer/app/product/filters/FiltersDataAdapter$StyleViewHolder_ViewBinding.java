/*
 * Attaches the style card's select toggle, name label and FlipImageView to a StyleViewHolder, and
 * fails at once if any of them is missing or has the wrong type. Unbind releases all three views
 * and the target.
 */
package com.daltaro.consumer.app.product.filters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.FlipImageView;

public class FiltersDataAdapter$StyleViewHolder_ViewBinding implements Unbinder {
  public FiltersDataAdapter.StyleViewHolder target;

  @UiThread
  public FiltersDataAdapter$StyleViewHolder_ViewBinding(FiltersDataAdapter.StyleViewHolder target,
      View source) {
    this.target = target;

    // This is the select toggle that StyleViewHolder hooks to the adapter's click listener right
    // after binding.
    target.checkedView = Utils.findRequiredViewAsType(source, R.id.view_select_style, "field 'checkedView'", TextView.class);
    target.mStyleName = Utils.findRequiredViewAsType(source, R.id.view_style_name, "field 'mStyleName'", TextView.class);
    target.mFlipImageView = Utils.findRequiredViewAsType(source, R.id.style_flip_iv, "field 'mFlipImageView'", FlipImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltersDataAdapter.StyleViewHolder target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedView = null;
    target.mStyleName = null;
    target.mFlipImageView = null;
  }
}
