/*
 * Binds each loan entry to an item_loan row: name, job number, formatted amount, creation time and
 * a status text set by LoanStatusHelper, plus a repayment-time section shown only when a repayment
 * time exists. BaseRecyclerAdapter supplies the entries through getItem and the view lookup
 * through CommonHolder.
 */
package com.ralvefen.camp.liu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.base.BaseRecyclerAdapter;
import com.ralvefen.camp.liu.bean.LoanBean;
import com.ralvefen.camp.liu.helper.LoanStatusHelper;
import com.ralvefen.camp.luo.utils.TimeUtil;
import com.ralvefen.camp.utils.CalendarUtils;

public class LoanAdapter extends BaseRecyclerAdapter<LoanBean.DataBean.ListBean> {

    /**
     * Context kept for the adapter's lifetime, used to read string resources and handed to
     * LoanStatusHelper.
     */
    private Context mContext;

    public LoanAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_loan;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        LoanBean.DataBean.ListBean mBean = getItem(position);

        TextView mTvName = holder.getView(R.id.tv_name);
        TextView mTvWorkNumber = holder.getView(R.id.tv_work_number);
        TextView mTvLoanMoney = holder.getView(R.id.tv_loan_money);
        TextView mTvLoanTime = holder.getView(R.id.tv_loan_time);
        TextView mTvStatus = holder.getView(R.id.tv_status);

        // The layout is shown only when a repayment time is positive and hidden otherwise, so a
        // recycled row does not keep an earlier item's repayment section.
        if (mBean.back_time > 0){
            holder.getView(R.id.hk_layout).setVisibility(View.VISIBLE);
            TextView mTvHkTime = holder.getView(R.id.tv_hk_time);
            mTvHkTime.setText(TimeUtil.timeFormat(mBean.back_time));
        } else {
            holder.getView(R.id.hk_layout).setVisibility(View.GONE);
        }

        // createtime is a string of Unix time formatted by CalendarUtils, while back_time is a
        // long formatted by TimeUtil, so the two times go through different helpers.
        String time = CalendarUtils.getUnixToTimeHMS(mBean.createtime);

        mTvName.setText(mBean.name);
        mTvWorkNumber.setText(mBean.jobno);
        // money is a float passed into the loan_money format string, so how it appears depends on
        // that resource's format specifier.
        mTvLoanMoney.setText(mContext.getString(R.string.loan_money, mBean.money));
        mTvLoanTime.setText(time);
        LoanStatusHelper.setLoanStatus(mContext,mBean.status, mTvStatus);
    }
}
