/*
 * Signs a user in with a phone number and a password, and links to registration and password
 * recovery. initView fills the phone field with the last number saved under "phone". The login
 * button checks the number and that a password was given, then login sends both. Inside map, the
 * reply becomes a Member and the login code and raw reply are stored in preferences. onNext then
 * runs on the main thread, saves the phone and, for a non-null member, closes the host activity.
 */
package com.ralvefen.camp.luo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.ForgotActivity;
import com.ralvefen.camp.luo.activity.RegisterActivity;
import com.ralvefen.camp.luo.beans.LoginBean;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.fragment.BaseFragment;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.taldavel.libsly.view.ToastView;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LoginPasswordFragment extends BaseFragment {
    @BindView(R.id.head_iamge)
    CircleImageView mHeadImage;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.forget)
    TextView mForget;
    @BindView(R.id.login_bt)
    Button mLoginBt;
    @BindView(R.id.register_bt)
    Button mRegisterBt;

    public static LoginPasswordFragment newInstance() {
        LoginPasswordFragment fragment = new LoginPasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_login_password;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        String phone = MyPreferenceManager.getString("phone", "");
        mPhoneEt.setText(phone);
    }

    @OnClick({R.id.login_bt, R.id.forget, R.id.register_bt})
    public void onViewClicked(View view) {
        String phone = mPhoneEt.getText().toString();
        String password;
        switch (view.getId()) {
            // Registration replaces this screen, because the host activity is finished after
            // RegisterActivity starts, while the forgot-password screen opens on top of it.
            case R.id.register_bt:
                startActivity(RegisterActivity.class);
                mActivity.finish();
                break;
            case R.id.forget://忘记密码
                startActivity(ForgotActivity.class);
                break;
            case R.id.login_bt:
                // The number is checked after trimming, but login sends and saves the untrimmed
                // text.
                if (!CommonTools.isMobile(phone.trim())) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "手机号码有误");
                    return;
                }

                password = mPasswordEt.getText().toString();

                if (TextUtils.isEmpty(password)) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, "请输入密码");
                    return;
                }
                login(phone, password);
                break;
        }
    }

    private void login(final String phone, String password) {
        this.hud.setLabel("正在登录...").show();

        request.loginL(phone, password)
                .map(new Func1<JsonObject, Member>() {
                    @Override
                    public Member call(final JsonObject jsonObject) {
                        if (jsonObject != null) {
                            // On success the login code and the full reply JSON are saved before
                            // the reply is parsed into a Member; any other msg shows the server's
                            // tip and yields null.
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                LoginBean loginBean = GsonUtils.parseGson(jsonObject, LoginBean.class);
                                String code = loginBean.data.code;
                                MyPreferenceManager.commitString("luo_code", code);
                                Log.w("....", "call:... ");
                                MyPreferenceManager.commitString("member", jsonObject.toString());
                                return GsonUtils.parseGson(jsonObject, Member.class);
                            } else {
                                // map runs before observeOn, so it may run off the main thread;
                                // the toast is therefore posted through runOnUiThread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastView.showVerticalToastWithNoticeImage(mActivity,
                                                jsonObject.get("tip").getAsString());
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
                        // Network and parsing failures, including a reply without msg, end here
                        // with a generic failure toast, and nothing is saved.
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "登录失败");
                    }

                    @Override
                    public void onNext(final Member member) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        // The phone is saved for any reply, even a null member from a rejected
                        // login, so the next visit prefills it.
                        MyPreferenceManager.commitString("phone", phone);
                        if (member != null) {

                            ToastView.showVerticalToast(mActivity, "登录成功", R.drawable.ic_success);
                            // Closing the host activity is the only success step here; the member
                            // data was already written to preferences in map.
                            mActivity.finish();

                        }
                    }
                });


    }
}
