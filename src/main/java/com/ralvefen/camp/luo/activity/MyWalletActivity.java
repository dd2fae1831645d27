/*
 * Shows the user's withdrawable balance and withdrawal history, and guards the withdraw button
 * behind a real-name and withdrawal-info check. Each onResume fires three independent requests:
 * the balance, the record list, and the saved withdrawal info. All three are unsubscribed on
 * destroy and handled on the main thread. A button tap with a logged-in member calls refresh(),
 * and the overridden refreshSuccessful callback runs panduan. panduan reads member.data.auth and
 * authing plus mSet, the withdrawal info that getCashList fills asynchronously, and either opens
 * CashOutActivity or shows a dialog built by setDialogView.
 */
package com.ralvefen.camp.luo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.camp.luo.utils.LogPlus;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.beans.TiXianBean;
import com.ralvefen.camp.luo.beans.TixianEDuBean;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.MaterialSet;
import com.ralvefen.camp.ui.activity.CashOutActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.recycler_jl)
    RecyclerView mRecyclerJl;
    @BindView(R.id.tixian_bt)
    Button mTixianBt;
    /**
     * Last parsed record-list response; getData overwrites it on each reply.
     */
    private TiXianBean mBean;
    private CommonAdapter<TiXianBean.DataBean.ListBean> mAdapter;
    /**
     * Backing list handed to the adapter by reference, so getData refills this same instance
     * instead of replacing it; otherwise the adapter would keep showing the old rows.
     */
    List<TiXianBean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Stays null until a getCashList reply with msg "success" arrives, and keeps its previous
     * value when a reply fails; panduan treats null or an empty list as "no withdrawal info".
     */
    private MaterialSet mSet;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mRecyclerJl.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the amount with a full-width minus sign prefixed and the record's
        // creation time formatted as local date-time.
        mAdapter = new CommonAdapter<TiXianBean.DataBean.ListBean>(this, R.layout.item_tixian_layout, mList) {
            @Override
            protected void convert(ViewHolder holder, TiXianBean.DataBean.ListBean listBean, int position) {
                holder.setText(R.id.money,"－"+listBean.money);
                //时间戳转时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                // createtime is a string of epoch seconds, multiplied by 1000 to get the
                // milliseconds the formatter expects: "1500000000" becomes 1500000000000. A
                // non-numeric or null value makes Long.parseLong throw NumberFormatException while
                // binding.
                String time = sdf.format(new Long(Long.parseLong(listBean.createtime) * 1000));


                holder.setText(R.id.time_tv,time);
            }
        };
        mRecyclerJl.setAdapter(mAdapter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogPlus.w("我的钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running all loads in onResume rather than initView means the balance, records and
        // withdrawal info are fetched again every time the user returns here, for example from
        // CashOutActivity or AddBankCardActivity.
        getWithdrawalAmount();
        // Page 1 with size 9999 loads the whole history in one call; no later page is ever
        // requested.
        getData(1, 9999);
        getCashList();
    }

    /**
     * 获取金额
     */
    private void getWithdrawalAmount() {

        request.withdrawalAmount(member.data.id, member.sign, member.timestamp)
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastView.showVerticalToastWithNoticeImage(MyWalletActivity.this, "获取失败");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.e(".......sssss","onNext: "+jsonObject);
                        if (jsonObject != null) {
                            TixianEDuBean bean = GsonUtils.parseGson(jsonObject, TixianEDuBean.class);
                            // The balance is read as an int and ".00" is appended as text, so 25
                            // displays as "￥25.00"; no fractional part can be shown.
                            int money = bean.data.money;
                            mMoneyTv.setText("￥" + money + ".00");
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(MyWalletActivity.this, "获取失败");
                        }
                    }
                });
    }

    private void getData(int page, int pageSize) {

        request.withdrawDepositList(member.data.id, member.sign, member.timestamp, page, pageSize)
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (hud != null && (hud.isShowing()))
                            hud.dismiss();
                        ToastView.showVerticalToastWithNoticeImage(MyWalletActivity.this, "获取失败");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && (hud.isShowing()))
                            hud.dismiss();
                        if (jsonObject != null) {
                            mBean = GsonUtils.parseGson(jsonObject, TiXianBean.class);
                            Log.e("caoniam", "onNext: " + mBean.toString());
                            List<TiXianBean.DataBean.ListBean> list = mBean.data.list;

                            // Clearing before addAll makes each reply replace the list rather than
                            // append to it, so repeated onResume calls do not duplicate rows.
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            ToastView.showVerticalToastWithNoticeImage(MyWalletActivity.this, "更换失败");
                        }
                    }
                });
    }

    @OnClick(R.id.tixian_bt)
    public void onViewClicked() {
        // A null member sends the user to the login screen; otherwise the auth decision waits for
        // the refresh callback, so it is made on fresh member data.
        if (member != null){
            refresh();
        }else {
            startActivity(LoginActivity.class);
        }

    }

    /**
     * 用户信息刷新成功回调
     */
    @Override
    public void refreshSuccessful() {
        panduan();
    }

    /**
     * Decision table: empty auth gives type 3; auth "1" opens CashOutActivity if mSet holds at
     * least one entry, else type 2 (add bank card). auth "0" with authing "1" gives type 4 (under
     * review), any other authing gives type 3. Any other auth value gives type 1 (rejected).
     */
    private void panduan() {
        Log.e("pandu", "auth: " + member.data.auth + ", authing: " + member.data.authing);
        if (TextUtils.isEmpty(member.data.auth)) {
            showDialog(setDialogView(3, RealNameAuthenticationActivity.class));
            return;
        }

        if (member.data.auth.equals("1")) { //已认证，在判断提现资料
            if(mSet !=null && mSet.list.size()>=1){ //说明填过提现资料
                startActivity(CashOutActivity.class);
            }else{ //没有填写，跳转到填写提现资料
                showDialog(setDialogView(2, AddBankCardActivity.class));
            }
        } else if (member.data.auth.equals("0")) {
            //等待认证
            if (!TextUtils.isEmpty(member.data.authing) && member.data.authing.equals("1")) {//审核中
                showDialog(setDialogView(4, RealNameAuthenticationActivity.class));
            } else {
                showDialog(setDialogView(3, RealNameAuthenticationActivity.class));
            }
        } else {//审核失败
            showDialog(setDialogView(1, RealNameAuthenticationActivity.class));


        }

    }

    /**
     * Inflates the confirm dialog body and sets its title by type. The confirm button starts clazz
     * and dismisses dialog; cancel only dismisses.
     */
    private View setDialogView(int type, Class clazz) {
        View view = getLayoutInflater().inflate(R.layout.dialog_renzheng_layout, null);
        TextView titleTv = (TextView) view.findViewById(R.id.title);

        if (type == 1) {
            titleTv.setText("您的实名认证未通过，现在去重新认证!");
        } else if (type == 2) {//银行卡
            titleTv.setText("您暂未提交提现资料，现在去添加!");
        } else if (type == 3) {//未认证
            // The boolean keyed by the member id is committed true by
            // RealNameAuthenticationActivity whenever a submission gets a reply. A user without
            // auth who has already submitted therefore sees the "not passed" text instead of the
            // first-time prompt.
            if (MyPreferenceManager.getBoolean(member.data.id, false)) {
                titleTv.setText("您的实名认证未通过，现在去重新认证!");
            } else {
                titleTv.setText("您暂未进行实名认证，现在去认证身份信息!");
            }


        } else if (type == 4) {//审核中
            titleTv.setText("实名认证正在审核，是否重新提交!");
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
            }
        });


        return view;
    }

    /**
     * 获取提现资料
     */
    private void getCashList() {

        // Like the balance and record requests, this one is unsubscribed on destroy, so a late reply
        // cannot update mSet after the activity is gone. Page 1, size 100.
        request.getCashList(member.data.id, member.sign, member.timestamp, "1", "100")
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (hud != null && (hud.isShowing()))
                            hud.dismiss();
                        ToastView.showVerticalToastWithNoticeImage(MyWalletActivity.this, "加载失败！");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && (hud.isShowing()))
                            hud.dismiss();
                        // mSet is only replaced when msg equals "success"; its value is parsed
                        // from the nested "data" object, not the whole reply.
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            mSet = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), MaterialSet.class);
                            LogUtils.info(mSet.toString());
                        }
                    }
                });
    }
}
