/*
 * Binds each TempModel's name and flag to the two text views of the company details row. It
 * creates its own holder subclass, which adds nothing beyond the base holder.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.TempModel;

public class CompanyDetailsAdapter extends BaseQuickAdapter<TempModel, CompanyDetailsAdapter.CompanyDetailsHolder> {

    RequestManager manager;

    public CompanyDetailsAdapter(Context context) {
        super(R.layout.item_company_details, null);
        manager = Glide.with(context);
    }


    @Override
    protected CompanyDetailsHolder createBaseViewHolder(View view) {
        return new CompanyDetailsHolder(view);
    }

    @Override
    protected void convert(CompanyDetailsHolder holder, TempModel item) {
        // The flag string is shown in the lv_details view, next to the name.
        holder.setText(R.id.tv_name, item.name)
                .setText(R.id.lv_details, item.flag);

    }

    public class CompanyDetailsHolder extends BaseViewHolder {

        public CompanyDetailsHolder(View view) {
            super(view);
        }


    }
}
