/*
 * Binds store records to rows of the item_store layout. convert fills the name, address and
 * description text, then prefixes each picture path with CampFactory.BASE_URL and hands it to the
 * holder's loadImage. loadImage loads the image through the Glide manager built from the
 * constructor's context. The holder also offers setAppendText, which adds a contact line to a
 * piece of text.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.model.StoreSet;
import com.ralvefen.camp.utils.StringUtils;

/**
 * 门店列表适配器
 */
public class StoreAdapter extends BaseQuickAdapter<StoreSet.Store,StoreAdapter.StoreHolder> {

    RequestManager manager;


    public StoreAdapter(Context context) {
        // Passing null data starts the adapter with an empty list until rows are supplied.
        super(R.layout.item_store, null);
        manager = Glide.with(context);
    }

    @Override
    protected StoreHolder createBaseViewHolder(View view) {
        return new StoreHolder(view);
    }

    @Override
    protected void convert(StoreHolder holder, StoreSet.Store item) {
        holder.setText(R.id.tv_name,item.nickname)
                .setText(R.id.tv_address,item.address);
        holder.setText(R.id.tv_content,item.desc);
        // Every picture goes to the same sdv_cover view, so each load replaces the one before and
        // the last path is the one that stays; an empty list starts no load.
        for (String picture : item.pictures) {
            holder.loadImage(R.id.sdv_cover, StringUtils.join(CampFactory.BASE_URL + picture));
        }
    }


    public class StoreHolder extends BaseViewHolder{
        public StoreHolder(View view) {
            super(view);
        }

        public BaseViewHolder loadImage(@IdRes int id, String url){
            ImageView imageView = getView(id);
            // The image is scaled to 300 by 300; the placeholder shows while loading and the error
            // image shows if the load fails.
            manager.load(url)
                    .placeholder(R.drawable.ic_temp_square)
                    .error(R.drawable.ic_error_square)
                    .override(300,300).fitCenter().crossFade()
                    .into(imageView);
            return this;
        }

        public BaseViewHolder setAppendText(@IdRes int id,String text,String contact) {
            TextView textView = getView(id);
            // With a null or empty contact only the text is shown; otherwise the contact label is
            // joined onto it.
            if (!TextUtils.isEmpty(contact)) {
                textView.setText(StringUtils.join(text,"联系方式：" + contact));
            }else {
                textView.setText(text);
            }
            return this;
        }
    }
}
