/*
 * Registers a new account from a form holding a name, phone, ID card number, SMS code and a
 * password typed twice. The code button starts a 60-second countdown driven by a Handler and asks
 * the server to send a code. The register button checks the fields in order and submits them. On a
 * success reply the member JSON is parsed and stored in preferences and AppConfig, then announced
 * on the event bus; MainActivity opens, this screen finishes, and the device push token is
 * uploaded. The request object and hud come from BaseActivity, and both server calls deliver their
 * results on the main thread.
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.PushHelper;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.BusFactory;
import com.ralvefen.camp.luo.beans.LoginBean;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.model.BusEvent;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.activity.MainActivity;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.yanzhema_et)
    EditText mYanzhemaEt;
    @BindView(R.id.yanzhenma_bt)
    Button mYanzhenmaBt;
    @BindView(R.id.password_et_one)
    EditText mPasswordEtOne;
    @BindView(R.id.password_et_two)
    EditText mPasswordEtTwo;
    @BindView(R.id.register_bt)
    Button mRegisterBt;
    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.card_et)
    EditText mCardEt;

    /**
     * The click handler and the Handler share this countdown state: sign is 1 while the code
     * button is idle and may start a request, and 2 while a countdown runs; count holds the
     * seconds left.
     */
    private int sign = 1;
    private int count;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Each message drives one countdown tick, and what carries the count already decremented.
     * While what is above zero and sign is still 2, the label shows count and the next tick is
     * posted a second later. Trace: a click shows 60 and posts 59, the ticks show 59 down to 1,
     * and the message carrying 0 restores the default label and sets sign back to 1, about 60
     * seconds after the click.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.info("--> " + msg.what);
            // Once unbinding clears the button field, returning here without posting again ends
            // the chain of ticks.
            if (mYanzhenmaBt == null) {
                return;
            }
            if (msg.what > 0 && sign == 2) {
                mYanzhenmaBt.setText(count + "秒后重试");
                handler.sendEmptyMessageDelayed(--count, 1000);
            } else {
                mYanzhenmaBt.setText("获取验证码");
                sign = 1;
            }
        }
    };

    /**
     * Both buttons share this method; the phone text is read once before the switch and used by
     * both branches.
     */
    @OnClick({R.id.yanzhenma_bt, R.id.register_bt})
    public void onViewClicked(View view) {
        String phone = mPhoneEt.getText().toString();
        switch (view.getId()) {
            case R.id.yanzhenma_bt:
                // Requesting a code needs exactly 11 characters; only the length is checked here,
                // not whether they are digits.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastView.showVerticalToastWithNoticeImage(this, "请输入手机号码");
                    return;
                }
                if (CommonTools.isNetConnected(this)){
                    // While a countdown runs sign is 2, so further taps do nothing until the final
                    // tick resets it. The first tick is posted before the request, so the
                    // countdown runs whether or not the request succeeds.
                    if (sign == 1) {
                        sign = 2;
                        count = 60;
                        mYanzhenmaBt.setText(count + "秒后重试");
                        handler.sendEmptyMessageDelayed(--count, 1000);
                        getSms(phone);
                    }
                }else {
                    ToastView.showVerticalToastWithNoticeImage(this, "请连接网络重试");
                }
                break;
            case R.id.register_bt:

                String name = mNameEt.getText().toString();
                // Fields are checked in screen order and only the first failing one is reported.
                // The order is a non-empty name, a phone accepted by CommonTools.isMobile after
                // trimming, the ID card format, a code of exactly 4 characters after trimming,
                // then two identical non-empty passwords.
                if (TextUtils.isEmpty(name)) {
                    ToastView.showVerticalToastWithNoticeImage(this, "请输入姓名");
                } else if (!CommonTools.isMobile(phone.trim())) {
                    ToastView.showVerticalToastWithNoticeImage(this, "手机号码有误!");
                } else {
                    String idCard = mCardEt.getText().toString();
                    Log.w("...", "onViewClicked: ..." + personIdValidation(idCard));
                    if (!personIdValidation(idCard)) {
                        ToastView.showVerticalToastWithNoticeImage(this, "身份证号码有误");
                    } else {
                        String sms = mYanzhemaEt.getText().toString();
                        if (TextUtils.isEmpty(sms) || sms.trim().length() != 4) {
                            ToastView.showVerticalToastWithNoticeImage(this, "验证码有误,请重新输入!");
                        } else {

                            String password = mPasswordEtOne.getText().toString();
                            String passwordTwo = mPasswordEtTwo.getText().toString();
                            if (!TextUtils.isEmpty(password) && password.equals(passwordTwo)) {
                                register(name, phone, sms, password, idCard);
                            } else {
                                showToast("密码为空或者两次输入密码不正确!");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Accepts a whole string of 15 digits, of 18 digits, or of 17 digits followed by an x or X. A
     * null argument throws.
     */
    public boolean personIdValidation(String text) {
        String seventeenDigitsAndX = "[0-9]{17}[xX]";
        String fifteenDigits = "[0-9]{15}";
        String eighteenDigits = "[0-9]{18}";
        // Each pattern must match the whole string, since String.matches anchors at both ends. For
        // example, seventeen 1s followed by x passes, while 16 digits, or 18 digits plus an x,
        // fail.
        return text.matches(seventeenDigitsAndX) || text.matches(fifteenDigits) || text.matches(eighteenDigits);
    }

    /**
     * The hud is shown before the call, and both onError and onNext dismiss it, so either kind of
     * reply clears it; onCompleted does nothing.
     */
    private void register(String name, final String phone, String sms, String password, String card) {
        hud.setLabel("正在注册...").show();
        request.registerL(phone, name, sms, password, card)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hud != null && hud.isShowing())
                            hud.dismiss();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        Log.w("sssss", "onNext: " + jsonObject.toString());
                        // Success is decided only by the msg field equalling success; any other
                        // value shows the server's tip text instead.
                        if (jsonObject.get("msg").getAsString().equals("success")) {
                            // The same reply is parsed twice: as Member for AppConfig, the bus
                            // event and the token upload, and as LoginBean to take data.code,
                            // which is stored under luo_code. The raw JSON is also saved under
                            // member, and the phone under phone.
                            Member m = GsonUtils.parseGson(jsonObject, Member.class);
                            MyPreferenceManager.commitString("phone", phone);
                            MyPreferenceManager.commitString("luo_code", GsonUtils.parseGson(jsonObject, LoginBean.class).data.code);
                            ToastView.showVerticalToast(RegisterActivity.this, "注册成功", R.drawable.ic_success);
                            AppConfig.setMember(m);
                            MyPreferenceManager.commitString("member", jsonObject.toString());
                            BusFactory.getInstance().post(new BusEvent(BusEvent.SIGN_MEMBER, m));
                            // finish only schedules the end of the activity, so the token upload
                            // below still runs with the parsed member's id, sign and timestamp;
                            // its callbacks ignore both outcomes.
                            startActivity(MainActivity.class);
                            finish();
                            // 上传 TOKEN
                            NetworkRequestsTool.newInstance().editAndroidToken(m.data.id, m.sign, m.timestamp,
                                    PushHelper.get().getDeviceToken(), new JsonCallback<Member>(Member.class) {
                                        @Override
                                        public void onSuccess(Member member) {
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                        }
                                    });
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(RegisterActivity.this,
                                    jsonObject.get("tip").getAsString());
                        }
                    }
                });
    }

    private void getSms(String phone) {
        // On success the reply's tip text is shown; on failure a fixed message is shown, and the
        // countdown started by the click keeps running.
        request.getSms(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.info("onError");
                        ToastView.showNormalToast(RegisterActivity.this, "验证码换取失败");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject != null)
                            ToastView.showNormalToast(RegisterActivity.this, jsonObject.get("tip").getAsString());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and both click handlers to this activity's views through
        // RegisterActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
