/*
 * Lists the brokers assigned to the logged-in member and lets the user dial one. initView wires
 * the title, builds the adapter with an empty view, and starts getBroker. getBroker maps the
 * server JSON to a BrokerSet, or to null with a notice toast when the reply is missing or not
 * success. The spinner runs until onNext or onError, while the empty view's text starts as a
 * loading message and is replaced on completion or on failure.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.BrokerAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.model.Broker;
import com.ralvefen.camp.model.BrokerSet;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BrokerActivity extends BaseSwipeActivity {
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSpinView)
    SpinView mSpinView;
    private BrokerAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_broker;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        initAdapter();
        getBroker();
    }

    private void initAdapter() {
        adapter = new BrokerAdapter(this);
        // The empty view is set before the adapter is attached and also assigns text, which
        // setEmptyViewText depends on.
        adapter.setEmptyView(getEmptyView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 3, Color.parseColor("#F5F5F5")));
        mRecyclerView.setAdapter(adapter);

        // Taps on either the phone text or the call view dial the same number, the row's broker
        // account.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_phone:
                    case R.id.tv_call:
                        Broker broker = adapter.getItem(i);
                        call(broker.account);
                        break;
                }
            }
        });
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the left title button calls goOut, unlike the back handling used on the
                // borrow screen.
                goOut();
            }
        });
    }

    private void getBroker() {
        mSpinView.setDark(true).start();
        // Starts the spinner, then requests the brokers with the member's id, sign and timestamp.
        // The reply is converted in map before being switched to the main thread.
        request.getBroker(member.data.id, member.sign, member.timestamp)
                .map(new Func1<JsonObject, BrokerSet>() {
                    @Override
                    public BrokerSet call(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            LogUtils.info(jsonObject.toString());
                            if (jsonObject.get("msg").getAsString().equals("success"))
                                return GsonUtils.parseGson(jsonObject, BrokerSet.class);
                            else
                                showNoticeToast("暂无经纪人");
                        } else
                            showNoticeToast("没有数据");
                        // A null result still reaches onNext, which skips it, so the list keeps
                        // its empty view.
                        return null;
                    }
                })
                .compose(this.<BrokerSet>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BrokerSet>() {
                    @Override
                    public void onCompleted() {  // 已完成
                        // Runs after the single reply has been handled; the empty view with this
                        // text is visible only when no brokers were set.
                        setEmptyViewText("暂未分配队长");
                    }

                    @Override
                    public void onError(Throwable e) { // 异常
                        e.printStackTrace();
                        mSpinView.stopAndGone();
                        // On failure the empty text reports a network problem instead of the
                        // loading message.
                        setEmptyViewText("无网络或者网络质量较差");
                        ToastView.showVerticalToastWithNoticeImage(BrokerActivity.this, "加载失败");
                    }

                    @Override
                    public void onNext(BrokerSet brokerSet) {
                        // The spinner is stopped on every reply, including a null result.
                        mSpinView.stopAndGone();
                        if (brokerSet != null) {
                            LogUtils.info(brokerSet.toString());
                            adapter.setNewData(brokerSet.data);
                        }
                    }
                });
    }

    private void call(String phone) {
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
        // place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    protected void setEmptyViewText(String msg) {
        // text is null until getEmptyView has run, so early calls are ignored.
        if (text != null) text.setText(msg);
    }

    TextView text;

    private View getEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.item_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.txt)).setText("加载中...");

        // The same TextView is kept so later calls can replace the initial loading text.
        text = (TextView) view.findViewById(R.id.txt);
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }

}
