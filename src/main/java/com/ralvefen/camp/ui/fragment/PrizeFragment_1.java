/*
 * Shows a vertical list through PrizeMixingAdapter, whose grid row holds six shortcut entries that
 * open other screens, some only for a signed-in member. initView creates the adapter with its grid
 * binding and attaches it. It then registers item and enroll callbacks that only toast and log the
 * position, and calls getNotice once. getNotice asks for page 1 with a page size of twenty and
 * keeps its subscription until the fragment's view is destroyed.
 */
package com.ralvefen.camp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.GridItemAdapter;
import com.ralvefen.camp.adapter.PrizeMixingAdapter;
import com.ralvefen.camp.event.OnEnrollListener;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.ItemModel;
import com.ralvefen.camp.model.TipsSet;
import com.ralvefen.camp.ui.activity.BrokerActivity;
import com.ralvefen.camp.ui.activity.CommunityActivity;
import com.ralvefen.camp.ui.activity.EnrollActivity;
import com.ralvefen.camp.ui.activity.FollowActivity;
import com.ralvefen.camp.ui.activity.RecommendActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.taldavel.libsly.event.OnItemClickListener;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.lazy.LazyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PrizeFragment_1 extends BaseFragment implements LazyFragmentPagerAdapter.Laziable, OnEnrollListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private PrizeMixingAdapter adapter;

    public static PrizeFragment_1 newInstance() {
        return new PrizeFragment_1();
    }

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_prize;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The anonymous subclass supplies the grid row's binding. Each time that row is bound, it
        // rebuilds the six-entry list, a new GridItemAdapter and a four-span layout manager, and
        // replaces mAdapter.
        adapter = new PrizeMixingAdapter(mActivity) {

            @Override
            public void onBindGridViewHolder(GridViewHolder holder, int position) {
                List<ItemModel> list = new ArrayList<>();
                list.add(new ItemModel("推荐好友", R.drawable.ic_prize_recommend));
                list.add(new ItemModel("我的经纪人", R.drawable.ic_prize_agent));
                list.add(new ItemModel("工厂百事通", R.drawable.ic_prize_knowledgeable));
                list.add(new ItemModel("我的提问", R.drawable.ic_prize_quize));
                list.add(new ItemModel("我的关注", R.drawable.ic_prize_follow));
                list.add(new ItemModel("我的报名", R.drawable.ic_prize_enroll));


                mAdapter = new GridItemAdapter(mActivity, list);
                StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                holder.mRecyclerView.setBackgroundResource(R.drawable.shape_bg_prize_rv);
                holder.mRecyclerView.setLayoutManager(mLayoutManager);
                holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                holder.mRecyclerView.setAdapter(mAdapter);
                // A grid click carries the entry's index in list, and onGridItemClick matches that
                // index case by case.
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        onGridItemClick(view, position);
                    }
                });
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        // Item clicks on the outer list only show the position in a centred toast and log it.
        // onEnroll below does the same for enroll clicks.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ToastView.showNormalToastInCenter(mActivity, String.valueOf(position));
                LogUtils.info("onItemClick");
            }
        });

        adapter.setOnEnrollListener(this);

        // Runs once per initView call. Nothing else in this class requests data again.
        getNotice();
    }

    /**
     * Reassigned on every bind of the grid row. onGridItemClick does not read it.
     */
    private GridItemAdapter mAdapter;

    /**
     * Maps the index of the six entries built in onBindGridViewHolder to a screen. Entries 1, 4
     * and 5 check AppConfig.getMember() rather than the member field and send a signed-out user to
     * LoginActivity. Entries 0, 2 and 3 open without a check, and any other index only shows it in
     * a toast.
     */
    private void onGridItemClick(View view, int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(mActivity,RecommendActivity.class));
                break;
            case 1:
                if (AppConfig.getMember() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }else{
                    startActivity(new Intent(mActivity,BrokerActivity.class));
                }
                break;
            case 2:
                startActivity(new Intent(mActivity,CommunityActivity.class));
                break;
            case 3:
                startActivity(new Intent(mActivity,CommunityActivity.class));
                break;
            case 4:
                if (AppConfig.getMember() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }else{
                    startActivity(new Intent(mActivity,FollowActivity.class));
                }
                break;
            case 5:
                if (AppConfig.getMember() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }else{
                    startActivity(new Intent(mActivity,EnrollActivity.class));
                }
                break;
            default:
                ToastView.showNormalToastInCenter(mActivity, "position " + position);
        }
    }

    @Override
    public void onEnroll(View view, int position) {
        ToastView.showNormalToastInCenter(mActivity, "onEnroll " + String.valueOf(position));
        LogUtils.info("onEnroll");
    }


    /**
     * A signed-in user sends member's id, sign and timestamp. A signed-out user sends nulls for
     * all three.
     */
    private void getNotice() {
        Observable<JsonObject> observable;
        if (member != null) {
            observable = request.getNotice(member.data.id, member.sign, member.timestamp, "1", "20", null, "0");
        } else {
            observable = request.getNotice(null, null, null, "1", "20", null, "0");
        }
        observable.compose(this.<JsonObject>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<JsonObject, TipsSet>() {
                    @Override
                    public TipsSet call(JsonObject jsonObject) {
                        // The whole response object, not its data member, is parsed into TipsSet.
                        // A msg other than "success" maps to null.
                        return jsonObject != null && jsonObject.get("msg").getAsString().equals("success") ?
                                GsonUtils.parseGson(jsonObject, TipsSet.class) : null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TipsSet>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TipsSet tipsSet) {
                    }
                });
    }
}
