package com.daltaro.consumer.app.custom;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A FragmentStatePagerAdapter whose tabs carry a count: SlidingTabLayout (tab type BADGE) shows
 * getBadgeCount(position) on the tab's badge view. The screens rebuild their tabs (with new
 * fragments) when the counts change: a page keeps its place while its fragment is still one of
 * the pages, a replaced fragment's page is made again.
 */
public abstract class BadgeFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public BadgeFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The count shown on the tab at this position (0 hides the badge).
     */
    public abstract int getBadgeCount(int position);

    @Override
    public int getItemPosition(@NonNull Object object) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }
}
