/*
 * Tracks how far a list has scrolled into a band the height of the toolbar, and when scrolling
 * stops decides whether the controls count as shown or hidden. It also pauses Glide image loading
 * while the list moves and resumes it at rest. onScrolled adds each dy to toolbarOffset, kept
 * roughly within 0..toolbarHeight, and reports the move to an optional callback.
 * onScrollStateChanged then snaps the offset to one end. The context must be a BaseActivity,
 * because both Glide branches cast it.
 */
package com.daltaro.consumer.app;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Scrollistener for recyclerview that hide/shows toolbar on scroll
 */
public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

  /**
   * Pixel limits checked against toolbarOffset at idle. While visible, scrolling more than 10 px
   * in hides the controls. While hidden, the offset must fall more than 70 px below toolbarHeight
   * to show them again.
   */
  public static final float HIDE_THRESHOLD = 10f;
  public static final float SHOW_THRESHOLD = 70f;
  public static int SCROLL_DOWN = 1;
  public static int SCROLL_UP = 2;
  public int toolbarHeight;
  public int scrollDirection = SCROLL_DOWN;
  public int mFirstScrollPosition = 0;
  public int toolbarOffset = 0;
  public boolean mControlsVisible = true;
  public Context context;
  public ScrollListenerCallback mScrollListenerCallback;

  public RecyclerViewScrollListener(Context context){
    this(context, null);
  }

  public RecyclerViewScrollListener(Context context, ScrollListenerCallback mScrollListenerCallback) {
    this.context = context;
    TypedArray styledAttributes = context.obtainStyledAttributes(
        new int[] { android.R.attr.actionBarSize });
    // The action bar height in pixels, truncated, plus 10. For example, a 168 px bar gives a band
    // of 178.
    toolbarHeight = (int) styledAttributes.getDimension(0, 0) + 10;
    styledAttributes.recycle();
    this.mScrollListenerCallback = mScrollListenerCallback;
  }

  public int getFirstScrollPosition() {
    return mFirstScrollPosition;
  }

  public int getScrollDirection(){
    return scrollDirection;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // Example with toolbarHeight 178: if visible at offset 12, then 12 > 10, so the controls hide
    // and the offset jumps to 178. If hidden at offset 100, then 178 - 100 = 78 > 70, so they show
    // and the offset resets to 0.
    if(newState == RecyclerView.SCROLL_STATE_IDLE){
      if(mControlsVisible) {
        if (toolbarOffset > HIDE_THRESHOLD) {
          setInvisible();
        } else {
          setVisible();
        }
      }else{
        if((toolbarHeight - toolbarOffset) > SHOW_THRESHOLD){
          setVisible();
        }else{
          setInvisible();
        }
      }
    }


    // Requests are resumed only when idle; dragging or settling pauses them. Both branches do
    // nothing once the activity is finishing or destroyed.
    if(newState == RecyclerView.SCROLL_STATE_IDLE && context != null && !((BaseActivity)context).isFinishing() && !((BaseActivity)context).isDestroyed()) {
      Glide.with(context).resumeRequests();
    } else if (context != null && !((BaseActivity)context).isFinishing() && !((BaseActivity)context).isDestroyed()){
      Glide.with(context).pauseRequests();
    }

  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // A positive dy is stored as SCROLL_UP. A zero or negative dy is stored as SCROLL_DOWN.
    if(dy > 0){
      scrollDirection = SCROLL_UP;
    } else{
      scrollDirection = SCROLL_DOWN;
    }

    // Clamping happens before this event's dy is added. So the callback receives the offset left
    // by the previous event, and toolbarOffset can pass the band by up to one dy until the next
    // call clamps it.
    clipToolbarOffset();
    if(mScrollListenerCallback != null){
      mScrollListenerCallback.onMoved(dy, toolbarOffset);
    }
    // dy is added only while there is room in that direction. For example, at offset 0 an upward
    // scroll (dy < 0) is ignored.
    if ((toolbarOffset < toolbarHeight && dy > 0)
        || (toolbarOffset > 0 && dy < 0)) {
      toolbarOffset += dy;
    }
    // Despite the field's name, this stores the last visible item position. The cast requires a
    // LinearLayoutManager.
    mFirstScrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
  }

  private void clipToolbarOffset() {
    if (toolbarOffset > toolbarHeight) {
      toolbarOffset = toolbarHeight;
    } else if (toolbarOffset < 0) {
      toolbarOffset = 0;
    }
  }

  /**
   * Pins the offset to the full band so the next idle check starts from the hidden end.
   */
  private void setInvisible() {
    if(toolbarOffset < toolbarHeight)
      toolbarOffset = toolbarHeight;
    mControlsVisible = false;
  }

  private void setVisible() {
    if(toolbarOffset > 0)
      toolbarOffset = 0;
    mControlsVisible = true;
  }

  /**
   * Callback for scroll updates
   */
  public interface ScrollListenerCallback{
    /**
     *
     * @param scrolledDy - pixel scrolled
     * @param currentAppbarOffset - offset for appbar
     */
    void onMoved(int scrolledDy, int currentAppbarOffset);
  }
}
