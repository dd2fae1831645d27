/*
 * Lists the users the current member invited, ten per page, with pull-to-refresh and load-more,
 * and opens RecordActivity for a tapped entry. initView builds the adapter and the refresh layout.
 * startRefresh then fires onRefresh, which sets page to 1 and calls getData. The shared page field
 * decides which page is requested, whether onNext replaces or appends the list, and which spinner
 * is stopped. The underlined invite text opens ErWeiMaActivity with a URL built from the stored
 * luo_code.
 */
package com.ralvefen.camp.liu.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.adapter.MyInviteAdapter;
import com.ralvefen.camp.liu.base.BaseRecyclerAdapter;
import com.ralvefen.camp.liu.bean.MyInviteBean;
import com.ralvefen.camp.liu.helper.TotalPageHelper;
import com.ralvefen.camp.luo.activity.ErWeiMaActivity;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.utils.LogPlus;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.taldavel.libsly.view.ToastView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 我的邀请界面
 */

public class MyInviteActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.rv_invite)
    RecyclerView mRvInvite;
    @BindView(R.id.trflayout)
    TwinklingRefreshLayout mTrflayout;
    private MyInviteAdapter mMyInviteAdapter;
    /**
     * Next page to request. It starts at 0 but is set to 1 by onRefresh before the first request.
     */
    private int page;
    @BindView(R.id.yaoqing_tv)
    TextView mYaoqingTv;
    @BindView(R.id.null_layout)
    LinearLayout mNullLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initRecyclerView();
        initRefresh();
        // setFlags replaces all paint flags with underline only, so anti-aliasing has to be
        // switched back on afterwards.
        mYaoqingTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mYaoqingTv.getPaint().setAntiAlias(true);//抗锯齿
    }

    private void initRecyclerView() {
        mMyInviteAdapter = new MyInviteAdapter(this);
        mMyInviteAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                MyInviteBean.DataBean.ListBean mBean = mMyInviteAdapter.getItem(position);
                // An entry with no last_history passes a null history id to RecordActivity.
                startActivity(RecordActivity.newIntent(MyInviteActivity.this, mBean.userid, mBean.last_history == null ? null : mBean.last_history.id ));
            }
        });
        mRvInvite.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvInvite.setAdapter(mMyInviteAdapter);
    }

    /**
     * mPage is the page number as text; the "10" argument is the page size.
     */
    public void getData(String mPage) {
        hud.setLabel("正在加载...").show();
        request.getMyInvite(member.data.id, member.sign, member.timestamp, mPage, "10")
                .map(new Func1<JsonObject, MyInviteBean>() {
                    @Override
                    public MyInviteBean call(JsonObject jsonObject) {
                        // A null body or any msg other than "success" becomes null, for which
                        // onNext only stops the refresh or load-more spinner.
                        return jsonObject != null && "success".equals(jsonObject.get("msg").getAsString()) ? GsonUtils.parseGson(jsonObject, MyInviteBean.class) : null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyInviteBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hud != null && hud.isShowing())
                            hud.dismiss();
                        // page 1 means the call came from a refresh, so the refresh spinner is
                        // stopped; otherwise the load-more spinner is stopped.
                        if (page == 1) {
                            if (null != mTrflayout) {
                                mTrflayout.finishRefreshing();
                            }
                        } else {
                            if (null != mTrflayout) {
                                mTrflayout.finishLoadmore();
                            }

                        }
                    }

                    @Override
                    public void onNext(MyInviteBean myInviteBean) {


                        if (hud != null && hud.isShowing())
                            hud.dismiss();

                        if (myInviteBean != null) {
                            if (page == 1) {
                                List<MyInviteBean.DataBean.ListBean> list = myInviteBean.data.list;
                                // A page-1 result replaces the adapter contents rather than
                                // appending.
                                mMyInviteAdapter.setNewData(list);
                                mTrflayout.finishRefreshing();
                                // An empty first page swaps the list for null_layout, and a
                                // non-empty one swaps it back.
                                if (list.size() == 0) {
                                    mRvInvite.setVisibility(View.GONE);
                                    mNullLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mRvInvite.setVisibility(View.VISIBLE);
                                    mNullLayout.setVisibility(View.GONE);
                                }


                            } else if (!TotalPageHelper.isMoreThanTotalPage(myInviteBean.data.totalpage, page)) {
                                List<MyInviteBean.DataBean.ListBean> list = myInviteBean.data.list;
                                mMyInviteAdapter.appendData(list);
                                mTrflayout.finishLoadmore();
                            }

                            // Advances page only after a non-empty result. A load-more past
                            // totalpage (an empty list) shows "no more data" and stops the load-more
                            // spinner instead, so the same page is requested again on the next
                            // load-more.
                            if (myInviteBean.data.list.size() > 0 || page > 1) {
                                if (TotalPageHelper.isMoreThanTotalPage(myInviteBean.data.totalpage, page)) {
                                    ToastView.showVerticalToastWithNoticeImage(MyInviteActivity.this, "没有更多数据");
                                    mTrflayout.finishLoadmore();
                                } else {
                                    // Trace: a refresh sets page to 1, and a non-empty result
                                    // raises it to 2, so the next load-more requests "2".
                                    page++;
                                }
                            }
                        } else if (page == 1) {
                            mTrflayout.finishRefreshing();
                        } else {
                            mTrflayout.finishLoadmore();
                        }
                    }

                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's annotated fields and the invite click handler to its layout views.
        ButterKnife.bind(this);
    }

    private void initRefresh() {
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        mTrflayout.setHeaderView(header);
        mTrflayout.setFloatRefresh(true);
        mTrflayout.setEnableOverScroll(false);
        mTrflayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData(String.valueOf(page));
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Requests the current page, which the last successful onNext has already advanced
                // past the pages shown.
                getData(String.valueOf(page));
            }
        });
        // Starting a refresh programmatically loads page 1 when the screen opens, without a user
        // pull.
        mTrflayout.startRefresh();
    }

    @OnClick(R.id.yaoqing_tv)
    public void onViewClicked() {
        // The stored code is appended to the invite URL, which is passed to ErWeiMaActivity under
        // the "url" key.
        String luo_code = MyPreferenceManager.getString("luo_code", "");
        String url = "http://invite.example/h5/a.html?code=" + luo_code;
        LogPlus.e("data", url);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startActivity(ErWeiMaActivity.class, bundle);
    }
}
