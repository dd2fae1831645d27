/*
 * Shows a static steps page whose only behaviour is the title's back area, which calls goOut
 * through onClick.
 */
package com.ralvefen.camp.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.view.TitleView;

/**
 * Description: 步骤页面
 */
public class StepActivity extends BaseSwipeActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TitleView titleView;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_step;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
    }

    private void initTitle() {
        // This listener is the only one registered, so onClick handles only layout_left.
        titleView.layout_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                goOut();
                break;
        }
    }
}
