/*
 * Shows each BankBean as an item_bank_list_layout row, with its icon as the logo and its name as
 * the label; every view type uses that one layout.
 */
package com.ralvefen.camp.luo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.base.BaseRecyclerAdapter;
import com.ralvefen.camp.luo.beans.BankBean;

public class BankListAdapter extends BaseRecyclerAdapter<BankBean> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_bank_list_layout;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {

        BankBean bank = getItem(position);

        ImageView imgBankLogo = holder.getView(R.id.img_bank_logo);
        TextView tvBankName = holder.getView(R.id.tv_bank_name);

        // icon is used directly as a drawable resource id, not as a URL or file path.
        imgBankLogo.setImageResource(bank.icon);
        tvBankName.setText(bank.name);
    }
}
