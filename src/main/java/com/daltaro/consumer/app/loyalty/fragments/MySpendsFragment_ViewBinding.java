/*
 * Fills the twelve view fields of MySpendsFragment from a source view when constructed, and clears
 * them on unbind. Each field is found by id with Utils.findRequiredViewAsType, which throws when
 * the view is missing or is not the stated type. The field's name goes into the error, so a layout
 * mismatch points straight to the field concerned.
 */
package com.daltaro.consumer.app.loyalty.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class MySpendsFragment_ViewBinding implements Unbinder {
  public MySpendsFragment target;

  @UiThread
  public MySpendsFragment_ViewBinding(MySpendsFragment target, View source) {
    this.target = target;

    // Every lookup must succeed: the first missing or mistyped id throws out of the constructor,
    // and the fields after it stay unset.
    target.mCurrentCircleView = Utils.findRequiredViewAsType(source, R.id.current_circle, "field 'mCurrentCircleView'", TextView.class);
    target.mStartFromView = Utils.findRequiredViewAsType(source, R.id.started_from, "field 'mStartFromView'", TextView.class);
    target.mValidUptoView = Utils.findRequiredViewAsType(source, R.id.valid_upto, "field 'mValidUptoView'", TextView.class);
    target.mSpendInCurrentPeriodTitleView = Utils.findRequiredViewAsType(source, R.id.spend_in_current_period_title, "field 'mSpendInCurrentPeriodTitleView'", SVGIconTextView.class);
    target.mSpendInCurrentPeriodView = Utils.findRequiredViewAsType(source, R.id.spend_in_current_period, "field 'mSpendInCurrentPeriodView'", TextView.class);
    target.mUpgradeNextTireLayout = Utils.findRequiredViewAsType(source, R.id.upgrade_next_tire_layout, "field 'mUpgradeNextTireLayout'", RelativeLayout.class);
    target.mSpendNeededToUpgrade = Utils.findRequiredViewAsType(source, R.id.spend_needed_to_upgrade, "field 'mSpendNeededToUpgrade'", TextView.class);
    target.mSpendNeededToUpgradeTitle = Utils.findRequiredViewAsType(source, R.id.spend_needed_to_upgrade_title, "field 'mSpendNeededToUpgradeTitle'", SVGIconTextView.class);
    target.mRetainLayout = Utils.findRequiredViewAsType(source, R.id.retain_layout, "field 'mRetainLayout'", RelativeLayout.class);
    target.mSpendNeededToRetain = Utils.findRequiredViewAsType(source, R.id.spend_needed_to_retain, "field 'mSpendNeededToRetain'", TextView.class);
    target.mSpendNeededToRetainTitle = Utils.findRequiredViewAsType(source, R.id.spend_needed_to_retainTitle, "field 'mSpendNeededToRetainTitle'", SVGIconTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySpendsFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null here, so the fragment holds no view
    // references afterwards; code that runs after unbind must not touch them.
    target.mCurrentCircleView = null;
    target.mStartFromView = null;
    target.mValidUptoView = null;
    target.mSpendInCurrentPeriodTitleView = null;
    target.mSpendInCurrentPeriodView = null;
    target.mUpgradeNextTireLayout = null;
    target.mSpendNeededToUpgrade = null;
    target.mSpendNeededToUpgradeTitle = null;
    target.mRetainLayout = null;
    target.mSpendNeededToRetain = null;
    target.mSpendNeededToRetainTitle = null;
    target.mRecyclerView = null;
  }
}
