/*
 * Shows the signed-in member's teammates in a pull-to-refresh list that pages 20 rows at a time,
 * with a search box and a badge holding a loan count. initView starts a single 1000-row fetch into
 * mSearchSource, builds an adapter over mList, and calls initRefresh, whose startRefresh triggers
 * the first initDatas call. initDatas keeps mList (the rows shown) and mBackupList (every paged
 * row) in step, and the shared page counter decides whether a response replaces or appends. The
 * text watcher filters mSearchSource into mList, and clearing the text restores mBackupList. On
 * every onStart, getData fetches the loan total for the badge.
 */
package com.ralvefen.camp.luo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.bean.LoanBean;
import com.ralvefen.camp.liu.helper.TotalPageHelper;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.beans.TeammateBean;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.luo.utils.SpacesItemDecoration;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 我的领队
 */

public class MyCaptainActivity extends BaseActivity {


    /**
     * Holds the loan total; only getData writes it, after a successful response.
     */
    @BindView(R.id.tount_number)
    TextView mTountNumber;

    /**
     * A click here reaches onViewClicked through the generated binding, which opens the teammate
     * loan screen.
     */
    @BindView(R.id.xiaoxi_layout)
    FrameLayout mXiaoxiLayout;
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.recycler)
    SwipeMenuRecyclerView mRecycler;
    @BindView(R.id.swipeRefreshLayout)
    TwinklingRefreshLayout mTrflayout;
    /**
     * The adapter keeps a reference to mList, so every update clears and refills that same list
     * and then notifies, instead of assigning a new list.
     */
    private CommonAdapter<TeammateBean.DataBean.ListBean> mAdapter;
    List<TeammateBean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Search source: one large fetch of up to 1000 teammates, filled by initSearchData and read
     * only by the text watcher.
     */
    List<TeammateBean.DataBean.ListBean> mSearchSource = new ArrayList<>();
    /**
     * Every row loaded by paging so far; the text watcher puts these back when the search box is
     * emptied.
     */
    List<TeammateBean.DataBean.ListBean> mBackupList = new ArrayList<>();
    /**
     * Next page to request: reset to 1 on pull-to-refresh and incremented after each successful
     * page response; initSearchData and getData also send its current value.
     */
    private int page = 1;
    /**
     * Scratch list of search matches, rebuilt from scratch on each keystroke.
     */
    List<TeammateBean.DataBean.ListBean> mSearchList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_teammates;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Labels indexed directly by each row's raw status value, so status 0 shows the first
        // entry and status 15 shows "请假".
        final String[] statues = {"新报名", "集中面试",
                "入职成功", "入职失败", "离职",
                "取消报名", "其它", "点名成功", "点名未到",
                "体检通过", "体检失败", "已跟进",
                "安排线下面试", "面试通过", "面试失败",
                "请假", "旷工"};
        // Called while page is still 1, so the search source is page 1 with a page size of 1000.
        initSearchData();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new SpacesItemDecoration(20, 20));
        mAdapter = new CommonAdapter<TeammateBean.DataBean.ListBean>(this, R.layout.item_teammate_layout, mList) {
            @Override
            protected void convert(ViewHolder holder, final TeammateBean.DataBean.ListBean bean, int position) {
                Log.e("boom", "convert: ...." + bean.userid);
                holder.setText(R.id.gongsi_tv, bean._company.company_title);
                holder.setText(R.id.name, bean.name);
                holder.setText(R.id.id, bean.jobno);
                // The status text shown here is also one of the fields the search box matches.
                holder.setText(R.id.zhangtai_tv, statues[bean.status]);
                holder.setText(R.id.jiekuan_tv, "借款申请（" + bean.loantotal + "）");
                CircleImageView imageView = holder.getView(R.id.touxiang_img);
                Glide.with(MyCaptainActivity.this)
                        .load("http://media.example" + bean.avatar)
                        .error(R.drawable.ic_unset_header)
                        .into(imageView);

                holder.getView(R.id.xinxi_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons pass the whole row as a Serializable under "data" plus its
                        // userid; the loan button also adds the row's id.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bean);
                        bundle.putString("userId", bean.userid);
                        startActivity(TeammateDetailsActivity.class, bundle);
                    }
                });
                holder.getView(R.id.jiekuan_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bean);
                        bundle.putString("userId", bean.userid);
                        bundle.putString("id", bean.id);

                        startActivity(BorrowActivity.class, bundle);
                    }
                });

            }
        };
        mRecycler.setAdapter(mAdapter);
        // initRefresh ends with startRefresh, and that triggers the first page load, so the list
        // is filled with no separate call.
        initRefresh();
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("..before...", "beforeTextChanged: 怎么调用的");
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // The match rule is a case-sensitive substring test over name, job number, status
                // label and company title; for example, typing "请假" keeps every row whose status
                // is 15.
                mSearchList.clear();
                for (TeammateBean.DataBean.ListBean bean : mSearchSource) {
                    if (bean.name.contains(text) || bean.jobno.contains(text) || statues[bean.status].contains(text) || bean._company.company_title.contains(text)) {
                        mSearchList.add(bean);
                    }

                }
                mList.clear();
                // An empty box shows the paged rows from mBackupList, not the 1000-row search
                // source, so rows that have not been paged in reappear only after paging.
                if (text.length() > 0) {
                    mList.addAll(mSearchList);
                } else {
                    mList.addAll(mBackupList);
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.w("..afterT...", "beforeTextChanged: 怎么调用的");
            }
        });


    }

    private void initRefresh() {
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        mTrflayout.setHeaderView(header);
        mTrflayout.setFloatRefresh(true);
        mTrflayout.setEnableOverScroll(false);
        mTrflayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes initDatas take its replace branch, which clears both lists.
                page = 1;
                initDatas();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                Log.e("baopo", "onLoadMore: 调用?");
                // No reset here: page was already advanced by the last successful response, so
                // this requests the next unseen page.
                initDatas();
            }
        });
        mTrflayout.startRefresh();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each return to the foreground, so the badge updates after the user comes back
        // from another screen.
        getData();
    }

    private void initSearchData() {

        // With no member, nothing is requested and the search source stays empty, so any non-empty
        // search shows no rows.
        if (null != member) {
            NetworkRequestsTool.newInstance()
                    .getTeammate(member.data.id, member.sign, member.timestamp, page, 1000, "1", new JsonCallback<TeammateBean>(TeammateBean.class) {
                        @Override
                        public void onSuccess(TeammateBean teammateBean) {
                            List<TeammateBean.DataBean.ListBean> list = teammateBean.data.list;
                            mSearchSource.clear();
                            mSearchSource.addAll(list);
                            mAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onError(String errorMsg) {
                            showToast(errorMsg);

                        }
                    });
        }
    }

    /**
     * Loads one 20-row page for the current page value and routes the rows by that value; the
     * search source is not touched here.
     */
    private void initDatas() {


        if (null != member) {
            NetworkRequestsTool.newInstance()
                    .getTeammate(member.data.id, member.sign, member.timestamp, page, 20, "1", new JsonCallback<TeammateBean>(TeammateBean.class) {
                        @Override
                        public void onSuccess(TeammateBean teammateBean) {
                            List<TeammateBean.DataBean.ListBean> list = teammateBean.data.list;
                            // Page 1 replaces both the shown and the backup list; later pages are
                            // appended to the backup list, and to the shown one unless a search is
                            // shown, so a search cleared after paging shows every loaded row.
                            if (page == 1) {
                                mList.clear();
                                mBackupList.clear();
                                mBackupList.addAll(list);
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                                mTrflayout.finishRefreshing();
                            } else if (!TotalPageHelper.isMoreThanTotalPage(teammateBean.data.totalpage, page)) {
                                // The size is captured before appending so that only the new range
                                // is announced; during a search nothing is added to mList and the
                                // range is empty.
                                int startSize = mList.size();
                                if (mSearchEt.length() == 0) {
                                    mList.addAll(list);
                                }
                                mBackupList.addAll(list);
                                mAdapter.notifyItemRangeInserted(startSize, mList.size() - startSize);
                                mTrflayout.finishLoadmore();
                            }
                            // Traced: a refresh loads page 1 and leaves page at 2, and the next
                            // load-more requests 2 and leaves 3.
                            page++;
                            // An empty response, or a next page past the total as judged by
                            // TotalPageHelper, shows the no-more-data toast and stops the
                            // load-more indicator.
                            if (list.size() > 0 && !TotalPageHelper.isMoreThanTotalPage(teammateBean.data.totalpage, page)) {

                            } else {
                                showToast("没有更多数据!");
                                mTrflayout.finishLoadmore();
                            }

                        }

                        @Override
                        public void onError(String errorMsg) {
                            showToast(errorMsg);
                            // page is not advanced on failure, so retrying requests the same page;
                            // page 1 means the failed request was a refresh.
                            if (page == 1) {
                                mTrflayout.finishRefreshing();
                            } else {
                                mTrflayout.finishLoadmore();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.xiaoxi_layout)
    public void onViewClicked() {
        startActivity(TeammateLoanActivity.class);
    }

    /**
     * 获取网络数据
     */
    private void getData() {

        // Requests loan records with page sent as a string and a page size of "10", but only the
        // response's total is used.
        request.getLoanLists(member.data.id, member.sign, member.timestamp, "1", null, null, "0", "" + page, "10")
                .map(new Func1<JsonObject, LoanBean>() {
                    @Override
                    public LoanBean call(JsonObject data) {
                        LoanBean loanBean = null;
                        // Only a reply whose "msg" is "success" is parsed; anything else maps to
                        // null, which onNext ignores.
                        if (null != data && "success".equals(data.get("msg").getAsString())) {
                            loanBean = GsonUtils.parseGson(data, LoanBean.class);
                        }
                        return loanBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .subscribe(new Subscriber<LoanBean>() {

                    @Override
                    public void onCompleted() {
                    }

                    // Failures are dropped here, so the badge keeps its previous text.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LoanBean loanBean) {
                        if (loanBean != null) {
                            Log.e("6666", "onNext: ,,,,,," + loanBean.data.total);
                            mTountNumber.setText(loanBean.data.total + "");
                        }


                    }
                });
    }

}
