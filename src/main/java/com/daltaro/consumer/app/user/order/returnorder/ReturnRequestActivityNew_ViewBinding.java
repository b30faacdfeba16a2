/*
 * Binds the return-request screen's views to fields on the activity. The one-argument constructor
 * uses the window's decor view as the root, and the two-argument one runs the parent binding
 * first, then looks up each view by id and expected type and stores it on the target. unbind nulls
 * the same fields and then calls the parent's unbind. A binding can be unbound only once.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.NavigationDrawerActivity_ViewBinding;
import com.daltaro.consumer.app.custom.BraCalcStepLayout;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class ReturnRequestActivityNew_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  public ReturnRequestActivityNew target;

  @UiThread
  public ReturnRequestActivityNew_ViewBinding(ReturnRequestActivityNew target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnRequestActivityNew_ViewBinding(ReturnRequestActivityNew target, View source) {
    // The parent binding runs first, so the drawer's views are set before this screen's own views.
    super(target, source);

    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has a
    // different type.
    target.mNext = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'mNext'", CustomTextView.class);
    target.mPrevious = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'mPrevious'", CustomTextView.class);
    target.mScreenTitle = Utils.findRequiredViewAsType(source, R.id.screen_title, "field 'mScreenTitle'", CustomTextView.class);
    target.stepLinearLayout = Utils.findRequiredViewAsType(source, R.id.step_layout_ll, "field 'stepLinearLayout'", LinearLayout.class);
    target.mNoReturnInfo = Utils.findRequiredViewAsType(source, R.id.no_returns_info, "field 'mNoReturnInfo'", CustomTextView.class);
    target.mTermsAndCondition = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions, "field 'mTermsAndCondition'", CustomTextView.class);
    target.mNoReturnLl = Utils.findRequiredViewAsType(source, R.id.no_returns_layout, "field 'mNoReturnLl'", LinearLayout.class);
    target.mNoReturnIcon = Utils.findRequiredViewAsType(source, R.id.no_returns_icon, "field 'mNoReturnIcon'", SVGIconTextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // All three lookups are required, so the array holds three step layouts in the order one, two,
    // three; the same field name appears in each error message.
    target.mRpuStepLayouts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.step_one, "field 'mRpuStepLayouts'", BraCalcStepLayout.class),
        Utils.findRequiredViewAsType(source, R.id.step_two, "field 'mRpuStepLayouts'", BraCalcStepLayout.class),
        Utils.findRequiredViewAsType(source, R.id.step_three, "field 'mRpuStepLayouts'", BraCalcStepLayout.class));
  }

  @Override
  public void unbind() {
    ReturnRequestActivityNew target = this.target;
    // A second unbind lands here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated call fails at the guard rather than
    // clearing twice.
    this.target = null;

    target.mNext = null;
    target.mPrevious = null;
    target.mScreenTitle = null;
    target.stepLinearLayout = null;
    target.mNoReturnInfo = null;
    target.mTermsAndCondition = null;
    target.mNoReturnLl = null;
    target.mNoReturnIcon = null;
    target.nestedScrollView = null;
    target.mRpuStepLayouts = null;

    // The parent is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
