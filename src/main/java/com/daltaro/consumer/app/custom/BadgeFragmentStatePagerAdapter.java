package com.daltaro.consumer.app.custom;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A FragmentStatePagerAdapter whose tabs carry a count: SlidingTabLayout (tab type BADGE) shows
 * getBadgeCount(position) on the tab's badge view. A page keeps the fragment it was made with
 * when the screen rebuilds its tabs, as FragmentStatePagerAdapter does: the shown fragment stays
 * and marks its list read itself.
 */
public abstract class BadgeFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public BadgeFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The count shown on the tab at this position (0 hides the badge).
     */
    public abstract int getBadgeCount(int position);
}
