/*
 * Connects a content widget holder to whichever of its views the layout contains, and releases
 * them on unbind. Every lookup here is optional, because the text, image, video and loyalty
 * layouts each hold a different subset of these views.
 */
package com.daltaro.consumer.app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomRoundTextView;

public class HomeAdapter$CategoryWidgetViewHolder_ViewBinding implements Unbinder {
  public HomeAdapter.CategoryWidgetViewHolder target;

  @UiThread
  public HomeAdapter$CategoryWidgetViewHolder_ViewBinding(HomeAdapter.CategoryWidgetViewHolder target,
      View source) {
    this.target = target;

    // An absent view leaves its field null instead of failing, which is why the adapter checks
    // each field before use. All seven are searched for under the same source view.
    target.mWidgetTitle = Utils.findOptionalViewAsType(source, R.id.widget_title, "field 'mWidgetTitle'", TextView.class);
    target.mWidgetSubTitle = Utils.findOptionalViewAsType(source, R.id.widget_subTitle, "field 'mWidgetSubTitle'", TextView.class);
    target.mWidgetText = Utils.findOptionalViewAsType(source, R.id.widget_text, "field 'mWidgetText'", TextView.class);
    target.mWidgetImage = Utils.findOptionalViewAsType(source, R.id.widget_image, "field 'mWidgetImage'", ImageView.class);
    target.mWidgetAction = Utils.findOptionalViewAsType(source, R.id.widget_action, "field 'mWidgetAction'", TextView.class);
    target.cardView = Utils.findOptionalViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.mLoyaltyAction = Utils.findOptionalViewAsType(source, R.id.loyalty, "field 'mLoyaltyAction'", CustomRoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.CategoryWidgetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second call fail at the check above, before any field is
    // touched.
    this.target = null;

    target.mWidgetTitle = null;
    target.mWidgetSubTitle = null;
    target.mWidgetText = null;
    target.mWidgetImage = null;
    target.mWidgetAction = null;
    target.cardView = null;
    target.mLoyaltyAction = null;
  }
}
