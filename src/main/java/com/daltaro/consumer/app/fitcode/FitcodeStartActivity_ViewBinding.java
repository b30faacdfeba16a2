/*
 * Binds the views of a FitcodeStartActivity screen to the activity's fields and sends clicks on
 * eight of them to the activity's one onClick method. The base class binding runs first. The
 * constructor then looks up each id under the source view and casts it to the expected type. It
 * keeps every clickable view in a field of its own so that unbind can detach the listener later.
 * The quiz_step_one to quiz_step_three views are click targets and also members of the
 * mQuizStepLayout array, while quiz_step_four is only an array member. unbind clears the
 * activity's fields and listeners and then hands off to the base unbind, so the two classes are
 * torn down in the reverse order of setup.
 */
package com.daltaro.consumer.app.fitcode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity_ViewBinding;
import com.daltaro.consumer.app.custom.BraCalcStepLayout;
import com.daltaro.consumer.app.custom.CustomTextView;

public class FitcodeStartActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and the first unbind call. unbind uses it to detect a
   * repeated call.
   */
  public FitcodeStartActivity target;

  /**
   * The eight View fields below exist only so unbind can remove the click listeners it set. The
   * activity's own fields are nulled separately.
   */
  public View nextView;

  public View skipNowView;

  public View intoNextView;

  public View quizStepOneView;

  public View quizStepTwoView;

  public View quizStepThreeView;

  public View iconBackView;

  public View iconCloseView;

  @UiThread
  public FitcodeStartActivity_ViewBinding(FitcodeStartActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FitcodeStartActivity_ViewBinding(final FitcodeStartActivity target, View source) {
    // The base binding runs before any lookup here, so base fields are already set when this
    // constructor's views are bound.
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", CustomTextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", CustomTextView.class);
    View view;
    // The description string is only used in the error message ButterKnife raises when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", CustomTextView.class);
    nextView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps before passing one click on
    // to target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_now, "field 'skipNow' and method 'onClick'");
    target.skipNow = Utils.castView(view, R.id.skip_now, "field 'skipNow'", CustomTextView.class);
    skipNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.quizStepLayout = Utils.findRequiredViewAsType(source, R.id.quiz_steps_layout, "field 'quizStepLayout'", LinearLayout.class);
    target.frameLayoutContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'frameLayoutContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.into_next, "field 'intoNextTv' and method 'onClick'");
    target.intoNextTv = Utils.castView(view, R.id.into_next, "field 'intoNextTv'", CustomTextView.class);
    intoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.profileIntroScreen = Utils.findRequiredViewAsType(source, R.id.profile_intro_screen, "field 'profileIntroScreen'", RelativeLayout.class);
    // This view gets a click listener but no activity field, so the description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.quiz_step_one, "method 'onClick'");
    quizStepOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quiz_step_two, "method 'onClick'");
    quizStepTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quiz_step_three, "method 'onClick'");
    quizStepThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'onClick'");
    iconCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // arrayFilteringNull drops null entries, but each lookup here is required, so the array holds
    // the four steps in order one to four.
    target.mQuizStepLayout = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.quiz_step_one, "field 'mQuizStepLayout'", BraCalcStepLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.quiz_step_two, "field 'mQuizStepLayout'", BraCalcStepLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.quiz_step_three, "field 'mQuizStepLayout'", BraCalcStepLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.quiz_step_four, "field 'mQuizStepLayout'", BraCalcStepLayout.class));
  }

  @Override
  public void unbind() {
    FitcodeStartActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that a repeated unbind fails fast even if something below
    // throws.
    this.target = null;

    target.mTitle = null;
    target.subTitle = null;
    target.hint = null;
    target.next = null;
    target.skipNow = null;
    target.nestedScrollView = null;
    target.quizStepLayout = null;
    target.frameLayoutContent = null;
    target.intoNextTv = null;
    target.profileIntroScreen = null;
    target.mQuizStepLayout = null;

    // Removing the listener drops the view's reference to the anonymous listener, which itself
    // captures the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    skipNowView.setOnClickListener(null);
    skipNowView = null;
    intoNextView.setOnClickListener(null);
    intoNextView = null;
    quizStepOneView.setOnClickListener(null);
    quizStepOneView = null;
    quizStepTwoView.setOnClickListener(null);
    quizStepTwoView = null;
    quizStepThreeView.setOnClickListener(null);
    quizStepThreeView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    iconCloseView.setOnClickListener(null);
    iconCloseView = null;

    // The base unbind runs last, mirroring the constructor, where the base binding ran first.
    super.unbind();
  }
}
