/*
 * Connects the look-book holder to its image, title, content text, action button and clickable
 * layout, and disconnects them on unbind. All five are required, which the holder relies on, since
 * its constructor sets listeners, tags and text on them right after binding without null checks.
 */
package com.daltaro.consumer.app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;

public class HomeAdapter$GetThisLookViewHolder_ViewBinding implements Unbinder {
  public HomeAdapter.GetThisLookViewHolder target;

  @UiThread
  public HomeAdapter$GetThisLookViewHolder_ViewBinding(HomeAdapter.GetThisLookViewHolder target,
      View source) {
    this.target = target;

    // Each lookup also checks the view's class, so the title and action views must be the custom
    // text view classes, not plain text views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.lookbook_title, "field 'mTitle'", CustomTextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.lookbook_content, "field 'mContent'", TextView.class);
    target.mGetLookAction = Utils.findRequiredViewAsType(source, R.id.lookbook_action, "field 'mGetLookAction'", CustomRoundTextView.class);
    target.mLookImage = Utils.findRequiredViewAsType(source, R.id.lookbook_image, "field 'mLookImage'", ImageView.class);
    target.mLookLayout = Utils.findRequiredViewAsType(source, R.id.lookbook_layout, "field 'mLookLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.GetThisLookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the holder's fields are null, and a second unbind() call throws.
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mGetLookAction = null;
    target.mLookImage = null;
    target.mLookLayout = null;
  }
}
