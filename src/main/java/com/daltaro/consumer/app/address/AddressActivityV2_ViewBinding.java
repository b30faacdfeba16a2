/*
 * Binds four views of the AddressActivityV2 layout onto fields of the activity, after the base
 * binding has set up its own views. unbind clears them again. It nulls this class's fields first
 * and then calls the base unbind, which is the reverse of the order used in construction.
 */
package com.daltaro.consumer.app.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity_ViewBinding;
import com.daltaro.consumer.app.custom.CustomTextView;

public final class AddressActivityV2_ViewBinding extends BaseActivity_ViewBinding {
  public AddressActivityV2 target;

  @UiThread
  public AddressActivityV2_ViewBinding(AddressActivityV2 target) {
    // With no root view given, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivityV2_ViewBinding(AddressActivityV2 target, View source) {
    super(target, source);

    this.target = target;

    target.actionAddress = Utils.findRequiredViewAsType(source, R.id.tv_action_address, "field 'actionAddress'", TextView.class);
    target.supportParent = Utils.findRequiredViewAsType(source, R.id.support_parent, "field 'supportParent'", LinearLayout.class);
    target.toolbarImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarImage'", ImageView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.app_bar_title, "field 'toolbarText'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    AddressActivityV2 target = this.target;
    // Detaching target before clearing makes a second unbind call throw here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionAddress = null;
    target.supportParent = null;
    target.toolbarImage = null;
    target.toolbarText = null;

    super.unbind();
  }
}
