/*
 * Binds Company entries to item_factoty_panel cards: name, keywords joined by spaces, salary text,
 * signup count, a cover loaded through Glide, and two badges shown only when their flag is "1".
 * clear empties the backing data and refreshes every row.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Company;
import com.ralvefen.camp.utils.StringUtils;

/**
 * 精品工厂
 */
public class QualityEnterpriseAdapter extends BaseQuickAdapter<Company, QualityEnterpriseAdapter.QualityEnterpriseHolder> {

    private final RequestManager manager;

    public QualityEnterpriseAdapter(Context context) {
        super(R.layout.item_factoty_panel, null);
        this.manager = Glide.with(context);
    }

    public void clear() {
        mData.clear();
        // mData is changed directly, outside the library's add and remove calls, so the full
        // refresh is what tells the RecyclerView.
        notifyDataSetChanged();
    }

    @Override
    protected QualityEnterpriseHolder createBaseViewHolder(View view) {
        return new QualityEnterpriseHolder(view);
    }

    @Override
    protected void convert(QualityEnterpriseHolder baseViewHolder, Company item) {

        // A TextView with marquee ellipsizing scrolls only while selected, so tv_name is marked
        // selected on each bind.
        baseViewHolder.getView(R.id.tv_name).setSelected(true);

        baseViewHolder.setText(R.id.tv_name, item.title)
                .setText(R.id.tv_explain, StringUtils.list2String(item.company_keywords, " "))
                .setText(R.id.tv_salary, item.zhgz)
                .setText(R.id.tv_history, StringUtils.join("已报名：", item.total_history));

        baseViewHolder.loadImage(R.id.sdv_cover, StringUtils.join("http://app.example" + item.company_thumb));
        // is_lbt "1" shows iv_subsidy, and null, empty or any other value hides it; commend does
        // the same for iv_hot. Both badges are set on every bind, so a recycled card never keeps
        // the previous card's badges.
        baseViewHolder.setVisible(R.id.iv_subsidy, !TextUtils.isEmpty(item.is_lbt) && "1".equals(item.is_lbt));
        baseViewHolder.setVisible(R.id.iv_hot, !TextUtils.isEmpty(item.commend) && "1".equals(item.commend));

    }

    public class QualityEnterpriseHolder extends BaseViewHolder {

        public QualityEnterpriseHolder(View view) {
            super(view);
        }

        public BaseViewHolder loadImage(int viewId, String url) {
            ImageView view = getView(viewId);
            // fitCenter keeps the whole cover visible inside the 300-pixel bounds instead of
            // cropping it.
            manager.load(url)
                    .placeholder(R.drawable.ic_temp_square)
                    .error(R.drawable.ic_error_square)
                    .override(300, 300)
                    .fitCenter()
                    .crossFade()
                    .into(view);
            return this;
        }
    }
}
