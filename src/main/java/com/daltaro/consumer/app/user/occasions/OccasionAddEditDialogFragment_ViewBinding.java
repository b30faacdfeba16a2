/*
 * Binds the add/edit occasion dialog's eight views into the fragment's public fields by id. It
 * uses ButterKnife's Utils and binds them after the base binding has handled its own views. Each
 * lookup is required, so a missing id or a view of the wrong type throws when the binding is
 * built. unbind clears those fields and then lets the base class clear its own.
 */
package com.daltaro.consumer.app.user.occasions;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class OccasionAddEditDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  /**
   * Held so that unbind can reach the fragment; it is set to null on unbind so a second call can
   * be detected.
   */
  public OccasionAddEditDialogFragment target;

  @UiThread
  public OccasionAddEditDialogFragment_ViewBinding(OccasionAddEditDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    target.occasionName = Utils.findRequiredViewAsType(source, R.id.occasion_name, "field 'occasionName'", EditText.class);
    target.occasionDate = Utils.findRequiredViewAsType(source, R.id.occasion_date, "field 'occasionDate'", EditText.class);
    target.pickOccasionDate = Utils.findRequiredViewAsType(source, R.id.pick_occasion_date, "field 'pickOccasionDate'", TextView.class);
    target.repeatEveryYearLayout = Utils.findRequiredViewAsType(source, R.id.repeat_every_year_layout, "field 'repeatEveryYearLayout'", LinearLayout.class);
    target.repeatEveryYear = Utils.findRequiredViewAsType(source, R.id.repeat_every_year, "field 'repeatEveryYear'", SVGIconTextView.class);
    target.addOccasion = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'addOccasion'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'cancel'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null; the fields are
   * nulled before super.unbind runs.
   */
  @Override
  public void unbind() {
    OccasionAddEditDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorMessage = null;
    target.occasionName = null;
    target.occasionDate = null;
    target.pickOccasionDate = null;
    target.repeatEveryYearLayout = null;
    target.repeatEveryYear = null;
    target.addOccasion = null;
    target.cancel = null;

    super.unbind();
  }
}
