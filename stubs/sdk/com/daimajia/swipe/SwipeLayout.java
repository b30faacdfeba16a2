// Stand-in for the daimajia swipe library's SwipeLayout (com.daimajia.swipe): a FrameLayout whose
// last child is the surface and whose first child is the bottom view lying under it. A drag to the
// left slides the surface off the bottom view (LayDown: the bottom view stays put; PullOut: it
// slides in with the surface); released past half the bottom view's width the layout opens and
// shows the bottom view, else it closes again. A tap (no drag) goes to the children as usual.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum Status {
        Close, Open
    }

    /** Told when the layout opens or closes (the item manager of RecyclerSwipeAdapter listens). */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private ShowMode mShowMode = ShowMode.PullOut;
    private Status mStatus = Status.Close;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        setOffset(getOffset());
    }

    public ShowMode getShowMode() {
        return mShowMode;
    }

    public Status getOpenStatus() {
        return mStatus;
    }

    public void addSwipeListener(SwipeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    /** Slides the surface fully off the bottom view. */
    public void open() {
        setOffset(-dragRange());
        setStatus(Status.Open);
    }

    public void close() {
        setOffset(0);
        setStatus(Status.Close);
    }

    private void setStatus(Status status) {
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            if (status == Status.Open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    private int dragRange() {
        View bottom = getBottomView();
        if (bottom == null) {
            return 0;
        }
        int width = bottom.getWidth() > 0 ? bottom.getWidth() : bottom.getMeasuredWidth();
        return width > 0 ? width : getWidth();
    }

    private float getOffset() {
        View surface = getSurfaceView();
        return surface == null ? 0 : surface.getTranslationX();
    }

    /** offset: 0 (closed) to -dragRange (open). */
    private void setOffset(float offset) {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface == null || bottom == null) {
            return;
        }
        float clamped = Math.max(-dragRange(), Math.min(0, offset));
        surface.setTranslationX(clamped);
        bottom.setTranslationX(mShowMode == ShowMode.PullOut ? dragRange() + clamped : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartOffset = getOffset();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mStartOffset = getOffset();
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                setOffset(mStartOffset + ev.getX() - mDownX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    if (-getOffset() > dragRange() / 2f) {
                        open();
                    } else {
                        close();
                    }
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
