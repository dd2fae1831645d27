/*
 * Lists enrollment entries, each wrapping a Company, in the shared factory panel row layout. Each
 * row shows the company title, its keywords joined by spaces, the salary text and a thumbnail. The
 * history and subsidy markers are always hidden, and the hot marker appears when commend is "1". A
 * cancel button is shown only for entries whose status is "0", and its clicks go to the host as
 * child clicks.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Company;
import com.ralvefen.camp.model.EnrollBean;
import com.ralvefen.camp.utils.StringUtils;

public class EnrollAdapter extends BaseQuickAdapter<EnrollBean, EnrollAdapter.EnrollHolder> {


    private RequestManager manager;

    /**
     * Leaves manager null, so convert's call to loadImage needs the Context constructor.
     */
    public EnrollAdapter() {
        super(R.layout.item_factoty_panel_other, null);
    }

    public EnrollAdapter(Context context) {
        super(R.layout.item_factoty_panel_other, null);
        manager = Glide.with(context);
    }

    @Override
    protected void convert(EnrollHolder holder, EnrollBean item) {
        Company company = item._company;
        // The cancel button is visible only for status "0". status must be non-null, because
        // equals is called on it.
        holder.setVisible(R.id.tv_cancel,item.status.equals("0"));
                holder.setText(R.id.tv_cancel, "取消报名")
                .addOnClickListener(R.id.tv_cancel);
        // item._company must be non-null for every entry, since its fields are read directly.
        holder.setText(R.id.tv_name, company.title)
                .setText(R.id.tv_explain, StringUtils.list2String(company.company_keywords, " "))
                .setText(R.id.tv_salary,company.zhgz)
                .setVisible(R.id.tv_history,false);
        holder.loadImage(R.id.sdv_cover,StringUtils.join("http://portal.example"+company.company_thumb));

        holder.setVisible(R.id.iv_subsidy,false);
        // The hot icon shows only when commend is exactly "1". Any other value, null or empty
        // hides it.
        holder.setVisible(R.id.iv_hot,
                !TextUtils.isEmpty(company.commend)
                        && "1".equals(company.commend));
    }

    @Override
    protected EnrollHolder createBaseViewHolder(View view) {
        return new EnrollHolder(view);
    }

    public class EnrollHolder extends BaseViewHolder {

        public EnrollHolder(View view) {
            super(view);
        }

        /**
         * Loads the thumbnail at 100x100, fitted centered, with a placeholder while loading, an
         * error image on failure and a cross-fade.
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
