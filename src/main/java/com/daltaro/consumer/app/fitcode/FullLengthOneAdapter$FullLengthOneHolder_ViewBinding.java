/*
 * Looks up each view of an option row by resource id and stores it in the matching field of the
 * target holder, then nulls all those fields again on unbind. The constructor must run with the
 * inflated row as source before the holder's fields are used. Unbind drops its reference to the
 * holder before clearing the fields, so the binding cannot be released twice.
 */
package com.daltaro.consumer.app.fitcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class FullLengthOneAdapter$FullLengthOneHolder_ViewBinding implements Unbinder {
  public FullLengthOneAdapter.FullLengthOneHolder target;

  @UiThread
  public FullLengthOneAdapter$FullLengthOneHolder_ViewBinding(FullLengthOneAdapter.FullLengthOneHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row lacks the id or the view has another type, so the
    // layout must contain every id listed here with the matching view class.
    target.fullLengthImage = Utils.findRequiredViewAsType(source, R.id.full_length_image, "field 'fullLengthImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", CustomTextView.class);
    target.rowItemLl = Utils.findRequiredViewAsType(source, R.id.row_item_ll, "field 'rowItemLl'", ConstraintLayout.class);
    target.hover_parent_ll = Utils.findRequiredViewAsType(source, R.id.hover_parent_ll, "field 'hover_parent_ll'", LinearLayout.class);
    target.hoverQuestionTxt = Utils.findRequiredViewAsType(source, R.id.question, "field 'hoverQuestionTxt'", CustomTextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_ll, "field 'radioGroup'", RadioGroup.class);
    target.hoverImage = Utils.findRequiredViewAsType(source, R.id.hover_image, "field 'hoverImage'", ImageView.class);
    target.iconTick = Utils.findRequiredViewAsType(source, R.id.icon_tick, "field 'iconTick'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullLengthOneAdapter.FullLengthOneHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullLengthImage = null;
    target.title = null;
    target.subTitle = null;
    target.rowItemLl = null;
    target.hover_parent_ll = null;
    target.hoverQuestionTxt = null;
    target.radioGroup = null;
    target.hoverImage = null;
    target.iconTick = null;
  }
}
