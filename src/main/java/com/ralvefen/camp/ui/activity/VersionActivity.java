package com.ralvefen.camp.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.view.TitleView;

import java.util.Calendar;

public class VersionActivity extends BaseSwipeActivity implements View.OnClickListener{

    @BindView(R.id.title)
    TitleView titleView;

    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.tv_copyright)
    TextView tv_copyright;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_version;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        // The year is read from the device clock when the screen is built and fills %1$d.
        tv_copyright.setText(String.format("版权所有 ©%1$d Example Corp.",Calendar.getInstance().get(Calendar.YEAR)));
        // The app name becomes part of the format string, so the version follows the name with no
        // space, and a null version prints as "null".
        tv_version.setText(String.format(getString(R.string.app_name)+"%1$s",getVersion()));
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOut();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){

        }
    }

    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            // Flags 0 requests basic package data, which includes versionName. Any exception, such
            // as the package not being found, is logged and yields null.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
