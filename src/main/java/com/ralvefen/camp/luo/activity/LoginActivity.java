/*
 * Shows two login fragments, one for password login and one for verification-code login, as pages
 * of a ViewPager with a TabLayout driven by it. initView fills mFragmentList, and the adapter
 * serves pages from that list and titles from tabArr by the same index. The two arrays must
 * therefore keep the same order and length.
 */
package com.ralvefen.camp.luo.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.fragment.LoginPasswordFragment;
import com.ralvefen.camp.luo.fragment.LoginYanZMFragment;
import com.ralvefen.camp.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mFragmentList.add(LoginPasswordFragment.newInstance());
        mFragmentList.add(LoginYanZMFragment.newInstance());
        // The first color is for unselected tabs, the second for the selected one.
        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_color_9),getResources().getColor(R.color.text_color_8));
        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's count and page titles, so the
        // adapter is set first.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    String[] tabArr = {"密码登录", "验证码登录"};

    /**
     * Returns the fragment instances created once in initView rather than building new ones per
     * position.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        //重写这个方法，将设置每个Tab的标题
        @Override
        public CharSequence getPageTitle(int position) {
            // position runs from 0 to getCount minus 1, so tabArr needs an entry for each
            // fragment.
            return tabArr[position];
        }
    }
}
