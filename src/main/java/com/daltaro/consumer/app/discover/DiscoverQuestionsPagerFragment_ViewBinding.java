/*
 * Finds six views in the fragment's layout (the question ViewPager, the next button and its label,
 * the fit-code layout, a progress bar and an image) and stores each in the matching
 * DiscoverQuestionsPagerFragment field. Each lookup throws, naming the field, if its id is missing
 * or the view has another type. unbind nulls the same six fields and may run only once; after it
 * the fragment must not use these fields.
 */
package com.daltaro.consumer.app.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

@SuppressWarnings("UnusedAssignment")
public class DiscoverQuestionsPagerFragment_ViewBinding implements Unbinder {
    public DiscoverQuestionsPagerFragment target;

    @UiThread
    public DiscoverQuestionsPagerFragment_ViewBinding(DiscoverQuestionsPagerFragment target, View source) {
        this.target = target;

        // All six lookups run on the same source view, so every id must exist in the layout
        // inflated for this fragment.
        target.mQuestionViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mQuestionViewPager'", ViewPager.class);
        target.mNext = Utils.findRequiredViewAsType(source, R.id.icon_next_que, "field 'mNext'", LinearLayout.class);
        target.mNextTv = Utils.findRequiredViewAsType(source, R.id.icon_next_que_tv, "field 'mNextTv'", TextView.class);
        target.mFitCodeLayout = Utils.findRequiredViewAsType(source, R.id.generate_fitcode_layout, "field 'mFitCodeLayout'", RelativeLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.well_done_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.diamond_image = Utils.findRequiredViewAsType(source, R.id.diamond_image, "field 'diamond_image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverQuestionsPagerFragment target = this.target;
        // The target is nulled before the fields are cleared, so calling unbind a second time
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared."); else this.target = null;

        target.mQuestionViewPager = null;
        target.mNext = null;
        target.mNextTv = null;
        target.mFitCodeLayout = null;
        target.mProgressBar = null;
        target.diamond_image = null;
    }
}
