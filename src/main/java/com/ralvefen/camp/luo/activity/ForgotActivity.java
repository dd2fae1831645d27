/*
 * Lets a user reset a password by phone. The code button checks for an 11-character number and a
 * network connection, starts a 60-second countdown on the button through a Handler, and requests
 * an SMS code. The submit button checks the phone, the code and two matching passwords before
 * sending them with request.forgetL. The fields count and sign are shared between the click
 * handler and the Handler: sign 2 marks a running countdown and blocks new code requests until the
 * Handler sets it back to 1. A reply whose msg is success shows a confirmation and closes the
 * screen; otherwise the server's tip text is shown.
 */
package com.ralvefen.camp.luo.activity;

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

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.beans.ForgetBean;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 忘记密码
 */
public class ForgotActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.yanzhema_et)
    EditText mYanzhemaEt;
    /**
     * Its text doubles as the countdown display while sign is 2.
     */
    @BindView(R.id.yanzhenma_bt)
    Button mYanzhenmaBt;
    @BindView(R.id.password_et_one)
    EditText mPasswordEtOne;
    @BindView(R.id.password_et_two)
    EditText mPasswordEtTwo;
    @BindView(R.id.register_bt)
    Button mRegisterBt;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forgot;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Both buttons share this handler and branch on the view id; the phone text is read once for
     * either branch.
     */
    @OnClick({R.id.yanzhenma_bt, R.id.register_bt})
    public void onViewClicked(View view) {
        String phone = mPhoneEt.getText().toString();
        switch (view.getId()) {
            case R.id.yanzhenma_bt:
                // Only the code request requires exactly 11 characters; the submit branch below
                // checks only that the phone is not empty.
                if(TextUtils.isEmpty(phone)||(phone.length()!=11)){
                    ToastView.showVerticalToastWithNoticeImage(this,"请输入手机号码");
                    return;
                }
                if(CommonTools.isNetConnected(this)){
                    // sign 1 means no countdown is running; a click while it is 2 does nothing, so
                    // a second code cannot be requested during the countdown.
                    if (sign == 1) {
                        sign = 2;
                        count = 60;
                        mYanzhenmaBt.setText("60秒后重试");
                        // --count sends a message with what 59 and leaves count at 59;
                        // handleMessage then counts down by one each second.
                        handler.sendEmptyMessageDelayed(--count, 1000);
                        getSms(phone);
                    }
                } else {
                    ToastView.showVerticalToastWithNoticeImage(this, "请连接网络重试");
                }
                break;
            case R.id.register_bt:
                if(TextUtils.isEmpty(phone)) {
                    ToastView.showVerticalToastWithNoticeImage(this,"请输入手机号码");
                    return;
                }
                String sms = mYanzhemaEt.getText().toString();
                if(TextUtils.isEmpty(sms)){
                    ToastView.showVerticalToastWithNoticeImage(this, "请输入验证码");
                    return;
                }
                String password = mPasswordEtOne.getText().toString();
                String passwordTwo = mPasswordEtTwo.getText().toString();
                // Stops on an empty first password or a mismatch; the second field needs no
                // separate empty check, since it must equal a non-empty first.
                if(TextUtils.isEmpty(password) || !password.equals(passwordTwo)){
                    showToast("密码为空或者两次输入密码不正确!");
                    return;
                }
                register(phone, sms, password);
                break;
        }
    }

    /**
     * Shows the progress label, then posts the phone, code and new password; the outcome is
     * handled in the callbacks below.
     */
    private void register(String phone,String sms,String password) {
        hud.setLabel("正在注册...").show();
        // The request is enqueued asynchronously; onResponse and onFailure both dismiss the
        // progress label, and a reply without a body or a transport failure is told to the user.
        request.forgetL(phone, sms, password).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hud.dismiss();
                JsonObject body = response.body();
                if (body == null) {
                    ToastView.showVerticalToastWithNoticeImage(ForgotActivity.this, "网络异常, 请重试");
                    return;
                }
                try {
                    // The Gson body is re-parsed as org.json to read msg and tip; getString throws
                    // JSONException when a key is absent, which is caught and only printed, so no
                    // message is shown in that case.
                    JSONObject jsonObject =new JSONObject(body.toString());
                    String msg = jsonObject.getString("msg");
                    LogUtils.e("http","jsonObject="+jsonObject.toString());
                    // Both this msg and the msg of the parsed ForgetBean must equal success before
                    // the screen closes.
                    if(msg.equals("success")){
                        ForgetBean forgetBean = GsonUtils.parseGson(body, ForgetBean.class);
                        if("success".equals(forgetBean.msg)) {
                            Log.w("lalla", "onResponse: " + body);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastView.showVerticalToastWithNoticeImage(ForgotActivity.this,"密码修改成功,请重新登录");
                                    finish();
                                }
                            });
                        }
                    }else {
                        // Any msg other than success shows the server's tip text as the error.
                        String errorMsg = jsonObject.getString("tip");
                        showToast(errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismssHud();
                ToastView.showVerticalToastWithNoticeImage(ForgotActivity.this, "网络异常, 请重试");
            }
        });
    }

    /***
     * 倒计时秒数
     */
    private int count;

    /***
     * 标记为发验证码引起的handle消息
     */
    private int sign = 1;

    /**
     * Drives the countdown, where each message carries the value count had when it was sent.
     * Trace: what 59 shows 59秒后重试 and sends 58, and so on until what 1 shows 1秒后重试 and sends 0;
     * what 0 restores 获取验证码 and sets sign back to 1.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LogUtils.info("--> " + msg.what);
            // mYanzhenmaBt is null after the binding's unbind clears it; a pending message then
            // does nothing and the chain stops.
            if (mYanzhenmaBt != null) {
                // The countdown continues only while sign is 2; any other case ends it and allows
                // a new code request.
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
    /***
     * 获取验证码
     */
    private void getSms(String phone) {
        // Results arrive on the main thread so the toasts can be shown; the countdown runs whether
        // or not this request succeeds.
        request.getSms(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.info("onError");
                        ToastView.showNormalToast(ForgotActivity.this, "验证码或取失败");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            // Shows the server's tip field for any non-null reply.
                            ToastView.showNormalToast(ForgotActivity.this, jsonObject.get("tip").getAsString());
                        }
                    }
                });

    }
}
