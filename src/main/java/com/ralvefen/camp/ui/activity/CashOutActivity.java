/*
 * Lets the user withdraw the whole available balance to one of their saved payout records. Each
 * onStart calls getCashMoney, which fills the header with the balance and then calls getCashList
 * to load the payout records into the adapter. The progress dialog stays open across both
 * requests. Tapping a row stores its index. The footer button checks the balance and the
 * selection, then getAddCash submits canCashMoney with the chosen record's id. When the server
 * reports no records, a dialog sends the user to MaterialActivity or closes the screen.
 */
package com.ralvefen.camp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.BorrowAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.model.MaterialSet;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.BlankPullRefreshView;
import com.ralvefen.camp.view.NormalShowView;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CashOutActivity extends BaseSwipeActivity implements View.OnClickListener ,NestedRefreshLayout.OnRefreshListener{
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private BorrowAdapter adapter;

    private Button btn_confirm;

    private TextView et_amount;

    int amount = 0;
    private static int checked_id = -1;
    /**
     * Whole-number balance parsed from the server's "money" string. The confirm button rejects any
     * value of 0 or less, and this value is sent as the withdrawal amount.
     */
    private int canCashMoney;
    private NormalShowView nsv_can_cash;
    /**
     * Row index from the item-click listener, later handed to adapter.getItem; -1 means no row has
     * been tapped yet.
     */
    int position = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_out;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        mNestedRefreshLayout.setPullView(new BlankPullRefreshView(this));
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new BorrowAdapter();
        // Header and footer are inflated here, which assigns nsv_can_cash, et_amount and
        // btn_confirm before onStart's fetch writes to them.
        adapter.addHeaderView(getEditView());
        adapter.addFooterView(addConfirmView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL,2, Color.parseColor("#F5F5F5")));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The adapter marks the row as checked, and the index is kept for the confirm
                // handler.
                adapter.setChecked(i);
                position = i;
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the balance and record list are reloaded
        // after returning from another screen.
        getCashMoney();
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_confirm:
                // The balance check runs before the selection check, so with a zero balance no
                // selection prompt is shown.
                if(canCashMoney <= 0 ){
                    ToastView.showVerticalToastWithNoticeImage(this, "您当前没有可提金额");
                    return;
                }
                if(position == -1){
                    ToastView.showVerticalToastWithNoticeImage(this, "请选择提现方式");
                    return;
                }
                // The amount sent is the full canCashMoney, not the text in et_amount.
                MaterialSet.Material material = adapter.getItem(position);
                String bankid = material.id;
                getAddCash(String.valueOf(canCashMoney),bankid);
                break;
        }
    }
    private void getAddCash(String money, String bankid) {
        hud.setLabel("正在申请提现...").show();
        // On success the server's msg is "success"; any other reply shows the server's "tip" text
        // instead.
        request.getAddCash(member.data.id, member.sign, member.timestamp,money,bankid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                       // When the stream completes, getCashMoney reopens the progress dialog and
                       // reloads the balance and list.
                       getCashMoney();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hud != null && hud.isShowing()) hud.dismiss();
                        ToastView.showVerticalToastWithNoticeImage(CashOutActivity.this, "网络异常, 请重试");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && hud.isShowing()) hud.dismiss();
                        LogUtils.info(jsonObject.toString());
                        if (jsonObject != null) {
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                ToastView.showVerticalToast(CashOutActivity.this, "提现申请成功，请等候处理", R.drawable.ic_success);
                                onBackPressed();
                            } else {
                                ToastView.showVerticalToastWithNoticeImage(CashOutActivity.this, jsonObject.get("tip").getAsString());
                            }
                        }
                    }
                });
    }

    private void getCashMoney(){
        // This progress dialog is dismissed by getCashList, or here when the fetch errors or msg
        // is not "success".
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
                        if (hud != null && hud.isShowing()) hud.dismiss();
                        ToastView.showVerticalToastWithNoticeImage(CashOutActivity.this, "网络异常, 请重试");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtils.info(jsonObject.toString());
                        // Example: money "150" gives canCashMoney 150, the flag "¥150.00" and the
                        // field text "150.00".
                        if(jsonObject.get("msg").getAsString().equals("success")){
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            String money = data.get("money").getAsString();
                            canCashMoney = Integer.parseInt(money);
                            nsv_can_cash.setFlag(String.format("¥%1$s",money + ".00"));
                            et_amount.setText(String.format("%1$s",money + ".00"));
                            // Chained only on success, so the progress dialog stays open until
                            // getCashList dismisses it.
                            getCashList();
                        }else{
                            if (hud != null && hud.isShowing()) hud.dismiss();
                            ToastView.showVerticalToastWithNoticeImage(CashOutActivity.this, "访问失败, 请重试");
                        }
                    }
                });
    }

    /**
     * Reads et_amount as an integer and flips negatives, so "-30" gives 30. Text that does not
     * parse, such as "150.00", gives 0.
     */
    private int getAmount() {
        int i = 0;
        try {
            i = Integer.parseInt(et_amount.getText().toString().trim());
            if (i < 0) i = -i; // 负数转正
        } catch (Exception e) {
            // ignore
        }
        return i;
    }

    private void getCashList() {
        // Bound to the DESTROY event, so the subscription ends when the activity is destroyed and
        // the callbacks cannot touch its views afterwards.
        request.getCashList(member.data.id, member.sign, member.timestamp,"1","20")
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (hud != null && hud.isShowing()) hud.dismiss();
                        ToastView.showVerticalToastWithNoticeImage(CashOutActivity.this, "加载失败！");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Closes the dialog opened by getCashMoney, whatever the reply.
                        if (hud != null && hud.isShowing()) hud.dismiss();
                        if (jsonObject!=null) {
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                MaterialSet materialSet = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), MaterialSet.class);
                                LogUtils.info(materialSet.toString());
                                // Replaces the adapter's rows with the parsed list. A total of "0"
                                // means there is nothing to withdraw to, so the add-records dialog
                                // is offered.
                                adapter.setNewData(materialSet.list);
                                if(materialSet.total.equals("0")){
                                    showImproveTipsDialog();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * "去添加" opens MaterialActivity and finishes this screen. "取消" goes back, and cancelling the
     * dialog calls goOut.
     */
    private void showImproveTipsDialog() {
        new AlertDialog
                .Builder(this)
                .setMessage("当前您还未添加提现资料，请添加...")
                .setPositiveButton("去添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(CashOutActivity.this,MaterialActivity.class));
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                goOut();
            }
        }).show();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads nothing; it only ends the refresh animation 50 ms after the next
        // layout pass.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mNestedRefreshLayout.refreshDelayFinish(50);

            }
        });
    }

    private View getEditView() {
        // The parent is passed only to resolve layout params; attachToRoot is false because the
        // adapter attaches the view as a header.
        View editView = getLayoutInflater().inflate(R.layout.item_cash_out, (ViewGroup) mRecyclerView.getParent(), false);
        nsv_can_cash = editView.findViewById(R.id.nsv_can_cash);
        et_amount = editView.findViewById(R.id.et_amount);
        return editView;
    }
    private View addConfirmView(){
        View confirmView = getLayoutInflater().inflate(R.layout.item_confirm_borrow, (ViewGroup) mRecyclerView.getParent(), false);
        btn_confirm = confirmView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        return confirmView;
    }
}
