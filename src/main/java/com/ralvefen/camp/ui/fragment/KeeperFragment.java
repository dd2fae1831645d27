/*
 * Hosts two child pages in a ViewPager: PrizeFragment at position 0 and MaterialFragment at
 * position 1. It keeps the pager in step with a TitleSwitchView, so a swipe selects the matching
 * title and a title tap moves the pager. Both directions rely on the title positions matching the
 * order of the pages in list.
 */
package com.ralvefen.camp.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.LazySwitchAdapter;
import com.ralvefen.camp.view.TitleSwitchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 守护天使
 */
public class KeeperFragment extends BaseFragment implements ViewPager.OnPageChangeListener,TitleSwitchView.SwitchListener {
    /**
     * The order of the pages here sets their pager positions, which must match the title positions
     * in tsv_title.
     */
    private List<BaseFragment> list;
    @BindView(R.id.vp_keeper)
    ViewPager vp_keeper;
    @BindView(R.id.tsv_title)
    TitleSwitchView tsv_title;
    private PagerAdapter adapter;

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_keeper;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        list = new ArrayList<>();
        list.add(PrizeFragment.newInstance());
        list.add(MaterialFragment.newInstance());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new LazySwitchAdapter(getChildFragmentManager(), list);
        vp_keeper.setAdapter(adapter);
        vp_keeper.addOnPageChangeListener(this);
        tsv_title.setSwitcherListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe marks the title at the same index as the new page.
        tsv_title.setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSwitch(RadioGroup group, RadioButton button, int position) {
        // A title tap moves the pager to the page at the same index.
        vp_keeper.setCurrentItem(position);
    }
}
