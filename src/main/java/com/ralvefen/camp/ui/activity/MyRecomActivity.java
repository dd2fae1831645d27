/*
 * Shows the member's invitation records as a paged list, requesting 20 entries at a time through
 * the inherited request object with the member's id, sign and timestamp. initView reads the launch
 * sign, starts the spinner, wires the adapter and asks for page 1 as a refresh. The adapter's
 * load-more callback then asks for page + 1 until the page reported by the server reaches
 * totalpage. Both counters are overwritten from each successful reply. A reply with an empty list
 * opens a dialog instead, and sign decides where its positive button leads.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.MyRecomAdapter;
import com.ralvefen.camp.luo.activity.YaoQingPaihangActivity;
import com.ralvefen.camp.model.RecomSet;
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

public class MyRecomActivity extends BaseSwipeActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSpinView)
    SpinView mSpinView;
    /**
     * Captured by getEmptyView, so it stays null until the adapter's empty view has been built.
     */
    TextView text;
    private int page = 0;
    private MyRecomAdapter adapter;
    /**
     * Starts at 0, so a load-more request that comes before the first reply goes straight to
     * loadMoreEnd.
     */
    private int totalpage = 0;
    /**
     * Becomes -1 when the extra is absent; only the value 1 sends the dialog's positive button to
     * YaoQingPaihangActivity.
     */
    private int sign;

    public static Intent getIntent(Context context,int sign){
        Intent intent=new Intent(context,MyRecomActivity.class);
        intent.putExtra("sign",sign);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_recom;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        sign = getIntent().getIntExtra("sign", -1);
        mSpinView.setDark(true).start();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyRecomAdapter();
        adapter.setOnLoadMoreListener(this);
        adapter.setEmptyView(getEmptyView());
        mRecyclerView.setAdapter(adapter);
        // Page 1 with isRefresh true replaces the adapter data rather than appending to it.
        getRecomList(1, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalpage 3 and page 2, page 3 is requested; once its reply sets page to
        // 3, the next call takes the else branch.
        if (totalpage > page) {
            getRecomList(page + 1, false);
        } else {
            // Posting defers loadMoreEnd to a later main-thread message instead of changing the
            // adapter inside the load-more callback.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd();
                }
            });
        }
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView.title_right_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//提现
                startActivity(new Intent(MyRecomActivity.this, CashOutActivity.class));
            }
        });
    }

    /**
     * position is the page number and the page size is fixed at "20"; the subscription is dropped
     * on DESTROY and its callbacks run on the main thread.
     */
    private void getRecomList(int position, final boolean isRefresh) {
        request.getRecomList(member.data.id, member.sign, member.timestamp, String.valueOf(position), "20")
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        // Only load-more calls put the adapter into a loading state, so only they
                        // need to clear it.
                        if (!isRefresh)
                            adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The null check covers callbacks that arrive after the spinner view is no
                        // longer bound.
                        if (mSpinView != null) mSpinView.stopAndGone();
                        if (!isRefresh)
                            adapter.loadMoreFail();
                        setEmptyViewText("无网络或者网络质量较差");
                        ToastView.showVerticalToastWithNoticeImage(MyRecomActivity.this, "加载失败！");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Set before parsing, so an empty adapter shows this text instead of the
                        // loading text.
                        setEmptyViewText("暂无邀请");
                        if (mSpinView != null) mSpinView.stopAndGone();
                        LogUtils.info(jsonObject.toString());
                        // Only a "success" msg is parsed; any other msg leaves the list and both
                        // counters unchanged.
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            RecomSet recomSet = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), RecomSet.class);
                            totalpage = Integer.parseInt(recomSet.totalpage);
                            page = Integer.parseInt(recomSet.page);
                            // An empty list opens the notice dialog and leaves the adapter as it
                            // is, for refresh and load-more alike.
                            if (recomSet.list.isEmpty()) {
                                showRecomNoticeDialog();
                            } else if (isRefresh)
                                adapter.setNewData(recomSet.list);
                            else
                                adapter.addData(recomSet.list);
                        }
                    }
                });
    }

    /**
     * Reassigned each time showRecomNoticeDialog runs.
     */
    AlertDialog dialog;

    private void showRecomNoticeDialog() {
        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("您当前还未邀请好友，赶紧去邀请吧").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goOut();
                    }
                }).setPositiveButton("去邀请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With sign 1 the positive button opens YaoQingPaihangActivity and
                        // finishes this screen; any other sign goes through goOut, like the cancel
                        // and negative paths.
                        if (sign == 1) {
                            startActivity(new Intent(MyRecomActivity.this, YaoQingPaihangActivity.class));
                            finish();
                        }else
                        {
                            goOut();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        goOut();
                    }
                })
                .show();
    }

    /**
     * Does nothing until getEmptyView has stored the text view.
     */
    protected void setEmptyViewText(String msg) {
        if (text != null) {
            text.setText(msg);
        }
    }

    /**
     * Inflates item_empty against the RecyclerView's parent without attaching it, shows the
     * loading text and keeps its TextView for later messages; the empty click listener makes
     * layout_empty take its own clicks.
     */
    private View getEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.item_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.txt)).setText("加载中...");
        text = ((TextView) view.findViewById(R.id.txt));
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

}
