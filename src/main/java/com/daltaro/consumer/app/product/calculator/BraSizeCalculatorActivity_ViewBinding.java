/*
 * Binds the calculator activity's views. Each constructor looks up the required views by id and
 * expected type inside a root view and stores them in the activity's fields, and unbind clears
 * them again.
 */
package com.daltaro.consumer.app.product.calculator;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity_ViewBinding;
import com.daltaro.consumer.app.custom.BraCalcStepLayout;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.custom.viewpager.ExtendedNonSwipeableViewPager;

public class BraSizeCalculatorActivity_ViewBinding extends BaseActivity_ViewBinding {
  public BraSizeCalculatorActivity target;

  /**
   * Uses the window's decor view as the root, so the lookup covers the whole activity layout.
   */
  @UiThread
  public BraSizeCalculatorActivity_ViewBinding(BraSizeCalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BraSizeCalculatorActivity_ViewBinding(BraSizeCalculatorActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a view that is missing from the layout, or is of another type,
    // fails binding here instead of leaving a null field.
    target.mOptionsLayout = Utils.findRequiredView(source, R.id.view_option_layout, "field 'mOptionsLayout'");
    target.mNext = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'mNext'", CustomTextView.class);
    target.mPrevious = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'mPrevious'", CustomTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ExtendedNonSwipeableViewPager.class);
    target.mViewClose = Utils.findRequiredViewAsType(source, R.id.view_close, "field 'mViewClose'", SVGIconTextView.class);
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.cardview_title_bar, "field 'mtitle'", CardView.class);
    // Collects the four step indicators into one array in step order, the same order in which the
    // activity indexes them by pager position.
    target.mBraCalcStepLayouts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.bra_calc_step_one, "field 'mBraCalcStepLayouts'", BraCalcStepLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.bra_calc_step_two, "field 'mBraCalcStepLayouts'", BraCalcStepLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.bra_calc_step_three, "field 'mBraCalcStepLayouts'", BraCalcStepLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.bra_calc_step_four, "field 'mBraCalcStepLayouts'", BraCalcStepLayout.class));
  }

  /**
   * Clears every bound field and the target; a second call throws because the target is already
   * null. The superclass unbinds its own fields last.
   */
  @Override
  public void unbind() {
    BraSizeCalculatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionsLayout = null;
    target.mNext = null;
    target.mPrevious = null;
    target.mViewPager = null;
    target.mViewClose = null;
    target.mtitle = null;
    target.mBraCalcStepLayouts = null;

    super.unbind();
  }
}
