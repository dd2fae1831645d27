/*
 * Shows a paged, pull-to-refresh list of loans from the server and opens a detail screen when a
 * row is tapped. initView sets up the refresh layout first, and its startRefresh call begins the
 * first load through onRefresh. onRefresh sets page to 1 and then calls getData. getData asks for
 * ten items of the current page, turns a "success" reply into a LoanBean, and on the main thread
 * either replaces the list (page 1) or appends to it. The page and count fields are shared between
 * the refresh listener and the subscriber, so page must be set before getData runs.
 */
package com.ralvefen.camp.luo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.activity.LoanDetailActivity;
import com.ralvefen.camp.liu.adapter.LoanAdapter;
import com.ralvefen.camp.liu.base.BaseRecyclerAdapter;
import com.ralvefen.camp.liu.bean.LoanBean;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.taldavel.libsly.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 队员贷款
 */
public class TeammateLoanActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.rv_loan)
    RecyclerView mRvLoan;
    @BindView(R.id.trflayout)
    TwinklingRefreshLayout mTrflayout;
    private LoanAdapter mLoanAdapter;
    /**
     * Page number sent to the server. It is 0 until the first onRefresh sets it to 1, and it is
     * advanced only after a reply that holds items, so it then names the next page to fetch.
     */
    private int page;
    /**
     * Running total of loaded rows: a first page of 10 sets it to 10, and a later page of 4 raises
     * it to 14.
     */
    private int count = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teammate_loan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initRefresh();
        initRecyclerView();
    }

    private void initRefresh() {
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        mTrflayout.setHeaderView(headerView);
        mTrflayout.setFloatRefresh(true);
        mTrflayout.setEnableOverScroll(false);
        mTrflayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Setting page back to 1 makes the reply replace the list instead of appending to
                // it, and makes the callbacks finish the refresh header rather than the load-more
                // footer.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page was already advanced by the last non-empty reply, so this fetches the
                // following page. After an empty reply page did not move, so the same page is
                // asked for again.
                getData();
            }
        });
        // Starting a refresh here fills the list on open without any gesture from the user.
        mTrflayout.startRefresh();
    }

    private void initRecyclerView() {
        mLoanAdapter = new LoanAdapter(TeammateLoanActivity.this);
        mLoanAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The tapped row's id is passed with the two fixed strings "0" and "1", whose
                // meaning is decided by LoanDetailActivity.
                startActivity(LoanDetailActivity.newIntent(TeammateLoanActivity.this, mLoanAdapter.getItem(position).id, "0","1"));

            }
        });

        mRvLoan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvLoan.setAdapter(mLoanAdapter);
    }

    private void getData() {
        hud.setLabel("正在加载...")
                .show();
        // Sends the member's id, sign and timestamp, fixed filter values, the current page as a
        // string and a page size of "10".
        request.getLoanLists(member.data.id,member.sign,member.timestamp,"1",null,null,"0",page+"","10")
                .map(new Func1<JsonObject, LoanBean>() {
                    @Override
                    public LoanBean call(JsonObject jsonObject) {
                        LoanBean loanBean = null;
                        // Any reply whose msg is not "success" becomes null, so onNext gets null
                        // and leaves the list and page unchanged, only stopping the indicator.
                        if (jsonObject != null && "success".equals(jsonObject.get("msg").getAsString()))
                            loanBean = GsonUtils.parseGson(jsonObject, LoanBean.class);
                        return loanBean;
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoanBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hud != null && hud.isShowing())
                            hud.dismiss();
                        // page is not changed on error, so the next pull asks for the same page.
                        // Only the indicator matching the kind of load is stopped.
                        if (page == 1){
                            mTrflayout.finishRefreshing();
                        }else {
                            mTrflayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onNext(LoanBean loanBean) {
                        if (hud != null && hud.isShowing())
                            hud.dismiss();
                        if (loanBean != null) {
                            // Example: page 1 returns 10 rows, so the list is replaced, count
                            // becomes 10 and page becomes 2. A load-more that returns 0 rows
                            // appends nothing, count stays 10, page stays 2 and the no-more-data
                            // toast appears.
                            if (page == 1) {
                                mLoanAdapter.setNewData(loanBean.data.list);
                                mTrflayout.finishRefreshing();
                                count = loanBean.data.list.size();
                            } else {
                                mLoanAdapter.appendData(loanBean.data.list);
                                mTrflayout.finishLoadmore();
                                count += loanBean.data.list.size();
                            }
                            if (loanBean.data.list.size() > 0) {
                                page++;
                            } else
                                ToastView.showVerticalToastWithNoticeImage(TeammateLoanActivity.this, "没有更多数据");
                        } else if (page == 1) {
                            mTrflayout.finishRefreshing();
                        } else {
                            mTrflayout.finishLoadmore();
                        }

                    }
                });
    }
}
