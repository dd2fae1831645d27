/*
 * Screen for requesting a loan. The user picks one account from a list, enters an amount and a
 * work number, then submits. initView builds a RecyclerView adapter over mList; its checkboxes
 * keep one item's check flag set and store that index in mPosition. onStart reloads data, and
 * getCashList refills mList in place. onClick validates the inputs in a fixed order, then
 * applyLoan sends the request with the amount scaled by 100 and closes the screen on success.
 * refreshSuccessful runs panduan, which uses the member's auth fields to choose a prompt dialog;
 * setDialogView builds that dialog's content.
 */
package com.ralvefen.camp.liu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.luo.utils.LogPlus;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.liu.helper.BankLogoHelper;
import com.ralvefen.camp.luo.activity.AddBankCardActivity;
import com.ralvefen.camp.luo.activity.RealNameAuthenticationActivity;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.MaterialSet;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LoanActivity extends BaseSwipeActivity implements View.OnClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.titleBar)
    TitleView titleView;
    @BindView(R.id.et_amount)
    EditText mEtAmount;
    @BindView(R.id.edit_work_number)
    EditText mEditWorkNumber;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * -1 means no account is selected. Only the checkbox listener changes it, and onClick reads it
     * to pick the bank id, so the list flags and this index move together.
     */
    int mPosition = -1;     //记录选中的账号位置
    /**
     * The adapter is created with this same instance, and getCashList refills it with clear and
     * addAll instead of assigning a new list.
     */
    private List<MaterialSet.Material> mList = new ArrayList<>();
    private CommonAdapter<MaterialSet.Material> adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through LoanActivity_ViewBinding, which looks each id up in
        // the window's decor view and throws if one is missing or has the wrong type.
        ButterKnife.bind(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 2, Color.parseColor("#F5F5F5")));
        // Each row shows the bank logo chosen from bankname, the holder name and the card number,
        // and its checkbox mirrors the item's check flag.
        adapter = new CommonAdapter<MaterialSet.Material>(this, R.layout.item_material_layout, mList) {
            @Override
            protected void convert(ViewHolder holder, final MaterialSet.Material material, final int position) {
                BankLogoHelper.setBankLogo(material.bankname, holder.getView(R.id.image));
                holder.setText(R.id.tv_name, material.name);
                holder.setText(R.id.tv_bank_number, material.card);
                final CheckBox cb = holder.getView(R.id.check);
                // The listener a recycled view still holds from its previous position is dropped
                // first, so restoring the state here fires no listener.
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(material.check);
                // A tap anywhere on the row flips the checkbox. That flip goes through the
                // listener set below, so a row tap and a box tap select in the same way.
                holder.getView(R.id.item_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb.isChecked()) {
                            cb.setChecked(false);
                        }else {
                            cb.setChecked(true);
                        }
                    }
                });
                // Checking an item sets its own flag, clears every other flag and stores its
                // index, then redraws all rows so the other boxes show unchecked. For example,
                // with three items where item 0 is checked, checking item 1 leaves the flags
                // false, true, false and mPosition 1. Unchecking clears only that flag and sets
                // mPosition to -1; no redraw is needed because the box already shows its new
                // state.
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            for (int i=0;i<mList.size();i++){
                                if (position == i){
                                    mList.get(position).setCheck(true);
                                    mPosition = position;
                                    LogPlus.e("我被调用了" + position);
                                }else {
                                    mList.get(i).setCheck(false);
                                }
                            }
                            notifyDataSetChanged();
                        }else {
                            mList.get(position).setCheck(false);
                            mPosition = -1;
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);

        // The activity itself handles the confirm button, in onClick below.
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both loads run on every return to the screen. That means mList and the selection flags
        // are replaced each time the activity becomes visible. refresh() checks the member again
        // and runs refreshSuccessful, which shows the real-name prompt when needed.
        refresh();
        getCashMoney();
        getCashList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                //确认贷款
                LogPlus.w("postion" + mPosition);
                // The loop stops at the first checked item. It warns and returns only when it
                // reaches the last index without finding one. On an empty list the body never
                // runs, so that case is caught later by the mPosition check.
                for (int i=0;i<mList.size();i++) {
                    if (mList.get(i).check) {
                        break;
                    }else if (i == mList.size()-1){
                        ToastView.showVerticalToastWithNoticeImage(this, "请选择账号");
                        return;
                    }
                }
                if (TextUtils.isEmpty(mEtAmount.getText().toString())){
                    ToastView.showVerticalToastWithNoticeImage(this, "请输入借款金额");
                    return;
                }
                // The entry is read as a whole number, and anything above 6 is rejected. applyLoan
                // later multiplies it by 100, so 6 is sent as 600, matching the "at most 600"
                // message. Text that is not an integer or is too large for an int gets the same
                // message.
                try {
                    if (Integer.parseInt(mEtAmount.getText().toString())>6){
                        ToastView.showVerticalToastWithNoticeImage(this, "借款金额最多为600");
                        return;
                    }
                } catch (NumberFormatException e) {
                    ToastView.showVerticalToastWithNoticeImage(this, "借款金额最多为600");
                    return;
                }
                if (TextUtils.isEmpty(mEditWorkNumber.getText().toString())) {
                    ToastView.showVerticalToastWithNoticeImage(this, "请输入您的工号");
                    return;
                }
                // The flags and mPosition are set by the same listener. This second guard also
                // covers an empty list, where the loop above does nothing.
                if (mPosition == -1) {
                    ToastView.showVerticalToastWithNoticeImage(this, "请选择账号");
                    return;
                }
                // The selected item's id is sent as the bank id, and the amount and work number go
                // as the raw text the user entered.
                String bankid = mList.get(mPosition).id;
                String money = mEtAmount.getText().toString();
                String jobno = mEditWorkNumber.getText().toString();


                applyLoan(bankid,money,jobno);
                break;
        }
    }

    /**
     * Shows the progress dialog and converts the amount by multiplying by 100, so "5" becomes
     * "500". parseInt cannot fail here because onClick has already parsed the same text. On a
     * response, the server's "tip" text is shown either way, and the screen closes only when "msg"
     * equals "success". On an error the exception message is shown and the screen stays open.
     */
    private void applyLoan(String bankid,String money,String jobno) {
        hud.setLabel("正在借款...").show();
        String realAmount = String.valueOf(Integer.parseInt(money)*100);
        request.applyLoan(member.data.id, member.sign, member.timestamp, bankid, realAmount,jobno)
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
                        ToastView.showVerticalToastWithNoticeImage(LoanActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        ToastView.showVerticalToastWithNoticeImage(LoanActivity.this, jsonObject.get("tip").getAsString());
                        if (jsonObject.get("msg").getAsString().equals("success")) {
                            finish();
                        }
                    }
                });
    }

    /**
     * 获取可以提现的资金
     */
    private void getCashMoney() {
        // On success the "data" object is parsed into a MaterialSet and logged. Any other "msg"
        // shows a failure toast. The progress dialog opened here is closed by whichever of this
        // call or getCashList answers first.
        hud.setLabel("正在加载提现资料...").show();
        request.getCashMoney(member.data.id, member.sign, member.timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hud.dismiss();
                        e.printStackTrace();
                        ToastView.showVerticalToastWithNoticeImage(LoanActivity.this, "网络异常, 请重试");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        hud.dismiss();
                        LogUtils.info(jsonObject.toString());
                        if (jsonObject.get("msg").getAsString().equals("success")) {
                            MaterialSet materialSet = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), MaterialSet.class);
                            LogUtils.info(materialSet.toString());
                            hud.dismiss();
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(LoanActivity.this, "访问失败, 请重试");
                        }
                    }
                });
    }

    /**
     * 获取提现资料
     */
    private void getCashList() {
        // The subscription is bound to the DESTROY event, so it ends when the activity is
        // destroyed. This method opens no progress dialog of its own; it only closes the one
        // getCashMoney may still be showing.
        request.getCashList(member.data.id, member.sign, member.timestamp, "1", "20")
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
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
                        ToastView.showVerticalToastWithNoticeImage(LoanActivity.this, "加载失败！");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        // A null response or any "msg" other than "success" returns quietly,
                        // leaving the current list and selection as they were.
                        if (jsonObject == null ||
                                !jsonObject.get("msg").getAsString().equals("success")) {

                            return;
                        }
                        MaterialSet materialSet = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(),
                                MaterialSet.class);
                        LogUtils.info("pppppp..." + materialSet.toString());
                        // Replaces the rows in place, then redraws them. Each item's check flag
                        // comes from the parsed data.
                        mList.clear();
                        mList.addAll(materialSet.list);
                        adapter.notifyDataSetChanged();
                        // total is compared as text, so only the exact string "0" opens the
                        // add-bank-card prompt (dialog type 2).
                        if (materialSet.total.equals("0")) {
                            showDialog(setDialogView(2, AddBankCardActivity.class));

                        }
                    }
                });
    }

    @Override
    public void refreshSuccessful() {
        // Runs each time refreshSuccessful is called and chooses the authentication prompt from
        // the current member data.
        panduan();

    }

    /**
     * 根据用户状态判断是否显示dialog
     */
    private void panduan() {
        Log.e("pandu", new Gson().toJson(member));
        // An auth value of "1" shows nothing. An auth of "0" with authing "1" shows type 4. Every
        // other case shows type 3: auth "0" with a different authing, an empty auth, or another
        // value such as "2".
        if (TextUtils.isEmpty(member.data.auth) || !member.data.auth.equals("1")) {
            if (!TextUtils.isEmpty(member.data.auth) && member.data.auth.equals("0")) {
                if (!TextUtils.isEmpty(member.data.authing) && member.data.authing.equals("1")) {    //正在审核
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
     * type chooses the title text. A type outside 1 to 4 keeps the layout's own title. For type 3,
     * the text depends on a stored boolean whose key is the member id and whose default is false.
     * clazz is the screen that the confirm button opens.
     */
    private View setDialogView(final int type, final Class clazz) {
        View view = getLayoutInflater().inflate(R.layout.dialog_renzheng_layout, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        if (type == 1) {
            title.setText("您暂未进行实名认证，现在去认证身份信息!");
        } else if (type == 2) {
            title.setText("您暂未提交提现资料，现在去添加!");
        } else if (type == 3) {
            if (MyPreferenceManager.getBoolean(member.data.id, false)) {
                title.setText("您的实名认证未通过，现在去重新认证!");
            } else {
                title.setText("您暂未进行实名认证，现在去认证身份信息!");
            }

        } else if (type == 4){   //正在审核
            title.setText("实名认证正在审核，是否重新提交!");
        }

        // Confirm opens clazz and then closes the dialog held in the dialog field.
        view.findViewById(R.id.sure_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(clazz);
                dialog.dismiss();
            }
        });
        // Cancel closes the dialog and then calls goOut.
        view.findViewById(R.id.cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goOut();
            }
        });
        return view;
    }
}
