/*
 * Signs a user in with a phone number and an SMS code. The code button starts a 60-second
 * countdown driven by a Handler and then requests an SMS, while the login button checks the number
 * and code before calling login. A successful reply is saved to preferences, set as the app's
 * member and announced on the event bus. The push device token is then uploaded, after which the
 * phone is remembered and the host activity closes. The fields count and sign carry the countdown
 * state between the click handler and the Handler.
 */
package com.ralvefen.camp.luo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.PushHelper;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.BusFactory;
import com.ralvefen.camp.luo.beans.LoginBean;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.model.BusEvent;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.fragment.BaseFragment;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LoginYanZMFragment extends BaseFragment {
    @BindView(R.id.head_iamge)
    CircleImageView mHeadImage;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.yanzhema_et)
    EditText mYanzhemaEt;
    @BindView(R.id.yanzhenma_bt)
    Button mYanzhenmaBt;
    @BindView(R.id.login_bt)
    Button mLoginBt;

    public static LoginYanZMFragment newInstance() {
        LoginYanZMFragment fragment = new LoginYanZMFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getViewResourceId() {
        return R.layout.fragment_login_yan_zm;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        String phone = MyPreferenceManager.getString("phone", "");
        mPhoneEt.setText(phone);
    }

    /**
     * Seconds left in the countdown; each delayed message carries the value after it has been
     * decremented.
     */
    private int count;
    /**
     * 1 while the code button is idle and 2 while its countdown runs; code-button clicks do
     * nothing while it is 2.
     */
    private int sign = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.info("--> " + msg.what);
            // Once the view is unbound, no further message is posted and the chain stops.
            if (mYanzhenmaBt != null) {
                // Trace: the click shows 60 and posts 59; each message shows count (equal to what)
                // and posts one less, so the button reads 59 down to 1. The message carrying 0
                // restores the label and sets sign back to 1, about 60 seconds after the click.
                if (msg.what > 0 && sign == 2) {
                    mYanzhenmaBt.setText(count + "秒后重试");
                    handler.sendEmptyMessageDelayed(--count, 1000);
                } else {
                    mYanzhenmaBt.setText("获取验证码");
                    sign = 1;
                }
            }
        }
    };

    @OnClick({R.id.yanzhenma_bt, R.id.login_bt})
    public void onViewClicked(View view) {
        String phone = mPhoneEt.getText().toString();
        String identify;
        switch (view.getId()) {
            case R.id.yanzhenma_bt:
                // An empty phone gets the enter-number prompt; a non-empty one must then pass
                // isMobile and a network check before any SMS is requested.
                if (TextUtils.isEmpty(phone) && (phone.length() != 11)) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入手机号码");
                    return;
                } else if (!CommonTools.isMobile(phone.trim())) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "手机号码有误");
                    return;
                } else if (!CommonTools.isNetConnected(mActivity)) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请连接网络重试");
                    return;
                }
                // The countdown starts before the request, and a failed SMS request does not cut
                // it short, so the user waits the full minute either way.
                if (sign == 1) {
                    sign = 2;
                    count = 60;
                    mYanzhenmaBt.setText(count + "秒后重试");
                    handler.sendEmptyMessageDelayed(--count, 1000);

                    getSms(phone);//网络请求获取验证码
                }
                break;
            case R.id.login_bt:
                // Login makes its own checks and does not need the countdown to have run.
                if (TextUtils.isEmpty(phone)) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入手机号码");
                    return;
                } else if (!CommonTools.isMobile(phone.trim())) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "手机号码有误");
                    return;
                }

                identify = mYanzhemaEt.getText().toString();
                if (TextUtils.isEmpty(identify)) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入验证码");
                    return;
                }
                login(phone, identify);
                break;
        }
    }

    //验证码获取
    private void getSms(String phone) {
        request.getSms(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.info("onError");
                        ToastView.showNormalToast(mActivity, "验证码换取失败");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            // Shows the server's tip text without looking at msg.
                            ToastView.showNormalToast(mActivity, jsonObject.get("tip").getAsString());
                        }
                    }
                });
    }

    //用户登录接口
    private void login(final String phone, String identify) {
        this.hud.setLabel("正在登录...").show();
        request.login(phone, identify)
                .map(new Func1<JsonObject, Member>() {
                    @Override
                    public Member call(final JsonObject jsonObject) {
                        if (jsonObject != null) {
                            // Unlike the password login, the code is parsed and saved before msg
                            // is checked, so any non-null reply that parses also overwrites
                            // luo_code.
                            LoginBean loginBean = GsonUtils.parseGson(jsonObject, LoginBean.class);
                            String code = loginBean.data.code;
                            MyPreferenceManager.commitString("luo_code", code);
                            Log.w("....", "call:... " + code);
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                MyPreferenceManager.commitString("member", jsonObject.toString());
                                return GsonUtils.parseGson(jsonObject, Member.class);
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastView.showVerticalToastWithNoticeImage(mActivity, jsonObject.get("tip").getAsString());
                                    }
                                });
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Member>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "登录失败");
                    }

                    @Override
                    public void onNext(final Member member) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }

                        // A null member comes from a rejected reply whose tip map already showed,
                        // so only the loader is dismissed.
                        if (member != null) {
                            // The member is set app-wide and posted as a SIGN_MEMBER event before
                            // the token upload, so other screens see the login even if the upload
                            // fails.
                            AppConfig.setMember(member);
                            BusFactory.getInstance().post(new BusEvent(BusEvent.SIGN_MEMBER, member));
                            // The token upload is signed with the new member's id, sign and
                            // timestamp.
                            NetworkRequestsTool.newInstance().editAndroidToken(member.data.id, member.sign, member.timestamp,
                                    PushHelper.get().getDeviceToken(), new JsonCallback<Member>(Member.class) {
                                        @Override
                                        public void onSuccess(Member dat) {
                                            // The phone is saved and the screen closed once the
                                            // device token upload ends; a failed upload does not
                                            // undo the login.
                                            MyPreferenceManager.commitString("phone", phone);
                                            ToastView.showVerticalToast(mActivity, "登录成功", R.drawable.ic_success);
                                            mActivity.finish();
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            // Delegates to onSuccess with null, so the result of
                                            // the upload never changes what the user sees.
                                            onSuccess((Member) null);
                                        }
                                    });
                        }
                    }
                });

    }

}
