/*
 * Shows a paged list of tips in a RecyclerView, with a grid of shortcut entries as its header, and
 * opens other screens from both. initView builds the adapter, the header grid and the child-click
 * routing. onStart reloads page 1 on every start, and load-more requests later pages. getNotice
 * fetches one page of ten, parses its data object into a TipsSet and either replaces or appends
 * the adapter's rows, while the shared page and totalpage fields hold the paging state that
 * onLoadMoreRequested compares. A row opened for a result is removed when the result comes back
 * carrying its position.
 */
package com.ralvefen.camp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.GridItemAdapter;
import com.ralvefen.camp.adapter.PrizeAdapter;
import com.ralvefen.camp.liu.activity.MyInviteActivity;
import com.ralvefen.camp.liu.activity.NewBorrowActivity;
import com.ralvefen.camp.luo.activity.BankInfoActivity;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.activity.MyWalletActivity;
import com.ralvefen.camp.luo.activity.YaoQingPaihangActivity;
import com.ralvefen.camp.luo.utils.LogPlus;
import com.ralvefen.camp.model.ItemModel;
import com.ralvefen.camp.model.Tips;
import com.ralvefen.camp.model.TipsSet;
import com.ralvefen.camp.ui.activity.CommunityActivity;
import com.ralvefen.camp.ui.activity.CompanyDetailsActivity;
import com.ralvefen.camp.ui.activity.EnrollActivity;
import com.ralvefen.camp.ui.activity.FollowActivity;
import com.ralvefen.camp.ui.activity.MyQuizActivity;
import com.ralvefen.camp.ui.activity.QuizTipsActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.taldavel.libsly.event.OnItemClickListener;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.lazy.LazyFragmentPagerAdapter;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PrizeFragment extends BaseFragment implements LazyFragmentPagerAdapter
    .Laziable, NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initView. The tip rows, the header grid and the load-more callbacks all go
     * through this adapter.
     */
    private PrizeAdapter adapter;

    public static PrizeFragment newInstance() {
        return new PrizeFragment();
    }

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_prize;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Header, load-more listener and layout manager are all set here, before getNotice first
        // fills the adapter from onStart.
        adapter = new PrizeAdapter();
        adapter.addHeaderView(getGridHeaderView());
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // A single touch listener on the list serves every row. It acts only on the
        // tv_view_details child and ignores clicks on any other view id.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_view_details:
                        // The position comes from the child-click listener and is used as is
                        // with adapter.getItem.
                        Tips item = adapter.getItem(position);
                        String typeid = item.typeid;
                        // item.type picks the target: "1" opens company details for typeid, and
                        // "4" opens the quiz tips screen for a signed-in user. Any other type, or
                        // an empty typeid, starts nothing.
                        switch (item.type) {
                            case "1":
                                if (!TextUtils.isEmpty(typeid)) {
                                    PrizeFragment.this.startActivity(CompanyDetailsActivity.getIntent(mActivity, typeid));
                                }
                                break;
                            case "3":
                                if (!TextUtils.isEmpty(typeid)) {

                                }
                                break;
                            case "4":
                                if (!TextUtils.isEmpty(typeid)) {
                                    LogUtils.info("--> " + typeid);
                                    if (member != null) {
                                        // Passes position with the request. onActivityResult reads it
                                        // back as "position" under request code 1000 and removes
                                        // that row.
                                        PrizeFragment.this.startActivityForResult(QuizTipsActivity.getIntent(mActivity, typeid, item.id, position), 1000);
                                    } else {
                                        // A signed-out user is sent to login instead. No result is
                                        // requested, so the row stays in the list.
                                        PrizeFragment.this.startActivity(new Intent(mActivity, LoginActivity.class));
                                    }
                                }
                                break;
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from another screen reloads page 1, replaces the rows
        // and resets page and totalpage from the response.
        getNotice(1, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply under request code 1000 is handled. A reply without a position
        // extra yields -1 and leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    int position = data.getIntExtra("position", -1);
                    if (position != -1) {
                        // Removes the row at the position that was sent to QuizTipsActivity when
                        // the row was opened.
                        adapter.remove(position);
                    }
                    break;
            }
        }
    }

    /**
     * Adapter for the header grid, reassigned each time getGridHeaderView runs.
     */
    GridItemAdapter mAdapter;

    /**
     * Builds the header view: a nested RecyclerView showing five labelled icons over four vertical
     * spans, so the fifth entry wraps onto a second row.
     */
    private View getGridHeaderView() {
        List<ItemModel> list = new ArrayList<>();
        list.add(new ItemModel("我的钱包", R.mipmap.wodeqianbao));
        list.add(new ItemModel("我要借款", R.mipmap.btn_borrowing));
        list.add(new ItemModel("银行卡信息", R.mipmap.btn_bank));
        list.add(new ItemModel("邀请好友", R.mipmap.btn_friend));
        list.add(new ItemModel("我的邀请", R.mipmap.btn_invite));
        // Inflating against the list's parent with attachToRoot false gives the view that parent's
        // layout params without adding it there. The adapter adds it as the header instead.
        RecyclerView view = (RecyclerView) mActivity.getLayoutInflater().inflate(R.layout.item_recycler, (ViewGroup) mRecyclerView.getParent(), false);

        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        // Lets the manager move items between spans to close gaps that appear when item heights
        // differ.
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        view.setBackgroundResource(R.drawable.shape_bg_prize_rv);
        view.setLayoutManager(mLayoutManager);
        view.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new GridItemAdapter(mActivity, list);
        view.setAdapter(mAdapter);
        // A grid click carries the entry's index in list, and onGridItemClick maps that index to a
        // screen.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onGridItemClick(view, position);
            }
        });
        return view;
    }


    /**
     * Position indexes the five entries built in getGridHeaderView. Cases 0, 1, 2 and 4 send a
     * signed-out user to LoginActivity. Case 3 opens without that check. Cases 5 to 8 are never
     * reached with five entries.
     */
    private void onGridItemClick(View view, int position) {
        LogPlus.e(position + "");
        switch (position) {
            case 0://我的钱包
                if (member != null) {
                    startActivity(new Intent(mActivity, MyWalletActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case 1:

                if (member != null) {
                    startActivity(new Intent(mActivity, NewBorrowActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case 2:
                if (member != null) {
                    startActivity(new Intent(mActivity, BankInfoActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case 3:
                startActivity(new Intent(mActivity, YaoQingPaihangActivity.class));
                break;
            case 4:
                if (member != null) {
                    startActivity(new Intent(mActivity, MyInviteActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;

            case 5:
                startActivity(new Intent(mActivity, CommunityActivity.class));
                break;
            case 6://我的提问
                if (member != null) {
                    startActivity(new Intent(mActivity, MyQuizActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case 7://我的关注
                if (member == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(mActivity, FollowActivity.class));
                break;
            case 8://我的报名
                if (member == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(mActivity, EnrollActivity.class));
                break;
        }
    }

    /**
     * Requests the given page with a page size of 10. A signed-in user sends member's id, sign and
     * timestamp, and a signed-out user sends nulls for all three. isRefresh decides whether the
     * results replace the rows (page 1 from onStart) or are appended (load-more). It also decides
     * whether the adapter's load-more state is finished on completion or error.
     */
    private void getNotice(int page, final boolean isRefresh) {
        Observable<JsonObject> observable;
        if (member != null) {
            observable = request.getNotice(member.data.id, member.sign, member.timestamp, String.valueOf(page), "10", null, "0");
        } else {
            observable = request.getNotice(null, null, null, String.valueOf(page), "10", null, "0");
        }
        // bindUntilEvent ends the subscription when the fragment's view is destroyed, so a late
        // response no longer reaches the adapter or mActivity.
        observable.compose(this.<JsonObject>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<JsonObject, TipsSet>() {
                    @Override
                    public TipsSet call(JsonObject jsonObject) {
                        LogUtils.info(jsonObject.toString());
                        Log.w("ssss", "call: ......" + jsonObject.toString());
                        // Only a msg of "success" yields a TipsSet, parsed from the response's
                        // data object. Any other msg maps to null, which onNext reports with the
                        // failure toast.
                        return jsonObject != null && jsonObject.get("msg").getAsString().equals("success") ?
                                GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), TipsSet.class) : null;

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TipsSet>() {
                    @Override
                    public void onCompleted() {
                        // A refresh never started a load-more, so only an appended page completes
                        // one. onError below follows the same rule before it shows its toast.
                        if (!isRefresh) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isRefresh) {
                            adapter.loadMoreFail();
                        }
                        ToastView.showHorizontalToastWithNoticeImage(mActivity, "加载失败");
                    }

                    @Override
                    public void onNext(TipsSet tipsSet) {

                        if (tipsSet != null) {
                            // Stores the server's page and total, which arrive as strings, so
                            // onLoadMoreRequested can tell whether a next page exists.
                            totalpage = Integer.parseInt(tipsSet.totalpage);
                            PrizeFragment.this.page = Integer.parseInt(tipsSet.page);
                            List<Tips> list = tipsSet.list;
                            if (isRefresh) {
                                // setNewData swaps the whole row list and addData appends to it.
                                // The header view is held apart from the data, so it stays in
                                // place either way.
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }
                        } else {
                            ToastView.showHorizontalToastWithNoticeImage(mActivity, "加载失败");
                        }
                    }
                });
    }

    /**
     * Paging state from the last successful response. Both are 0 until a response arrives, and
     * with 0 and 0 a load-more request ends at once.
     */
    private int totalpage = 0;
    private int page = 0;

    @Override
    public void onRefresh() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // With page 2 and totalpage 3, the next request is for page 3. Once that response
                // sets page to 3, the comparison fails and loading ends.
                if (totalpage > page) {
                    getNotice(PrizeFragment.this.page + 1, false);
                } else {
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // No further page exists, so loadMoreEnd marks loading as finished and
                            // the adapter stops asking.
                            adapter.loadMoreEnd();
                        }
                    });
                }
            }
        });
    }

}
