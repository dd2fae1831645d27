/*
 * Shows one message passed in the Intent as the serializable extra "bean": its creation time
 * formatted by TimeUtil.timeFormat, its title, and its body indented with leading spaces.
 */
package com.ralvefen.camp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.beans.MessageBean;
import com.ralvefen.camp.luo.utils.TimeUtil;

public class MessageDetailActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.details)
    TextView mDetails;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        MessageBean.DataBean.ListBean bean = (MessageBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        // If the extra is missing, every view keeps its layout default.
        if (bean!=null){
            mTime.setText(TimeUtil.timeFormat(bean.createtime));
            // The leading spaces indent the first line of the message body.
            mDetails.setText("      "+bean.message);
            mTitle.setText(bean.title);
        }
    }

}
