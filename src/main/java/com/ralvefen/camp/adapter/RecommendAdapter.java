/*
 * Shows a ranking of RecommendSet.Recommend entries in item_recommend rows: rank number, name,
 * total reward and an avatar loaded through Glide. The rank is derived at bind time from the
 * item's index in the adapter data, not from the holder's position.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.RecommendSet;
import com.ralvefen.camp.utils.StringUtils;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendSet.Recommend, RecommendAdapter.RecommendHolder> {

    RequestManager manager;

    public RecommendAdapter(Context context) {
        super(R.layout.item_recommend, null);
        manager = Glide.with(context);
    }

    @Override
    protected RecommendHolder createBaseViewHolder(View view) {
        return new RecommendHolder(view);
    }

    @Override
    public List<RecommendSet.Recommend> getData() {
        return super.getData();
    }

    /**
     * 获取Item的位置
     */
    private int getItemPosition(final RecommendSet.Recommend recommend) {
        // indexOf compares with equals and returns the first match, so two equal entries show the
        // same rank. An item not in the data gives -1, which is shown as rank 0.
        return getData().indexOf(recommend);
    }

    @Override
    protected void convert(RecommendHolder baseViewHolder, RecommendSet.Recommend item) {

        // Ranks count from 1: the entry at index 2 is shown as "3".
        baseViewHolder.setText(R.id.tv_num, String.valueOf(getItemPosition(item)+1))
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_account, item.sum_tuijf + "元");

        baseViewHolder.loadImage(R.id.iv_header, StringUtils.join("http://app.example"+item.avatar));
    }


    public class RecommendHolder extends BaseViewHolder {
        public RecommendHolder(View view) {
            super(view);
        }

        public BaseViewHolder loadImage(int viewId, String url) {
            ImageView view = getView(viewId);
            // The same default header image serves both while loading and when a load fails.
            manager.load(url)
                    .placeholder(R.drawable.ic_unset_header)
                    .error(R.drawable.ic_unset_header)
                    .override(300, 300)
                    .fitCenter()
                    .crossFade()
                    .into(view);
            return this;
        }

    }
}
