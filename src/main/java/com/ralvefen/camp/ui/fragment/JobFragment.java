/*
 * Shows two child fragments in a lazy view pager under a title switcher and keeps the two in step.
 * A swipe reaches onPageSelected, which marks that index in the switcher, and a tap on the
 * switcher reaches onSwitch, which moves the pager. Two image buttons each open another screen.
 * initView uses the bound view fields, so they must be set before it runs.
 */
package com.ralvefen.camp.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.LazySwitchAdapter;
import com.ralvefen.camp.ui.activity.CommunityActivity;
import com.ralvefen.camp.ui.activity.RecommendActivity;
import com.ralvefen.camp.view.TitleSwitchView;
import com.taldavel.libsly.view.lazy.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 找工作: pager of the two job lists under a title switcher, with recommend and quiz buttons.
 */
public class JobFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TitleSwitchView.SwitchListener, View.OnClickListener {
    /**
     * Page indexes must match the indexes of the title switcher.
     */
    private List<BaseFragment> list;
    @BindView(R.id.vp_job)
    LazyViewPager vp_job;
    @BindView(R.id.tsv_title)
    TitleSwitchView tsv_title;
    @BindView(R.id.ib_recommend)
    ImageButton ib_recommend;
    @BindView(R.id.ib_quiz)
    ImageButton ib_quiz;
    /**
     * Built in initView over the two page fragments.
     */
    private PagerAdapter adapter;

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_job;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Index 0 holds QualityEnterpriseFragment and index 1 holds LargeCompanyFragment, which is
        // the order the switcher indexes refer to.
        list = new ArrayList<>();
        list.add(QualityEnterpriseFragment.newInstance());
        list.add(LargeCompanyFragment.newInstance());
        // Uses the child fragment manager, so the page fragments belong to this fragment and not
        // to its activity.
        adapter = new LazySwitchAdapter(getChildFragmentManager(), list);
        vp_job.setAdapter(adapter);
        vp_job.addOnPageChangeListener(this);
        tsv_title.setSwitcherListener(this);
        ib_recommend.setOnClickListener(this);
        ib_quiz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The recommend button opens RecommendActivity, and the quiz button opens
        // CommunityActivity; other ids do nothing.
        switch (v.getId()) {
            case R.id.ib_recommend:
                startActivity(RecommendActivity.class);
                break;
            case R.id.ib_quiz:
                startActivity(CommunityActivity.class);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, swiping to page 1 marks switcher position 1.
        tsv_title.setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSwitch(RadioGroup group, RadioButton button, int position) {
        // A tap on switcher position 0 shows page 0 (QualityEnterpriseFragment).
        vp_job.setCurrentItem(position);
    }
}
