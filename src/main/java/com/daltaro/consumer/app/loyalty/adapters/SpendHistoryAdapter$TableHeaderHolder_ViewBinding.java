/*
 * Binds the header holder's one text view from the item layout and clears it again on unbind.
 * findRequiredViewAsType fails with an exception naming the field when the id is missing or the
 * view has another type.
 */
package com.daltaro.consumer.app.loyalty.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class SpendHistoryAdapter$TableHeaderHolder_ViewBinding implements Unbinder {
  public SpendHistoryAdapter.TableHeaderHolder target;

  @UiThread
  public SpendHistoryAdapter$TableHeaderHolder_ViewBinding(SpendHistoryAdapter.TableHeaderHolder target,
      View source) {
    this.target = target;

    target.mSpendHeaderView = Utils.findRequiredViewAsType(source, R.id.spend_header, "field 'mSpendHeaderView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpendHistoryAdapter.TableHeaderHolder target = this.target;
    // The target is cleared before the field, so a binding can be unbound only once; a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpendHeaderView = null;
  }
}
