package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.daltaro.consumer.R;

/**
 * A review text that shows its first lines with a "more" toggle under it; the toggle opens the
 * whole text ("less" closes it). The open state of each list position is kept in the array the
 * list passes, so recycled rows show the state of their position.
 */
public class CustomExpandableTextView extends LinearLayout implements View.OnClickListener {

    public static final int COLLAPSED_MAX_LINES = 3;

    public CustomTextView mTextView;
    public CustomTextView mToggleView;
    public SparseBooleanArray mCollapsedStatus;
    public int mPosition;
    public boolean mExpanded = false;

    public CustomExpandableTextView(Context context) {
        super(context);
        init();
    }

    public CustomExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mTextView = new CustomTextView(getContext());
        mTextView.setId(R.id.expandable_text);
        mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_toolbar_text));
        mToggleView = new CustomTextView(getContext());
        mToggleView.setId(R.id.expand_collapse);
        mToggleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent));
        mToggleView.setOnClickListener(this);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the text; it is open when the array records its position as open, or when expanded is
     * true.
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position, boolean expanded) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mExpanded = expanded || (collapsedStatus != null && collapsedStatus.get(position, false));
        if (collapsedStatus != null) {
            collapsedStatus.put(position, mExpanded);
        }
        mTextView.setText(text);
        applyState();
        mTextView.post(this::applyState);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    /**
     * The same as a tap on the toggle, for the given list position.
     */
    public void performViewClick(int position) {
        mPosition = position;
        onClick(mToggleView);
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mExpanded);
        }
        applyState();
    }

    private void applyState() {
        if (mExpanded) {
            mTextView.setMaxLines(Integer.MAX_VALUE);
            mTextView.setEllipsize(null);
            mToggleView.setText(R.string.read_less);
        } else {
            mTextView.setMaxLines(COLLAPSED_MAX_LINES);
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            mToggleView.setText(R.string.read_more);
        }
        // The toggle shows only when the closed text would be cut.
        boolean cut = mTextView.getLayout() == null
                || mTextView.getLineCount() > COLLAPSED_MAX_LINES
                || mTextView.getLayout().getEllipsisCount(Math.max(0, mTextView.getLineCount() - 1)) > 0;
        mToggleView.setVisibility(mExpanded || cut ? VISIBLE : GONE);
    }
}
