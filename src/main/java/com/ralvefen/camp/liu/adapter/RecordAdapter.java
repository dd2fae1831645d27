/*
 * Shows check-in records as item_record rows. Each row has a status label looked up by the
 * record's numeric type, and either a begin time or a begin-end range when an end time exists.
 * Times are Unix seconds rendered through one SimpleDateFormat shared by all rows.
 */
package com.ralvefen.camp.liu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.base.BaseRecyclerAdapter;
import com.ralvefen.camp.luo.beans.CheckInBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordAdapter extends BaseRecyclerAdapter<CheckInBean.DataBean.ListBean> {

    /**
     * Labels are indexed by the record's type, and there are 17 of them, so type must lie in 0..16
     * or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private final String[] mStatues;
    /**
     * One formatter per adapter, used during binding; it formats in the device's default time zone
     * and locale.
     */
    private final SimpleDateFormat mFormat;
    private Context mContext;

    public RecordAdapter(Context context) {
        mContext = context;
        mFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        mStatues = new String[]{"新报名",
                "集中面试",
                "入职成功",
                "入职失败",
                "离职",
                "取消报名",
                "其它",
                "点名成功",
                "点名未到",
                "体检通过",
                "体检失败",
                "已跟进",
                "安排线下面试",
                "面试通过",
                "面试失败",
                "请假",
                "旷工"};
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_record;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        CheckInBean.DataBean.ListBean mBean = getItem(position);
        TextView mTvDetail = holder.getView(R.id.tv_detail);
        TextView mTvTime = holder.getView(R.id.tv_time);

        mTvDetail.setText(mStatues[mBean.type]);
        // An endtime of 0 or less means the record has no end, so only the begin time is shown.
        if (mBean.endtime > 0) {
            // Seconds are multiplied by 1000L so the product is a long in milliseconds, as Date
            // expects; 1500000000 becomes 1500000000000.
            String beginTime = mFormat.format(new Date(mBean.begintime * 1000L));
            String endTime = mFormat.format(new Date(mBean.endtime * 1000L));
            mTvTime.setText(beginTime + "-" + endTime);
        } else {
            String beginTime = mFormat.format(new Date(mBean.begintime * 1000L));
            mTvTime.setText(beginTime);
        }

    }
}
