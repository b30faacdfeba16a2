/*
 * Connects all nineteen view fields of the saved-occasion holder to views in its item layout, and
 * later clears them. The constructor resolves each resource id under source with a type check and
 * assigns the result straight to the public holder field. unbind is the reverse and can run only
 * once for each binding object. The last six ids are the same ones the add-card binding resolves,
 * because both holders inflate the same item layout in OccasionsFragment.
 */
package com.daltaro.consumer.app.user.occasions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class OccasionsFragment$OccasionsAdapter$SavedCardViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, and that null is what makes a repeated unbind
   * throw.
   */
  public OccasionsFragment.OccasionsAdapter.SavedCardViewHolder target;

  @UiThread
  public OccasionsFragment$OccasionsAdapter$SavedCardViewHolder_ViewBinding(
      OccasionsFragment.OccasionsAdapter.SavedCardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not the expected class.
    // Lookups run in this order, so a failure leaves the fields before it already set on the
    // holder.
    target.occasionInfoLayout = Utils.findRequiredViewAsType(source, R.id.occasion_info_layout, "field 'occasionInfoLayout'", CardView.class);
    target.occasionName = Utils.findRequiredViewAsType(source, R.id.occasion_name, "field 'occasionName'", TextView.class);
    target.occasionDay = Utils.findRequiredViewAsType(source, R.id.occasion_day, "field 'occasionDay'", TextView.class);
    target.occasionMore = Utils.findRequiredViewAsType(source, R.id.occasion_more, "field 'occasionMore'", ImageView.class);
    target.occasionMonth = Utils.findRequiredViewAsType(source, R.id.occasion_month, "field 'occasionMonth'", TextView.class);
    // The field name and the id differ here; what must exist in the layout is
    // occasion_edit_delete, and it must be a CardView.
    target.editDeleteLayout = Utils.findRequiredViewAsType(source, R.id.occasion_edit_delete, "field 'editDeleteLayout'", CardView.class);
    target.occasionEdit = Utils.findRequiredViewAsType(source, R.id.occasion_edit, "field 'occasionEdit'", TextView.class);
    target.occasionDelete = Utils.findRequiredViewAsType(source, R.id.occasion_delete, "field 'occasionDelete'", TextView.class);
    // Field occasionWishList is bound to id occasion_see_wish_list; the id is what the lookup
    // needs.
    target.occasionWishList = Utils.findRequiredViewAsType(source, R.id.occasion_see_wish_list, "field 'occasionWishList'", TextView.class);
    target.undoDeleteLayout = Utils.findRequiredViewAsType(source, R.id.undo_delete_layout, "field 'undoDeleteLayout'", LinearLayout.class);
    target.undoDelete = Utils.findRequiredViewAsType(source, R.id.undo_delete, "field 'undoDelete'", TextView.class);
    target.closeUndo = Utils.findRequiredViewAsType(source, R.id.close_undo, "field 'closeUndo'", TextView.class);
    // Field removedOccasion is bound to id removed_occasion_text.
    target.removedOccasion = Utils.findRequiredViewAsType(source, R.id.removed_occasion_text, "field 'removedOccasion'", TextView.class);
    // From here on the ids match the add-card binding one for one, since both holders inflate the
    // same item layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.occasionPamperLayout = Utils.findRequiredViewAsType(source, R.id.occasion_pamper_layout, "field 'occasionPamperLayout'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", CardView.class);
    target.mainFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_frame_layout, "field 'mainFrameLayout'", FrameLayout.class);
    target.occasionNameLayout = Utils.findRequiredViewAsType(source, R.id.occasion_name_layout, "field 'occasionNameLayout'", LinearLayout.class);
    target.addCardLayout = Utils.findRequiredViewAsType(source, R.id.add_card_layout, "field 'addCardLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OccasionsFragment.OccasionsAdapter.SavedCardViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Once these are nulled, the holder no longer references any of the item's views, and reading
    // a field gives null.
    target.occasionInfoLayout = null;
    target.occasionName = null;
    target.occasionDay = null;
    target.occasionMore = null;
    target.occasionMonth = null;
    target.editDeleteLayout = null;
    target.occasionEdit = null;
    target.occasionDelete = null;
    target.occasionWishList = null;
    target.undoDeleteLayout = null;
    target.undoDelete = null;
    target.closeUndo = null;
    target.removedOccasion = null;
    target.title = null;
    target.occasionPamperLayout = null;
    target.mainLayout = null;
    target.mainFrameLayout = null;
    target.occasionNameLayout = null;
    target.addCardLayout = null;
  }
}
