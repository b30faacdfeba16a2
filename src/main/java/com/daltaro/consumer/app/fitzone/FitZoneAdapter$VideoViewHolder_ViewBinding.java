/*
 * Connects the video widget holder to its layout. Five of its views (title, subtitle, text, image
 * and action) are optional and stay null when the layout lacks their id; only the card view must
 * be present. unbind nulls all six fields and throws if called again after the bindings are
 * cleared.
 */
package com.daltaro.consumer.app.fitzone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class FitZoneAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  public FitZoneAdapter.VideoViewHolder target;

  @UiThread
  public FitZoneAdapter$VideoViewHolder_ViewBinding(FitZoneAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // An optional lookup returns null instead of failing, which matches the holder marking these
    // fields as nullable.
    target.mWidgetTitle = Utils.findOptionalViewAsType(source, R.id.widget_title, "field 'mWidgetTitle'", TextView.class);
    target.mWidgetSubTitle = Utils.findOptionalViewAsType(source, R.id.widget_subTitle, "field 'mWidgetSubTitle'", TextView.class);
    target.mWidgetText = Utils.findOptionalViewAsType(source, R.id.widget_text, "field 'mWidgetText'", TextView.class);
    target.mWidgetImage = Utils.findOptionalViewAsType(source, R.id.widget_image, "field 'mWidgetImage'", ImageView.class);
    target.mWidgetAction = Utils.findOptionalViewAsType(source, R.id.widget_action, "field 'mWidgetAction'", TextView.class);
    // The card view is the one required lookup, so a layout without cardView fails here.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitZoneAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind fail at the null check above.
    this.target = null;

    target.mWidgetTitle = null;
    target.mWidgetSubTitle = null;
    target.mWidgetText = null;
    target.mWidgetImage = null;
    target.mWidgetAction = null;
    target.mCardView = null;
  }
}
