/*
 * Shows a paged, pull-to-refresh list of community posts and lets a logged-in member like posts,
 * reply to posts or to other replies, and delete items. An optional company id from the arguments
 * is passed unchanged to every list request. initView wires the adapter and loads page 1.
 * onRefresh reloads page 1 and replaces the data. onLoadMoreRequested fetches page + 1 while the
 * server-reported totalpage is larger. Each request is parsed the same way: a response counts only
 * when its "msg" is "success", and then its "data" object is used. Likes and replies need a
 * non-null member; without one the login screen opens.
 */
package com.ralvefen.camp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.EntireAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.event.OnItemGetListener;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.Ding;
import com.ralvefen.camp.model.Reply;
import com.ralvefen.camp.model.ReplyCont;
import com.ralvefen.camp.model.Status;
import com.ralvefen.camp.model.StatusSet;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.PraiseView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.lazy.LazyFragmentPagerAdapter;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CommunityEntireFragment extends BaseCommunityFragment implements
        NestedRefreshLayout.OnRefreshListener, LazyFragmentPagerAdapter.Laziable, OnItemGetListener,
        BaseQuickAdapter.RequestLoadMoreListener, EntireAdapter.OnOwnReplyClickListener {

    /**
     * Null when the fragment is built by the no-argument factory or has no arguments; forwarded
     * as-is to each getAllBBS call.
     */
    private String companyid;
    /**
     * Last page number reported by the server, set in getAllBBS.onNext rather than when a request
     * is sent, so a failed load leaves it unchanged.
     */
    private int page = 0;
    /**
     * Page count reported by the server; load-more stops once page reaches it.
     */
    private int totalpage = 0;

    /**
     * No arguments bundle is set, so initView leaves companyid null.
     */
    public static BaseCommunityFragment newInstance() {
        return new CommunityEntireFragment();
    }

    /**
     * Stores the id under the key "companyid", which initView reads back.
     */
    public static BaseCommunityFragment newInstance(String companyid) {
        BaseCommunityFragment fragment = new CommunityEntireFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyid", companyid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adapter callback for a tap on the member's own reply; both positions go straight to the
     * inherited deleteOwnReply.
     */
    @Override
    public void OnOwnReplyClick(String replyid, int mOwnPosition, int position) {
        deleteOwnReply(replyid, mOwnPosition, position);
    }

    /**
     * Must run before any load, since it creates the adapter that every network callback writes
     * into; the first page is requested at the end.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            companyid = bundle.getString("companyid");
        }
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new RecycleDivider(mActivity, LinearLayoutManager.VERTICAL, 30, Color.parseColor("#F5F5F5")));

        adapter = new EntireAdapter(mActivity);
        // The member may be null here; the click handlers below check it separately before any
        // signed request.
        adapter.setMember(member);
        adapter.setEmptyView(getEmptyView());
        adapter.setOnItemGetListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnOwnReplyClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Child-view clicks are dispatched by view id; ids other than the delete button and the
        // praise view are ignored.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_delete:
                        showDeleteNotice(position);
                        break;
                    case R.id.mPraiseView:
                        if (member != null) {
                            // Optimistic toggle: the view, the server call and the adapter all get
                            // the inverted state before any response. For example, status false
                            // leads to setPraise(true), bbs_ding_add, and editDing(position, ding,
                            // true).
                            boolean status = ((PraiseView) view).getStatus();
                            ((PraiseView) view).setPraise(!status);
                            String status_id = adapter.getItem(position).id;
                            set_bbs_ding(!status,status_id);
                            Ding ding = new Ding(member.data.id, member.data.account, member.data.name, status_id);
                            adapter.editDing(position,ding,!status);
                        } else {
                            startActivity(new Intent(mActivity, LoginActivity.class));
                        }
                        break;
                }
            }
        });
        // isRefresh is false, so the first page is appended, and completion calls loadMoreComplete
        // instead of refreshFinish.
        getAllBBS(1,companyid,false);

    }


    @Override
    public void onRefresh() {
        // The reload is posted to the RecyclerView's message queue, so it runs after the refresh
        // callback returns rather than inside it.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                getAllBBS(1,companyid,true);
            }
        });
    }

    /**
     * Fetches pages of 20 with a type and user id and only appends results; unlike getAllBBS it
     * updates neither page counters nor refresh, load-more or empty-view state.
     */
    private void getBBS(int page,int type,String companyid,String userid) {
        request.getBBS(String.valueOf(page),"20",String.valueOf(type),companyid,userid)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<JsonObject, StatusSet>() {
                    @Override
                    public StatusSet call(JsonObject jsonObject) {
                        StatusSet data = null;
                        // A missing "msg" field makes get return null, and getAsString then throws
                        // inside map, which ends the stream in onError.
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success"))
                            data = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), StatusSet.class);
                        return data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusSet>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(StatusSet statusSet) {
                        LogUtils.info("onNext");
                        if (statusSet != null) {
                            LogUtils.info(statusSet.toString());
                            adapter.addData(statusSet.list);
                        }
                    }
                });
    }

    /**
     * Loads pages of 6 posts. isRefresh decides whether results replace the list (setNewData) or
     * are appended (addData), and whether the refresh spinner or the load-more footer is finished.
     */
    private void getAllBBS(int page,String companyid,final boolean isRefresh) {

        // Unsubscribes when the fragment's view is destroyed, so none of the callbacks below touch
        // views that no longer exist.
        request.getAllBBS(String.valueOf(page),"6",companyid)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<JsonObject, StatusSet>() {
                    @Override
                    public StatusSet call(JsonObject jsonObject) {
                        StatusSet data = null;
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success"))
                            data = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), StatusSet.class);
                        return data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusSet>() {
                    @Override
                    public void onCompleted() {
                        if(isRefresh){
                            if(mNestedRefreshLayout !=null)
                                mNestedRefreshLayout.refreshFinish();
                        }else{
                            adapter.loadMoreComplete();
                        }
                        // Set after each successful completion; the adapter shows the empty view
                        // only while the list has no items.
                        setEmptyViewText("暂无数据");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure text and toast replace the normal empty text, and a
                        // load-more failure lets the adapter offer a retry through its footer.
                        mSpinView.stopAndGone();
                        if(isRefresh){
                            if(mNestedRefreshLayout !=null)
                                mNestedRefreshLayout.refreshFinish();
                        }else{
                            adapter.loadMoreFail();
                        }

                        setEmptyViewText("无网络或者网络质量较差");
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "加载失败");
                    }

                    @Override
                    public void onNext(StatusSet statusSet) {
                        mSpinView.stopAndGone();
                        LogUtils.info("onNext");
                        if (statusSet != null) {
                            LogUtils.info(statusSet.toString());
                            // Example: a response with page "2" and totalpage "5" stores 2 and 5,
                            // so the next load-more asks for page 3. After page 5 arrives,
                            // loadMoreEnd is shown.
                            totalpage = Integer.parseInt(statusSet.totalpage);
                            CommunityEntireFragment.this.page = Integer.parseInt(statusSet.page);
                            if(isRefresh){
                                adapter.setNewData(statusSet.list);
                            }else{
                                adapter.addData(statusSet.list);
                            }

                        }else {
                            // Reached when map returned null because "msg" was not "success"; the
                            // stream still completes, so onCompleted then ends the refresh or
                            // load-more state.
                            LogUtils.info("data is null");
                            ToastView.showVerticalToastWithNoticeImage(mActivity, "加载失败");
                        }

                    }
                });
    }

    /**
     * Posts a top-level reply signed with the member's id, sign and timestamp, so member must be
     * non-null. onItemGet checks this. On success, the server's new id from data.id is attached to
     * the locally built reply, which is added to the item at position.
     */
    private void bbs_reply_add(final String status_id, String content, final Reply reply, final int position) {
        // The progress dialog is dismissed in both onNext and onError; onCompleted does nothing.
        hud.setLabel("正在发表中...").show();
        request.bbs_reply_add(status_id,member.data.id,member.sign,member.timestamp,content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.info("onError");
                        dismissHud();
                        ToastView.showVerticalToastWithNoticeImage(mActivity,"网络异常！");
                    }

                    @Override
                    public void onNext(JsonObject json) {
                        dismissHud();
                        LogUtils.info("onNext");
                        LogUtils.info("json --> " + json);
                        if(json != null && json.get("msg").getAsString().equals("success")){
                            ToastView.showVerticalToast(mActivity,"发表成功", R.drawable.ic_success);
                            String reply_id = json.get("data").getAsJsonObject().get("id").getAsString();
                            adapter.addReply(position, reply,reply_id);
                        }else {
                            ToastView.showVerticalToastWithNoticeImage(mActivity,"发表失败！");
                        }
                    }
                });
    }

    /**
     * Same flow as bbs_reply_add but targets the existing reply reply_id. The local Reply already
     * carries the target's name and user id for display.
     */
    private void bbs_reply_add_reply(String status_id,String reply_id,String content, final Reply reply, final int position) {
        hud.setLabel("正在发表中...").show();
        request.bbs_reply_add_reply(status_id,reply_id,member.data.id,member.sign,member.timestamp,content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissHud();
                        ToastView.showVerticalToastWithNoticeImage(mActivity,"网络异常！");
                    }

                    @Override
                    public void onNext(JsonObject json) {
                        dismissHud();
                        LogUtils.info("onNext");
                        LogUtils.info("json --> " + json);
                        if(json != null && json.get("msg").getAsString().equals("success")){
                            ToastView.showVerticalToast(mActivity,"发表成功", R.drawable.ic_success);
                            String newReply_id = json.get("data").getAsJsonObject().get("id").getAsString();
                            adapter.addReply(position, reply,newReply_id);
                        }else {
                            ToastView.showVerticalToastWithNoticeImage(mActivity,"发表失败！");
                        }
                    }
                });
    }

    /**
     * true sends bbs_ding_add and false sends bbs_ding_cancel. The response is only logged, so the
     * praise state already set in the list stays as it is whatever the server answers.
     */
    private void set_bbs_ding(boolean status, String status_id) {
        Observable<JsonObject> observable = status ? request.bbs_ding_add(status_id,member.data.id,member.sign,member.timestamp) : request.bbs_ding_cancel(status_id,member.data.id,member.sign,member.timestamp);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.info("onError");
                    }

                    @Override
                    public void onNext(JsonObject json) {
                        LogUtils.info("onNext");
                        LogUtils.info("json --> " + json);

                    }
                });
    }

    /**
     * Called by the adapter with the text typed for the post at position. Blank text sends
     * nothing, and a missing member opens the login screen instead.
     */
    @Override
    public void onItemGet(View view,int position, ReplyCont reply) {
        if (member != null) {
            String status_id = adapter.getItem(position).id;
            if (!TextUtils.isEmpty(reply.msg)) {
                // reply.isReplyToReply chooses a reply to another reply, carrying the target's name and user
                // id, over a plain reply to the post.
                if(reply.isReplyToReply){
                    Reply mReply = new Reply(member.data.id, member.data.account, member.data.name, reply.msg, status_id,"1",reply.toname,reply.touserid);
                    bbs_reply_add_reply(status_id,reply.replyid,reply.msg,mReply,position);
                }else{
                    Reply mReply = new Reply(member.data.id, member.data.account, member.data.name, reply.msg, status_id,"1");
                    bbs_reply_add(status_id,reply.msg, mReply,position);
                }
            }
        } else {
            startActivity(new Intent(mActivity, LoginActivity.class));
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // page and totalpage come from the last successful response. Before any response both are
        // 0, so load-more ends at once.
        if(totalpage > page){
            getAllBBS(page + 1,companyid,false);
        }else{
            // Posted rather than called directly, so the adapter's footer changes after the
            // load-more callback has returned.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd();
                }
            });
        }
    }

    /**
     * Puts a newly published status at the top of the list and scrolls there. It is skipped when
     * the RecyclerView is null, for example before initView has run.
     */
    @Override
    public void onPublishSuccess(final Status status) {
        LogUtils.info("收到数据 --》 " + status.toString());
        if(mRecyclerView != null){
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addData(0,status);
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
            });
        }
    }
}
