/*
 * Binds each MaterialSet.Material row to its bank logo, name and card number, and marks at most
 * one row with a checked dot. The check is stored only as a list index. setChecked records it and
 * redraws every row, and convert compares each item's own index against it.
 */
package com.ralvefen.camp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.helper.BankLogoHelper;
import com.ralvefen.camp.model.MaterialSet;

public class BorrowAdapter extends BaseQuickAdapter<MaterialSet.Material,BaseViewHolder> {

    /**
     * Index of the checked row, or -1 when none is checked. It is not shifted when mData changes,
     * so after an insert or removal the dot lands on whatever item now sits at this index.
     */
    int  checkedPosition=-1;

    public BorrowAdapter() {
        super(R.layout.item_material,null);
    }

    public void setChecked(int position){
        checkedPosition=position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, MaterialSet.Material item) {
        ImageView imageView=holder.getView(R.id.image);

        BankLogoHelper.setBankLogo(item.bankname,imageView);

        holder.setText(R.id.tv_name,item.name);
        holder.setText(R.id.tv_bank_number,item.card);
        holder.setVisible(R.id.check,true);
        if(checkedPosition!=-1&&checkedPosition==getItemPosition(item)){
            holder.setImageResource(R.id.check, R.drawable.ic_dot_checked);
        }else {
            holder.setImageResource(R.id.check, R.drawable.ic_dot_normal);
        }

    }
    private int getItemPosition(MaterialSet.Material obj) {
        // indexOf matches by equals, so when two items are equal both report the first one's
        // index. A null item or empty data gives -1, which never counts as checked.
        return obj!=null && null!=mData && !mData.isEmpty() ? mData.indexOf(obj) : -1;
    }
}
