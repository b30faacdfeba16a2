/*
 * Pairs a tab label with the androidx Fragment shown for it and a badge count. All three are set
 * through the constructors and read through getters.
 */
package com.daltaro.consumer.service.model;

import androidx.fragment.app.Fragment;

public class TabItemModel {

    public String tabName;
    public Fragment fragment;
    public int badgeCount = 0;

    public TabItemModel(int badgeCount, String tabName, Fragment fragment) {
        this.badgeCount = badgeCount;
        this.tabName = tabName;
        this.fragment = fragment;
    }

    /**
     * Leaves badgeCount at its initial value of 0.
     */
    public TabItemModel(String tabName, Fragment fragment) {
        this.tabName = tabName;
        this.fragment = fragment;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTabName() {
        return tabName;
    }

}
