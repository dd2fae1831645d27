package com.ralvefen.camp.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.ui.activity.BorrowActivity;
import com.ralvefen.camp.ui.activity.CommunityActivity;
import com.ralvefen.camp.ui.activity.EnrollActivity;
import com.ralvefen.camp.ui.activity.FollowActivity;
import com.ralvefen.camp.ui.activity.StepActivity;
import com.ralvefen.camp.ui.activity.TeammateActivity;
import com.ralvefen.camp.view.SimpleShowView;
import com.taldavel.libsly.utils.FastBlurUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MeFragment_1 extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.layout_header)
    RelativeLayout layout_header;
    @BindView(R.id.ssv_follow)
    SimpleShowView ssv_follow;
    @BindView(R.id.ssv_enroll)
    SimpleShowView ssv_enroll;
    @BindView(R.id.ssv_member)
    SimpleShowView ssv_member;
    @BindView(R.id.ssv_info)
    SimpleShowView ssv_info;
    @BindView(R.id.ssv_borrow)
    SimpleShowView ssv_borrow;
    @BindView(R.id.ssv_about)
    SimpleShowView ssv_about;
    @BindView(R.id.ssv_version)
    SimpleShowView ssv_version;
    @BindView(R.id.ssv_quit)
    TextView ssv_quit;

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_me_1;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        initEvent();
    }

    private void initEvent() {
        ssv_follow.setOnClickListener(this);
        ssv_enroll.setOnClickListener(this);
        ssv_member.setOnClickListener(this);
        ssv_info.setOnClickListener(this);
        ssv_borrow.setOnClickListener(this);
        ssv_about.setOnClickListener(this);
        ssv_version.setOnClickListener(this);
        ssv_quit.setOnClickListener(this);
    }

    private void blur(Bitmap bitmap) {
        Observable.just(bitmap).map(new Func1<Bitmap, Bitmap>() {
            @Override
            public Bitmap call(Bitmap bitmap) {
                return FastBlurUtil.toBlur(bitmap, 5);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (Build.VERSION.SDK_INT >= 16) {
                            layout_header.setBackground(new BitmapDrawable(bitmap));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssv_member:
                startActivity(new Intent(mActivity, TeammateActivity.class));
                break;
            case R.id.ssv_enroll:
                startActivity(new Intent(mActivity, EnrollActivity.class));
                break;
            case R.id.ssv_follow:
                startActivity(new Intent(mActivity, FollowActivity.class));
                break;
            case R.id.ssv_borrow:
                startActivity(new Intent(mActivity, BorrowActivity.class));
                break;
            case R.id.ssv_version:
                startActivity(new Intent(mActivity, CommunityActivity.class));
                break;
            case R.id.ssv_about:
                startActivity(new Intent(mActivity, StepActivity.class));
                break;
            case R.id.ssv_quit:
                mActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }
}
