/*
 * Fills each view_simple_show row with a SettingsItem's name and flag text, chaining both setText
 * calls on the same holder.
 */
package com.ralvefen.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.SettingsItem;

public class MeAdapter extends BaseQuickAdapter<SettingsItem, BaseViewHolder> {

    public MeAdapter() {
        super(R.layout.view_simple_show, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingsItem item) {
        helper.setText(R.id.tv_name, item.name).setText(R.id.tv_flag, item.flag);
    }
}
