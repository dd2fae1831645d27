/*
 * Shows brokers as rows with name, account number, a fixed call label and an avatar image. The
 * call label and the phone text are both registered as child clicks, so the host handles dialing.
 * createBaseViewHolder supplies a custom holder because its image loader needs the adapter's Glide
 * RequestManager.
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
import com.ralvefen.camp.model.Broker;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.utils.StringUtils;

public class BrokerAdapter extends BaseQuickAdapter<Broker, BrokerAdapter.BrokerHolder> {

    /**
     * Glide manager bound to the constructor's context. The holder's loadImage always loads
     * through it, so images follow that context's lifecycle.
     */
    private RequestManager manager;

    public BrokerAdapter(Context context) {
        super(R.layout.item_broker, null);
        manager = Glide.with(context);
    }

    @Override
    protected BrokerHolder createBaseViewHolder(View view) {
        return new BrokerHolder(view);
    }

    @Override
    protected void convert(BrokerHolder holder, Broker broker) {
        LogUtils.info(broker.toString());
        holder.setText(R.id.tv_call, "打电话")
                .setText(R.id.tv_name, broker.name)
                .setText(R.id.tv_phone,broker.account)
                .addOnClickListener(R.id.tv_call)
                .addOnClickListener(R.id.tv_phone);
        // The avatar path is appended to the fixed host before the call, so StringUtils.join
        // receives a single, already concatenated string.
        holder.loadImage(R.id.sdv_cover, StringUtils.join("http://portal.example" + broker.avatar));
    }


    public class BrokerHolder extends BaseViewHolder {

        public BrokerHolder(View view) {
            super(view);
        }

        /**
         * Loads the URL into the view with a square placeholder while loading and an error image
         * on failure. The image is sized to 100x100, fitted centered and cross-faded in. It
         * returns the holder so calls can chain.
         */
        public BaseViewHolder loadImage(@IdRes int id, String url) {
            ImageView view = getView(id);
            manager.load(url)
                    .placeholder(R.drawable.ic_temp_square)
                    .error(R.drawable.ic_error_square)
                    .override(100, 100)
                    .fitCenter()
                    .crossFade()
                    .into(view);
            return this;
        }
    }


}
