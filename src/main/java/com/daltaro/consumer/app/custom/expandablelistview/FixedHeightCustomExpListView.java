/*
 * Extends CustomExpListView so that the list measures itself at full content height and stores
 * that height in its layout params, which lets it sit expanded inside a scrolling parent. It
 * registers itself as the group expand listener when constructed and exposes nested scrolling.
 */
package com.daltaro.consumer.app.custom.expandablelistview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.core.view.NestedScrollingChild;

public class FixedHeightCustomExpListView extends CustomExpListView implements NestedScrollingChild {

    private void init(){
        setOnGroupExpandListener(this);
    }

    public FixedHeightCustomExpListView(Context context) {
        super(context);
        init();
    }

    public FixedHeightCustomExpListView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public FixedHeightCustomExpListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold makes every row count toward the
        // measured height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }

    /**
     * The call only delegates; View.setNestedScrollingEnabled exists from API 21, hence the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setNestedScrollingEnabled(boolean enabled)  {
        super.setNestedScrollingEnabled(enabled);
    }
}
