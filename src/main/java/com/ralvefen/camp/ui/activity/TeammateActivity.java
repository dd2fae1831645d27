/*
 * Lists teammates page by page and lets the user change a teammate's status or dial their number.
 * getTeammate loads page 1 as a refresh, replacing the adapter data, or loads a later page and
 * appends it; the page and totalpage fields carry the server's paging state between those calls.
 * Tapping a row opens an action sheet, and each choice either submits a status code at once or
 * first asks for confirmation in showEditInfoTips. getEditInfo sends the chosen code and, on
 * success, tells the adapter to update the row at that position. Tapping the phone child view
 * opens the dialer.
 */
package com.ralvefen.camp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.adapter.TeammateAdapter;
import com.ralvefen.camp.model.EnrollBean;
import com.ralvefen.camp.model.EnrollSet;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.ActionSheetDialog;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class TeammateActivity extends BaseSwipeActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Label inside the empty view, set by getEmptyView; setEmptyViewText skips the update while it
     * is still null.
     */
    TextView text;

    private TeammateAdapter adapter;

    /**
     * Current page and total page count, both overwritten from each successful list response;
     * onLoadMoreRequested compares them to decide whether another page exists.
     */
    private int page=0;
    private int totalpage=0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teammate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new TeammateAdapter(this);

        adapter.setOnLoadMoreListener(this);
        // getEmptyView reads mRecyclerView's parent, so the RecyclerView must already be bound
        // here.
        adapter.setEmptyView(getEmptyView());
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 2, Color.parseColor("#F5F5F5")));
        mRecyclerView.setAdapter(adapter);
        // A tap on the tv_phone child dials that teammate's account value, while a tap anywhere
        // else on the row opens the status action sheet.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_phone:
                        call(adapter.getItem(i).account);
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showSheetDialog(position);
            }
        });
        // The first load requests page 1 as a refresh, so its results replace whatever the adapter
        // holds.
        getTeammate(1,true);
    }
    /**
     * The row's id is read when the sheet opens, and position is carried through so a successful
     * submit updates the same adapter row.
     */
    private void showSheetDialog(int position){
        final EnrollBean item = adapter.getItem(position);
        final String id = item.id;
        new ActionSheetDialog(this)
                .addSheetItem("点名成功", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Choices like this one submit straight away, while the choices whose
                            // status removes the person from the list go through showEditInfoTips
                            // for confirmation first.
                            getEditInfo(position, id, "7");
                        }
                    })
                .addSheetItem("点名未到", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The confirmation text warns that after submitting, this person's
                                // information will no longer be shown.
                                showEditInfoTips("确定设置点名未到？提交后将不再显示此人信息。", position, id, "8");
                            }
                        })
                .addSheetItem("面试通过", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getEditInfo(position, id, "13");
                            }
                        })
                .addSheetItem("面试失败", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showEditInfoTips("确定设置面试失败？提交后将不再显示此人信息。", position, id, "14");
                            }
                        })
                .addSheetItem("体检通过", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getEditInfo(position, id, "9");
                            }
                        })
                .addSheetItem("体检未过", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showEditInfoTips("确定设置体检失败？提交后将不再显示此人信息。", position, id, "10");
                            }
                        })
                .addSheetItem("入职成功", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getEditInfo(position, id, "2");
                            }
                        })
                .addSheetItem("入职失败", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showEditInfoTips("确定设置入职失败？提交后将不再显示此人信息。", position, id, "3");
                            }
                        })
                .addSheetItem("已离职", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showEditInfoTips("确定设置已离职？提交后将不再显示此人信息。", position, id, "4");
                            }
                        })
                .builder()
                .show();
    }
    /**
     * Maps a state number from 1 to 9 onto the same status codes and confirmation prompts the
     * action sheet uses; for example, state 2 asks for confirmation and then submits "8". Any
     * other value does nothing.
     */
    private void showStateChangeDialog(int state,int position){
        EnrollBean item = adapter.getItem(position);
        String id = item.id;
        switch (state){
            case 1:
                getEditInfo(position,id,"7");
                break;
            case 2:
                showEditInfoTips("确定设置点名未到？提交后将不再显示此人信息。", position, id, "8");
                break;
            case 3:
                getEditInfo(position,id,"9");
                break;
            case 4:
                showEditInfoTips("确定设置体检失败？提交后将不再显示此人信息。", position, id, "10");
                break;
            case 5:
                getEditInfo(position,id,"13");
                break;
            case 6:
                showEditInfoTips("确定设置面试失败？提交后将不再显示此人信息。", position, id, "14");
                break;
            case 7:
                getEditInfo(position,id,"2");
                break;
            case 8:
                showEditInfoTips("确定设置入职失败？提交后将不再显示此人信息。", position, id, "3");
                break;
            case 9:
                showEditInfoTips("确定设置已离职？提交后将不再显示此人信息。", position, id, "4");
                break;
        }
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(this);
    }
    /**
     * Only the positive button submits; the negative button and cancelling the dialog both close
     * it without sending anything.
     */
    private void showEditInfoTips(String tips, final int position, final String id, final String status){
        new AlertDialog.Builder(this).setMessage(tips)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getEditInfo(position,id,status);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }).show();
    }
    /**
     * The title bar's left layout is the only view registered here, and it acts as back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_left:
                onBackPressed();
                break;
        }
    }
    /**
     * Sends the teammate id together with the signed-in member's id, sign and timestamp, both
     * inherited from the base activity, plus the status code. The progress HUD is dismissed on
     * both the error and the result path.
     */
    private void getEditInfo(final int position, String id,final String status){
        hud.setLabel("正在提交中...").show();
        request.getEditInfo(id,member.data.id,member.sign,member.timestamp,status)
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismssHud();
                        ToastView.showVerticalToastWithNoticeImage(TeammateActivity.this,"网络异常！");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismssHud();
                        // Any "msg" other than "success" is treated as a failed submit, and the
                        // row is left as it was.
                        if(jsonObject.get("msg").getAsString().equals("success")){
                            ToastView.showVerticalToast(TeammateActivity.this,"提交成功",R.drawable.ic_success);
                            // The adapter is told which row changed and which status code was
                            // sent, so the list updates without being fetched again.
                            adapter.setItemStateChanged(position,status);
                        }else{
                            ToastView.showVerticalToastWithNoticeImage(TeammateActivity.this,"提交失败，请重试！");
                        }
                    }
                });
    }
    //拨打电话
    private void call(String phone){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; the
        // resolveActivity check skips startActivity when no app can handle the intent.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
    //获取队友列表
    private void getTeammate(int page,final boolean isRefresh){
        // Requests the given page with the fixed arguments "20" and "1"; the result is bound to
        // DESTROY so it is dropped once the activity is destroyed.
        request.getTeammateList(member.data.id,member.sign,member.timestamp,String.valueOf(page),"20","1")
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<JsonObject, EnrollSet>() {
                    @Override
                    public EnrollSet call(JsonObject jsonObject) {
                        if(jsonObject!=null){
                            LogUtils.info(jsonObject.toString());
                            if(jsonObject.get("msg").getAsString().equals("success")){
                                // Unlike the store list, the paging data sits under the response's
                                // "data" object, which is what gets parsed into EnrollSet.
                                return GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), EnrollSet.class);
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnrollSet>() {
                    @Override
                    public void onCompleted() {
                        // isRefresh decides which indicator to stop: the pull-to-refresh layout
                        // for a page-1 load, or the adapter's load-more footer for a later page.
                        if(isRefresh){
                            if(mNestedRefreshLayout!=null){
                                mNestedRefreshLayout.refreshFinish();
                            }
                        }else{
                            adapter.loadMoreComplete();
                        }
                        // The empty text changes on every completion but is visible only while the
                        // adapter holds no items.
                        setEmptyViewText("暂无队友");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(isRefresh){
                            if(mNestedRefreshLayout!=null){
                                mNestedRefreshLayout.refreshFinish();
                            }
                        }else{
                            adapter.loadMoreFail();
                        }
                        setEmptyViewText("无网络或者网络质量较差");
                        ToastView.showVerticalToastWithNoticeImage(TeammateActivity.this, "网络错误！");
                    }

                    @Override
                    public void onNext(EnrollSet enrollSet) {
                        if(enrollSet!=null){
                            totalpage = Integer.parseInt(enrollSet.totalpage);
                            // The page field is updated from the response rather than from the
                            // page argument, so the next load-more asks for the page after the one
                            // the server reports.
                            TeammateActivity.this.page= Integer.parseInt(enrollSet.page);
                            if(isRefresh){
                                // A refresh that returns an empty list only shows a toast and
                                // keeps the rows already shown, instead of clearing them.
                                if(enrollSet.list.isEmpty()){
                                    ToastView.showVerticalToastWithNoticeImage(TeammateActivity.this,"暂无队友！");
                                }else{
                                    adapter.setNewData(enrollSet.list);
                                }
                            }else{
                                // Later pages are appended, so a page delivered twice would show
                                // its rows twice.
                                adapter.addData(enrollSet.list);
                            }
                        }else{
                            ToastView.showVerticalToastWithNoticeImage(TeammateActivity.this,"加载失败");
                        }
                    }
                });
    }

    @Override
    public void showNoticeToast(String tips) {
        // Routes the message through Observable.just onto the main thread and binds it to DESTROY,
        // so callers on any thread can show the toast and it is dropped once the activity is gone.
        Observable.just(tips)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        ToastView.showVerticalToastWithNoticeImage(TeammateActivity.this,s);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with page 1 and totalpage 3, page 2 is requested; once page equals
        // totalpage, the load-more footer is closed instead.
        if(totalpage>page){
            getTeammate(page+1,false);
        }else{
            // Posting defers loadMoreEnd until the adapter's load-more callback has returned.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1 and replaces the list through the isRefresh
        // path.
        getTeammate(1,true);
    }

    protected void setEmptyViewText(String msg) {
        if (text != null) {
            text.setText(msg);
        }
    }

    /**
     * Inflated against the RecyclerView's parent for its layout params without being attached; the
     * label starts with the loading text until a request result replaces it.
     */
    private View getEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.item_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.txt)).setText("加载中...");
        text=((TextView) view.findViewById(R.id.txt));
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }
}
