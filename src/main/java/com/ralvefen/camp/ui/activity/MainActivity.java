/*
 * Main screen holding three fragment tabs in a FragmentTabHost, each with a custom indicator whose
 * selected state is kept in step with the current tab. On creation it builds the tabs, then
 * fetches and caches a phone list. An intent extra TS equal to 1, given at creation or in a later
 * delivered intent, jumps to the second tab. Each onStart checks the held member with the server
 * again: a success replaces the stored member, and a refusal clears it and offers a login prompt.
 * Back must be pressed twice within 1.5 seconds to leave.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import butterknife.BindView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.activity.base.BaseTransActivity;
import com.ralvefen.camp.ui.fragment.JobFragment;
import com.ralvefen.camp.ui.fragment.MeFragment;
import com.ralvefen.camp.ui.fragment.PrizeFragment;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TabIndicatorView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MainActivity extends BaseTransActivity implements TabHost.OnTabChangeListener {
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    /**
     * Tab tags, which onTabChanged matches to pick the indicator to highlight.
     */
    private static final String TAG_JOB = "job";
    private static final String TAG_KEEPER = "keeper";
    private static final String TAG_ME = "me";

    private TabIndicatorView mJobIndicator;
    private TabIndicatorView mKeeperIndicator;
    private TabIndicatorView mMeIndicator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTab();
        getPhoneList();
        // Tab index 1 is the second tab added by initTab, the keeper tab, and its indicator is
        // also set directly.
        int ts=getIntent().getIntExtra("TS",0);
        if(ts==1){
            mTabHost.setCurrentTab(1);
            mKeeperIndicator.setTabSelected(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, not only at creation, so the session is checked
        // again each time the screen becomes visible.
        refreshMember();
    }

    /**
     * The home screen stays open when the session is refused: refreshMember() prompts for login instead.
     */
    @Override
    protected void goOut() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same TS handling as initView, for an already running instance that receives a new
        // intent.
        int ts=intent.getIntExtra("TS",0);
        if(ts==1){
            mTabHost.setCurrentTab(1);
            mKeeperIndicator.setTabSelected(true);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // All three indicators are cleared first so that only the one matching tabId stays
        // highlighted. An unknown tag leaves none selected.
        mJobIndicator.setTabSelected(false);
        mKeeperIndicator.setTabSelected(false);
        mMeIndicator.setTabSelected(false);

        switch (tabId) {
            case TAG_JOB:
                mJobIndicator.setTabSelected(true);
                break;
            case TAG_KEEPER:
                mKeeperIndicator.setTabSelected(true);
                break;
            case TAG_ME:
                mMeIndicator.setTabSelected(true);
                break;
        }
    }

    /**
     * Uptimes of the last two back presses, oldest first. Both start at 0.
     */
    private long[] times = new long[2];

    @Override
    public void onBackPressed() {
        // Shifts the older press out and records this one. Example: presses at 10000 and 11000 ms
        // leave times[0]=10000, which is later than 11000-1500=9500, so the activity closes. A
        // lone press leaves the earlier value (0 at first), so only the toast is shown.
        System.arraycopy(times, 1, times, 0, times.length - 1);
        times[times.length - 1] = SystemClock.uptimeMillis();
        if (times[0] > (SystemClock.uptimeMillis() - 1500)) {

            super.onBackPressed();
        } else {
            ToastView.showNormalToast(this, "再按次返回键，退出应用");
        }
    }

    private void initTab() {
        // setup must come before addTab. Fragments are placed in content_container, and the
        // transparent divider removes the separators between indicators.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.content_container);
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);

        mJobIndicator = new TabIndicatorView(this);
        initContent(TAG_JOB, mJobIndicator, "找工作", R.drawable.ic_job_normal, R.drawable.ic_job_pressed, JobFragment.class);

        mKeeperIndicator = new TabIndicatorView(this);
        initContent(TAG_KEEPER, mKeeperIndicator, "钱管家", R.drawable.ic_keeper_normal, R.drawable.ic_keeper_pressed, PrizeFragment.class);

        mMeIndicator = new TabIndicatorView(this);
        initContent(TAG_ME, mMeIndicator, "个人", R.drawable.ic_me_normal, R.drawable.ic_me_pressed, MeFragment.class);

        // The listener is only attached after this, so onTabChanged does not run for the initial
        // tab and the job indicator is marked here by hand.
        mTabHost.setCurrentTabByTag(TAG_JOB);
        mJobIndicator.setTabSelected(true);
        mTabHost.setOnTabChangedListener(this);
    }


    /**
     * Registers one tab: the indicator gets its title and its normal and selected icons, and the
     * tab host creates fragmentClass with no arguments when that tab is first shown.
     */
    public <T> void initContent(String tag, TabIndicatorView mIndicatorView, String tabTitle,
                                int normalIconId, int focusIconId, Class<T> fragmentClass) {

        TabHost.TabSpec spec = mTabHost.newTabSpec(tag);
        mIndicatorView.setTabTitle(tabTitle);
        mIndicatorView.setTabIcon(normalIconId, focusIconId);
        spec.setIndicator(mIndicatorView);
        mTabHost.addTab(spec, fragmentClass, null);
    }

    private void refreshMember() {
        // Only runs when a member is held, and the refresh call sends its id, sign and timestamp.
        if (member != null) {
            request.refresh(member.data.id, member.sign, member.timestamp)
                    .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                    .map(new Func1<JsonObject, Member>() {
                        @Override
                        public Member call(JsonObject jsonObject) {
                            // On success the raw response is stored under member in preferences
                            // before it is parsed, so the cached copy and AppConfig hold the same
                            // data.
                            if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                                MyPreferenceManager.commitString("member",jsonObject.toString());
                                LogUtils.info(jsonObject.toString());
                                return GsonUtils.parseGson(jsonObject, Member.class);
                            }
                            return null;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Member>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Member member) {
                            // A non-success reply clears both the stored and the in-memory member,
                            // then shows the login tip dialog.
                            if (member != null) {
                                AppConfig.setMember(member);
                            }else {
                                MyPreferenceManager.commitString("member","");
                                AppConfig.setMember(null);
                                showDialog(getTipView());
                            }
                        }
                    });
        }
    }

    private void getPhoneList() {
        // No observeOn here, because onNext only writes preferences and logs.
        request.getPhoneList()
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The response is stored as raw JSON under phonelist, and only when msg is
                        // success.
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            CommonTools.savePreference(MainActivity.this, "phonelist", jsonObject.toString());
                            LogUtils.info(jsonObject.toString());
                        }
                    }
                });
    }

    private View getTipView() {

        // Confirm closes the dialog and opens LoginActivity. Cancel only closes it, leaving the
        // member cleared.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tip_login, null);
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;
    }

}
