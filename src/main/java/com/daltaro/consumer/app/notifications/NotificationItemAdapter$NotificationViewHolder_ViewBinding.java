/*
 * Fills the eight view fields of a notification row holder from its inflated layout. Each lookup
 * fails at construction if its id is missing or has the wrong view type. unbind nulls every field
 * exactly once. It clears the target first, so a second call throws instead of running again.
 */
package com.daltaro.consumer.app.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.daltaro.consumer.R;

public class NotificationItemAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  public NotificationItemAdapter.NotificationViewHolder target;

  @UiThread
  public NotificationItemAdapter$NotificationViewHolder_ViewBinding(
      NotificationItemAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    // Looked up without a type check because the field is declared as a plain View.
    target.isRead = Utils.findRequiredView(source, R.id.notification_item_seen, "field 'isRead'");
    target.mNotificationImage = Utils.findRequiredViewAsType(source, R.id.iv_notification_icon_icon, "field 'mNotificationImage'", ImageView.class);
    target.mNotificationName = Utils.findRequiredViewAsType(source, R.id.tv_notification_item_name, "field 'mNotificationName'", TextView.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.tv_notification_item_event_name, "field 'mEventName'", TextView.class);
    target.mMarkAsReadText = Utils.findRequiredViewAsType(source, R.id.tv_notification_item_mark_read, "field 'mMarkAsReadText'", TextView.class);
    // This is the same id the adapter returns from getSwipeLayoutResourceId, which lets the swipe
    // manager find this layout in every row.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mLLForegroundLayout = Utils.findRequiredViewAsType(source, R.id.ll_foreground, "field 'mLLForegroundLayout'", LinearLayout.class);
    target.mLLBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'mLLBackgroundLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationItemAdapter.NotificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the holder's views can be dropped even though the holder object may still be
    // referenced.
    this.target = null;

    // The fields are nulled in the same order they were bound, one per bound view.
    target.isRead = null;
    target.mNotificationImage = null;
    target.mNotificationName = null;
    target.mEventName = null;
    target.mMarkAsReadText = null;
    target.mSwipeLayout = null;
    target.mLLForegroundLayout = null;
    target.mLLBackgroundLayout = null;
  }
}
