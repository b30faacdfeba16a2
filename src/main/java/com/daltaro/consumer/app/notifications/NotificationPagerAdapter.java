/*
 * Serves the notification tabs from a list of TabItemModel. Each page's fragment, title and badge
 * count come from the entry at the same index. setData swaps the whole list and refreshes the
 * pager.
 */
package com.daltaro.consumer.app.notifications;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daltaro.consumer.app.custom.BadgeFragmentStatePagerAdapter;
import com.daltaro.consumer.service.model.TabItemModel;

import java.util.ArrayList;
import java.util.Locale;

public class NotificationPagerAdapter extends BadgeFragmentStatePagerAdapter {
    public ArrayList<TabItemModel> mTablist = new ArrayList<>();


    public NotificationPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int i) {
        return mTablist.get(i).getFragment();
    }

    @Override
    public int getCount() {
        return mTablist.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Locale.ENGLISH keeps the upper-casing independent of the device language.
        return mTablist.get(i).getTabName().toUpperCase(Locale.ENGLISH);
    }


    @Override
    public int getBadgeCount(int position) {
        // Zero or negative badge counts both report 0, so the badge never shows a negative number.
        return mTablist.get(position).getBadgeCount() > 0 ? mTablist.get(position).getBadgeCount() : 0;
    }

    public void setData(ArrayList<TabItemModel> tabListData) {
        // A null list would make getCount throw on the next refresh.
        mTablist = tabListData;
        notifyDataSetChanged();
    }
}
