/*
 * Lists Recom referrals in item_my_rcom rows with name and mobile number, then derives a status
 * line and a reward amount from the entry's last_history.
 */
package com.ralvefen.camp.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Recom;

public class MyRecomAdapter extends BaseQuickAdapter<Recom, MyRecomAdapter.MyRecomHolder> {

    public MyRecomAdapter() {
        super(R.layout.item_my_rcom, null);
    }

    @Override
    protected MyRecomHolder createBaseViewHolder(View view) {
        return new MyRecomHolder(view);
    }

    @Override
    protected void convert(MyRecomHolder baseViewHolder, Recom recom) {

        baseViewHolder.setText(R.id.tv_title, recom.name)
                .setText(R.id.tv_phone, recom.mobile);

        // last_history itself must be non-null. A null or empty status gives the same output as an
        // unknown status, and every branch sets both tv_reason and tv_content, so a recycled row
        // never keeps its previous text.
        if (TextUtils.isEmpty(recom.last_history.status)) {
            baseViewHolder.setText(R.id.tv_reason, "好友未入职").setText(R.id.tv_content, "0元");
        } else {
            switch (recom.last_history.status) {
                case "2":
                    // For status "2", an empty _status_title with tuijf 50 gives the fixed
                    // fallback reason and "50元".
                    baseViewHolder.setText(R.id.tv_reason,
                            TextUtils.isEmpty(recom.last_history._status_title) ? "已入职，请等待审核" : recom.last_history._status_title)
                            .setText(R.id.tv_content, recom.last_history.tuijf + "元");
                    break;
                default:
                    baseViewHolder.setText(R.id.tv_reason, "好友未入职").setText(R.id.tv_content, "0元");
                    break;
            }
        }
    }

    public class MyRecomHolder extends BaseViewHolder {

        public MyRecomHolder(View view) {
            super(view);
        }
    }
}
