/*
 * Serves a fixed list of fragments and their matching titles to a ViewPager, keeping saved state
 * for pages that leave the screen.
 */
package com.ralvefen.camp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mList;
    private List<String> tList;

    public TabAdapter(FragmentManager fm, List<Fragment> list , List<String> titles) {
        super(fm);
        this.mList = list;
        this.tList = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so the fragment list must be at least as long as
        // the titles list.
        return tList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
        // current fragments.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tList.get(position);
    }
}
