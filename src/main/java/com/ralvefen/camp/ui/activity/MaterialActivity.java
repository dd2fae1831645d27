/*
 * Shows the signed-in user's withdrawal materials in a list whose rows can be deleted, but only
 * after the member is checked again with the server. initView sets up the list, its
 * swipe-to-delete menu and the empty view, then calls refreshMember. refreshMember either opens
 * login or re-fetches the member, saves it and calls panduan(1), which loads the list through
 * getCashList or shows an auth dialog. Deleting a row goes from the swipe menu or from
 * DeleteDialog into showConfirmDialog and then deleteCashData. The title's right button opens
 * AddBankCardActivity through panduan(2); a RESULT_OK for request 1000 reloads the list. The
 * inherited member, request and hud are shared by every network step.
 */
package com.ralvefen.camp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.MaterialAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.event.OnItemClickListener;
import com.ralvefen.camp.luo.activity.AddBankCardActivity;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.MaterialSet;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.ui.dialog.DeleteDialog;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.BlankPullRefreshView;
import com.ralvefen.camp.view.QuickSwipeMenuRecyclerView;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Takes title clicks, pull-to-refresh and row clicks; the adapter reports row clicks to
 * onItemClick.
 */
public class MaterialActivity extends BaseSwipeActivity implements View.OnClickListener, NestedRefreshLayout.OnRefreshListener,
        OnItemClickListener {
@BindView(R.id.title)
    TitleView titleView;

/**
 * Swipe-capable list; the right-side delete menu is built in initView.
 */
@BindView(R.id.mRecyclerView)
    QuickSwipeMenuRecyclerView mRecyclerView;
@BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

/**
 * Shown while getCashList is loading; hidden again in both onNext and onError.
 */
@BindView(R.id.mSpinView)
    SpinView mSpinView;

    /**
     * Holds MaterialSet.Material rows; the positions that the dialogs pass around are indexes into
     * it.
     */
    private MaterialAdapter adapter;
    /**
     * Label inside the empty view, assigned by getEmptyView and written by setEmptyViewText; it is
     * null until getEmptyView runs.
     */
    TextView text;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        mNestedRefreshLayout.setPullView(new BlankPullRefreshView(this));
        mNestedRefreshLayout.setOnRefreshListener(this);

        adapter = new MaterialAdapter();
        adapter.setOnItemClickListener(this);
        // getEmptyView inflates against mRecyclerView's parent, so it needs the bound view and
        // must run after binding.
        adapter.setEmptyView(getEmptyView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 2, Color.parseColor("#F5F5F5")));

        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // The same item_height size is used for width and height, so the delete button is
                // a square as tall as a row.
                int dp50 = getResources().getDimensionPixelSize(R.dimen.item_height);
                // Every row, whatever its view type, gets exactly one right-side delete item.
                SwipeMenuItem item_delete = new SwipeMenuItem(MaterialActivity.this)
                        .setBackgroundDrawable(R.drawable.shape_bg_swipe_delete)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(18)
                        .setWidth(dp50).setHeight(dp50);
                swipeRightMenu.addMenuItem(item_delete);
            }
        });
        mRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The menu is closed first so the row does not stay open behind the confirm dialog
                // or after a delete.
                closeable.smoothCloseMenu();
                // menuPosition and direction are ignored because the menu has only the delete
                // item.
                showConfirmDialog(adapterPosition);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Nothing is loaded directly here; the list only appears after refreshMember succeeds and
        // panduan(1) passes the auth check.
        refreshMember();
    }

    private void refreshMember() {
        Log.e("refresh", new Gson().toJson(member));
        // A missing member, missing data or blank id goes to login; this activity stays open
        // underneath, and the list is not loaded.
        if (member == null || member.data == null || TextUtils.isEmpty(member.data.id)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The progress hud stays up until onNext or onError dismisses it.
            hud.setLabel("正在验证个人信息...").show();
            // bindUntilEvent(DESTROY) drops the subscription once the activity is destroyed, so no
            // callback reaches views that are gone.
            request.refresh(member.data.id, member.sign, member.timestamp)
                    .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                    .map(new Func1<JsonObject, Member>() {
                        @Override
                        public Member call(JsonObject jsonObject) {
                            Member member = null;
                            Log.e("kkk", jsonObject.toString());
                            // Anything but msg "success" maps to null, and onNext treats a null
                            // member as a failed check.
                            if (null != jsonObject && jsonObject.get("msg").getAsString().equals("success")) {

                                // The raw response is saved under "member" before it is parsed, so
                                // the stored copy is the server's JSON as received.
                                MyPreferenceManager.commitString("member", jsonObject.toString());
                                LogUtils.info(jsonObject.toString());
                                member = GsonUtils.parseGson(jsonObject, Member.class);
                            }
                            return member;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Member>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (hud != null && hud.isShowing())
                                hud.dismiss();
                            ToastView.showVerticalToastWithNoticeImage(MaterialActivity.this, "验证失败");
                            // A network or parse error also leaves the screen through goOut.
                            goOut();
                        }

                        @Override
                        public void onNext(Member m) {

                            if (hud != null && hud.isShowing())
                                hud.dismiss();

                            if (m != null) {
                                // The member is updated globally and locally before panduan, which
                                // reads member.data.auth from the new copy.
                                AppConfig.setMember(m);
                                member = m;
                                panduan(1);
                            } else {
                                ToastView.showVerticalToastWithNoticeImage(MaterialActivity.this, "验证失败");
                                goOut();
                            }
                        }
                    });
        }
    }

    /**
     * Each of the three exits leaves this screen: the positive button opens PerfectInfoActivity
     * and finishes, the negative goes back, and cancelling calls goOut.
     */
    private void showEditTipsDialog(String msg, String ok, String no) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(MaterialActivity.this, PerfectInfoActivity.class));
                        finish();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        goOut();
                    }
                })
                .show();
    }

    /**
     * Routes both title controls to onClick.
     */
    private void initTitle() {
        titleView.layout_left.setOnClickListener(this);
        titleView.title_right_txt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.title_right_txt:
                // Without a member (login was left without signing in) login opens again.
                if (member != null) {
                    panduan(2);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Gate on real-name auth. flag 1 loads the list, flag 2 opens the add-bank-card screen; auth
     * "0" with authing "1" means under review, any other auth value counts as failed. Assumes
     * member and member.data are non-null, which refreshMember guarantees before calling with 1 and
     * onClick checks before calling with 2.
     */
    private void panduan(int flag) {
        Log.e("pandu", new Gson().toJson(member));
        if (!TextUtils.isEmpty(member.data.auth) && member.data.auth.equals("1")) {
            switch (flag) {
                case 1:
                    getCashList();
                    break;
                case 2:
                    // Request code 1000 is the one onActivityResult checks before reloading the
                    // list.
                    startActivityForResult(new Intent(MaterialActivity.this, AddBankCardActivity.class), 1000);
                    break;
                default:
                    break;
            }
        } else if (!TextUtils.isEmpty(member.data.auth) && member.data.auth.equals("0")) {
            if (TextUtils.isEmpty(member.data.authing) || !member.data.authing.equals("1")) {
                showEditTipsDialog("您的实名认证未通过！", "重新认证", "取消");
            } else {
                showEditTipsDialog("您的实名认证正在审核中...", "重新提交", "取消");
            }
        } else {
            showEditTipsDialog("您的实名认证未通过！", "重新认证", "取消");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add-card screen reloads the list; a cancel leaves it
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            getCashList();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches nothing; it only ends the refresh indicator 50 ms later, posted
        // so that this runs after the current view pass.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mNestedRefreshLayout.refreshDelayFinish(50);
            }
        });
    }

    private void getCashList() {
        mSpinView.setDark(true).start();
        // Asks for page "1" with size "50", so at most the first 50 entries are shown.
        request.getCashList(member.data.id, member.sign, member.timestamp, "1", "50")
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        // Runs only on success. The adapter shows the empty view, and so this
                        // label, only when the list is empty.
                        setEmptyViewText("暂未添加提现资料");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // This network message replaces the label in the empty view that the
                        // failed load leaves visible.
                        setEmptyViewText("无网络或者网络质量较差");
                        mSpinView.stopAndGone();
                        ToastView.showVerticalToastWithNoticeImage(MaterialActivity.this, "加载失败！");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        mSpinView.stopAndGone();
                        if (null != jsonObject && jsonObject.get("msg").getAsString().equals("success")) {
                            MaterialSet data = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), MaterialSet.class);
                            // setNewData replaces the whole list. total is a string, so a total of
                            // "0" is detected by comparing text.
                            adapter.setNewData(data.list);
                            if (data.total.equals("0"))
                                ToastView.showVerticalToastWithNoticeImage(MaterialActivity.this, "请添加提现资料");
                        }
                    }
                });
    }

    /**
     * index is the adapter position captured when the confirm dialog opened, and it is the row
     * removed on success.
     */
    private void deleteCashData(String id, final int index) {
        hud.setLabel("正在处理...").show();
        request.deleteCashData(id, member.data.id, member.sign, member.timestamp)
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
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
                        if (hud != null && hud.isShowing())
                            hud.dismiss();

                        // The row is removed only when the server reports "success".
                        if (jsonObject.get("msg").getAsString().equals("success")) {
                            adapter.remove(index);
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(MaterialActivity.this, jsonObject.get("tip").getAsString());
                        }
                        LogUtils.info(jsonObject.toString());
                    }
                });
    }


    /**
     * Holds the latest DeleteDialog; each row click replaces it.
     */
    DeleteDialog dialog;

    @Override
    public void onItemClick(View view, final int position) {
        // A row click offers delete through DeleteDialog, which then reaches the same confirm
        // dialog as the swipe menu.
        dialog = new DeleteDialog(this);
        dialog.setDeleteItemClick(new DeleteDialog.OnDeleteItemClick() {
            @Override
            public void onDelete() {
                showConfirmDialog(position);
            }
        }).show();
    }

    private void showConfirmDialog(final int index) {
        new AlertDialog.Builder(this)
                .setMessage("确定删除？")
                .setCancelable(true)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is looked up at confirm time by the position captured when the
                        // dialog was built.
                        MaterialSet.Material item = adapter.getItem(index);
                        deleteCashData(item.id, index);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Does nothing before getEmptyView has created the label.
     */
    protected void setEmptyViewText(String msg) {
        if (text != null)
            text.setText(msg);
    }

    private View getEmptyView() {
        // The parent supplies layout params only; the view is not attached here, and the adapter
        // places it.
        View view = getLayoutInflater().inflate(R.layout.item_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.txt)).setText("");
        text = (TextView) view.findViewById(R.id.txt);
        // An empty listener makes the empty view take taps without acting on them.
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }
}
