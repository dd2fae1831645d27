/*
 * Binds Tips to item_ad_card rows with title and message, decides from each item's type whether
 * the view-details link appears, and registers that link for BaseQuickAdapter's child-click
 * callback.
 */
package com.ralvefen.camp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Tips;

public class PrizeAdapter extends BaseQuickAdapter<Tips, PrizeAdapter.PrizeHolder> {

    public PrizeAdapter() {
        super(R.layout.item_ad_card, null);
    }

    @Override
    protected PrizeHolder createBaseViewHolder(View view) {
        return new PrizeHolder(view);
    }

    @Override
    protected void convert(PrizeHolder baseViewHolder, Tips item) {

        // Only types "1" and "4" show tv_view_details, and every branch hides tv_go_enroll. A null
        // type throws NullPointerException from the String switch.
        switch (item.type) {
            case "1":
                baseViewHolder.setVisible(R.id.tv_view_details, true);
                baseViewHolder.setVisible(R.id.tv_go_enroll, false);
                break;
            case "4":
                baseViewHolder.setVisible(R.id.tv_view_details, true);
                baseViewHolder.setVisible(R.id.tv_go_enroll, false);
                break;
            default:
                baseViewHolder.setVisible(R.id.tv_view_details, false);
                baseViewHolder.setVisible(R.id.tv_go_enroll, false);
                break;
        }

        baseViewHolder.setText(R.id.tv_title, item.title);

        baseViewHolder.setText(R.id.tv_content, item.message);

        // Registered on every row, including rows where the link is hidden, so the child-click
        // handler receives clicks from any row that shows it.
        baseViewHolder.addOnClickListener(R.id.tv_view_details);
    }

    public class PrizeHolder extends BaseViewHolder {

        public PrizeHolder(View view) {
            super(view);
        }
    }
}
