/*
 * Feeds a ViewPager with fragments from a fixed list, the page at each position being the fragment
 * at that index; a null list gives no pages.
 */
package com.garsafen.driver.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen, one fragment each, in list order.
 */
public class PingFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public PingFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
