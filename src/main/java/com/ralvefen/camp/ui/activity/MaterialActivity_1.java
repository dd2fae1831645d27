/*
 * Shows the same withdrawal-material list in a plain layout, with no swipe menu, no row clicks and
 * no auth check. initView sets up the list and requests the first page at once, using the
 * inherited member. member and member.data must therefore be non-null when the screen opens. The
 * back control leaves through goOut, and the right title control opens AdditionActivity.
 * Pull-to-refresh only ends its indicator, so the list changes only through the load made in
 * initView.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.MaterialAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.model.MaterialSet;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.BlankPullRefreshView;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MaterialActivity_1 extends BaseSwipeActivity implements View.OnClickListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.title)
    TitleView titleView;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private MaterialAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        mNestedRefreshLayout.setPullView(new BlankPullRefreshView(this));
        mNestedRefreshLayout.setOnRefreshListener(this);

        // No click listener or empty view is set, so an empty result shows a blank list.
        adapter = new MaterialAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 2, Color.parseColor("#F5F5F5")));
        mRecyclerView.setAdapter(adapter);
        // Loads at once, with no member check first.
        getCashList();
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(this);
        titleView.title_right_txt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                goOut();
                break;
            case R.id.title_right_txt:
                // Started without a request code, so no result comes back here to trigger a
                // reload.
                startActivity(new Intent(this, AdditionActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ends the refresh indicator 50 ms later without reloading data.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mNestedRefreshLayout.refreshDelayFinish(50);
            }
        });
    }

    private void getCashList() {
        // Page "1", size "20"; a total of "0" asks the user to add data.
        request.getCashList(member.data.id, member.sign, member.timestamp, "1", "20")
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The only feedback on error is a toast; the list keeps whatever it showed
                        // before.
                        e.printStackTrace();
                        ToastView.showVerticalToastWithNoticeImage(MaterialActivity_1.this, "加载失败！");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // A response that is not "success" is ignored, with no message.
                        if (null != jsonObject && jsonObject.get("msg").getAsString().equals("success")) {
                            MaterialSet data = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), MaterialSet.class);
                            LogUtils.info(data.toString());
                            // setNewData swaps in the whole list for the fetched page.
                            adapter.setNewData(data.list);
                            if (data.total.equals("0"))
                                ToastView.showVerticalToastWithNoticeImage(MaterialActivity_1.this, "请添加提现资料");
                        }
                    }
                });
    }
}
