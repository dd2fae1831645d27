/*
 * Pages a caller-owned list of BaseFragment instances through LazyFragmentPagerAdapter, so the
 * page count and the fragment at each position come straight from that list.
 */
package com.ralvefen.camp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.ralvefen.camp.ui.fragment.BaseFragment;
import com.taldavel.libsly.view.lazy.LazyFragmentPagerAdapter;

import java.util.List;

public class LazySwitchAdapter extends LazyFragmentPagerAdapter {

    private List<BaseFragment> mList;

    public LazySwitchAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    protected Fragment getItem(ViewGroup container, int position) {
        return mList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as gone on notifyDataSetChanged, so the ViewPager drops
        // and rebuilds them from the list instead of keeping fragments it already placed.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
