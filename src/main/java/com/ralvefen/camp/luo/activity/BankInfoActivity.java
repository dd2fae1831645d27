/*
 * Lists the member's saved bank cards in a pull-to-refresh RecyclerView. A title-bar action opens
 * AddBankCardActivity to add a card, and a long press opens a confirm dialog that deletes one.
 * onStart calls refresh() and getCashList on every start, so the list reloads after returning from
 * the add screen. refreshSuccessful overrides a base-class hook and runs the real-name
 * authentication check, which may open a dialog that leads to RealNameAuthenticationActivity. A
 * delete reloads the list whenever the server replies.
 */
package com.ralvefen.camp.luo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.luo.adapter.BankInfoAdapter;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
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

/**
 * Implementing OnRefreshListener lets the pull gesture on mNestedRefreshLayout call onRefresh.
 */
public class BankInfoActivity extends BaseSwipeActivity implements NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private BankInfoAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_out;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        mNestedRefreshLayout.setPullView(new BlankPullRefreshView(this));
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new BankInfoAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Vertical divider two units thick in a light gray, drawn between card rows.
        RecycleDivider divider = new RecycleDivider(this,
                LinearLayoutManager.VERTICAL, 2, Color.parseColor("#F5F5F5"));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(adapter);
        // A simple tap only records the tapped index in position; the shown code reads that field
        // only when logging.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BankInfoActivity.this.position = position;
            }
        });
        // A long press on a card passes its Material item to the delete confirmation.
        adapter.setItemLongClickListener(new BankInfoAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(MaterialSet.Material item) {
                showConfirmDialog(item);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // refresh() is inherited and runs before the list request, which is sent on every onStart.
        refresh();
        getCashList();
    }

    private void initTitle() {
        titleView.setCenterText("银行卡信息");
        titleView.title_right_txt.setText("添加银行卡");
        titleView.title_right_txt.setVisibility(View.VISIBLE);
        titleView.title_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result request. The new card appears because onStart reloads
                // the list when this screen returns to the foreground.
                startActivity(new Intent(BankInfoActivity.this, AddBankCardActivity.class));
            }
        });
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankInfoActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Requests the member's cash information. On "success" it reads data.money; otherwise it shows
     * a retry toast.
     */
    private void getCashMoney() {
        hud.setLabel("正在加载提现资料...").show();
        request.getCashMoney(member.data.id, member.sign, member.timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastView.showVerticalToastWithNoticeImage(BankInfoActivity.this, "网络异常, 请重试");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtils.info(jsonObject.toString());
                        if (jsonObject.get("msg").getAsString().equals("success")) {
                            String money = jsonObject.get("data").getAsJsonObject().get("money").getAsString();
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(BankInfoActivity.this, "访问失败, 请重试");
                        }

                    }
                });
    }

    private void getCashList() {
        // Fetches the list with the fixed arguments "1" and "100" and shows only the cards from
        // that single response. Other requests may have left the HUD showing, such as
        // deleteCashData, so it is dismissed here as well.
        request.getCashList(member.data.id, member.sign, member.timestamp, "1", "100")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        ToastView.showVerticalToastWithNoticeImage(BankInfoActivity.this, "加载失败！");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        if (jsonObject != null) {
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                // Parses the data object into a MaterialSet. setNewData replaces
                                // the adapter's whole list, so deleted cards disappear after a
                                // reload.
                                MaterialSet set = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), MaterialSet.class);
                                LogUtils.info(set.toString());
                                adapter.setNewData(set.list);
                                if (set.total.equals("0")) {
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void refreshSuccessful() {
        panduan();
    }

    /**
     * Decides which authentication prompt to show, if any. auth "1" shows nothing. auth "0" with
     * authing "1" shows type 4 (review in progress). auth "0" with any other authing shows type 3.
     * A null, empty or other auth value, such as "2", also shows type 3.
     */
    private void panduan() {
        Log.e("pandu", "auth: " + member.data.auth + ", authing: " + member.data.authing);
        if (!TextUtils.isEmpty(member.data.auth) && member.data.auth.equals("1")) {

        } else {
            if (!TextUtils.isEmpty(member.data.auth) && member.data.auth.equals("0")) {
                if (!TextUtils.isEmpty(member.data.authing) && member.data.authing.equals("1")) {
                    showDialog(setDialogView(4, RealNameAuthenticationActivity.class));

                } else {
                    showDialog(setDialogView(3, RealNameAuthenticationActivity.class));
                }
            } else {
                showDialog(setDialogView(3, RealNameAuthenticationActivity.class));
            }
        }
    }

    /**
     * Builds the prompt view. The type picks the title: 1 and 2 are fixed texts, 3 depends on a
     * saved flag, and 4 is the under-review text; any other type leaves the layout's default
     * title. Confirming starts clazz and dismisses the dialog. Cancelling dismisses it and also
     * finishes this activity, so declining the prompt leaves the screen.
     */
    private View setDialogView(int type, final Class clazz) {
        View view = getLayoutInflater().inflate(R.layout.dialog_renzheng_layout, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        if (type == 1) {
            title.setText("您的实名认证未通过，现在去重新认证!");
        } else if (type == 2) {
            title.setText("您暂未提交提现资料，现在去添加!");
        } else if (type == 3) {
            // The flag is stored under the member's id and defaults to false, so a member without
            // a saved flag gets the "not yet verified" text.
            if (MyPreferenceManager.getBoolean(member.data.id, false)) {
                title.setText("您的实名认证未通过，现在去重新认证!");
            } else {
                title.setText("您暂未进行实名认证，现在去认证身份信息!");
            }
        } else if (type == 4) {
            title.setText("实名认证正在审核，是否重新提交!");
        }
        view.findViewById(R.id.sure_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(clazz);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        return view;
    }


    /**
     * A pull does not reload the data here; it only ends the refresh animation, with delay
     * argument 50. The call is posted through the RecyclerView so it runs on the main thread after
     * the current pass.
     */
    @Override
    public void onRefresh() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mNestedRefreshLayout.refreshDelayFinish(50);
            }
        });
    }

    /**
     * -1 means no row has been tapped yet.
     */
    int position = -1;

    /**
     * The dialog is cancelable, so back or an outside tap closes it without deleting. Only the
     * positive button calls deleteCashData, with the item's id.
     */
    private void showConfirmDialog(final MaterialSet.Material bean) {
        Log.w(",,,,,", "showConfirmDialog: " + position);
        new AlertDialog.Builder(this).setMessage("确定删除？").setCancelable(true)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCashData(bean.id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Shows the HUD and asks the server to delete the card with this id. When any reply arrives,
     * onNext reloads the list whether or not the delete succeeded, so the list always matches the
     * server. A network error shows a toast but does not reload.
     */
    private void deleteCashData(String id) {
        hud.setLabel("正在处理...").show();
        request.deleteCashData(id, member.data.id, member.sign, member.timestamp)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        ToastView.showVerticalToastWithNoticeImage(BankInfoActivity.this, "网络异常, 请重试");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        Log.w("pos", "onNext: " + position);
                        getCashList();
                        // A reply whose "msg" is not "success" shows the server's "tip" text
                        // instead of the fixed success toast.
                        if (jsonObject.get("msg").getAsString().equals("success")) {
                            ToastView.showVerticalToastWithNoticeImage(BankInfoActivity.this, "删除成功!");
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(BankInfoActivity.this, jsonObject.get("tip").getAsString());
                        }
                        LogUtils.info(jsonObject.toString());
                    }
                });
    }
}
