/*
 * Binds bank-card records into item_bankinfo rows: a logo chosen by BankLogoHelper from the bank
 * name, then the holder name and card number. A long press on a row passes that row's record to
 * the one listener set through setItemLongClickListener, so a screen can act on the chosen card.
 */
package com.ralvefen.camp.luo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.helper.BankLogoHelper;
import com.ralvefen.camp.model.MaterialSet;

public class BankInfoAdapter extends BaseQuickAdapter<MaterialSet.Material, BaseViewHolder> {

    private OnItemLongClickListener mListener;

    public BankInfoAdapter() {
        // Starts with no list; rows appear once the caller gives records to the base adapter.
        super(R.layout.item_bankinfo, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MaterialSet.Material item) {

        ImageView mImageView = helper.getView(R.id.image);
        BankLogoHelper.setBankLogo(item.bankname, mImageView);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_bank_number, item.card);
        helper.getView(R.id.item_layout).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // mListener is not checked for null, so setItemLongClickListener must be called
                // before any long press.
                mListener.onItemLongClick(item);
                // Returning true consumes the long press, so no ordinary click fires for the same
                // touch.
                return true;
            }
        });


    }

    /**
     * item长按监听
     */

    public interface OnItemLongClickListener {
        public void onItemLongClick(MaterialSet.Material item);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.mListener = listener;
    }


}
