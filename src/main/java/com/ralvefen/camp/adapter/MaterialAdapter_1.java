/*
 * Binds MaterialSet.Material rows in item_material: type "0", "1" or "2" selects one of three
 * payment icons, and the name and card number share one text view.
 */
package com.ralvefen.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.MaterialSet;

public class MaterialAdapter_1 extends BaseQuickAdapter<MaterialSet.Material, BaseViewHolder> {

    public MaterialAdapter_1() {
        super(R.layout.item_material, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MaterialSet.Material item) {
        // A switch on a String throws NullPointerException when item.type is null, so every item
        // needs a type.
        switch (item.type) {
            case "0":
                baseViewHolder.setImageResource(R.id.image, R.drawable.ic_unionpay);
                break;
            case "1":
                baseViewHolder.setImageResource(R.id.image, R.drawable.ic_alipay);
                break;
            case "2":
                baseViewHolder.setImageResource(R.id.image, R.drawable.ic_wechat);
                break;
        }
        baseViewHolder.setText(R.id.txt, item.name + "\b\b" + item.card);
    }
}
