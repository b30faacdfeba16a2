/*
 * Shows a list of notifications in a RecyclerView, with one header row in front, through a
 * swipe-capable adapter. Position 0 is always the header, and position n maps to list index n-1.
 * Both holders take the single shared click listener when they are constructed. The header tags
 * its button with -1, and rows tag their layouts with the list index, so the listener can tell the
 * two apart. The header's "mark all read" button shows only when the flag is set and the stored
 * login status is true.
 */
package com.daltaro.consumer.app.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.notification.NotificationDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

public class NotificationItemAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * The view type equals the position kind: 0 means header and 1 means a notification row.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_ITEM = 1;
    public ArrayList<NotificationDetails> mNotifications;
    public Context mContext;
    public LayoutInflater layoutInflater;
    /**
     * Starts false, so the mark-all button stays hidden until a caller turns it on.
     */
    public boolean showMarkAllAsRead = false;
    public View.OnClickListener onClickListener;

    public boolean isShowMarkAllAsRead() {
        return showMarkAllAsRead;
    }

    public void setShowMarkAllAsRead(boolean showMarkAllAsRead) {
        this.showMarkAllAsRead = showMarkAllAsRead;
    }

    @Override
    public int getItemCount() {
        if (mNotifications == null)
            return 0;
        // Three notifications give four rows, the header plus three. A null or empty list gives 0,
        // so no header is shown on its own.
        return mNotifications.size() > 0 ? (mNotifications.size() + 1) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than 0 is treated as a notification row.
        if (position == 0)
            return TYPE_HEADER;
        else
            return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int TYPE = holder.getItemViewType();
        switch (TYPE) {
            case TYPE_HEADER:
                NotificationHeaderViewHolder notificationHeaderViewHolder = (NotificationHeaderViewHolder) holder;
                // Tag -1 marks this as the header button, because row layouts carry indexes of 0
                // or more.
                notificationHeaderViewHolder.mMarkAllRead.setTag(-1);
                // Reads the "logged_status" preference and falls back to false when it was never
                // stored.
                boolean isLogged = SharedPreferenceUtils.readBoolean(holder.itemView.getContext(), "logged_status", false);
                //enable only if Mark all as Read flag is enabled and user is logged in.
                if(isShowMarkAllAsRead() && isLogged) {
                    notificationHeaderViewHolder.mMarkAllRead.setVisibility(View.VISIBLE);
                } else {
                    notificationHeaderViewHolder.mMarkAllRead.setVisibility(View.GONE);
                }
                break;
            case TYPE_ITEM:
                // Example: adapter position 3 maps to list index 2, because of the header offset.
                final int arrayPos = position - 1;
                final NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
                NotificationDetails notification = mNotifications.get(arrayPos);
                // The tags are set before the date check below, so clicks on a skipped row still
                // report its list index.
                viewHolder.mLLBackgroundLayout.setTag(arrayPos);
                viewHolder.mLLForegroundLayout.setTag(arrayPos);

                // When the AppUtils date check returns false, the rest of this row's binding is
                // skipped, including the swipe manager registration.
                if (!AppUtils.isNotificationBefore15days(notification.createdAt)) {
                    break;
                }

                viewHolder.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

                // An unread notification shows both the unseen marker and the mark-as-read text. A
                // read one hides both.
                viewHolder.isRead.setVisibility(notification.read ? View.GONE : View.VISIBLE);
                viewHolder.mMarkAsReadText.setVisibility(notification.read ? View.GONE : View.VISIBLE);
                viewHolder.mNotificationName.setText(notification.message);
                viewHolder.mEventName.setText(notification.text);
                // A null or empty image string falls back to the default drawable. Setting it
                // explicitly stops a recycled holder from keeping the previous row's picture.
                if (notification.image != null && notification.image.length() > 0) {
                    // Glide fits the image inside the two dimension resources, shows a placeholder
                    // while loading and an error drawable if the load fails.
                    Glide.with(holder.itemView.getContext()).load(notification.image).apply(new RequestOptions()
                            .fitCenter()
                            .override(holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_80),
                                    holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_100))
                            .error(R.drawable.default_load_image1)
                            .placeholder(R.drawable.default_load_image)).into(viewHolder.mNotificationImage);
                } else {
                    viewHolder.mNotificationImage.setImageResource(R.drawable.default_load_image);
                }
                // The inherited item manager tracks swipe open or closed state by adapter
                // position, not by list index.
                mItemManger.bindView(viewHolder.itemView, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                // Inflated with attachToRoot false because the RecyclerView attaches the row
                // itself.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_notification_header_item, parent, false);
                return new NotificationHeaderViewHolder(view);
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item_card, parent, false);
                return new NotificationViewHolder(view);
            default:
                // getItemViewType only returns 0 or 1, so this branch is reached only for other
                // types.
                return null;
        }
    }

    public void setNotificationsData(ArrayList<NotificationDetails> notifications) {
        this.mNotifications = notifications;
        // Stores the caller's list itself, not a copy, and rebinds every row.
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Only holders created after this call get the listener, because holders read it in their
        // constructors.
        this.onClickListener = onClickListener;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, whatever its position.
        return R.id.swipe;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_background)
        public LinearLayout mLLBackgroundLayout;

        @BindView(R.id.ll_foreground)
        public LinearLayout mLLForegroundLayout;

        @BindView(R.id.notification_item_seen)
        public View isRead;

        @BindView(R.id.iv_notification_icon_icon)
        public ImageView mNotificationImage;

        @BindView(R.id.tv_notification_item_name)
        public TextView mNotificationName;

        @BindView(R.id.tv_notification_item_event_name)
        public TextView mEventName;

        @BindView(R.id.tv_notification_item_mark_read)
        public TextView mMarkAsReadText;

        @BindView(R.id.swipe)
        public SwipeLayout mSwipeLayout;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both the foreground and background layouts share the adapter's listener. If it is
            // still null here, they get no listener.
            mLLBackgroundLayout.setOnClickListener(onClickListener);
            mLLForegroundLayout.setOnClickListener(onClickListener);
        }
    }

    public class NotificationHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_notification_mark_as_read)
        public CustomTextView mMarkAllRead;

        public NotificationHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The header button uses the same listener as the rows and is told apart by its -1
            // tag.
            mMarkAllRead.setOnClickListener(onClickListener);
        }
    }
}
