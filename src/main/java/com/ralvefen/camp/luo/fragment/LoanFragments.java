/*
 * Shows a paged list of loans in a RecyclerView inside a pull-to-refresh layout, and opens a
 * detail screen when an item is tapped. newInstance stores type, userId and id as arguments, and
 * initView reads them back before it sets up the list and the refresh layout. Every refresh or
 * load-more ends in getData, which asks for ten items and, on the main thread, either replaces the
 * list for page one or appends to it. It then moves page on so the next load-more asks for the
 * following page. The total from each reply goes to the CountChangeListener, which must be set
 * beforehand.
 */
package com.ralvefen.camp.luo.fragment;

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

public class LoanFragments extends BaseFragment {


    @BindView(R.id.rv_loan)
    RecyclerView mRvLoan;
    @BindView(R.id.trflayout)
    TwinklingRefreshLayout mTrflayout;
    /**
     * Number of items the list holds from replies: set to the size of page one, then grown by each
     * appended page.
     */
    private int count = 0;

    private LoanAdapter mLoanAdapter;
    private String type;
    /**
     * Replaced in initView by the id argument, and sent with each list request along with mUserId
     * and type.
     */
    private String mId = "123";
    private String mUserId;
    private CountChangeListener mCountChangeListener;
    /**
     * Next page to request: a refresh resets it to 1, and a reply with items sets it to the
     * answered page plus one; an empty reply leaves it as it is, so load-more keeps asking for the
     * same page.
     */
    private int page;

    public static LoanFragments newInstance(String type, String userId, String id) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("userId", userId);
        args.putString("id", id);
        LoanFragments fragment = new LoanFragments();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_loan;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Arguments are read before initRefresh because its startRefresh leads to getData, which
        // sends nothing while type is null.
        type = getArguments().getString("type");
        mId = getArguments().getString("id");
        mUserId = getArguments().getString("userId");
        initRecyclerView();
        initRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Together with the startRefresh in initRefresh, a first show triggers refresh twice; each
        // refresh resets page to 1, so both requests fetch the first page and both replies replace
        // the list.
        mTrflayout.startRefresh();
    }


    private void initRefresh() {
        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        mTrflayout.setHeaderView(header);
        mTrflayout.setFloatRefresh(true);
        mTrflayout.setEnableOverScroll(false);
        // Pull-down restarts at page one; pull-up asks for whatever page the last non-empty reply
        // left, for example 2 after page one came back with items.
        mTrflayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData(String.valueOf(page));
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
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
                // Opens the detail screen for the tapped loan, passing its id, this list's type
                // and a fixed "1".
                startActivity(LoanDetailActivity.newIntent(getActivity(), mLoanAdapter.getItem(position).id, type, "1"));
            }
        });
        mRvLoan.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvLoan.setAdapter(mLoanAdapter);
    }

    /**
     * Requests one page of 10 items; the reply is placed by the page it asked for (requestedPage),
     * even when another request has moved page on in the meantime.
     */
    public void getData(final String requestedPage) {
        this.hud.setLabel("正在加载...").show();
        if (type != null) {
            // Each request carries the logged-in member's id, sign and timestamp, followed by
            // mUserId, mId, type, the requested page and a page size of ten.
            request.getLoanLists(
                    member.data.id,
                    member.sign,
                    member.timestamp,
                    "1", mUserId, mId, type,
                    requestedPage,
                    "10")
                    .map(new Func1<JsonObject, LoanBean>() {
                        @Override
                        public LoanBean call(JsonObject jsonObject) {
                            if (jsonObject != null) {
                                // Only a reply whose msg is "success" is parsed; a reply without a
                                // msg field makes get return null and getAsString throw, which
                                // ends in onError.
                                if ("success".equals(jsonObject.get("msg").getAsString())) {
                                    return GsonUtils.parseGson(jsonObject, LoanBean.class);
                                }
                            }
                            // A null bean reaches onNext, which dismisses the loader, closes the
                            // refresh or load-more indicator and tells of the failure.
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
                            // The indicator to close depends on the page field when the failure
                            // arrives: a failed refresh finds it at 1, and a failed load-more
                            // finds it above 1.
                            if (page == 1) {
                                if (mTrflayout != null) {
                                    mTrflayout.finishRefreshing();
                                }
                            } else {
                                if (mTrflayout != null) {
                                    mTrflayout.finishLoadmore();
                                }
                            }
                        }

                        @Override
                        public void onNext(LoanBean loanBean) {
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }
                            if (loanBean != null) {
                                // Called without a null check, so setCountChangeListener must run
                                // before the first reply with data.
                                mCountChangeListener.countChange(loanBean.data.total);
                                // Branches on the page this request asked for, not on the shared
                                // page field, so a late page-one reply still replaces the list.
                                if ("1".equals(requestedPage)) {
                                    mLoanAdapter.setNewData(loanBean.data.list);
                                    if (mTrflayout != null) {
                                        mTrflayout.finishRefreshing();
                                    }
                                    count = loanBean.data.list.size();
                                } else {
                                    // Compares the reply's page count with the current page field:
                                    // with totalpage 3, a reply to a request for page 2 (page
                                    // still 2) is appended, while a reply that arrives when
                                    // totalpage is below page is dropped.
                                    if (loanBean.data.totalpage >= page) {
                                        mLoanAdapter.appendData(loanBean.data.list);
                                        if (mTrflayout != null) {
                                            mTrflayout.finishLoadmore();
                                        }
                                        count += loanBean.data.list.size();
                                    }
                                }

                                // Example: page one returns 10 items, so page becomes 2 and count
                                // 10; page two returns 10 more with totalpage 3, giving count 20
                                // and page 3; an empty page keeps page unchanged and shows a
                                // notice.
                                if (loanBean.data.list.size() > 0) {
                                    page = Integer.parseInt(requestedPage) + 1;
                                } else {
                                    ToastView.showVerticalToastWithNoticeImage(mActivity, "没有更多数据");
                                }
                                // Closes load-more for every reply with data, including page one
                                // and dropped pages.
                                if (mTrflayout != null) {
                                    mTrflayout.finishLoadmore();
                                }
                            } else {
                                if (mTrflayout != null) {
                                    mTrflayout.finishRefreshing();
                                    mTrflayout.finishLoadmore();
                                }
                                ToastView.showVerticalToastWithNoticeImage(mActivity, "加载失败");
                            }
                        }
                    });
        }
    }

    public void setCountChangeListener(CountChangeListener countChangeListener) {
        this.mCountChangeListener = countChangeListener;
    }

    /**
     * Receives the total from every reply that carries data, on the main thread.
     */
    public interface CountChangeListener {
        void countChange(int count);
    }
}
