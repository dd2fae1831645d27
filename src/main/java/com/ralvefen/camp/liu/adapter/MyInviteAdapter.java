/*
 * Fills item_my_invite rows with an invited person's name and phone, and with reward, company and
 * days employed from that person's last_history record. A missing record or company falls back to
 * placeholder string resources.
 */
package com.ralvefen.camp.liu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.base.BaseRecyclerAdapter;
import com.ralvefen.camp.liu.bean.MyInviteBean;

public class MyInviteAdapter extends BaseRecyclerAdapter<MyInviteBean.DataBean.ListBean> {

    /**
     * Context used only to read string resources.
     */
    private Context mContext;

    public MyInviteAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_my_invite;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyInviteBean.DataBean.ListBean mBean = getItem(position);

        TextView mTvName = holder.getView(R.id.tv_name);
        TextView mTvPhone = holder.getView(R.id.tv_phone);
        TextView mTvReward = holder.getView(R.id.tv_reward);
        TextView mTvEntryPlace = holder.getView(R.id.tv_entry_place);
        TextView mTvEntryDay = holder.getView(R.id.tv_entry_day);

        mTvName.setText(mBean.name);
        mTvPhone.setText(mBean.mobile);
        // An entry without last_history reads as an empty record: no reward, not employed, 0 days.
        MyInviteBean.DataBean.ListBean.LastHistoryBean history = mBean.last_history == null ? new MyInviteBean.DataBean.ListBean.LastHistoryBean() : mBean.last_history;
        // The reward reuses the loan_money format.
        mTvReward.setText(mContext.getString(R.string.loan_money, history.tuijf));
        // A null company shows the weiruzhi string instead.
        mTvEntryPlace.setText(history.company == null ? mContext.getString(R.string.weiruzhi) : history.company);
        // Both branches format zaizhitianshu: a jobdate of 0 gives the same text as passing 0
        // directly, and 12 gives the text for 12.
        mTvEntryDay.setText(history.jobdate == 0 ? mContext.getString(R.string.zaizhitianshu, 0) : mContext.getString(R.string.zaizhitianshu, history.jobdate));
    }
}
