/*
 * Base for the app's screens. onCreate runs a fixed setup order: push start, beforeLoad window
 * features, layout, view binding, event-bus registration, network service, progress HUD and cached
 * member, then the subclass's initView and the title bar. Every onStart calls initData and
 * silently re-validates the stored member, and every onResume re-reads it. onDestroy undoes the
 * bus registration and view binding and dismisses the HUD and any open dialog. Helpers cover
 * toasts, a width-limited dialog, activity launching, a permission request and two refresh
 * routines that update the shared member or leave the screen when validation fails.
 */
package com.ralvefen.camp.luo.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.BusFactory;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.lib.CampService;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.LToastUtil;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;
import com.taldavel.libsly.view.ToastView;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Created in onCreate and set to null in onDestroy, so it only exists between those two calls.
     */
    public KProgressHUD hud;

    /**
     * Holds the last dialog built by showDialog; each call overwrites it.
     */
    protected Dialog dialog;
    protected Display display;
    public CampService request;

    /**
     * Logged-in member, read from AppConfig in onCreate and onResume and replaced after a
     * successful refresh; it can be null, which the refresh methods check.
     */
    public Member member;

    private Unbinder binder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        // beforeLoad must come before setContentView, because window features such as
        // FEATURE_NO_TITLE have to be requested before content is added.
        beforeLoad();
        setContentView(getLayoutResId());
        // Binding looks up views in the layout, so it has to follow setContentView.
        binder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the instance stays on the bus for its
        // whole life.
        BusFactory.getInstance().register(this);
        request = CampFactory.getRequestSingleton();
        hud = KProgressHUD.create(this);
        member = AppConfig.parse();
        // initView runs after binder, request, hud and member are set, so subclasses can use all
        // of them there.
        initView(savedInstanceState);
        // Wired after initView, so a titleBar that the subclass sets up in initView still receives
        // this activity.
        initTitleBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so initData and the silent
        // refresh can run many times for one instance.
        initData();
        refreshSilently();
    }

    public void initData() {
    }

    /**
     * A subclass that overrides this and still wants no title must call super or request the
     * feature itself.
     */
    protected void beforeLoad() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    @SuppressWarnings("ConstantConditions")
    private void initTitleBar() {
        TitleView titleBar = (TitleView) findViewById(R.id.titleBar);
        if (titleBar != null) {
            titleBar.leftExit(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so the screen picks up a member that another screen saved
        // meanwhile.
        member = AppConfig.parse();
    }

    @Override
    protected void onDestroy() {
        BusFactory.getInstance().unregister(this);
        if (binder != null) {
            binder.unbind();
        }
        // After this, hud is null, so any later use must check it first, as dismssHud does.
        hud.dismiss();
        hud = null;
        // A dialog from showDialog still open is dismissed too, so its window does not leak.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The base onDestroy runs last, after this class has released its own resources.
        super.onDestroy();
    }


    protected void showToast(String msg) {
        LToastUtil.show(this, msg);
    }

    protected void dismssHud() {
        // Does nothing if the HUD is gone after onDestroy or is not showing, so network callbacks
        // can call it without checks.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    /**
     * Each call builds a new DialogTheme dialog and stores it in dialog, which onDestroy
     * dismisses.
     */
    protected void showDialog(View view) {
        display = getWindowManager().getDefaultDisplay();
        dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog, for example with the back key, is treated as backing out
                // of the whole screen.
                onBackPressed();
            }
        });
        // Touches outside the dialog do not cancel it, so only an explicit cancel reaches
        // onBackPressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the display; on a 1080-pixel-wide screen that is (int) (1080 * 0.8) =
        // 864 pixels.
        lp.width = (int) (display.getWidth() * 0.8); // 宽度
        window.setAttributes(lp);
        dialog.show();
    }


    /**
     * Returns the activity for use as a Context inside anonymous classes, where this refers to the
     * inner object.
     */
    public BaseActivity getThis() {
        return this;
    }


    public void startActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    public void startActivity(Class<? extends Activity> activity, @NonNull Bundle bundle) {
        Intent intent = new Intent(this, activity);
        // The parameter is marked @NonNull but is still checked, so a null bundle just starts the
        // activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * AndPermission calls this when it needs a rationale for the permissions requested in
     * setPermission; the dialog's two buttons decide whether the request continues.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 这里使用自定义对话框，如果不想自定义，用AndPermission默认对话框：
            AlertDialog.newBuilder(BaseActivity.this)
                    .setTitle("友好提醒")
                    .setMessage("你拒绝这些权限,应用将无法正常远行！")
                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rationale.resume(); // 用户同意继续申请。
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rationale.cancel(); // 用户拒绝申请。
                        }
                    })
                    .show();
        }
    };

    /**
     * Asks for the listed permissions with request code 300 only on Android 6.0 (API 23) and
     * above; earlier versions grant manifest permissions at install, so nothing is requested
     * there.
     */
    public void setPermission() {
        final String[] permissions = {
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_SMS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.CAMERA,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(300)
                    .permission(permissions)
                    .rationale(rationaleListener)
                    .start();
        }
    }

    /**
     * Visible re-validation. It shows the HUD while the stored id, sign and timestamp are sent,
     * and if the member has no usable id it opens LoginActivity instead.
     */
    public void refresh() {
        Log.e("refresh", "member loaded: " + (member != null));
        if (member != null && member.data != null && !TextUtils.isEmpty(member.data.id)) {
            hud.setLabel("正在验证个人信息...").show();
            NetworkRequestsTool.newInstance()
                    .refresh(member.data.id, member.sign, member.timestamp, new JsonCallback<Member>(Member.class) {
                        @Override
                        public void onSuccess(Member member) {
                            dismssHud();
                            // A successful call that returns no member means validation was
                            // refused: the saved member is cleared from preferences and AppConfig,
                            // and the screen leaves through goOut.
                            if (member != null) {
                                AppConfig.setMember(member);
                                MyPreferenceManager.commitString("member", new Gson().toJson(member));
                                // The callback parameter hides the field, so BaseActivity.this is
                                // needed to update it.
                                BaseActivity.this.member = member;
                                // Reached only after the new member is stored in AppConfig,
                                // preferences and this activity, so the hook sees fresh data.
                                refreshSuccessful();
                            } else {
                                MyPreferenceManager.commitString("member", "");
                                AppConfig.setMember(null);
                                ToastView.showVerticalToastWithNoticeImage(BaseActivity.this, "验证失败");
                                BaseActivity.this.goOut();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            dismssHud();
                            // Network or parse errors only show a message; the cached member is
                            // kept and the screen stays open.
                            ToastView.showVerticalToastWithNoticeImage(BaseActivity.this, errorMsg);
                        }
                    });
        } else {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * Same exchange as refresh, but with no HUD, no refreshSuccessful call and no jump to login
     * when nobody is logged in; onStart calls it every time.
     */
    public void refreshSilently() {
        Log.e("refresh", "member loaded: " + (member != null));
        if (member != null && member.data != null && !TextUtils.isEmpty(member.data.id)) {
            NetworkRequestsTool.newInstance()
                    .refresh(member.data.id, member.sign, member.timestamp, new JsonCallback<Member>(Member.class) {
                        @Override
                        public void onSuccess(Member member) {
                            if (member != null) {
                                AppConfig.setMember(member);
                                MyPreferenceManager.commitString("member", new Gson().toJson(member));
                                BaseActivity.this.member = member;
                            } else {
                                MyPreferenceManager.commitString("member", "");
                                AppConfig.setMember(null);
                                ToastView.showVerticalToastWithNoticeImage(BaseActivity.this, "验证失败");
                                BaseActivity.this.goOut();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // As in refresh, an error leaves the stored member untouched.
                            ToastView.showVerticalToastWithNoticeImage(BaseActivity.this, errorMsg);
                        }
                    });
        }
    }

    /**
     * Hook called only by refresh after a successful validation; empty by default.
     */
    public void refreshSuccessful() {

    }

    /**
     * Called when validation is refused; by default it finishes this screen, and subclasses can
     * override it to leave some other way.
     */
    protected void goOut() {
        finish();
    }

}
