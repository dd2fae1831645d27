/*
 * Shows the details of one loan application identified by an id passed in through the launching
 * Intent. `initView` reads that id, then `initDatas` shows a loading indicator and requests the
 * detail from the server using the signed-in member's id, sign and timestamp. A reply whose `msg`
 * is "success" is parsed into a `LoanDetailBean`, and the first list entry is written into the
 * bound views by `setData`. When the entry carries a non-empty `desc`, the reason row is shown and
 * the two action buttons are hidden.
 */
package com.ralvefen.camp.luo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.bean.LoanDetailBean;
import com.ralvefen.camp.liu.helper.LoanDetailHelper;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.utils.CalendarUtils;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ShenQingDetailActivity extends BaseActivity {
    /**
     * Extra key shared by `newIntent` and `resolveIntent`, so the id written when building the
     * Intent is the one read back on start.
     */
    private static final String LOAN_ID = "loan_id";
    @BindView(R.id.tv_loan_money)
    TextView mTvLoanMoney;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_work_number)
    TextView mTvWorkNumber;
    @BindView(R.id.tv_loan_time)
    TextView mTvLoanTime;
    @BindView(R.id.tv_entry)
    TextView mTvEntry;
    @BindView(R.id.tv_card_number)
    TextView mTvCardNumber;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.ok)
    Button mOk;
    @BindView(R.id.reject)
    Button mReject;
    /**
     * Null until `resolveIntent` runs; `initDatas` sends it as the loan id of the request.
     */
    private String mLoanId;
    @BindView(R.id.ll_reason)
    LinearLayout mLlReason;

    /**
     * Callers should build the launch Intent here so the loan id goes under the key this activity
     * reads.
     */
    public static Intent newIntent(Context context, String loanId) {
        Intent intent = new Intent(context, ShenQingDetailActivity.class);
        intent.putExtra(LOAN_ID, loanId);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: `initDatas` sends `mLoanId`, so the extra must be read first.
        resolveIntent();
        initDatas();
    }

    private void resolveIntent() {
        mLoanId = getIntent().getStringExtra(LOAN_ID);
    }

    private void initDatas() {
        hud.setLabel("正在加载...").show();
        // The request is bound to the activity lifecycle until DESTROY, so results arriving after
        // the screen is destroyed are not delivered to the views.
        request.loanDetail(mLoanId, member.data.id, member.sign, member.timestamp)
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<JsonObject, LoanDetailBean>() {
                    @Override
                    public LoanDetailBean call(JsonObject jsonObject) {
                        // Gives null both for a null reply and for any `msg` other than "success";
                        // `onNext` then only dismisses the indicator and leaves the views
                        // unfilled.
                        return jsonObject != null && "success".equals(jsonObject.get("msg").getAsString()) ? GsonUtils
                                .parseGson(jsonObject, LoanDetailBean.class) : null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoanDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicator is closed only if it exists and is still showing, so a
                        // repeated or late dismissal does nothing.
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        showToast("加载失败！");
                    }

                    @Override
                    public void onNext(LoanDetailBean loanDetailBean) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        // Only the first element of `data.list` is shown; any further entries are
                        // ignored.
                        if (loanDetailBean != null) {
                            setData(loanDetailBean.data.list.get(0));
                        }
                    }
                });
    }

    /**
     * Fills every detail view from one list entry, turning the Unix timestamps into time text
     * first.
     */
    private void setData(LoanDetailBean.DataBean.ListBean loan) {
        String loanTime = CalendarUtils.getUnixToTimeHMS(loan.createtime);
        String entryTime = CalendarUtils.getUnixToTimeHMS(loan.jobtime);
        mTvName.setText(loan.name);
        mTvWorkNumber.setText(loan.jobno);
        mTvLoanMoney.setText(getString(R.string.loan_money, loan.money));
        mTvLoanTime.setText(loanTime);
        mTvEntry.setText(entryTime);
        mTvCardNumber.setText(loan._bankdata.card);
        // Status text and styling of `mTvResult` are chosen by the helper from `loan.status`.
        LoanDetailHelper.setLoanDetailResult(this,loan.status,mTvResult);
        // A non-empty `desc` means a reason exists, so the reason row becomes visible and both OK
        // and reject buttons are hidden; with an empty or null `desc` the layout's default
        // visibility is kept.
        if(!TextUtils.isEmpty(loan.desc)){
            mLlReason.setVisibility(View.VISIBLE);
            mTvReason.setText(loan.desc);
            mOk.setVisibility(View.GONE);
            mReject.setVisibility(View.GONE);
        }
    }
}
