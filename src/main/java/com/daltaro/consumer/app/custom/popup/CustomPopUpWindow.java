/*
 * Builds a scrollable vertical list of TextViews, one per PopupItem, inside a focusable
 * PopupWindow whose text colour follows the background's luminance. A tap on an entry runs
 * onItemClicked, which recolours the entries through setSelectedId, dismisses the window and then
 * hands a PopupClickItem of the item and its position to the listener. The entry views are built
 * once in the constructor, so mItems and mItemViews stay index-aligned, and setSelectedId depends
 * on that. showAsDropDown opens the window under an anchor.
 */
package com.daltaro.consumer.app.custom.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daltaro.consumer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of PopupItems (sort options, buckets, menus) under an anchor. A tap closes it
 * and hands the picked entry to the listener; the selected entry shows in the accent colour.
 */
public class CustomPopUpWindow<T> {

    /**
     * Called after the entries have been recoloured and the window dismissed.
     */
    public interface OnItemClickListener {
        void onClick(PopupClickItem item);
    }

    public final Context mContext;
    public final List<PopupItem> mItems;
    public final PopupWindow mPopupWindow;
    public final LinearLayout mItemsLayout;
    /**
     * Same order as mItems, so one position indexes both lists.
     */
    public final List<TextView> mItemViews = new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;
    /**
     * -1 matches no entry view, so no entry is highlighted until one is picked or set.
     */
    public int mSelectedId = -1;
    /**
     * Colour of unselected entries, fixed once in the constructor; setSelectedId returns entries
     * to it.
     */
    public int mTextColor;

    public CustomPopUpWindow(Context context, List<PopupItem> items) {
        this(context, items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.color.color_white);
    }

    /**
     * A list on the given background colour, in white text.
     */
    public CustomPopUpWindow(Context context, List<PopupItem> items, int backgroundColorRes) {
        this(context, items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, backgroundColorRes);
    }

    /**
     * A list of the given width and height (-1 matches the screen, -2 wraps the entries).
     */
    public CustomPopUpWindow(Context context, List<PopupItem> items, int width, int height) {
        this(context, items, width, height, R.color.color_white);
    }

    private CustomPopUpWindow(Context context, List<PopupItem> items, int width, int height, int backgroundColorRes) {
        mContext = context;
        // A null list becomes an empty one, giving a window with no entries.
        mItems = items == null ? new ArrayList<>() : items;
        int background = ContextCompat.getColor(context, backgroundColorRes);
        // A background with luminance under 0.5 gets color_white text, any other gets
        // color_toolbar_text.
        mTextColor = isDark(background) ? ContextCompat.getColor(context, R.color.color_white)
                : ContextCompat.getColor(context, R.color.color_toolbar_text);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels; at density 2.0 each entry gets 24 px above and below and 48 px at the
        // sides.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            TextView itemView = new TextView(context);
            itemView.setText(mItems.get(i).getName());
            itemView.setTextColor(mTextColor);
            itemView.setPadding(padding * 2, padding, padding * 2, padding);
            itemView.setOnClickListener(v -> onItemClicked(position));
            mItemsLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mItemViews.add(itemView);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(mItemsLayout);
        // Focusable, so the window takes focus and the back key can dismiss it.
        mPopupWindow = new PopupWindow(scrollView, width, height, true);
        // A background drawable together with setOutsideTouchable lets a touch outside the window
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(background));
        mPopupWindow.setOutsideTouchable(true);
    }

    private static boolean isDark(int color) {
        // calculateLuminance runs from 0 for black to 1 for white.
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5;
    }

    private void onItemClicked(int position) {
        // Recolouring first means a window shown again already marks this entry; the listener runs
        // last, once the window is closed.
        setSelectedId(position);
        mPopupWindow.dismiss();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(new PopupClickItem(mItems.get(position), position));
        }
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Marks the entry at the position as the selected one (-1: none).
     */
    public void setSelectedId(int position) {
        // A position outside 0 to size-1, such as -1, matches no view, so every entry goes back to
        // mTextColor.
        mSelectedId = position;
        int accent = ContextCompat.getColor(mContext, R.color.color_accent);
        for (int i = 0; i < mItemViews.size(); i++) {
            mItemViews.get(i).setTextColor(i == position ? accent : mTextColor);
        }
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        // A null anchor or a window already showing is ignored, so repeated taps on the anchor
        // don't show it twice.
        if (anchor == null || mPopupWindow.isShowing()) return;
        mPopupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }
}
