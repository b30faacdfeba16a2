/*
 * Connects the six view fields of the add-card holder to views inside its inflated item view, and
 * later disconnects them. The constructor looks up each resource id under source, checks the
 * view's type and stores it directly on the holder. unbind reverses this and works only once for
 * each binding object.
 */
package com.daltaro.consumer.app.user.occasions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class OccasionsFragment$OccasionsAdapter$AddCardViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  public OccasionsFragment.OccasionsAdapter.AddCardViewHolder target;

  @UiThread
  public OccasionsFragment$OccasionsAdapter$AddCardViewHolder_ViewBinding(
      OccasionsFragment.OccasionsAdapter.AddCardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view has a different class. A
    // failure part way through leaves the earlier fields already assigned on the holder.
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
    OccasionsFragment.OccasionsAdapter.AddCardViewHolder target = this.target;
    // Only a repeated call reaches here, because the first call nulled target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder keeps no reference to the item's views, so any later read of these
    // fields gets null.
    target.title = null;
    target.occasionPamperLayout = null;
    target.mainLayout = null;
    target.mainFrameLayout = null;
    target.occasionNameLayout = null;
    target.addCardLayout = null;
  }
}
