/*
 * Feeds a ViewPager from a list of fragments supplied by the caller, one per emoji category. The
 * page count is the list's size, and each page is the fragment at that index.
 */
package ctrip.android.imkit.widget.emoji;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per emoji category fragment.
 */
public class EmoFragmentVPAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public EmoFragmentVPAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance, with no new fragment created, so the list must hold a
        // fragment for every index below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
