/*
 * Shows a company's community posts in five tabs: one all-posts fragment and four single-category
 * fragments with types "0" to "3". CommunityAdapter backs the LazyViewPager, which is linked to
 * the TabLayout. The company id and optional title arrive as intent extras from the getIntent
 * factories. The floating button opens PublishActivity for a logged-in member, otherwise
 * LoginActivity. A published Status is passed to the visible fragment when that tab should show
 * it. A layout listener hides the button while the keyboard is up, and touch dispatch hides the
 * keyboard when the user taps outside the focused EditText.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.CommunityAdapter;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.model.Status;
import com.ralvefen.camp.ui.fragment.BaseCommunityFragment;
import com.ralvefen.camp.ui.fragment.CommunityEntireFragment;
import com.ralvefen.camp.ui.fragment.CommunitySingleFragment;
import com.ralvefen.camp.view.TitleView;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.lazy.LazyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * description: 工厂朋友圈
 */
public class CommunityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.ib_recommend)
    ImageButton ib_recommend;
    @BindView(R.id.parent)
    FrameLayout parent;//root_view
    @BindView(R.id.mLazyViewPager)
    LazyViewPager mLazyViewPager;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    private List<String> tList;
    private List<BaseCommunityFragment> fList;
    private CommunityAdapter adapter;
    private String companyid;
    private String title;

    /**
     * 输入框的键盘高
     */
    private int mCurrentKeyboardH;
    /**
     * 屏幕高
     */
    private int mScreenHeight;

    /**
     * Without a title extra, initView falls back to the default title "工厂掌上通".
     */
    public static Intent getIntent(Context context, String companyid) {
        Intent intent = new Intent(context, CommunityActivity.class);
        intent.putExtra("companyid", companyid);
        return intent;
    }

    public static Intent getIntent(Context context, String companyid, String title) {
        Intent intent = new Intent(context, CommunityActivity.class);
        intent.putExtra("companyid", companyid);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        setViewTreeObserver();

        companyid = getIntent().getStringExtra("companyid");
        title = getIntent().getStringExtra("title");
        titleView.setCenterText(TextUtils.isEmpty(title) ? "工厂掌上通" : title);

        ib_recommend.setOnClickListener(this);

        // Titles and fragments must stay in the same order. The fragment at tab k+1 has type
        // string k, which onActivityResult relies on when it computes type + 1.
        tList = new ArrayList<>();
        tList.add("全部");
        tList.add("问情况");
        tList.add("问吃住");
        tList.add("晒工资");
        tList.add("晒妹子");

        fList = new ArrayList<>();
        fList.add(CommunityEntireFragment.newInstance(companyid));
        fList.add(CommunitySingleFragment.newInstance("0", companyid));
        fList.add(CommunitySingleFragment.newInstance("1", companyid));
        fList.add(CommunitySingleFragment.newInstance("2", companyid));
        fList.add(CommunitySingleFragment.newInstance("3", companyid));

        adapter = new CommunityAdapter(getSupportFragmentManager(), fList, tList);
        mLazyViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mLazyViewPager);

    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a login completed in LoginActivity is seen when the user
        // returns.
        member = AppConfig.getMember();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.layout_left:
                goOut();
                break;
            case R.id.ib_recommend:
                if (member != null) {
                    // Request code 1000 is the one onActivityResult checks for.
                    startActivityForResult(PublishActivity.getIntent(CommunityActivity.this, companyid), 1000);
                } else {
                    startActivity(new Intent(CommunityActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info("requestCode " + requestCode + " resultCode " + resultCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) { // PublishActivity 返回结果
                Status status = (Status) data.getSerializableExtra("status");// 返回提交的新状态
                LogUtils.info("status --> " + status);

                if (status != null) {
                    int type = data.getIntExtra("type", 0);
                    // Example: a post of type 2 is delivered when the current tab is 0 (all posts)
                    // or 3. Posts published while another tab is showing are not pushed to any
                    // fragment.
                    if (adapter.getCurrentPosition() == 0
                            || adapter.getCurrentPosition() == type + 1) {// 全部 或 当前频道
                        BaseCommunityFragment fragment = adapter.getCurrentFragment();
                        fragment.onPublishSuccess(status);// 更新列表 和 添加到最新
                    }
                }
            }
        }
    }

    @Override
    protected void goOut() {
        finish();
    }


    void setViewTreeObserver() {
        final ViewTreeObserver observer = parent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parent.getWindowVisibleDisplayFrame(r);

                int statusBarH = getStatusBarHeight();//状态栏高度

                int screenH = parent.getRootView().getHeight();
                // The visible frame's top is forced to the status bar height, so the bar is never
                // counted as keyboard.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // Example: root height 1920 and visible frame 72..1000 give 1920 − 928 = 992, so
                // the keyboard is treated as shown.
                int keyboardH = screenH - (r.bottom - r.top);

                // Global layouts fire often, so nothing happens unless the estimated height has
                // changed.
                if (keyboardH == mCurrentKeyboardH) {//有变化时才处理
                    return;
                }

                mCurrentKeyboardH = keyboardH;
                mScreenHeight = screenH;

                // Heights under 150 px are treated as the keyboard being hidden. The button
                // reappears 200 ms later, when the single-shot timer completes.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            setVisible(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            setVisible(true);
                        }

                        @Override
                        public void onNext(Long aLong) {
                        }
                    });
                } else {
                    LogUtils.info("--> 显示键盘");
                    //这时认为键盘弹出，把发布按钮隐藏
                    setVisible(false);
                }

            }
        });

    }

    /**
     * Overrides Activity.setVisible without calling super, so only the publish button is shown or
     * hidden, never the window.
     */
    @Override
    public void setVisible(boolean visible) {

        if (ib_recommend != null) {
            ib_recommend.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension and returns 0 if the resource is absent.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the focused EditText, the keyboard is hidden first. The event is
        // then dispatched normally so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Events other than touch-down go to the window first and fall back to onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-screen bounds. Points exactly on an edge count as outside, because the comparisons are
     * strict.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
