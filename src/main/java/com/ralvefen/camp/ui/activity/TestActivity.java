/*
 * Test screen: it inflates activity_test and opens LoginActivity from showDialog1, whose single
 * View parameter fits a layout onClick handler; initView does nothing.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.view.TabSwitchView;

public class TestActivity extends BaseActivity {
    private TabSwitchView mTabSwitchView;


    public void showDialog1(View view){
        startActivity(new Intent(this,LoginActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }


}
