/*
 * Collects a name, phone, SMS code and optional referee to register an account, and runs a
 * 60-second countdown on the get-code button. Requesting a code sets sign to 2 and starts the
 * Handler, which reschedules itself once a second until the count reaches 0 and sign returns to 1.
 * Registering sends the form. On success it stores the returned member, saves its raw JSON, posts
 * a bus event and closes the hosting activity.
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

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_identify)
    TextView tv_identify;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.itv_name)
    InputTextView itv_name;
    @BindView(R.id.itv_phone)
    InputTextView itv_phone;
    @BindView(R.id.itv_identify)
    InputTextView itv_identify;
    @BindView(R.id.itv_referee)
    InputTextView itv_referee;

    /**
     * While sign is 2 a countdown is running, and further taps on the get-code button are silently
     * ignored.
     */
    private int sign = 1;           /*1:可以获取验证码  2:无法获取验证码*/
    /**
     * Seconds left in the countdown; it is decremented just before each message is queued, so it
     * matches that message's what value.
     */
    private int count = 0;          /*倒计时器*/

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tv_confirm.setOnClickListener(this);
        tv_identify.setOnClickListener(this);
        itv_name.setInputType(InputType.TYPE_CLASS_TEXT);
        itv_referee.setInputType(InputType.TYPE_CLASS_TEXT);
        itv_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        itv_identify.setInputType(InputType.TYPE_CLASS_NUMBER);
        itv_referee.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void onDestroyView() {
        // Resetting sign and dropping queued messages ends any running countdown, so no tick
        // updates a view that is being torn down; count keeps its value and is reset on the next
        // request.
        sign = 1;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_identify:
                String phone = itv_phone.getEditText();
                // The SMS request needs exactly 11 characters, while the confirm path below only
                // checks that the phone is non-empty.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入手机号码");
                } else {
                    if (CommonTools.isNetConnected(mActivity)) {
                        if (sign == 1) {
                            sign = 2;
                            // The countdown starts before the SMS request is made and keeps
                            // running even if that request fails. Trace: count becomes 60 and is
                            // shown, then the first message is queued with what 59; each tick
                            // shows the current count and queues count - 1. The label therefore
                            // reads 60 down to 1 before resetting.
                            count = 60;
                            tv_identify.setText(count + "秒后重试");
                            handler.sendEmptyMessageDelayed(--count, 1000);
                            getSms(phone);
                        }
                    } else {
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "请连接网络重试");
                    }
                }
                break;
            case R.id.tv_confirm:
                String name = itv_name.getEditText();
                if (TextUtils.isEmpty(name)) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入姓名");
                } else {
                    String next_phone = itv_phone.getEditText();
                    if (TextUtils.isEmpty(next_phone)) {
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入手机号码");
                    } else {
                        String identify = itv_identify.getEditText();
                        if (TextUtils.isEmpty(identify)) {
                            ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入验证码");
                        } else {
                            // The referee field is not checked and may be sent empty.
                            String referee = itv_referee.getEditText();
                            register(name, next_phone, identify, referee);
                        }
                    }
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.info("--> " + msg.what);
            // A message keeps the countdown alive only while its what is positive and sign is
            // still 2; the message with what 0, or any message after sign was reset, restores the
            // label and allows a new request.
            if (msg.what > 0 && sign == 2) {
                tv_identify.setText(count + "秒后重试");
                handler.sendEmptyMessageDelayed(--count, 1000);
            } else {
                tv_identify.setText("获取验证码");
                sign = 1;
            }
        }
    };

    private void register(String name, String phone, String sms, String pid) {
        // The progress dialog is dismissed in both onNext and onError, because onCompleted does
        // nothing.
        hud.setLabel("正在注册...").show();
        request.register(phone, name, sms, pid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "注册失败");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        // A success response is parsed as the Member, set as the current member,
                        // saved as raw JSON under the "member" preference key and announced on the
                        // bus before the activity finishes; any other msg shows the server's tip.
                        if (jsonObject.get("msg").getAsString().equals("success")) {
                            Member member = GsonUtils.parseGson(jsonObject, Member.class);
                            ToastView.showVerticalToast(mActivity, "注册成功", R.drawable.ic_success);
                            AppConfig.setMember(member);
                            MyPreferenceManager.commitString("member",jsonObject.toString());
                            BusFactory.getInstance().post(new BusEvent(BusEvent.SIGN_MEMBER, member));
                            mActivity.finish();
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(mActivity, jsonObject.get("tip").getAsString());
                        }
                    }
                });
    }

    private void getSms(String phone) {
        // The server's tip is shown as the outcome, and a failure only shows a toast; the
        // countdown already running is not stopped.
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
                        if (null != jsonObject) {
                            ToastView.showNormalToast(mActivity, jsonObject.get("tip").getAsString());
                        }
                    }
                });
    }
}
