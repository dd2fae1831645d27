/*
 * Shows enrolled members to an administrator. convert writes each member's name, account and
 * avatar, then maps the status code to a label and hides the label for unknown codes.
 * setItemStateChanged updates a row's status. For codes whose labels mark a failure or departure
 * it drops the row; for other codes it refreshes the row. Avatars load through the Glide manager,
 * which is set only by the Context constructor.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.EnrollBean;

/**
 * 管理员查看报名成员
 */
public class TeammateAdapter extends BaseQuickAdapter<EnrollBean,TeammateAdapter.TeammateHolder> {

    private RequestManager manager;

    public TeammateAdapter() {
        super(R.layout.item_teammate, null);
    }

    public TeammateAdapter(Context context) {
        super(R.layout.item_teammate, null);
        manager = Glide.with(context);
    }

    public void setItemStateChanged(int position,String state) {
        // The status is written first so that a row which stays shows its new label when it is
        // rebound.
        getItem(position).status = state;
        // Codes 3, 4, 8, 10 and 14 leave the list. For example, removing position 2 of five rows
        // leaves four, so rows 2 and 3 are rebound. state must not be null, because equals is
        // called on it.
        if (state.equals("8") || state.equals("10") || state.equals("14") || state.equals("3") || state.equals("4")) {
            remove(position);
            // remove() has already notified the removal; the rows after it only moved up.
            notifyItemRangeChanged(position, getItemCount() - position);
        }else {
            notifyItemChanged(position);
        }
    }


    @Override
    protected TeammateHolder createBaseViewHolder(View view) {
        return new TeammateHolder(view);
    }

    @Override
    protected void convert(TeammateHolder holder, EnrollBean item) {
        holder.setText(R.id.tv_name,item.name)
                .setText(R.id.tv_phone,item.account);
        // Taps on the phone text are reported through the adapter's child click callback, not the
        // row click.
        holder.addOnClickListener(R.id.tv_phone);
        holder.loadImage(R.id.sdv_cover, "http://app-host.example" + item.avatar);
        holder.setVisible(R.id.tv_state,true);
        // A null status throws here, because a switch on a String calls its hashCode.
        switch (item.status) {
            case "0" :
                holder.setText(R.id.tv_state, "新报名");
                break;
            case "1" :
                holder.setText(R.id.tv_state, "集中面试");
                break;
            case "2" :
                holder.setText(R.id.tv_state, "入职成功");
                break;
            case "3" :
                holder.setText(R.id.tv_state, "入职失败");
                break;
            case "4" :
                holder.setText(R.id.tv_state, "已离职");
                break;
            case "7" :
                holder.setText(R.id.tv_state, "点名成功");
                break;
            case "8" :
                holder.setText(R.id.tv_state, "点名未到");
                break;
            case "9" :
                holder.setText(R.id.tv_state, "体检通过");
                break;
            case "10" :
                holder.setText(R.id.tv_state, "体检失败");
                break;
            case "13" :
                holder.setText(R.id.tv_state, "面试通过");
                break;
            case "14" :
                holder.setText(R.id.tv_state, "面试失败");
                break;
            default:
                holder.setVisible(R.id.tv_state,false);
        }
    }


    public class TeammateHolder extends BaseViewHolder{
        public TeammateHolder(View view) {
            super(view);
        }
        /**
         * Avatars are scaled to 100 by 100, with the default header image shown until the load
         * completes; no error image is set.
         */
        public BaseViewHolder loadImage(@IdRes int id, String url) {
            ImageView imageView = getView(id);
            manager.load(url)
                    .placeholder(R.drawable.ic_unset_header)
                    .override(100,100)
                    .fitCenter()
                    .crossFade()
                    .into(imageView);
            return this;
        }
    }
}
