/*
 * Shows a paged, pull-to-refresh list of posts for the type and company id given to newInstance.
 * It also lets a logged-in member praise posts, reply to a post, or reply to a reply. getSingleBBS
 * loads pages of six: a refresh replaces the adapter's data with page 1, and load-more appends the
 * next page until the page from the server reaches totalpage. Replies reach the adapter only after
 * the server returns the new reply id. When member is null, a praise tap or a reply opens the
 * login screen instead.
 */
package com.ralvefen.camp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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

/**
 * 单位圈
 */
public class CommunitySingleFragment extends BaseCommunityFragment implements NestedRefreshLayout.OnRefreshListener, LazyFragmentPagerAdapter.Laziable, OnItemGetListener, BaseQuickAdapter.RequestLoadMoreListener, EntireAdapter.OnOwnReplyClickListener {

    /**
     * Read once from the arguments and passed unchanged to every list request, whether it is the
     * first load, a refresh or a load-more.
     */
    private String type;
    private String companyid;
    /**
     * Overwritten from each successful response and compared in onLoadMoreRequested. Both start at
     * 0, so a load-more before the first response ends at once.
     */
    private int page = 0;     //当前页数
    private int totalpage = 0;   //总页数


    /**
     * Stores both values in the argument Bundle rather than in fields, so they come back when
     * Android recreates the fragment and initView reads them again.
     */
    public static BaseCommunityFragment newInstance(String type, String companyid) {
        BaseCommunityFragment fragment = new CommunitySingleFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("companyid", companyid);
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // With no arguments, type and companyid stay null and are sent as null to the list
        // request.
        Bundle b = getArguments();
        if (null != b) {
            type = b.getString("type");
            companyid = b.getString("companyid");
        }

        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //这里设置font_item间隔
        mRecyclerView.addItemDecoration(new RecycleDivider(mActivity, LinearLayout.VERTICAL, 30, Color.parseColor("#F5F5F5")));

        // This fragment is the adapter's listener for reply input, load-more and taps on the
        // member's own replies, so those events come back to onItemGet, onLoadMoreRequested and
        // OnOwnReplyClick.
        adapter = new EntireAdapter(mActivity);
        adapter.setMember(member);
        adapter.setEmptyView(getEmptyView());
        adapter.setOnItemGetListener(this);
        adapter.setOnLoadMoreListener(this);    //上滑加载更多
        adapter.setOnOwnReplyClickListener(this); //删除回复

        mRecyclerView.setAdapter(adapter);


        // One child-click handler serves every row and chooses the action by the id of the tapped
        // view.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.mPraiseView:
                        if (null != member) {
                            //点赞
                            PraiseView praiseView = (PraiseView) view;
                            // The view is flipped and the adapter's ding list is changed before
                            // the server answers. set_bbs_ding only logs its result, so the shown
                            // state is whatever the tap set.
                            boolean praised = praiseView.getStatus();
                            Status item = adapter.getItem(position);
                            praiseView.setPraise(!praised);
                            String bbs_status_id = item.id;
                            set_bbs_ding(!praised, bbs_status_id);
                            // The Ding carries the member's id, account and name with the post id,
                            // and editDing gets the new state (!praised) together with it.
                            Ding ding  = new Ding(member.data.id, member.data.account, member.data.name, bbs_status_id);
                            adapter.editDing(position, ding, !praised);
                        } else {
                            //登录
                            startActivity(new Intent(mActivity, LoginActivity.class));
                        }
                        break;
                    case R.id.tv_delete:
                        showDeleteNotice(position);
                        break;
                }
            }
        });

        // The first load uses isRefresh false, so onNext appends page 1 to the empty adapter and
        // onCompleted closes the load-more footer instead of the refresh header.
        getSingleBBS(1, type, companyid, false);
    }

    @Override
    public void onRefresh() {
        // Posting to the RecyclerView runs the reload later on its message queue. It always asks
        // for page 1 with isRefresh true, so the list is replaced, not extended.
        mRecyclerView.post(new Runnable() {

            @Override
            public void run() {
                getSingleBBS(1, type, companyid, true);
            }
        });
    }


    /**
     * 单位圈列表
     */
    private void getSingleBBS(int pageindex, final String type, final String companyId, final boolean isRefresh) {
        // The page index is sent as a string with a fixed page size of "6". bindUntilEvent
        // unsubscribes when the fragment's view is destroyed, so no callback below touches
        // released views.
        request.getSingleBBS(String.valueOf(pageindex), "6", type, companyId)
                .compose(this.<JsonObject>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<JsonObject, StatusSet>() {

                    @Override
                    public StatusSet call(JsonObject json) {
                        // Returns null unless msg equals "success", and onNext treats null as a
                        // failed load. If msg is missing, JsonObject.get returns null and
                        // getAsString throws; RxJava routes that exception to onError.
                        if (json != null && json.get("msg").getAsString().equals("success")) {
                            JsonObject data = json.get("data").getAsJsonObject();
                            return GsonUtils.parseGson(data, StatusSet.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusSet>() {
                    // After a successful response, onCompleted runs after onNext. It ends the
                    // refresh or load-more indicator that this request started and sets the text
                    // the empty view shows when the list has no items.
                    @Override
                    public void onCompleted() {
                        if (isRefresh) {
                            if (null != mNestedRefreshLayout) {
                                mNestedRefreshLayout.refreshFinish();
                            }
                        } else {
                            adapter.loadMoreComplete();
                        }
                        setEmptyViewText("暂无数据");
                    }

                    // On error, onCompleted is not called, so this path does its own cleanup. It
                    // stops the spinner, ends the refresh or marks the load-more as failed, and
                    // switches the empty-view text to the network message.
                    @Override
                    public void onError(Throwable e) {
                        mSpinView.stopAndGone();
                        if (isRefresh) {
                            if (null != mNestedRefreshLayout) {
                                mNestedRefreshLayout.refreshFinish();
                            }
                        } else {
                            adapter.loadMoreFail();
                        }

                        e.printStackTrace();
                        setEmptyViewText("无网络或者网络质量较差");
                        ToastView.showHorizontalToastWithNoticeImage(mActivity, "加载失败");

                    }

                    @Override
                    public void onNext(StatusSet status) {
                        mSpinView.stopAndGone();
                        LogUtils.info("onNext");
                        if (status != null) {
                            LogUtils.info(status.toString());
                            // Both values come as strings from the server. For example, page "2"
                            // with totalpage "5" lets the next load-more ask for page 3.
                            totalpage = Integer.parseInt(status.totalpage);
                            page = Integer.parseInt(status.page);
                            // A refresh replaces the whole list. Any other load appends the page's
                            // items after those already shown.
                            if (isRefresh) {
                                adapter.setNewData(status.list);
                            } else {
                                adapter.addData(status.list);
                            }
                        } else {
                            LogUtils.info("data is null");
                            ToastView.showHorizontalToastWithNoticeImage(mActivity, "加载失败");
                        }
                    }
                });
    }


    //单位圈新增回复
    private void bbs_reply_add(String bbs_status_id, String context, final Reply reply, final int position) {

        // The progress dialog is dismissed in both onNext and onError. onCompleted is empty, so it
        // does nothing extra.
        hud.setLabel("正在发表中...").show();

        // Sends the member's id, sign and timestamp with the post id and text. member must be
        // non-null here, which onItemGet checks before calling.
        request.bbs_reply_add(bbs_status_id, member.data.id, member.sign, member.timestamp, context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.info("onError");
                        dismissHud();
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "网络异常！");
                    }

                    @Override
                    public void onNext(JsonObject json) {
                        dismissHud();
                        LogUtils.info("json --> " + json);
                        // On success, the new reply's id is read from data.id, and the prepared
                        // Reply is added under the post at the given position.
                        if (json != null && json.get("msg").getAsString().equals("success")) {
                            ToastView.showVerticalToast(mActivity, "发表成功", R.drawable.ic_success);
                            JsonObject data = json.get("data").getAsJsonObject();
                            String reply_id = data.get("id").getAsString();
                            adapter.addReply(position, reply, reply_id);
                            LogUtils.info("--> reply_id " + reply_id);

                        } else {
                            ToastView.showVerticalToastWithNoticeImage(mActivity, "发表失败！");
                        }
                    }
                });
    }

    /**
     * 点赞
     *
     * @param praise：true 点赞状态  false 取消点赞状态
     * @param id    ：发表文章的ID
     */
    private void set_bbs_ding(boolean praise, String id) {

        Observable<JsonObject> observable;
        // true calls the add endpoint and false calls the cancel endpoint. The caller passes the
        // state it has just shown.
        if (praise) {
            observable = request.bbs_ding_add(id, member.data.id, member.sign, member.timestamp);
        } else {
            observable = request.bbs_ding_cancel(id, member.data.id, member.sign, member.timestamp);
        }

        // The response is only logged. The praise view and the adapter were already changed by the
        // click handler.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("onError");
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.info("onNext");
                LogUtils.info("json --> " + jsonObject);
            }
        });
    }


    /**
     * 回复楼下的人
     */
    private void bbs_reply_add_reply(String bbs_status_id, String bbs_reply_id, String context, final Reply reply, final int position) {

        // Follows the same flow as bbs_reply_add, but also sends the id of the reply being
        // answered.
        hud.setLabel("正在发表中...").show();

        request.bbs_reply_add_reply(bbs_status_id, bbs_reply_id, member.data.id, member.sign, member.timestamp, context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissHud();
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "网络异常！");
                    }

                    @Override
                    public void onNext(JsonObject json) {

                        dismissHud();
                        LogUtils.info("onNext");
                        LogUtils.info("json --> " + json);
                        if (json != null && json.get("msg").getAsString().equals("success")) {
                            ToastView.showVerticalToast(mActivity, "发表成功", R.drawable.ic_success);
                            JsonObject data = json.get("data").getAsJsonObject();
                            String reply_id = data.get("id").getAsString();

                            LogUtils.info("--> reply_id -->  " + reply_id);
                            adapter.addReply(position, reply, reply_id);
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(mActivity, "发表失败！");
                        }

                    }
                });
    }

    /**
     * 评论之后回调接口
     * bool：代表是否是回复楼下的人
     */
    @Override
    public void onItemGet(View v, int position, ReplyCont replyCont) {
        // Without a logged-in member, nothing is sent and the login screen opens.
        if (null != member) {


            // id is the id of the post at the clicked position. It is used both as the request's
            // post id and inside the Reply.
            String id = adapter.getItem(position).id;
            // An empty or null message is ignored, with no request and no feedback.
            if (!TextUtils.isEmpty(replyCont.msg)) {
                // A reply to a reply also carries the target's name and user id, and is sent with
                // that reply's id.
                if (replyCont.isReplyToReply) {  //是否是回复楼下的人
                    Reply reply = new Reply(member.data.id, member.data.account, member.data.name, replyCont.msg, id, "1", replyCont.toname, replyCont.touserid);
                    bbs_reply_add_reply(id, replyCont.replyid, replyCont.msg, reply, position);
                } else {
                    Reply reply = new Reply(member.data.id, member.data.account, member.data.name, replyCont.msg, id, "1");
                    bbs_reply_add(id, replyCont.msg, reply, position);
                }
            }

        } else {
            startActivity(new Intent(mActivity, LoginActivity.class));
        }
    }


    /**
     * adapter 上滑加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // For example, page 2 of 3 requests page 3, while page 3 of 3 marks the end. loadMoreEnd
        // is posted so it runs later on the RecyclerView's queue.
        if (totalpage > page) {
            getSingleBBS(page + 1, type, companyid, false);
        } else {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd();
                }
            });
        }
    }


    @Override
    public void onPublishSuccess(final Status status) {
        LogUtils.info("收到数据 --》 " + status.toString());
        if (null != mRecyclerView) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addData(0, status);
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
            });
        }

    }

    @Override
    public void OnOwnReplyClick(String replyid, int mOwnPosition, int mPosition) {
        deleteOwnReply(replyid, mOwnPosition, mPosition);
    }

}
