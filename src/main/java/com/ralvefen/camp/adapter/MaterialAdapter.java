/*
 * Lists MaterialSet.Material entries in item_material rows inside the swipe-menu base adapter,
 * showing a logo picked from the bank name, the holder name and the card number. Row clicks are
 * forwarded to an optional OnItemClickListener, which can be set at any time because it is read
 * only when a click happens.
 */
package com.ralvefen.camp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.event.OnItemClickListener;
import com.ralvefen.camp.liu.helper.BankLogoHelper;
import com.ralvefen.camp.model.MaterialSet;

public class MaterialAdapter extends BaseSwipeMenuAdapter<MaterialSet.Material, MaterialAdapter.MaterialHolder> {

    OnItemClickListener listener;

    public MaterialAdapter() {
        super(R.layout.item_material, null);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected MaterialHolder createBaseViewHolder(View view) {
        return new MaterialHolder(view);
    }

    @Override
    protected void convert(MaterialHolder baseViewHolder, final MaterialSet.Material item) {

        ImageView imageView = baseViewHolder.getView(R.id.image);
        BankLogoHelper.setBankLogo(item.bankname,imageView);
        baseViewHolder.setText(R.id.tv_name, item.name);
        baseViewHolder.setText(R.id.tv_bank_number, item.card);

        // A new listener is attached on every bind and replaces the one from the row's previous
        // item. It captures the item and asks getItemPosition for that item only when the click
        // happens. With no listener set, the click does nothing.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemClick(view, getItemPosition(item));
                }
            }
        });
    }

    public class MaterialHolder extends BaseViewHolder {

        public MaterialHolder(View view) {
            super(view);
        }
    }
}
