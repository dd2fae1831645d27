/*
 * Shows the signed-in member's own question posts in a paged list, with pull-to-refresh,
 * load-more, likes, replies, and deletion of posts and of the member's own replies. initView
 * builds the adapter and its empty view, then asks for page 1. getOwnBBS turns each JSON response
 * into a StatusSet and either replaces the adapter data (refresh) or appends to it (load more),
 * storing page and totalpage for onLoadMoreRequested to compare. Each write action sends
 * member.data.id, member.sign and member.timestamp. When the reply's msg is "success" it edits the
 * affected adapter row in place rather than reloading the list. member, request and hud are not
 * declared here and come from BaseActivity.
 */
package com.ralvefen.camp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.EntireAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.event.OnItemGetListener;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.model.Ding;
import com.ralvefen.camp.model.Reply;
import com.ralvefen.camp.model.ReplyCont;
import com.ralvefen.camp.model.StatusSet;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.PraiseView;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Registers itself with the widgets as four listeners: the refresh layout calls onRefresh, the
 * adapter calls onLoadMoreRequested when the list end is reached, onItemGet when reply text is
 * submitted, and OnOwnReplyClick when the member's own reply is chosen for deletion.
 */
public class MyQuizActivity extends BaseActivity implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnItemGetListener, EntireAdapter.OnOwnReplyClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mSpinView)
    SpinView mSpinView;
    @BindView(R.id.title)
    TitleView titleView;
    /**
     * Positions passed to the callbacks below are indices into this adapter's data, captured when
     * the click happened and used again when the server answers.
     */
    private EntireAdapter adapter;
    /**
     * Page number last reported by the server. It is read back from each response, not incremented
     * locally, and together with totalpage it decides whether load-more asks for another page.
     */
    private int page = 0;
    private int totalpage = 0;

    /**
     * Grey square inside the empty view. It stays INVISIBLE until a response or error arrives, so
     * the empty message does not flash before the first load finishes.
     */
    private View mEmptyIcon;
    /**
     * SwipeBackHelper gets onCreate here, onPostCreate and onDestroy below; the three calls stay
     * paired with the matching activity lifecycle steps.
     */
    @Override
    protected void beforeLoad() {
        super.beforeLoad();
        SwipeBackHelper.onCreate(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_quiz;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        // The spinner runs until the first getOwnBBS response or error calls stopAndGone.
        mSpinView.setDark(true).start();
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 30, Color.parseColor("#F5F5F5")));
        adapter = new EntireAdapter(this);
        // The adapter gets the current member so it can tell the member's own likes and replies
        // apart; this value can be null.
        adapter.setMember(member);
        // getEmptyView must run here, before any request completes, because it assigns mEmptyIcon and
        // text, which every callback dereferences.
        adapter.setEmptyView(getEmptyView());
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemGetListener(this);
        adapter.setOnOwnReplyClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Child clicks inside rows are routed here: the praise view toggles a like, tv_delete asks
        // to confirm deleting the post.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.mPraiseView:
                        if (member != null) {
                            // The like is applied to the view and the adapter at once, without
                            // waiting for the server; set_bbs_ding only logs its response, so the
                            // local state is not rolled back if the request fails.
                            PraiseView praiseView = (PraiseView) view;
                            boolean status = praiseView.getStatus();
                            praiseView.setPraise(!status);
                            String id = adapter.getItem(i).id;
                            set_bbs_ding(!status, id);
                            Ding ding = new Ding(member.data.id, member.data.account, member.data.name, id);
                            adapter.editDing(i, ding, !status);
                        }else {
                            // Liking needs a signed-in member, so a null member opens the login
                            // screen instead.
                            startActivity(new Intent(MyQuizActivity.this,LoginActivity.class));
                        }
                        break;
                    case R.id.tv_delete:
                        showDeleteNotice(i);
                        break;
                }
            }
        });
        // The first load passes isRefresh false, so it ends through the adapter's load-more
        // callbacks instead of refreshFinish.
        getOwnBBS(1, false);
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts a top-level reply to post id. The Reply built by onItemGet is only added to the
     * adapter row at position once the server returns the new reply's id in data.id. The hud shown
     * here is dismissed in onNext or onError.
     */
    private void bbs_reply_add(String id, String replyText, final Reply reply,final  int position) {
        hud.setLabel("正在发表中...").show();
        request.bbs_reply_add(id, member.data.id, member.sign, member.timestamp, replyText).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

                setEmptyViewText("暂无数据");

            }

            @Override
            public void onError(Throwable e) {
                dismssHud();
                ToastView.showVerticalToastWithNoticeImage(MyQuizActivity.this, "网络异常！");
                setEmptyViewText("无网络或者网络质量较差");
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismssHud();

                // Success means the response's msg field equals "success". Any other msg, or a
                // null object, shows the failure toast and leaves the adapter unchanged.
                if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                    ToastView.showVerticalToast(MyQuizActivity.this, "发表成功", R.drawable.ic_success);
                    String replyid = jsonObject.get("data").getAsJsonObject().get("id").getAsString();
                    adapter.addReply(position,reply,replyid);
                } else {
                    ToastView.showVerticalToastWithNoticeImage(MyQuizActivity.this, "发表失败！");
                }

            }
        });
    }
    /**
     * Asks for confirmation before deleting the post at position i. The post id is read when the
     * user confirms, and the negative button only closes the dialog.
     */
    protected void showDeleteNotice(final int i) {

        new AlertDialog.Builder(this)
                .setMessage("确定删除")
                .setPositiveButton("删除", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String id = adapter.getItem(i).id;
                        deleteBBS(id, i);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Same flow as bbs_reply_add, but answers an existing reply: replyid names the reply being
     * answered, and the server's new id is again attached to the locally built Reply.
     */
    private void bbs_reply_add_reply(String id, String replyid, String replyText, final Reply reply,final  int position) {
        hud.setLabel("正在发表中...").show();
        request.bbs_reply_add_reply(id, replyid, member.data.id, member.sign, member.timestamp, replyText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismssHud();
                        ToastView.showVerticalToastWithNoticeImage(MyQuizActivity.this, "网络异常！");
                        LogUtils.info("onError");

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismssHud();
                        LogUtils.info("onNext");
                        LogUtils.info("json --> " + jsonObject);
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            ToastView.showVerticalToast(MyQuizActivity.this, "发表成功", R.drawable.ic_success);
                            String replyid = jsonObject.get("data").getAsJsonObject().get("id").getAsString();
                            adapter.addReply(position,reply,replyid);
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(MyQuizActivity.this, "发表失败！");
                        }
                    }
                });
    }

    //点赞或者取消点赞
    private void set_bbs_ding(boolean ding, String id) {
        // ding true calls the add endpoint, false the cancel endpoint. Both need a non-null
        // member, which the click handler checks before calling.
        Observable<JsonObject> observable = null;
        if (ding) {
            observable = request.bbs_ding_add(id, member.data.id, member.sign, member.timestamp);
        } else {
            observable = request.bbs_ding_cancel(id, member.data.id, member.sign, member.timestamp);
        }
        // The result is only logged, so the UI keeps whatever state the click handler already set.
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
                LogUtils.info("json --> " + jsonObject.toString());
            }
        });
    }

    //获取自己的提问列表
    private void getOwnBBS(int page, final boolean isRefresh) {
        // Reads member.data.id without a null check, so this screen expects a signed-in member
        // when it opens. bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so
        // late responses do not reach destroyed views. The map step returns null for any response
        // whose msg is not "success", and onNext treats null as a failed load.
        request.getOwnBBS(member.data.id, member.sign, member.timestamp, String.valueOf(page), "3", member.data.id).compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY)).map(new Func1<JsonObject, StatusSet>() {
            @Override
            public StatusSet call(JsonObject jsonObject) {
                StatusSet statusSet = null;
                if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                    statusSet = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), StatusSet.class);
                }
                return statusSet;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<StatusSet>() {
            @Override
            public void onCompleted() {
                // Completion closes whichever indicator started the load: the pull-to-refresh
                // header, or the adapter's load-more footer.
                if (isRefresh) {
                    if (mNestedRefreshLayout != null)
                        mNestedRefreshLayout.refreshFinish();
                } else {
                    adapter.loadMoreComplete();
                }

            }

            @Override
            public void onError(Throwable e) {
                mSpinView.stop();
                LogUtils.info("onError");
                mSpinView.stopAndGone();
                if (isRefresh) {
                    if (mNestedRefreshLayout != null)
                        mNestedRefreshLayout.refreshFinish();
                } else {
                    // loadMoreFail lets the adapter show its retry footer instead of treating the
                    // list as finished.
                    adapter.loadMoreFail();
                }
                e.printStackTrace();
                ToastView.showHorizontalToastWithNoticeImage(MyQuizActivity.this, "加载失败");
                setEmptyViewText("网络异常");
            }

            @Override
            public void onNext(StatusSet statusSet) {
                mSpinView.stop();
                LogUtils.info("onNext");
                LogUtils.info(String.valueOf(statusSet));

                mSpinView.stopAndGone();
                LogUtils.info("onNext");
                if (statusSet != null) {
                    LogUtils.info(statusSet.toString());

                    totalpage = Integer.parseInt(statusSet.totalpage);
                    // The qualifier is needed because the page parameter shadows the field.
                    MyQuizActivity.this.page = Integer.parseInt(statusSet.page);
                    // After a successful load the empty view goes back to its default text, so an
                    // empty list shows the no-questions message instead of an earlier error text.
                    mEmptyIcon.setVisibility(View.VISIBLE);
                    text.setText("暂无提问");
                    // A refresh replaces the whole list with the new page; a load-more appends the
                    // page below the existing rows.
                    if (isRefresh) {
                        adapter.setNewData(statusSet.list);
                    } else {
                        adapter.addData(statusSet.list);
                    }
                } else {
                    LogUtils.info("data is null");
                    // A null StatusSet means the server answered without msg "success".
                    setEmptyViewText("加载失败");
                    ToastView.showHorizontalToastWithNoticeImage(MyQuizActivity.this, "加载失败");
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Posting defers the request to a later main-thread message instead of running it inside
        // the refresh callback.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                getOwnBBS(1, true);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: page 2 of totalpage 3 requests page 3; once page 3 arrives, page equals
        // totalpage and the next request only ends load-more. Before any response both are 0, so
        // the footer is ended.
        if (totalpage > page) {
            getOwnBBS(page + 1, false);
        } else {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd();
                }
            });
        }
    }

    //删除提问
    void deleteBBS(String bbsid, final int position) {
        // Deletes post bbsid on the server, then removes row position from the adapter when msg is
        // "success". The position was captured when the dialog opened.
        hud.setLabel("正在删除...").show();
        request.deleteBBS(bbsid, member.data.id, member.sign, member.timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismssHud();
                        ToastView.showVerticalToastWithNoticeImage(MyQuizActivity.this, "网络异常");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismssHud();
                        LogUtils.info(jsonObject.toString());
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            adapter.remove(position);
                            ToastView.showVerticalToast(MyQuizActivity.this, "删除成功", R.drawable.ic_success);
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(MyQuizActivity.this, "删除失败");
                        }
                    }
                });
    }

    /**
     * Called by the adapter with the text the member typed for the post at position. A null member
     * is sent to login instead of posting.
     */
    @Override
    public void onItemGet(View view, int position, ReplyCont replyCont) {
        // 提交回复，成功后本地更新相关状态
        if (member != null) {

            String id = adapter.getItem(position).id;
            String replyText = replyCont.msg;
            // Empty text is ignored silently. replyCont.isReplyToReply chooses between replying to another
            // reply (which carries its target name and user id) and a top-level reply.
            if (!TextUtils.isEmpty(replyText)) {//提交新的回复
                if (replyCont.isReplyToReply) {
                    //回复
                    Reply reply = new Reply(member.data.id, member.data.account, member.data.name, replyCont.msg, id, "1", replyCont.toname, replyCont.touserid);
                    bbs_reply_add_reply(id, replyCont.replyid, replyCont.msg, reply, position);
                } else {
                    //提交
                    Reply reply = new Reply(member.data.id, member.data.account, member.data.name, replyCont.msg, id, "1");
                    bbs_reply_add(id, replyCont.msg, reply, position);

                }

            }
        } else {
            startActivity(new Intent(MyQuizActivity.this, LoginActivity.class));
        }
    }

    /**
     * Forwards both indices unchanged. deleteOwnReply passes them to adapter.deleteReply with
     * position first and mOwnPosition second.
     */
    @Override
    public void OnOwnReplyClick(String replyid, int mOwnPosition, int position) {
        deleteOwnReply(replyid, mOwnPosition, position);
    }

     /**
      * Deletes reply replyid on the server and, when msg is "success", removes it from the
      * adapter's row at position.
      */
     void deleteOwnReply(String replyid, final int mOwnPosition, final int position) {
        hud.setLabel("正在删除...").show();
        request.deleteBBSReply(replyid, member.data.id, member.sign, member.timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismssHud();
                        ToastView.showVerticalToastWithNoticeImage(MyQuizActivity.this, "网络异常");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtils.info(jsonObject.toString());
                        dismssHud();
                        LogUtils.info(jsonObject.toString());
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            adapter.deleteReply(position, mOwnPosition);
                            ToastView.showVerticalToast(MyQuizActivity.this, "删除成功", R.drawable.ic_success);
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(MyQuizActivity.this, "删除失败");
                        }
                    }
                });
    }


    /**
     * Message TextView inside the empty view. getEmptyView assigns it, and the load and error
     * callbacks change its text.
     */
    TextView text;

    /**
     * Makes the empty view's icon visible and replaces its message. The error paths call this so
     * an empty list explains why it is empty.
     */
    protected void setEmptyViewText(String text) {
        // mEmptyIcon must already be set by getEmptyView. Otherwise this line throws.
        mEmptyIcon.setVisibility(View.VISIBLE);
        if (this.text != null)
            this.text.setText(text);
    }
    private View getEmptyView() {
        // Inflating with the list's parent gives the view correct layout params, and attachToRoot
        // false leaves adding the view to the adapter.
        View v = getLayoutInflater().inflate(R.layout.item_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) v.findViewById(R.id.txt)).setText("暂无提问");
        text = ((TextView) v.findViewById(R.id.txt));
        mEmptyIcon =  v.findViewById(R.id.fff);
        mEmptyIcon.setVisibility(View.INVISIBLE);
        // The listener does nothing, but it makes the empty layout clickable, so taps on it are
        // consumed there.
        v.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return v;
    }

}
