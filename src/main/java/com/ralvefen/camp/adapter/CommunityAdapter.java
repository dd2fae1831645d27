/*
 * Pager adapter that serves a given list of community fragments, with page titles taken from a
 * parallel list of strings. Each time the pager settles on a page, setPrimaryItem records that
 * page's position and fragment. Callers then read them through getCurrentPosition and
 * getCurrentFragment.
 */
package com.ralvefen.camp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.ralvefen.camp.ui.fragment.BaseCommunityFragment;
import com.taldavel.libsly.view.lazy.LazyFragmentPagerAdapter;

import java.util.List;

public class CommunityAdapter extends LazyFragmentPagerAdapter {

    private List<BaseCommunityFragment> mList;

    private List<String> tList;

    /**
     * Set only by setPrimaryItem. It is 0 until the pager first calls it.
     */
    private int position;

    /**
     * Null until the pager first reports a primary item.
     */
    private BaseCommunityFragment fragment;

    public CommunityAdapter(FragmentManager fm, List<BaseCommunityFragment> list, List<String> tList) {
        super(fm);
        this.mList = list;
        this.tList = tList;
    }

    public int getCurrentPosition() {
        return position;
    }

    public BaseCommunityFragment getCurrentFragment() {
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        this.position = position;
        fragment = (BaseCommunityFragment) object;
    }


    @Override
    protected Fragment getItem(ViewGroup container, int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the title list, so mList must be at least as long or getItem
        // throws IndexOutOfBoundsException.
        return tList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so
        // all pages are rebuilt.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tList.get(position);
    }


}
