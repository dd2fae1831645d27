/*
 * Changes the signed-in member's phone number. The screen shows the current number passed in the
 * phone extra and sends an SMS code to the new number, with a 60-second countdown on the code
 * button. It then submits the new number and code together with the member's id, sign and
 * timestamp. A success reply shows a confirmation and closes the screen; any other reply shows the
 * server's tip. Without a member the login screen opens instead; the request, hud and member come
 * from BaseActivity.
 */
package com.ralvefen.camp.luo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.model.Status;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ReplacehoneNumberActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.old_phone)
    TextView mOldPhone;
    @BindView(R.id.phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.yanzhengma_et)
    EditText mYanzhengmaEt;
    @BindView(R.id.getSMS_bt)
    Button mGetSMSBt;
    @BindView(R.id.save)
    Button mSave;

    /**
     * sign is 1 while the code button is idle and 2 while a countdown runs; count holds the
     * seconds left and is shared with the Handler below.
     */
    private int sign=1;
    private int count;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_replacehone_number;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing phone extra gives null, which the concatenation prints as the word null.
        String phone = getIntent().getStringExtra("phone");
        mOldPhone.setText("当前手机号码:"+phone);
    }

    @OnClick({R.id.getSMS_bt, R.id.save})
    public void onViewClicked(View view) {
        String phoneNumber = mPhoneNumber.getText().toString();
        switch (view.getId()) {
            case R.id.getSMS_bt:
                // Requesting a code needs exactly 11 characters; only the length is checked, not
                // whether they are digits.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11){
                    ToastView.showVerticalToastWithNoticeImage(ReplacehoneNumberActivity.this,"请输入手机号码");
                    return;
                }
                if (CommonTools.isNetConnected(this)){
                    // Taps during a running countdown are ignored; the first tick is posted before
                    // the code request starts.
                    if (sign == 1) {
                        sign = 2;
                        count = 60;
                        mGetSMSBt.setText(count + "秒后重试");
                        handler.sendEmptyMessageDelayed(--count, 1000);
                        getSms(phoneNumber);
                    }
                }else {
                    ToastView.showVerticalToastWithNoticeImage(this, "请连接网络重试");
                }
                break;
            case R.id.save:
                // Saving repeats the 11-character check on the new number and only needs a
                // non-empty code, with no length rule.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11){
                    ToastView.showVerticalToastWithNoticeImage(ReplacehoneNumberActivity.this,"请输入手机号码");
                    return;
                }
                String sms = mYanzhengmaEt.getText().toString();
                if (TextUtils.isEmpty(sms)){
                    ToastView.showVerticalToastWithNoticeImage(ReplacehoneNumberActivity.this,"请输入验证码");
                    return;
                }
                replacePhone(phoneNumber,sms);
                break;
        }
    }

    private void replacePhone(String phoneNumber,String sms) {
        // The request needs the member's id, sign and timestamp; with no member the login screen
        // is started instead and this screen stays open.
        if (member != null){
            hud.setLabel("正在修改...").show();
            request.replacePhone(member.data.id,member.sign,member.timestamp,phoneNumber,sms)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JsonObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed call prints the stack trace, dismisses the hud and shows a
                            // fixed failure toast, leaving the screen open for another try.
                            e.printStackTrace();
                            if (hud != null && hud.isShowing())hud.dismiss();
                            ToastView.showVerticalToastWithNoticeImage(ReplacehoneNumberActivity.this,"更改失败");
                        }

                        @Override
                        public void onNext(JsonObject jsonObject) {
                            // The hud is dismissed first on every reply. A reply whose msg is
                            // success shows the success toast, parses data as Status and closes
                            // the screen; anything else shows the tip field.
                            if (hud != null && hud.isShowing())hud.dismiss();
                            LogUtils.info(jsonObject.toString());
                            if (jsonObject != null){
                                if ("success".equals(jsonObject.get("msg").getAsString())){
                                    ToastView.showVerticalToast(ReplacehoneNumberActivity.this, "更换成功", R.drawable.ic_success);
                                    Status status = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), Status.class);
                                    finish();
                                }else {
                                    ToastView.showVerticalToastWithNoticeImage(ReplacehoneNumberActivity.this,
                                            jsonObject.get("tip").getAsString());
                                }
                            }else {
                                ToastView.showVerticalToastWithNoticeImage(ReplacehoneNumberActivity.this,"更换失败");
                            }
                        }
                    });

        }else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }


    private void getSms(String phone) {
        // The code is requested for the number as typed, and on success the reply's tip text is
        // shown.
        request.getSms(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.info("onError");
                        ToastView.showNormalToast(ReplacehoneNumberActivity.this, "验证码获取失败");
                        // Resets the button, sets sign to 1 and drops the pending countdown tick
                        // on failure, so the user can request a code again at once and only the
                        // new countdown runs.
                        handler.removeCallbacksAndMessages(null);
                        mGetSMSBt.setText("获取验证码");
                        sign = 1;
                        count = 0;
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject != null)
                            ToastView.showNormalToast(ReplacehoneNumberActivity.this, jsonObject.get("tip").getAsString());
                    }
                });
    }
    /**
     * Uses the same tick scheme that the click starts: what carries the decremented count, and the
     * ticks show 59 down to 1 once a second. The message carrying 0 restores the default label and
     * sets sign to 1, about 60 seconds after the tap.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.info("--> " + msg.what);
            // Once unbind nulls the button, returning without posting ends the chain of ticks.
            if (mGetSMSBt == null) {
                return;
            }
            if (msg.what > 0 && sign == 2) {
                mGetSMSBt.setText(count + "秒后重试");
                handler.sendEmptyMessageDelayed(--count, 1000);
            } else {
                mGetSMSBt.setText("获取验证码");
                sign = 1;
            }
        }
    };
}
