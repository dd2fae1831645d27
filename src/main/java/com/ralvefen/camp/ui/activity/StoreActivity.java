/*
 * Shows a list of stores fetched in one request and opens a detail screen for the tapped store.
 * The order in initView matters: initTitle wires the back button, initAdapter builds the adapter,
 * the empty view and the refresh layout, and only then does getStoreList run, because its
 * subscriber writes into both the adapter and the empty-view text. There is no paging, so
 * pull-to-refresh and load-more only end their indicators and never request the data again.
 */
package com.ralvefen.camp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.adapter.StoreAdapter;
import com.ralvefen.camp.model.Location;
import com.ralvefen.camp.model.StoreSet;
import com.ralvefen.camp.ui.activity.base.BaseLoadingTipsActivity;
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
import rx.functions.Func1;

public class StoreActivity extends BaseLoadingTipsActivity implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Label inside the empty view, assigned in getEmptyView; it stays null until initAdapter has
     * run, which is why setEmptyViewText checks it.
     */
    TextView text;
    private StoreAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle();
        initAdapter();
        getStoreList();
    }

    /**
     * Must run after the views are bound, because getEmptyView inflates against the parent of
     * mRecyclerView.
     */
    private void initAdapter() {
        adapter = new StoreAdapter(this);
        adapter.openLoadAnimation(3);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this);
        adapter.setEmptyView(getEmptyView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 2, Color.parseColor("#F5F5F5")));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
               // Each field is read from the adapter's item at the tapped position, so the click
               // only works once setNewData has filled the list.
               String locationstr= adapter.getItem(i).location;
                String phone= adapter.getItem(i).phone;
                String address= adapter.getItem(i).address;
                String name= adapter.getItem(i).nickname;
                String shopPhone= adapter.getItem(i).mobile;
                Location location = null;
                if(!TextUtils.isEmpty(locationstr)){
                    // The store's location arrives as a JSON string and is turned into a Location
                    // object here.
                    location= GsonUtils.parseGson(locationstr,Location.class);
                }
                // location is null when this store's location string is empty.
                startActivity(InfoWinActivity.getIntent(StoreActivity.this,location,phone,address,name,shopPhone));
            }
        });
        mNestedRefreshLayout.setPullView(new BlankPullRefreshView(this));
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOut();
            }
        });
    }

    /**
     * A null StoreSet from the map step means the response was missing or its "msg" was not
     * "success"; onNext then leaves the adapter unchanged, so the empty view stays up.
     */
    private void getStoreList() {
        request.getShopList()
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<JsonObject, StoreSet>() {
                    @Override
                    public StoreSet call(JsonObject jsonObject) {
                        Log.e("shop", "shop:" + jsonObject);
                        if (jsonObject != null) {
                            // Only the exact text "success" counts; any other "msg" value makes
                            // the map step return null.
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                LogUtils.info(jsonObject.toString());
                                // The whole response object, not a nested "data" member, is parsed
                                // into StoreSet, and onNext reads its data field.
                                return GsonUtils.parseGson(jsonObject, StoreSet.class);
                            }
                        }
                        return null;
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StoreSet>() {
                    @Override
                    public void onCompleted() {
                        // The empty-view text is visible only while the adapter holds no items, so
                        // after a successful load this message stays hidden behind the list.
                        setEmptyViewText("暂无数据");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The loading tips are closed on both the error path and the onNext path,
                        // so they come down whichever way the request ends.
                        closeLoadingTips();
                        ToastView.showVerticalToastWithNoticeImage(StoreActivity.this, "加载失败");
                        setEmptyViewText("无网络或者网络质量较差");
                    }

                    @Override
                    public void onNext(StoreSet storeSet) {
                        closeLoadingTips();
                        if (storeSet != null) {
                            LogUtils.info(storeSet.toString());
                            adapter.setNewData(storeSet.data);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // No data is fetched again; the runnable only calls refreshDelayFinish(50) to end the pull
        // gesture.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mNestedRefreshLayout.refreshDelayFinish(50);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Every store comes from the single request, so load-more is closed at once; the call is
        // posted so it runs after the adapter's current callback returns.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.loadMoreEnd();
            }
        });
    }

    /**
     * Does nothing when getEmptyView has not run yet.
     */
    protected void setEmptyViewText(String msg) {
        if (text != null) {
            text.setText(msg);
        }
    }

    private View getEmptyView() {
        // Inflating with the RecyclerView's parent but attachToRoot false gives the view proper
        // layout params and leaves adding it to the adapter's empty-view slot.
        View view = getLayoutInflater().inflate(R.layout.item_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.txt)).setText("加载中...");
        // Keeps a reference so later request results can replace the initial loading text.
        text = ((TextView) view.findViewById(R.id.txt));
        // Setting a listener makes the empty layout clickable, so taps on it are consumed there
        // even though the handler does nothing.
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }
}
