package com.ralvefen.camp.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.PushHelper;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.activity.MessageActivity;
import com.ralvefen.camp.luo.activity.MyCaptainActivity;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.beans.XiaoxiBean;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.activity.AboutActivity;
import com.ralvefen.camp.ui.activity.BorrowActivity;
import com.ralvefen.camp.ui.activity.BrokerActivity;
import com.ralvefen.camp.ui.activity.CashOutActivity;
import com.ralvefen.camp.ui.activity.CommunityActivity;
import com.ralvefen.camp.ui.activity.EnrollActivity;
import com.ralvefen.camp.ui.activity.FollowActivity;
import com.ralvefen.camp.ui.activity.MaterialActivity;
import com.ralvefen.camp.ui.activity.MyQuizActivity;
import com.ralvefen.camp.ui.activity.UserInfoActivity;
import com.ralvefen.camp.ui.activity.VersionActivity;
import com.ralvefen.camp.view.SimpleShowView;
import com.ralvefen.camp.view.TitleView;
import com.taldavel.libsly.utils.FastBlurUtil;
import com.taldavel.libsly.view.BlurImage;
import com.taldavel.libsly.view.ToastView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MeFragment extends BaseFragment implements View.OnClickListener {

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
    @BindView(R.id.ssv_cash_out)
    SimpleShowView ssv_cash_out;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ssv_about)
    SimpleShowView ssv_about;
    @BindView(R.id.ssv_version)
    SimpleShowView ssv_version;
    @BindView(R.id.ssv_quit)
    TextView ssv_quit;
    @BindView(R.id.civ_header)
    ImageView civ_header;
    Unbinder unbinder;

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_me_1;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        initEvent();
    }

    private int mTotal;

    @Override
    public void onResume() {
        super.onResume();
        if (member!=null){
            NetworkRequestsTool.newInstance().XinxiCount(member.data.id, member.sign,
                    member.timestamp,
                    new JsonCallback<XiaoxiBean>(XiaoxiBean.class) {
                        @Override
                        public void onSuccess(XiaoxiBean bean) {
                            mTotal = bean.data.total;
                            if (mTotal == 0) {
                                if (mTountNumber != null) {
                                    mTountNumber.setVisibility(View.GONE);
                                }
                            } else {
                                if (mTountNumber != null) {
                                    mTountNumber.setVisibility(View.VISIBLE);
                                    mTountNumber.setText(mTotal + "");
                                }
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {

                        }
                    });
            member = AppConfig.getMember();
            tv_name.setText(member.data.name);
            tv_phone.setText(member.data.account);
            setHeaderImage();

            Log.w(",,,,lllll", "onSuccess: .....");
            NetworkRequestsTool.newInstance()
                    .editAndroidToken(member.data.id
                            , member.sign
                            , member.timestamp
                            , PushHelper.get().getDeviceToken()
                            , new JsonCallback<Member>(Member.class) {
                                @Override
                                public void onSuccess(Member member) {

                                }

                                @Override
                                public void onError(String errorMsg) {

                                }
                            });
        }
    }

    private void initEvent() {
        ssv_follow.setOnClickListener(this);
        ssv_enroll.setOnClickListener(this);
        ssv_member.setOnClickListener(this);
        ssv_info.setOnClickListener(this);
        ssv_borrow.setOnClickListener(this);
        ssv_about.setOnClickListener(this);
        ssv_version.setOnClickListener(this);
        ssv_cash_out.setOnClickListener(this);
        ssv_quit.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        civ_header.setOnClickListener(this);


        ssv_version.setFlag(String.format("Ver%1$s", getVersion()));

        if (member != null) {
            tv_name.setText(member.data.name);
            tv_phone.setText(member.data.account);
            setHeaderImage();

        } else {
            tv_name.setText("未登录");
            tv_phone.setText("注册,享受更多服务");
            civ_header.setImageResource(R.drawable.ic_unlogin);
        }
    }

    /**
     * 设置头像
     */
    private void setHeaderImage() {
        if (TextUtils.isEmpty(member.data.avatar)) {
            civ_header.setImageResource(R.drawable.ic_unset_header);
        } else {
            Glide.with(this)
                    .load("http://camp-images.example" + member.data.avatar)
                    .asBitmap()
                    .placeholder(R.drawable.ic_unset_header)
                    .centerCrop()
                    .override(120, 120)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            civ_header.setImageBitmap(resource);
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            member = AppConfig.getMember();
            tv_name.setText(member.data.name);
            tv_phone.setText(member.data.account);
            setHeaderImage();
        }
    }

    private void blur(Bitmap bitmap) {
        Observable.just(bitmap).map(new Func1<Bitmap, Drawable>() {
            @Override
            public Drawable call(Bitmap bitmap) {
                return BlurImage.blurImage(bitmap, mActivity);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Drawable>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Drawable drawable) {
                        layout_header.setBackgroundDrawable(drawable);
                    }
                });
    }

    private void blurImage(Bitmap bitmap) {
        Observable.just(bitmap).map(new Func1<Bitmap, Bitmap>() {
            @Override
            public Bitmap call(Bitmap bitmap) {
                return FastBlurUtil.toBlur(bitmap, 10);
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
	        case R.id.tv_phone:
		        if (member==null){
			        startActivity(new Intent(mActivity, LoginActivity.class));

		        }else {
			        startActivityForResult(new Intent(mActivity, UserInfoActivity.class), 1000);
		        }
		        break;

            case R.id.tv_name:
                        if (member==null){
	                        startActivity(new Intent(mActivity, LoginActivity.class));

                        }else {
	                        startActivityForResult(new Intent(mActivity, UserInfoActivity.class), 1000);
                        }
                break;
            case R.id.civ_header:
	            if (member==null){
		            startActivity(new Intent(mActivity, LoginActivity.class));

	            }else {
		            startActivityForResult(new Intent(mActivity, UserInfoActivity.class), 1000);
	            }
                break;
            case R.id.ssv_member:
                if (AppConfig.getMember() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    if (member.data.type.equals("1")) {
                        Intent intent = new Intent(mActivity, MyCaptainActivity.class);
                        intent.putExtra("total", mTotal);
                        startActivity(intent);
                    } else {
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "当前页面只允许队长进入");
                    }
                }
                break;
            case R.id.ssv_enroll:
                if (AppConfig.getMember() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, EnrollActivity.class));
                }
                break;
            case R.id.ssv_follow:
                if (AppConfig.getMember() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, FollowActivity.class));
                }
                break;
            case R.id.ssv_info:
                if (AppConfig.getMember() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, MaterialActivity.class));
                }

                break;
            case R.id.ssv_borrow:
                if (AppConfig.getMember() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, BorrowActivity.class));
                }
                break;
            case R.id.ssv_cash_out:
                if (AppConfig.getMember() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, CashOutActivity.class));
                }
                break;
            case R.id.ssv_version:
                startActivity(new Intent(mActivity, VersionActivity.class));
                break;
            case R.id.ssv_about:
                startActivity(new Intent(mActivity, AboutActivity.class));
                break;
            case R.id.ssv_quit:
                if (member != null) {
                    showQuitTips();
                } else {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "您当前尚未登录");
                }
                break;
        }
    }

    private void showQuitTips() {
        new AlertDialog.Builder(mActivity).setMessage("确定退出当前帐号?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ToastView.showVerticalToast(mActivity, "退出登录成功", R.drawable.ic_success);
                MyPreferenceManager.commitString("member", "");
                AppConfig.setMember(null);
                member = null;
                BaseActivity mainActivity = (BaseActivity) MeFragment.this.getActivity();
                mainActivity.member = null;
                tv_name.setText("未登录");
                tv_phone.setText("请注册,享受更多服务");
                civ_header.setImageResource(R.drawable.ic_unlogin);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }

    public String getVersion() {
        try {
            PackageManager manager = mActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.mActivity.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.my_captain)
    SimpleShowView mMyCaptain;
    @BindView(R.id.my_workerscircle)
    SimpleShowView mMyWorkerscircle;
    @BindView(R.id.my_questions)
    SimpleShowView mMyQuestions;
    @BindView(R.id.tount_number)
    TextView mTountNumber;
    @BindView(R.id.xiaoxi_layout)
    FrameLayout mXiaoxiLayout;

    @OnClick({R.id.xiaoxi_layout, R.id.my_captain, R.id.my_workerscircle
            , R.id.my_questions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xiaoxi_layout:
                if (member != null) {
                    startActivity(MessageActivity.class);
                } else {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "您尚未登陆，无法查看个人通知");
                }

                break;
            case R.id.my_captain:
                if (member != null) {
                    if (member.data.type.equals("1")) {
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "队长同志，您无需进入此页面");

                    } else {
                        startActivity(new Intent(mActivity, BrokerActivity.class));

                    }
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }
                break;
            case R.id.my_workerscircle:
                Intent intent = new Intent(mActivity, CommunityActivity.class);
                intent.putExtra("title", "工友圈");
                startActivity(intent);
                break;
            case R.id.my_questions:
                if (member != null) {
                    startActivity(new Intent(mActivity, MyQuizActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
        }
    }
}
