/*
 * Runs a two-step phone login: the user first requests an SMS code, which starts a 60-second
 * countdown on the request button, and then submits name, phone and code. The countdown is driven
 * by a Handler that re-queues itself once a second, with sign marking whether it is running and
 * count holding the seconds left. A successful login saves the reply to preferences and AppConfig,
 * posts a bus event and finishes the host activity.
 */
package com.ralvefen.camp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.BusFactory;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.BusEvent;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.InputTextView;
import com.google.gson.JsonObject;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 登录界面
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.itv_name)
    InputTextView itv_name;
    @BindView(R.id.itv_phone)
    InputTextView itv_phone;
    @BindView(R.id.itv_identify)
    InputTextView itv_identify;
    @BindView(R.id.tv_identify)
    TextView tv_identify;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.parent)
    View parent;

    /**
     * 1 means idle, so a code may be requested; 2 means the countdown is running, and further taps
     * on the request button send nothing.
     */
    private int sign = 1;
    /**
     * Seconds left. It is decremented before each message is queued, and the new value is also
     * sent as msg.what.
     */
    private int count;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example trace: a tap sets count to 60 and queues what 59; each tick shows count and
            // queues the next lower value, so the label runs from 59 down to 1, and then the
            // message with what 0 restores the label and sign. Setting sign back to 1 elsewhere
            // also stops the loop at the next tick.
            if (msg.what > 0 && sign == 2) {
                tv_identify.setText(count + "秒后重试");
                handler.sendEmptyMessageDelayed(--count, 1000);
            } else {
                tv_identify.setText("获取验证码");
                sign = 1;
            }
        }
    };

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tv_confirm.setOnClickListener(this);
        tv_identify.setOnClickListener(this);
        itv_name.setOnClickListener(this);
        itv_phone.setOnClickListener(this);
        itv_identify.setOnClickListener(this);

        itv_name.setInputType(InputType.TYPE_CLASS_TEXT);
        itv_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        itv_identify.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onDestroyView() {
        // Resetting sign and dropping every queued message stops the countdown, so the handler
        // never writes to tv_identify after the view is gone.
        sign = 1;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_identify:
                String phone = itv_phone.getEditText();
                if (TextUtils.isEmpty(phone)) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入手机号码");
                    return;
                }
                // Connectivity is checked first, so an offline tap shows a hint and neither starts
                // the countdown nor sends a request.
                boolean networkAvailable = CommonTools.isNetConnected(mActivity);
                if (networkAvailable) {
                    if (sign == 1) {
                        sign = 2;
                        count = 60;
                        tv_identify.setText("60秒后重试");
                        // The countdown and the SMS request start together; a failed request only
                        // shows a toast, and the countdown keeps running.
                        handler.sendEmptyMessageDelayed(--count, 1000);
                        getSms(phone);
                    }
                } else {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请连接网络重试");
                }
                break;
            case R.id.tv_confirm:
                // Fields are checked in the order name, phone, code, and the first empty one stops
                // the login with its own hint.
                String name = itv_name.getEditText();
                if (TextUtils.isEmpty(name)) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入姓名");
                    return;
                }
                phone = itv_phone.getEditText();
                if (TextUtils.isEmpty(phone)) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入手机号码");
                    return;
                }
                String identify = itv_identify.getEditText();
                if (TextUtils.isEmpty(identify)) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入验证码");
                    return;
                }
                login(name, phone, identify);
                break;
            default:
                break;
        }
    }

    private void getSms(String phone) {
        request.getSms(phone).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastView.showNormalToast(mActivity, "验证码换取失败");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtils.info("onNext");
                        LogUtils.info(String.valueOf(jsonObject));
                        // A null reply is only logged, and no tip is shown.
                        if (jsonObject != null) {
                            ToastView.showNormalToast(mActivity, jsonObject.get("tip").getAsString());
                        }
                    }
                });
    }

    private void login(String name, String phone, String identify) {
        // The progress dialog is dismissed in both onNext and onError, so each outcome of the
        // request closes it.
        hud.setLabel("正在登录...").show();
        request.login(phone, identify)
                .map(new Func1<JsonObject, Member>() {
                    @Override
                    public Member call(final JsonObject jsonObject) {
                        if (jsonObject != null) {
                            String msg = jsonObject.get("msg").getAsString();
                            if (msg.equals("success")) {
                                // The raw reply JSON is saved under "member" before it is parsed
                                // into a Member.
                                MyPreferenceManager.commitString("member", jsonObject.toString());
                                LogUtils.info(jsonObject.toString());
                                return GsonUtils.parseGson(jsonObject, Member.class);
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String tip = jsonObject.get("tip").getAsString();
                                        ToastView.showVerticalToastWithNoticeImage(mActivity, tip);
                                    }
                                });
                            }
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(Member member) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        if (member != null) {
                            // AppConfig is updated before the bus event is posted, so code that
                            // handles the event and reads AppConfig finds the new member.
                            AppConfig.setMember(member);
                            BusFactory.getInstance().post(new BusEvent(BusEvent.SIGN_MEMBER, member));
                            ToastView.showVerticalToast(mActivity, "登录成功", R.drawable.ic_success);
                            mActivity.finish();
                        }
                    }
                });
    }
}
