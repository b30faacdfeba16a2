/*
 * Binds the four text views of a transaction row holder (date, reference, spend and balance) by id
 * and nulls them on unbind. Each lookup throws, naming the field, if the layout lacks that id or
 * holds a view of another type. Calling unbind a second time throws because the target reference
 * is cleared first.
 */
package com.daltaro.consumer.app.loyalty.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class SpendHistoryAdapter$TableTransactionHolder_ViewBinding implements Unbinder {
  public SpendHistoryAdapter.TableTransactionHolder target;

  @UiThread
  public SpendHistoryAdapter$TableTransactionHolder_ViewBinding(SpendHistoryAdapter.TableTransactionHolder target,
      View source) {
    this.target = target;

    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateView'", TextView.class);
    target.mRefView = Utils.findRequiredViewAsType(source, R.id.ref_tv, "field 'mRefView'", TextView.class);
    target.mSpendView = Utils.findRequiredViewAsType(source, R.id.spends_tv, "field 'mSpendView'", TextView.class);
    target.mBalView = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpendHistoryAdapter.TableTransactionHolder target = this.target;
    // A null target means this binding was already unbound; the exception stops the fields being
    // nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's text views are null, so binding the holder to data then fails.
    target.mDateView = null;
    target.mRefView = null;
    target.mSpendView = null;
    target.mBalView = null;
  }
}
