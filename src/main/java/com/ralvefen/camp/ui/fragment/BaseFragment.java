/*
 * Base for the app's fragments: it inflates the layout a subclass names, binds views, registers on
 * the event bus and creates the hud, then calls initView. onDestroyView undoes the binding and the
 * bus registration. The logged-in member is reloaded from AppConfig on each start and refreshed
 * over the network when it has an id, and bus member events reload it as well. It also offers a
 * startActivity shortcut that takes an Activity class, and a dialog sized to three quarters of the
 * display width.
 */
package com.ralvefen.camp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.lib.BusFactory;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.lib.CampService;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.model.BusEvent;
import com.ralvefen.camp.model.Member;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.taldavel.libsly.view.ToastView;

public abstract class BaseFragment extends RxFragment {
    private Unbinder binder;


    public Activity mActivity;
    public KProgressHUD hud;
    public CampService request;
    public Member member;


    private View rootView;

    /**
     * 视图的资源Id
     */
    public abstract int getViewResourceId();

    /**
     * 初始化View
     */
    public abstract void initView(View view,
                                  Bundle savedInstanceState);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity and the shared request service are cached once, so subclasses can use them
        // in any later callback.
        mActivity = getActivity();
        request = CampFactory.getRequestSingleton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getViewResourceId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and the hud is created before initView, since subclasses use both there.
        binder = ButterKnife.bind(this, view);
        BusFactory.getInstance().register(this);
        hud = KProgressHUD.create(mActivity);
        initView(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // member is parsed again on every start, then refreshed over the network.
        member = AppConfig.parse();
        refreshMember();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register call in onViewCreated, so no bus events reach
        // a fragment whose bound views have been cleared.
        BusFactory.getInstance().unregister(this);
        if (binder != null) {
            binder.unbind();
        }
        super.onDestroyView();
    }

    @Subscribe
    public void subscribeEvent(BusEvent event) {
        if (event.sign == BusEvent.SIGN_MEMBER) {
            member = AppConfig.getMember();
        }
    }

    public void startActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(mActivity, activity);
        startActivity(intent);
    }

    public void refreshMember() {
        Log.e("refresh", "refreshing member");
        // Without a stored member id nothing is requested, so a logged-out user causes no network
        // call.
        if (member != null && member.data != null && !TextUtils.isEmpty(member.data.id)) {
            NetworkRequestsTool.newInstance().refresh(member.data.id, member.sign, member.timestamp, new JsonCallback<Member>(Member.class) {
                @Override
                public void onSuccess(Member member) {
                    // A null result clears both the saved "member" preference and AppConfig's
                    // member, but the fragment's own member field keeps its old value.
                    if (member != null) {
                        AppConfig.setMember(member);
                        MyPreferenceManager.commitString("member", new Gson().toJson(member));
                        // The callback parameter shadows the field, which is why the qualified
                        // this is needed.
                        BaseFragment.this.member = member;
                    } else {

                        MyPreferenceManager.commitString("member", "");

                        AppConfig.setMember(null);
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "验证失败");
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastView.showVerticalToastWithNoticeImage(mActivity, errorMsg);
                }
            });
        }
    }

    protected Dialog dialog;
    protected Display display;

    /**
     * 弹出dialog
     */
    protected void showDialog(View view) {
        display = mActivity.getWindowManager().getDefaultDisplay();
        dialog = new Dialog(mActivity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 75% of the display, e.g. a display 1080 px wide gives 810, and the height
        // stays as the window sets it.
        lp.width = (int) (display.getWidth() * 0.75);
        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The HUD and the dialog are dismissed here as well, so one still showing when the fragment
        // is destroyed does not outlive it.
        if (hud != null) {
            hud.dismiss();
        }
        hud = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
