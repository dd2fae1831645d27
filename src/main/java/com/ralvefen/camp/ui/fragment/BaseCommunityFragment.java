/*
 * Shared base for community list fragments built on fragment_community: it starts the spinner,
 * keeps the EntireAdapter's member in step with login changes, and deletes posts or replies
 * through the request service. Each delete shows the hud, sends the request, switches to the main
 * thread and dismisses the hud. On a "success" msg it updates the adapter and shows a success
 * toast. Subclasses must assign adapter and implement onPublishSuccess. getEmptyView and
 * setEmptyViewText share the text field for the empty-list message.
 */
package com.ralvefen.camp.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.EntireAdapter;
import com.ralvefen.camp.model.BusEvent;
import com.ralvefen.camp.model.Status;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseCommunityFragment extends BaseFragment{

    @BindView(R.id.mSpinView)
    SpinView mSpinView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;


    /**
     * Subclasses must assign this before onResume, which calls setMember on it without a null
     * check.
     */
    public EntireAdapter adapter;

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_community;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mSpinView.setDark(true).start();
    }

    @Override
    @Subscribe
    public void subscribeEvent(BusEvent event) {
        // This override does not call super, so it repeats the member reload itself and also
        // pushes the new member into the adapter when one exists.
        if (event.sign == BusEvent.SIGN_MEMBER) {
            member = AppConfig.getMember();
            if (adapter != null) {
                adapter.setMember(member);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.setMember(member);
    }

    /**
     * The item id is read only when the user confirms, so position must still point at the same
     * item at that moment.
     */
    protected void showDeleteNotice(final int position) {
        new AlertDialog.Builder(mActivity).setMessage("确定删除").setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String id = adapter.getItem(position).id;
                deleteBBS(id, position);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    void deleteBBS(String id, final int position) {
        hud.setLabel("正在删除...").show();
        // member must be non-null with data set, since its data.id, sign and timestamp are sent
        // with the request.
        request.deleteBBS(id, member.data.id, member.sign, member.timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        dismissHud();
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "网络异常");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismissHud();
                        LogUtils.info(String.valueOf(jsonObject));
                        // Only a msg equal to "success" removes the row; a null body or any other
                        // msg leaves the adapter unchanged and shows a failure toast.
                        if (jsonObject == null || !jsonObject.get("msg").getAsString().equals("success")) {
                            ToastView.showVerticalToastWithNoticeImage(mActivity, "删除失败");
                        } else {
                            adapter.remove(position);
                            ToastView.showVerticalToast(mActivity, "删除成功", R.drawable.ic_success);
                        }
                    }
                });
    }

    protected void dismissHud() {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    /**
     * On success both positions go to adapter.deleteReply, with position first and mOwnPosition
     * second.
     */
    void deleteOwnReply(String id, final int mOwnPosition, final int position) {
        hud.setLabel("正在删除...").show();
        request.deleteBBSReply(id, member.data.id, member.sign, member.timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        dismissHud();
                        // Unlike deleteBBS, a request error here asks the user to retry instead of
                        // reporting a network fault.
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "删除失败,请重试");
                    }
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismissHud();
                        LogUtils.info(String.valueOf(jsonObject));
                        if (jsonObject == null || !jsonObject.get("msg").getAsString().equals("success")) {
                            ToastView.showVerticalToastWithNoticeImage(mActivity, "删除失败");
                        } else {
                            adapter.deleteReply(position, mOwnPosition);
                            ToastView.showVerticalToast(mActivity, "删除成功", R.drawable.ic_success);
                        }
                    }
                });
    }

    /**
     * Each subclass implements how it handles a newly published Status.
     */
    public abstract void onPublishSuccess(Status status);


    protected void setEmptyViewText(String msg) {
        if (text != null) {
            text.setText(msg);
        }
    }

    /**
     * Holds the label of the most recent view from getEmptyView, so setEmptyViewText does nothing
     * until one has been built.
     */
    TextView text;

    protected View getEmptyView() {
        // Inflating against the recycler's parent with attachToRoot false gives the view proper
        // layout params without adding it there.
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_empty,
                (ViewGroup) mRecyclerView.getParent(),
                false);
        TextView txt = (TextView) view.findViewById(R.id.txt);
        txt.setText("加载中...");

        // txt and text are found by the same id, so text points at the label that was just set to
        // the loading message.
        text = (TextView) view.findViewById(R.id.txt);
        // The empty listener makes the layout clickable, so taps on the empty view are consumed
        // instead of passing through to the views beneath.
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }


}
