/*
 * Shows Article rows in the item_hunting_job layout: each row gets a cover image fetched through
 * Glide, the title, the description and a formatted creation time. BaseQuickAdapter calls convert
 * for each row, and convert hands the cover to the holder's loadImage, so every image request goes
 * through the adapter's one RequestManager.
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
import com.ralvefen.camp.model.Article;
import com.ralvefen.camp.utils.CommonTools;
import com.taldavel.libsly.utils.StringUtils;

public class HuntingJobAdapter extends BaseQuickAdapter<Article, HuntingJobAdapter.HuntingJobHolder> {

    /**
     * Created once from the constructor's context and read by every HuntingJobHolder, which is why
     * the holder is an inner class rather than a static one.
     */
    RequestManager manager;

    public HuntingJobAdapter(Context context) {
        super(R.layout.item_hunting_job, null);
        manager = Glide.with(context);
    }

    @Override
    protected HuntingJobHolder createBaseViewHolder(View view) {
        return new HuntingJobHolder(view);
    }

    @Override
    protected void convert(HuntingJobHolder baseViewHolder, Article item) {
        baseViewHolder.loadImage(R.id.sdv_cover, StringUtils.join("http://app.example"+item.thumb));
        baseViewHolder.setText(R.id.tv_name, item.title);
        baseViewHolder.setText(R.id.tv_content, item.desc);
        // createtime is read as seconds: appending "000" turns, for example, "1500000000" into
        // 1500000000000 milliseconds before formatting. Text that is not a whole number makes
        // Long.valueOf throw NumberFormatException.
        baseViewHolder.setText(R.id.tv_time, CommonTools.getConvertTime("yyyy-MM-dd HH:mm", Long.valueOf(StringUtils.join(item.createtime, "000"))));
    }

    public class HuntingJobHolder extends BaseViewHolder {
        public HuntingJobHolder(View view) {
            super(view);
        }

        public BaseViewHolder loadImage(int viewId, String url) {
            ImageView view = getView(viewId);
            manager.load(url)
                    .placeholder(R.drawable.ic_temp_square)
                    .error(R.drawable.ic_error_square)
                    .override(300, 300)
                    .centerCrop()
                    .crossFade()
                    .into(view);
            return this;
        }

    }
}
