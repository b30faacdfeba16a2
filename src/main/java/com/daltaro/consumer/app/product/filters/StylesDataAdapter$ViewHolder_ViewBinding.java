/*
 * Finds the style row's check view, name view and flip image by id in the given root view and
 * stores them in the holder's fields; `unbind` sets those fields back to null.
 * `findRequiredViewAsType` fails if an id is missing or the view has a different type, so the row
 * layout must contain all three.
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

public class StylesDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StylesDataAdapter.ViewHolder target;

  @UiThread
  public StylesDataAdapter$ViewHolder_ViewBinding(StylesDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.checkedView = Utils.findRequiredViewAsType(source, R.id.view_select_style, "field 'checkedView'", TextView.class);
    target.mStyleName = Utils.findRequiredViewAsType(source, R.id.view_style_name, "field 'mStyleName'", TextView.class);
    target.mFlipImageView = Utils.findRequiredViewAsType(source, R.id.style_flip_iv, "field 'mFlipImageView'", FlipImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StylesDataAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second `unbind` call hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedView = null;
    target.mStyleName = null;
    target.mFlipImageView = null;
  }
}
