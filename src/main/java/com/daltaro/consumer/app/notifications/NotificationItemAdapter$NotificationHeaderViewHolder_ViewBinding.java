/*
 * Finds the header row's "mark all read" text view in the inflated header layout and stores it on
 * the header holder. The lookup fails at construction if that id is absent or is not a
 * CustomTextView. unbind clears the reference, and a second call throws.
 */
package com.daltaro.consumer.app.notifications;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class NotificationItemAdapter$NotificationHeaderViewHolder_ViewBinding implements Unbinder {
  public NotificationItemAdapter.NotificationHeaderViewHolder target;

  @UiThread
  public NotificationItemAdapter$NotificationHeaderViewHolder_ViewBinding(
      NotificationItemAdapter.NotificationHeaderViewHolder target, View source) {
    this.target = target;

    target.mMarkAllRead = Utils.findRequiredViewAsType(source, R.id.tv_notification_mark_as_read, "field 'mMarkAllRead'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationItemAdapter.NotificationHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated unbind hit the exception
    // above.
    this.target = null;

    target.mMarkAllRead = null;
  }
}
