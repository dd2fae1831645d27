/*
 * Shows the loans of one status type with pull-to-refresh and load-more, ten entries per page. The
 * refresh layout's callbacks call getData, which maps the JSON reply to a LoanBean. On the main
 * thread the reply handler then replaces or appends the adapter's data, reports the total through
 * CountChangeListener and advances page. page is shared by the callbacks and the reply handler: it
 * holds the next page to request and also decides whether an error ends a refresh or a load-more.
 * Tapping a row opens LoanDetailActivity for that loan's id.
 */
package com.ralvefen.camp.liu.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.activity.LoanDetailActivity;
import com.ralvefen.camp.liu.adapter.LoanAdapter;
import com.ralvefen.camp.liu.base.BaseRecyclerAdapter;
import com.ralvefen.camp.liu.bean.LoanBean;
import com.ralvefen.camp.ui.fragment.BaseFragment;
import com.ralvefen.camp.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.taldavel.libsly.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LoanFragment extends BaseFragment {

    @BindView(R.id.rv_loan)
    RecyclerView mRvLoan;
    @BindView(R.id.trflayout)
    TwinklingRefreshLayout mTrflayout;

    /**
     * Status filter read from the arguments; getData sends no request while it is null.
     */
    private String type;

    /**
     * Running number of entries shown: set to page one's size, then raised by each appended page.
     */
    private int count = 0;

    private LoanAdapter mLoanAdapter;
    private CountChangeListener mCountChangeListener;

    /**
     * Next page to request; 1 means a refresh.
     */
    private int page;

    /**
     * Stores type in the arguments Bundle so it survives re-creation of the fragment and can be
     * read back in initView.
     */
    public static LoanFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);

        LoanFragment mLoanFragment = new LoanFragment();
        mLoanFragment.setArguments(args);

        return mLoanFragment;
    }

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_loan;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // getArguments is non-null only for instances made through newInstance.
        type = getArguments().getString("type");

        initRecyclerView();
        initRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        page = 1;
        // initRefresh is also called from initView, so the first start builds the header twice and
        // calls startRefresh twice; both page-one replies replace the list.
        initRefresh();
    }

    /**
     * Installs a new progress header and refresh listener, replacing any earlier ones, then starts
     * a refresh, which runs onRefresh and loads page one.
     */
    private void initRefresh() {
        ProgressLayout header = new ProgressLayout(getActivity());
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
                // Requests page as it stands; the last non-empty reply set it to the page after
                // the one it answered.
                getData(String.valueOf(page));
            }
        });
        mTrflayout.startRefresh();
    }


    private void initRecyclerView() {
        mLoanAdapter = new LoanAdapter(getActivity());
        mLoanAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The item is read at tap time, so the id matches the row's current data.
                startActivity(LoanDetailActivity.newIntent(getActivity(),mLoanAdapter.getItem(position).id));
            }
        });
        mRvLoan.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvLoan.setAdapter(mLoanAdapter);
    }

    /**
     * mPage is the page being requested, as a string; the reply handler compares it with "1" to
     * choose between replacing and appending.
     */
    public void getData(String mPage) {
        hud.setLabel("正在加载...").show();
        if (type != null) {
            request.getLoanList(member.data.id, member.sign, member.timestamp, type, mPage, "10")
                    .map(new Func1<JsonObject, LoanBean>() {
                        @Override
                        public LoanBean call(JsonObject jsonObject) {
                            // Any msg other than "success" turns into null, for which onNext only
                            // stops the spinner; a missing msg key throws inside map and reaches
                            // onError.
                            if (jsonObject != null && "success".equals(jsonObject.get("msg").getAsString())) {
                                return GsonUtils.parseGson(jsonObject, LoanBean.class);
                            }
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LoanBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }
                            // page is still 1 during a refresh, so it picks which indicator to
                            // stop.
                            if (page == 1) {
                                mTrflayout.finishRefreshing();
                            } else {
                                mTrflayout.finishLoadmore();
                            }
                        }

                        @Override
                        public void onNext(LoanBean loanBean) {
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }
                            if (loanBean != null) {
                                // No null check is made, so setCountChangeListener must have been
                                // called before the first successful reply.
                                mCountChangeListener.countChange(loanBean.data.total);
                                if ("1".equals(mPage)) {
                                    mLoanAdapter.setNewData(loanBean.data.list);
                                    mTrflayout.finishRefreshing();
                                    count = loanBean.data.list.size();
                                } else {
                                    // Worked example: page 1 returns 10 entries, so count is 10
                                    // and page becomes 2. Load-more then requests "2" with
                                    // totalpage 3 and gets 10 more, so the page is appended, count
                                    // becomes 20 and page becomes 3.
                                    if (loanBean.data.totalpage >= page) {
                                        mLoanAdapter.appendData(loanBean.data.list);
                                        count = count + loanBean.data.list.size();
                                    }
                                }
                                // An empty page keeps page unchanged, so the next load-more asks
                                // for the same page again; the next page follows the one answered.
                                if (loanBean.data.list.size() > 0) {
                                    page = Integer.parseInt(mPage) + 1;
                                } else {
                                    ToastView.showVerticalToastWithNoticeImage(mActivity, "没有更多数据");
                                }
                                // Ends load-more on every successful reply, including after a
                                // page-one refresh.
                                mTrflayout.finishLoadmore();
                            } else if (page == 1) {
                                mTrflayout.finishRefreshing();
                            } else {
                                mTrflayout.finishLoadmore();
                            }
                        }
                    });
        }
    }

    /**
     * Lets the host receive the total number of loans for this fragment's type.
     */
    public interface CountChangeListener {
        void countChange(int count);
    }

    public void setCountChangeListener(CountChangeListener mCountChangeListener) {
        this.mCountChangeListener = mCountChangeListener;
    }
}
