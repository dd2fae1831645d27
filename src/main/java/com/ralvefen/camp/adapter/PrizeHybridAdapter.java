/*
 * Hands a caller-chosen layout and starting ItemModel list straight to BaseQuickAdapter; convert
 * writes nothing, so rows show the layout as inflated.
 */
package com.ralvefen.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.model.ItemModel;

import java.util.List;

public class PrizeHybridAdapter extends BaseQuickAdapter<ItemModel, BaseViewHolder> {


    public PrizeHybridAdapter(int layoutResId, List<ItemModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemModel item) {

    }
}
