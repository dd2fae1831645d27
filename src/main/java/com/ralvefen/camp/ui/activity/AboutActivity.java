/*
 * Fetches the about text once while the view is built and shows it as HTML in one TextView. The
 * hud is shown before the request and dismissed on both success and error, and an error's message
 * is shown as a notice toast.
 */
package com.ralvefen.camp.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.beans.AboutBean;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;

/**
 * About page: shows the about text (HTML) that the server serves under setting/about.
 */
public class AboutActivity extends BaseSwipeActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final TextView details = (TextView) findViewById(R.id.tv_details);
        hud.setLabel("正在加载...").show();
        NetworkRequestsTool.newInstance().getHtml(new JsonCallback<AboutBean>(AboutBean.class) {
            @Override
            public void onSuccess(AboutBean aboutBean) {
                dismssHud();
                // A null bean or null data leaves the text view empty, but the hud has already
                // been dismissed.
                if (aboutBean != null && aboutBean.data != null) {
                    details.setText(Html.fromHtml(aboutBean.data));
                }
            }

            @Override
            public void onError(String exception) {
                dismssHud();
                showNoticeToast(exception);
            }
        });
    }
}
