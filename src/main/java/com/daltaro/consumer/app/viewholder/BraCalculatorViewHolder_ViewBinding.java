/*
 * Assigns each of the ten bound fields of BraCalculatorViewHolder through a required lookup, and
 * clears them all in unbind. No click listeners are set here, because the holder registers its own
 * in its constructor after binding.
 */
package com.daltaro.consumer.app.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomLineSuperator;
import com.daltaro.consumer.app.custom.CustomRoundTextView;

public class BraCalculatorViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. Null marks the bindings as cleared.
   */
  public BraCalculatorViewHolder target;

  @UiThread
  public BraCalculatorViewHolder_ViewBinding(BraCalculatorViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field when its id is missing
    // or has a different view type.
    target.mBraCalcUsed = Utils.findRequiredViewAsType(source, R.id.bra_size_calc_used_layout, "field 'mBraCalcUsed'", CardView.class);
    target.mSeparator = Utils.findRequiredViewAsType(source, R.id.bra_calculator_separator, "field 'mSeparator'", CustomLineSuperator.class);
    target.mBraCalcDefault = Utils.findRequiredViewAsType(source, R.id.bra_size_calc_default_layout, "field 'mBraCalcDefault'", LinearLayout.class);
    target.mBraCalcMainLayout = Utils.findRequiredViewAsType(source, R.id.bra_calc_main_layout, "field 'mBraCalcMainLayout'", LinearLayout.class);
    target.mBraSizeValue = Utils.findRequiredViewAsType(source, R.id.tv_your_brasize_value, "field 'mBraSizeValue'", TextView.class);
    target.mRecalculateSize = Utils.findRequiredViewAsType(source, R.id.recalculate, "field 'mRecalculateSize'", LinearLayout.class);
    target.mBraCupAndBandSize = Utils.findRequiredViewAsType(source, R.id.tv_bra_band_cup_size, "field 'mBraCupAndBandSize'", TextView.class);
    target.mBraGoToCalc = Utils.findRequiredViewAsType(source, R.id.bra_calc_go_tv, "field 'mBraGoToCalc'", CustomRoundTextView.class);
    target.mBraCalcTitle = Utils.findRequiredViewAsType(source, R.id.bra_calc_title_tv, "field 'mBraCalcTitle'", TextView.class);
    target.mBraCalcDesc = Utils.findRequiredViewAsType(source, R.id.bra_calc_desc_tv, "field 'mBraCalcDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BraCalculatorViewHolder target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call hits the guard above.
    this.target = null;

    target.mBraCalcUsed = null;
    target.mSeparator = null;
    target.mBraCalcDefault = null;
    target.mBraCalcMainLayout = null;
    target.mBraSizeValue = null;
    target.mRecalculateSize = null;
    target.mBraCupAndBandSize = null;
    target.mBraGoToCalc = null;
    target.mBraCalcTitle = null;
    target.mBraCalcDesc = null;
  }
}
