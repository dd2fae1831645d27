/*
 * Reads a teammate and two ids from the intent, and puts the teammate's name in the title. It then
 * builds two LoanFragments, one per tab, and links the tab strip and the pager in both directions.
 * Each fragment reports its item count through a CountChangeListener, which rewrites its tab's
 * title. The titles start at 0 until the fragments report.
 */
package com.ralvefen.camp.luo.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.adapter.ViewPagerAdapter;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.beans.TeammateBean;
import com.ralvefen.camp.luo.fragment.LoanFragments;
import com.ralvefen.camp.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A teammate's loan requests (extras "data", "userId", "id" from MyCaptainActivity), in two
 * LoanFragments tabs, untreated and treated, whose titles carry the counts.
 */
public class BorrowActivity extends BaseActivity {
    private TabLayout mTabLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teammate_borrow;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The "data" extra must be present; its name is read for the title below.
        TeammateBean.DataBean.ListBean data = (TeammateBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        String userId = getIntent().getStringExtra("userId");
        String id = getIntent().getStringExtra("id");
        ((TitleView) findViewById(R.id.titleBar)).setCenterText(data.name + getString(R.string.luo_loan_requests));
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        // Tab index is the status_type LoanFragments sends: "0" untreated, "1" treated.
        for (int i = 0; i < 2; i++) {
            // A final copy of the loop index, so the listener updates its own tab.
            final int index = i;
            // The status argument is "0" for the first tab and "1" for the second.
            LoanFragments fragment = LoanFragments.newInstance(String.valueOf(i), userId, id);
            fragment.setCountChangeListener(new LoanFragments.CountChangeListener() {
                @Override
                public void countChange(int count) {
                    setTabText(index, count);
                }
            });
            fragments.add(fragment);
            mTabLayout.addTab(mTabLayout.newTab());
            // Shows a count of 0 until the fragment reports one.
            setTabText(i, 0);
        }
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Page swipes move the tab selection, and the next line makes tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    private void setTabText(int index, int count) {
        // Example: index 1 with count 3 formats luo_treated with 3; index 0 uses luo_untreated.
        mTabLayout.getTabAt(index).setText(getString(index == 0 ? R.string.luo_untreated : R.string.luo_treated, count));
    }
}
