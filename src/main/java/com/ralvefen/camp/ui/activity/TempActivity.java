/*
 * Shows a window sized to part of the screen that holds two swipeable pages, a LoginFragment and a
 * RegisterFragment, with a tab strip above them. onCreate inflates and binds the views, resizes
 * the window, then init builds the page list and the title list. The pager adapter and the tab
 * navigator both read those lists, so a page and its title share an index. initTab ties the strip
 * to the pager so that tapping a title and swiping a page stay in step. The close button goes
 * through onBackPressed, which only calls the default behaviour.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.TabAdapter;
import com.ralvefen.camp.ui.fragment.LoginFragment;
import com.ralvefen.camp.ui.fragment.RegisterFragment;
import com.ralvefen.camp.utils.CommonTools;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TempActivity extends FragmentActivity{
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    MagicIndicator tabs;

    /**
     * Pages in tab order, parallel to tList: index 0 is the login page and index 1 the register
     * page.
     */
    private List<Fragment> mList;
    private List<String> tList;
    private TabAdapter adapter;
    private Context context;
    private Fragment loginFragment;
    private Fragment registerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView, because it finds pager, tabs and the
        // close button in the layout inflated here.
        setContentView(R.layout.dialog_registration_1);
        ButterKnife.bind(this);

        initWindow();
        init();
    }

    private void init() {
        context = this;
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();

        mList = new ArrayList<>();
        mList.add(loginFragment);
        mList.add(registerFragment);
        tList = new ArrayList<>();
        tList.add("登录");
        tList.add("免费注册");

        // The adapter gets both lists, so the order in which items were added above decides each
        // tab's position.
        adapter = new TabAdapter(getSupportFragmentManager(), mList, tList);
        pager.setAdapter(adapter);


        initTab();
    }

    private void initTab() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tList, so a null list gives an empty strip rather than
                // an exception.
                return tList == null ? 0 : tList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                    titleView.setText(tList.get(index));
                    titleView.setNormalColor(Color.parseColor("#A9A9A9"));
                    titleView.setSelectedColor(Color.parseColor("#FF6600"));
                    titleView.setTextSize(19);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 88dp converted to
                // pixels, rather than at the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#FF6600"));
                indicator.setLineWidth(CommonTools.dip2px(context, 88));
                return indicator;
            }
        });
        tabs.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // SHOW_DIVIDER_MIDDLE draws dividers only between titles, so two tabs get a single
        // divider, inset 15dp at top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(context, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.shape_tab_devider));

        // Binding forwards the pager's scroll and selection events to the strip, so the highlight
        // follows swipes as well as taps.
        ViewPagerHelper.bind(tabs, pager);
    }

    private void initWindow() {
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The casts truncate; on a 1080x1920 display this gives a 972 by 1056 pixel window.
        lp.width = (int) (d.getWidth() * 0.9); // 宽度为屏幕的 90%
        lp.height = (int) (d.getHeight() * 0.55); // 高度为屏幕的 55%
        window.setAttributes(lp);
    }

    /**
     * Bound to the layout's close button; it goes through the back-press path, so closing behaves
     * like the system back key.
     */
    @OnClick(R.id.btn_close)
    public void close() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
