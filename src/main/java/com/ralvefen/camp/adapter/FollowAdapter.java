/*
 * Lists followed companies in the shared factory panel row layout, wrapping each FollowBean's
 * Company. Each row shows title, keywords joined by spaces, salary text and a thumbnail. The
 * history and subsidy markers are hidden, and the hot marker appears only when commend is "1". The
 * cancel view is labeled for unfollowing and registered as a child click, so the host performs the
 * unfollow.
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
import com.ralvefen.camp.model.FollowBean;
import com.ralvefen.camp.utils.StringUtils;

public class FollowAdapter extends BaseQuickAdapter<FollowBean, FollowAdapter.FollowHolder> {

    /**
     * Glide manager from the constructor's context, used by every row's thumbnail load.
     */
    private RequestManager manager;

    public FollowAdapter(Context context) {
        super(R.layout.item_factoty_panel_other,null);
        manager=Glide.with(context);
    }

    @Override
    protected void convert(FollowHolder holder, FollowBean item) {
        // item._company must be non-null, because its fields are read without a check.
        Company company=item._company;
        holder.setText(R.id.tv_name,company.title)
                .setText(R.id.tv_explain, StringUtils.list2String(company.company_keywords," "))
                .setText(R.id.tv_salary,company.zhgz)
                .setText(R.id.tv_cancel,"取消关注")
                .addOnClickListener(R.id.tv_cancel)
                .setVisible(R.id.tv_history,false);
        // The thumbnail path is appended to the fixed host before joining, so join gets a single
        // string.
        holder.loadImage(R.id.sdv_cover, StringUtils.join("http://portal.example"+company.company_thumb));
           holder.setVisible(R.id.iv_subsidy,false);
        // Shows the hot icon only for commend exactly "1". A null or empty value hides it.
        holder.setVisible(R.id.iv_hot, !TextUtils.isEmpty(company.commend) && "1".equals(company.commend));

    }

    @Override
    protected FollowHolder createBaseViewHolder(View view) {
        return new FollowHolder(view);
    }

    public class FollowHolder extends BaseViewHolder {


        public FollowHolder(View view) {
            super(view);
        }


        /**
         * Loads into the view at 100x100, fitted centered, with a placeholder while loading, an
         * error image on failure and a cross-fade. It returns the holder for chaining.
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
