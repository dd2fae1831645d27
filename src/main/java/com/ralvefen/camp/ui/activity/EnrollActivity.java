/*
 * Shows the signed-in member's enrolment records in a paged, pull-to-refresh list and lets each
 * record be cancelled. initView sets up the adapter and empty view, starts the spinner, and then
 * either loads page 1 or opens login when there is no member. getRecordList serves both refresh
 * and load-more. A reply whose msg is success becomes an EnrollSet, its rows with status "0" are
 * kept, and page and totalpage are updated so onLoadMoreRequested can tell whether another page
 * exists. Tapping a row opens its company's details, and the cancel button sends a cancellation
 * and drops the row on success.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.EnrollAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.Company;
import com.ralvefen.camp.model.EnrollBean;
import com.ralvefen.camp.model.EnrollSet;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 *我的报名
 */

public class EnrollActivity extends BaseSwipeActivity implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mSpinView)
    SpinView mSpinView;

    /**
     * Label inside the empty view. getEmptyView sets it, and setEmptyViewText rewrites it but does
     * nothing while it is still null.
     */
    TextView text;
    private EnrollAdapter adapter;
    /**
     * Both start at 0, so totalpage > page stays false until a load succeeds, and no further page
     * is requested before then.
     */
    private int page = 0;
    private int totalpage = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_enroll;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        adapter = new EnrollAdapter(this);
        adapter.isFirstOnly(true);
        // getEmptyView reads mRecyclerView's parent, so it must run after the views are bound. It
        // also fills text before any load reports back.
        adapter.setEmptyView(getEmptyView());
        adapter.openLoadAnimation(1);
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 2, Color.parseColor("#F5F5F5")));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Takes the tapped row's company and opens its details by company id.
                Company company = adapter.getItem(i)._company;
                startActivity(CompanyDetailsActivity.getIntent(EnrollActivity.this, company.id));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        EnrollBean enrollBean = adapter.getItem(i);
                        // Passes the record id and the tapped position; that same position is used
                        // to remove the row once the server confirms.
                        cancelEnroll(enrollBean.id, i);
                        break;
                }
            }
        });
        mNestedRefreshLayout.setOnRefreshListener(this);
        mSpinView.setDark(true).start();
        // getRecordList dereferences member, so a load only starts when a member exists. Otherwise
        // login opens and the spinner keeps running.
        if (member != null) {
            getRecordList(1, true);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goOut();
            }
        });
    }

    /**
     * Shows the progress HUD and sends the record id with the member's id, sign and timestamp. The
     * request is bound to DESTROY, so no callback runs after the activity is destroyed. The HUD is
     * dismissed in both onError and onNext because onCompleted does nothing.
     */
    private void cancelEnroll(String id, int position) {
        hud.setLabel("正在取消中...").show();
        request.cancelEnroll(id, member.data.id, member.sign, member.timestamp)
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismssHud();
                ToastView.showVerticalToastWithNoticeImage(EnrollActivity.this, "取消失败");
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.info(jsonObject.toString());
                dismssHud();
                if (jsonObject != null) {
                    // Only a msg of exactly success removes the row; any other reply shows its tip
                    // text instead.
                    if (jsonObject.get("msg").getAsString().equals("success")) {
                        adapter.remove(position);
                        ToastView.showVerticalToast(EnrollActivity.this, "取消报名成功",R.drawable.ic_success);

                    } else {
                        ToastView.showVerticalToastWithNoticeImage(EnrollActivity.this, jsonObject.get("tip").getAsString());
                    }

                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // As in initView, a pull without a member opens the login screen instead of loading.
        if (member != null) {
            getRecordList(1, true);
        } else {
            mNestedRefreshLayout.refreshFinish();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * The parameter page shadows the field, which is why the reply's page is stored through
     * EnrollActivity.this.page. Each call asks for 20 rows. isRefresh decides whether results
     * replace the list and end the pull, or are appended and end load-more.
     */
    private void getRecordList(int page, final boolean isRefresh) {
        request.getRecordList(member.data.id, member.sign, member.timestamp, String.valueOf(page), "20", "0", null)
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<JsonObject, EnrollSet>() {
                    @Override
                    public EnrollSet call(JsonObject jsonObject) {
                        // Produces an EnrollSet only when msg is success. Otherwise it yields
                        // null, which onNext skips without touching the list.
                        if (jsonObject != null) {
                            LogUtils.info(jsonObject.toString());
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                return GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), EnrollSet.class);
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnrollSet>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the loading text in the empty view is swapped for
                        // the no-enrolment text only after the rows have been applied.
                        if (isRefresh) {
                            if (mNestedRefreshLayout != null)
                                mNestedRefreshLayout.refreshFinish();

                        } else {
                            adapter.loadMoreComplete();
                        }
                        setEmptyViewText("暂无报名");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the spinner and ends whichever indicator is active, marking
                        // load-more as failed on that path. It then puts the network message into
                        // the empty view.
                        e.printStackTrace();
                        mSpinView.stopAndGone();
                        if (isRefresh) {
                            if (mNestedRefreshLayout != null)
                                mNestedRefreshLayout.refreshFinish();
                        } else {
                            adapter.loadMoreFail();
                        }
                        setEmptyViewText("无网络或者网络质量较差");

                    }

                    @Override
                    public void onNext(EnrollSet enrollSet) {
                        mSpinView.stopAndGone();
                        if (enrollSet != null) {
                            // Page numbers arrive as strings. For example, page "2" of totalpage
                            // "3" leaves one more page for onLoadMoreRequested to fetch.
                            totalpage = Integer.parseInt(enrollSet.totalpage);
                            EnrollActivity.this.page = Integer.parseInt(enrollSet.page);
                            if (isRefresh) {
                                // A refresh with rows replaces the whole list with only status "0"
                                // entries, e.g. 20 returned with 3 of another status shows 17.
                                // Load-more below appends the status "0" rows of its page.
                                if (enrollSet.list.isEmpty()) {
                                    // An empty reply leaves the current rows untouched and only
                                    // shows a notice.
                                    showNoticeToast("暂无报名！");
                                } else {
                                    List<EnrollBean> list = new ArrayList<>();
                                    for (EnrollBean bean : enrollSet.list) {
                                        if (bean.status.equals("0")) {
                                            list.add(bean);
                                        }
                                    }
                                    // setNewData replaces every row, so after a refresh the list
                                    // holds only page 1's kept rows, even if more pages were
                                    // loaded earlier.
                                    adapter.setNewData(list);
                                }
                            } else {
                                List<EnrollBean> list = new ArrayList<>();
                                for (EnrollBean bean : enrollSet.list) {
                                    if (bean.status.equals("0")) {
                                        list.add(bean);
                                    }
                                }
                                // Appends this page's kept rows after the existing ones.
                                adapter.addData(list);
                            }
                        }
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        // With page 2 and totalpage 3 this requests page 3. Once page reaches 3, load-more is
        // ended instead.
        if (totalpage > page) {
            getRecordList(page + 1, false);
        } else {
            // loadMoreEnd is posted to the RecyclerView's message queue rather than called inside
            // this adapter callback.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd();
                }
            });

        }
    }

    protected void setEmptyViewText(String str) {
        if (text != null) {
            text.setText(str);
        }

    }
    /**
     * Inflates the empty layout against the RecyclerView's parent without attaching it, starts it
     * with the loading text, and keeps its label in text. The empty layout gets a click handler
     * that does nothing.
     */
    private View getEmptyView() {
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
}
