/*
 * Shows the signed-in member's followed companies in a single list and lets each one be
 * unfollowed. initView runs the base setup, configures the adapter, and then either loads the
 * follows once or opens login when there is no member. getFollowList asks for the first 50
 * follows, keeps the reply only when msg is success, and appends its rows; there is no paging.
 * Tapping a row opens the company's details, and the cancel button calls cancelFollow, which
 * removes that row on success. Pull-to-refresh only ends its indicator after one second and does
 * not reload the list.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.FollowAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.Company;
import com.ralvefen.camp.model.FollowBean;
import com.ralvefen.camp.model.FollowSet;
import com.ralvefen.camp.ui.activity.base.BaseClueActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 *关注
 */

public class FollowActivity extends BaseClueActivity implements View.OnClickListener, NestedRefreshLayout.OnRefreshListener {
    private FollowAdapter adapter;
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Label inside the empty view, filled by getEmptyView. setEmptyViewText ignores calls while it
     * is null.
     */
    TextView text;
    private int page = 0;
    private int totalpage = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base class's initView runs before the title, adapter and first load are set up here.
        super.initView(savedInstanceState);
        initTitle();
        initAdapter();
        // getFollowList dereferences member, so it is only called when a member exists; otherwise
        // login opens.
        if (member != null) {
            getFollowList();

        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void initAdapter() {
        adapter = new FollowAdapter(this);
        // getEmptyView reads mRecyclerView's parent, so it needs the views bound first.
        adapter.setEmptyView(getEmptyView());
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 2, Color.parseColor("#F5F5F5")));
        mRecyclerView.setAdapter(adapter);
        mNestedRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Opens the tapped row's company details by company id.
                Company company = adapter.getItem(i)._company;
                startActivity(CompanyDetailsActivity.getIntent(FollowActivity.this, company.id));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        FollowBean followBean = adapter.getItem(i);
                        // Unfollow is keyed by the company id, not the follow record's id, and the
                        // row's item is kept so only that row is removed on success.
                        cancelFollow(followBean.companyid, i);
                        break;
                }
            }
        });
    }

    private void cancelFollow(String companyid, int position) {
        // Another row's earlier success may shift positions, so the row is found again by its item.
        final FollowBean followBean = adapter.getItem(position);
        // Sends the member's id, sign and timestamp, a null argument and the company id. The
        // request is bound to DESTROY, so replies arriving after destruction are dropped. Unlike
        // enrolment cancelling, no progress HUD is shown.
        request.cancelFollow(member.data.id, member.sign, member.timestamp, null, companyid)
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastView.showVerticalToastWithNoticeImage(FollowActivity.this, "取消失败");
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.info(jsonObject.toString());
                if (jsonObject != null) {

                    // Only msg equal to success removes the row; any other reply shows the
                    // server's tip.
                    if (jsonObject.get("msg").getAsString().equals("success")) {
                        adapter.remove(adapter.getData().indexOf(followBean));
                        ToastView.showVerticalToast(FollowActivity.this, "取消关注成功",R.drawable.ic_success);

                    } else {
                        ToastView.showVerticalToastWithNoticeImage(FollowActivity.this, jsonObject.get("tip").getAsString());
                    }
                }
            }
        });
    }

    private void initTitle() {
        // The activity itself handles the back area's clicks through onClick.
        titleView.layout_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                goOut();
                break;
        }
    }

    private void getFollowList() {
        // Asks for page "1" with 50 rows. map returns null unless msg is success, and onNext
        // ignores a null result.
        request.getFollow(member.data.id, member.sign, member.timestamp, "1", "50")
                .map(new Func1<JsonObject, FollowSet>() {
                    @Override
                    public FollowSet call(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            LogUtils.info(jsonObject.toString());
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                return GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), FollowSet.class);
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowSet>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, replacing the loading text in the empty view with the
                        // no-follows text.
                        setEmptyViewText("暂无关注");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the spinner, shows a load-failure toast and puts the network
                        // message into the empty view.
                        e.printStackTrace();
                        dismissSpin();
                        ToastView.showVerticalToastWithNoticeImage(FollowActivity.this, "加载失败！");
                        setEmptyViewText("无网络或者网络质量较差");
                    }

                    @Override
                    public void onNext(FollowSet followSet) {
                        dismissSpin();
                        if (followSet != null) {
                            LogUtils.info(followSet.list.toString());
                            // An empty list only shows a notice. Otherwise the rows are appended
                            // to whatever the adapter already holds.
                            if (followSet.list.isEmpty()) {
                                showNoticeToast("暂无关注！");
                            } else {
                                adapter.addData(followSet.list);
                            }
                        }
                    }
                });

    }

    @Override
    public void onRefresh() {
        // Waits one second on a timer, then ends the pull indicator on the main thread. The null
        // check covers the field having been cleared by unbind in the meantime.
        Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mNestedRefreshLayout != null)
                    mNestedRefreshLayout.refreshFinish();
            }
        });

    }

    protected void setEmptyViewText(String str) {
        if (text != null) {
            text.setText(str);
        }

    }

    private View getEmptyView() {
        // Inflates the empty layout against the RecyclerView's parent without attaching it, starts
        // it with the loading text, keeps its label in text, and gives the layout a click handler
        // that does nothing.
        View view = getLayoutInflater().inflate(R.layout.item_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.txt)).setText("加载中...");
        text = ((TextView) view.findViewById(R.id.txt));
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
