/*
 * Looks up every bound view of a FitCodeViewHolder row by id and assigns it to the holder's public
 * fields. unbind later clears those fields and this object's reference to the holder.
 * ButterKnife.bind in FitCodeViewHolder's constructor creates this object, so each holder gets its
 * views from the constructor here.
 */
package com.daltaro.consumer.app.viewholder;

import android.view.View;
import android.widget.ImageView;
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

public class FitCodeViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to recognise a repeated call.
   */
  public FitCodeViewHolder target;

  /**
   * Must run on the UI thread. Each lookup below requires that the id exist in source with the
   * named type, otherwise it throws and the message includes the field name given.
   */
  @UiThread
  public FitCodeViewHolder_ViewBinding(FitCodeViewHolder target, View source) {
    this.target = target;

    // The ids and field names must match the @BindView annotations in FitCodeViewHolder; a renamed
    // id in the layout fails here when the row is created.
    target.mFitCodeCardView = Utils.findRequiredViewAsType(source, R.id.fitcode_card_view, "field 'mFitCodeCardView'", CardView.class);
    target.mFitcodeDefault = Utils.findRequiredViewAsType(source, R.id.try_our_fit_layout, "field 'mFitcodeDefault'", LinearLayout.class);
    target.mFitQuizMainLayout = Utils.findRequiredViewAsType(source, R.id.fit_quiz_not_completed_layout, "field 'mFitQuizMainLayout'", LinearLayout.class);
    target.mLogicalView = Utils.findRequiredViewAsType(source, R.id.logical_view, "field 'mLogicalView'", CustomLineSuperator.class);
    target.mFitIconDefault = Utils.findRequiredViewAsType(source, R.id.fit_icon, "field 'mFitIconDefault'", ImageView.class);
    target.mFitTitle = Utils.findRequiredViewAsType(source, R.id.fit_title_tv, "field 'mFitTitle'", TextView.class);
    target.mFitDesc = Utils.findRequiredViewAsType(source, R.id.fit_desc_tv, "field 'mFitDesc'", TextView.class);
    target.mFitTakeQuiz = Utils.findRequiredViewAsType(source, R.id.fit_take_quiz_tv, "field 'mFitTakeQuiz'", CustomRoundTextView.class);
    target.mFitIcon = Utils.findRequiredViewAsType(source, R.id.fit_profile_icon, "field 'mFitIcon'", ImageView.class);
    target.mFitCode = Utils.findRequiredViewAsType(source, R.id.fit_profile_code, "field 'mFitCode'", TextView.class);
    target.mFitSize = Utils.findRequiredViewAsType(source, R.id.fit_profile_size, "field 'mFitSize'", TextView.class);
    target.mCupAndBandSize = Utils.findRequiredViewAsType(source, R.id.fit_profile_band_cup_size, "field 'mCupAndBandSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitCodeViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    // Every view reference is nulled so the holder no longer keeps the row's views alive after
    // unbinding.
    target.mFitCodeCardView = null;
    target.mFitcodeDefault = null;
    target.mFitQuizMainLayout = null;
    target.mLogicalView = null;
    target.mFitIconDefault = null;
    target.mFitTitle = null;
    target.mFitDesc = null;
    target.mFitTakeQuiz = null;
    target.mFitIcon = null;
    target.mFitCode = null;
    target.mFitSize = null;
    target.mCupAndBandSize = null;
  }
}
