/*
 * Shows one loan application and, when opened for approval, lets the user approve or reject it
 * with a written reason. initView first reads the intent extras into mLoanId, type and mStatus,
 * then initDatas fetches the record through one of two request paths chosen by type; both paths
 * end in setData, which fills the views from the first list entry. The approve and reject buttons
 * open a reason dialog whose confirm button calls sentence, and a successful decision calls
 * initDatas again so the new status is shown. resolveIntent must run before initDatas, because the
 * request branch and its arguments come from the fields it sets.
 */
package com.ralvefen.camp.liu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.bean.LoanDetailBean;
import com.ralvefen.camp.liu.helper.LoanDetailHelper;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.utils.CalendarUtils;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 借贷详情
 */

public class LoanDetailActivity extends BaseActivity {

    /**
     * Extra key for the loan id, used by both newIntent overloads and read back in resolveIntent.
     */
    private static final String LOAN_ID = "loan_id";
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_work_number)
    TextView mTvWorkNumber;
    @BindView(R.id.tv_loan_money)
    TextView mTvLoanMoney;
    @BindView(R.id.tv_loan_time)
    TextView mTvLoanTime;
    @BindView(R.id.tv_entry)
    TextView mTvEntry;
    @BindView(R.id.tv_card_number)
    TextView mTvCardNumber;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.ll_reason)
    LinearLayout mLlReason;
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.ok)
    Button mOk;
    @BindView(R.id.reject)
    Button mReject;
    @BindView(R.id.pass_type)
    TextView mPassType;
    private String mLoanId;
    String type = "-1";//"0" 显示审批按钮, "-1" 走 loanDetail 接口
    /**
     * Sent as the status argument of getLoanDetail. The "0" default is overwritten in
     * resolveIntent, with the same fallback when the extra is absent.
     */
    private String mStatus = "0";


    /**
     * Opens the screen read-only: without a type extra the buttons are hidden and the loanDetail
     * request is used.
     */
    public static Intent newIntent(Context context, String loanId) {
        Intent intent = new Intent(context, LoanDetailActivity.class);
        intent.putExtra(LOAN_ID, loanId);
        return intent;
    }

    /**
     * Passing type "0" shows the approve and reject buttons, and any type other than "-1" selects
     * getLoanDetail, which also receives status.
     */
    public static Intent newIntent(Context context, String loanId, String type, String status) {
        Intent intent = new Intent(context, LoanDetailActivity.class);
        intent.putExtra(LOAN_ID, loanId);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: initDatas reads type, mLoanId and mStatus, which resolveIntent fills.
        resolveIntent();
        initDatas();
    }

    private void resolveIntent() {
        mLoanId = getIntent().getStringExtra(LOAN_ID);
        // With the one-argument newIntent there is no "type" extra, so type keeps the "-1"
        // default.
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "-1";
        }
        mStatus = getIntent().getStringExtra("status");
        // A missing "status" extra falls back to "0", so getLoanDetail always receives a non-null
        // status.
        if (mStatus ==null){
            mStatus = "0";
        }

        Log.w("......", "initDatas: ..." + mLoanId + "..." + type);
        // The approve and reject buttons stay visible only when type is exactly "0". "-1" or any
        // other value hides them.
        if (!"0".equals(type)) {

            mOk.setVisibility(View.GONE);
            mReject.setVisibility(View.GONE);
        }


    }

    private void initDatas() {
        // The loading indicator is dismissed in the success and error callbacks of both request
        // branches.
        hud.setLabel("正在加载...").show();
        // Screens opened through the one-argument newIntent keep type "-1" and take the loanDetail
        // branch; any other type takes getLoanDetail.
        if (!"-1".equals(type)) {
            Log.e("......", "initDatas: ..." + mLoanId);
            NetworkRequestsTool.newInstance().getLoanDetail(mLoanId, member.data.id, member.sign, member.timestamp,mStatus, new JsonCallback<LoanDetailBean>(LoanDetailBean.class) {
                @Override
                public void onSuccess(LoanDetailBean loanDetailBean) {
                    Log.e("...", "onSuccess: ...." + loanDetailBean);
                    hud.dismiss();
                    // Only the first list entry is displayed. An empty list leaves the views as
                    // they were, with the indicator already dismissed.
                    if (loanDetailBean != null && loanDetailBean.data.list.size() > 0 ) {
                        setData( loanDetailBean.data.list.get(0));
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    showToast(errorMsg);
                    hud.dismiss();
                }
            });
        } else {
            // Rx path: the raw JSON is mapped to a bean, and results are delivered on the main
            // thread so setData can touch views.
            request.loanDetail(mLoanId, member.data.id, member.sign, member.timestamp)
                    .map(new Func1<JsonObject, LoanDetailBean>() {
                        @Override
                        public LoanDetailBean call(JsonObject jsonObject) {
                            // A null body or any msg other than "success" maps to null, which
                            // onNext then ignores.
                            return jsonObject != null && "success".equals(jsonObject.get("msg").getAsString()) ? GsonUtils.parseGson(jsonObject, LoanDetailBean.class) : null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LoanDetailBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors only dismiss the indicator, so the views keep their previous
                            // content.
                            if (hud != null && hud.isShowing()) hud.dismiss();
                        }

                        @Override
                        public void onNext(LoanDetailBean loanDetailBean) {
                            if (hud != null && hud.isShowing()) hud.dismiss();

                            if (loanDetailBean != null) {
                                setData(loanDetailBean.data.list.get(0));
                            }

                        }

                    });
        }

    }


    /**
     * Converts the Unix creation and job times to text through CalendarUtils, then fills each
     * view. status decides both the result text and the label of the reason row.
     */
    private void setData(LoanDetailBean.DataBean.ListBean loanDetailBean) {//createtime 需要转换
        String loanTime = CalendarUtils.getUnixToTimeHMS(loanDetailBean.createtime);
        String entryTime = CalendarUtils.getUnixToTimeHMS(loanDetailBean.jobtime);
        mTvName.setText(loanDetailBean.name);
        mTvWorkNumber.setText(loanDetailBean.jobno);
        // The loan_money string resource formats the amount for display.
        mTvLoanMoney.setText(getString(R.string.loan_money, loanDetailBean.money));
        mTvLoanTime.setText(loanTime);
        mTvEntry.setText(entryTime);
        // Without bank data the card number view keeps its previous text.
        if (loanDetailBean._bankdata != null) {
            mTvCardNumber.setText(loanDetailBean._bankdata.card);
        }
        LoanDetailHelper.setLoanDetailResult(this, loanDetailBean.status, mTvResult);

        // "0" hides the reason row. "1" and "3" label it as the reason for passing, and "2" as the
        // reason for failing. Any other value leaves the row and label unchanged.
        switch (loanDetailBean.status) {
            case "0":
                mLlReason.setVisibility(View.GONE);
                break;
            case "1":
                mLlReason.setVisibility(View.VISIBLE);
                mPassType.setText("通过的理由:");
                break;
            case "2":
                mLlReason.setVisibility(View.VISIBLE);
                mPassType.setText("不通过的原因:");
                break;
            case "3":
                mLlReason.setVisibility(View.VISIBLE);
                mPassType.setText("通过的理由:");
                break;
        }
        // An empty desc leaves whatever reason text was already shown, for example after a
        // refresh.
        if (!TextUtils.isEmpty(loanDetailBean.desc)) {
            mTvReason.setText(loanDetailBean.desc);
        }


    }

    /**
     * Approve maps to status "1" and reject to "2". The same string picks the dialog title and is
     * sent to the judgment request.
     */
    @OnClick({R.id.ok, R.id.reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok:
                showDialog(getDialogView("1"));
                break;
            case R.id.reject:
                showDialog(getDialogView("2"));
                break;
        }
    }

    /**
     * On success the dialog is closed, a toast is shown and initDatas reloads the record to show
     * the new status. On error only a toast appears, so the dialog stays open for another try.
     */
    private void sentence(final String status, String reason) {
        NetworkRequestsTool.newInstance().judgment(mLoanId, member.data.id, member.sign, member.timestamp, status , reason, new JsonCallback<LoanDetailBean>(LoanDetailBean.class) {

            @Override
            public void onSuccess(LoanDetailBean loanDetailBean) {
                dialog.dismiss();
                showToast("审批成功");
                initDatas();
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    private View getDialogView(final String status) {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_sentence_layout, null);
        final EditText descEt = (EditText) inflate.findViewById(R.id.desc_et);
        TextView title = (TextView) inflate.findViewById(R.id.select_bank_tv);
        // "1" gets the title asking for an approval reason; every other status gets the rejection
        // title.
        title.setText(status.equals("1")? "请输入同意理由" :"请输入拒绝理由");
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a whitespace-only entry counts as empty and is refused
                // before any request is sent.
                String reason = descEt.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    showToast("请输入理由!");
                } else {
                    sentence(status, reason);
                }
            }
        });
        return inflate;



    }


}
