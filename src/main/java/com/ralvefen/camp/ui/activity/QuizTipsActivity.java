/*
 * Shows one discussion thread, opened from a notice, as a list of posts with their replies, and
 * lets a signed-in member reply, reply to a reply, praise a post, or delete a post or their own
 * reply. The caller builds the Intent with getIntent; initView reads the extras, wires the adapter
 * and the child-click listener, then loads the thread with getTipsBBS. Each action sends a request
 * signed with the member's id, sign and timestamp, and changes the adapter at the given position
 * only when the response's "msg" is "success". When the load completes, setBackResult deletes the
 * notice messageid on the server and returns position with RESULT_OK. A null member sends the user
 * to LoginActivity.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Implements OnItemGetListener to receive submitted reply text from the adapter, and
 * OnOwnReplyClickListener to receive taps on the member's own replies.
 */
public class QuizTipsActivity extends BaseActivity implements OnItemGetListener, EntireAdapter.OnOwnReplyClickListener {
    private EntireAdapter adapter;
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSpinView)
    SpinView mSpinView;
    /**
     * id is the thread sent to getTipsBBS, messageid is the notice removed by deleteNotice, and
     * position is only handed back in the activity result.
     */
    private String id, messageid;
    private int position;


    /**
     * Overwritten from the server's page and totalpage strings each time getTipsBBS delivers a
     * non-null StatusSet.
     */
    private int page = 0;
    private int totalpage = 0;

    /**
     * The extra keys written here must match the ones initView reads; position goes back to the
     * caller unchanged through setBackResult.
     */
    public static Intent getIntent(Context context, String id, String messageid, int position) {
        Intent intent = new Intent(context, QuizTipsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        intent.putExtra("messageid", messageid);
        return intent;
    }

    /**
     * SwipeBackHelper needs its onCreate, onPostCreate and onDestroy calls made in the matching
     * lifecycle steps, so these three overrides belong together.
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
        return R.layout.activity_quiz_tips;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();

        // The spinner keeps running until getTipsBBS reaches onNext or onError, which stop and
        // hide it.
        mSpinView.setDark(true).start();
        id = getIntent().getStringExtra("id");
        messageid = getIntent().getStringExtra("messageid");
        // A missing position extra gives -1, and that -1 is what setBackResult returns.
        position = getIntent().getIntExtra("position", -1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 30, Color.parseColor("#F5F5F5")));
        adapter = new EntireAdapter(this);
        // member can be null here; the adapter gets the same reference the activity checks before
        // each action.
        adapter.setMember(member);
        adapter.setOnItemGetListener(QuizTipsActivity.this);
        adapter.setOnOwnReplyClickListener(QuizTipsActivity.this);
        mRecyclerView.setAdapter(adapter);
        // Handles taps on child views inside list items: the delete button and the praise view.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // Deletion waits for the user to confirm in a dialog; the request is sent
                        // from the dialog's positive button.
                        showDeleteNotice(position);
                        break;
                    case R.id.mPraiseView:
                        if (member != null) {
                            // The praise view is flipped before the request is sent, and
                            // set_bbs_ding only logs the response, so the shown state is not
                            // rolled back if the server fails. For example, status true sets the
                            // view to false, sends a cancel, and calls editDing with false.
                            boolean status = ((PraiseView) view).getStatus();
                            ((PraiseView) view).setPraise(!status);
                            String id = adapter.getItem(position).id;
                            QuizTipsActivity.this.set_bbs_ding(!status, id);
                            // The Ding is built from the member and the post id so the adapter can
                            // update its local praise list without reloading.
                            Ding ding = new Ding(member.data.id, member.data.account, member.data.name, id);
                            adapter.editDing(position, ding, !status);
                        } else {
                            startActivity(new Intent(QuizTipsActivity.this, LoginActivity.class));
                        }

                        break;
                }
            }
        });
        // Loads the thread with isRefresh false, so the adapter's load-more state is completed or
        // failed when the request ends. The request is signed, so without a member login opens.
        if (member != null) {
            getTipsBBS(id, false);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onItemGet(View view, int position, ReplyCont cont) {
        // Called by the adapter when the user submits reply text; an empty cont.msg sends nothing.
        if (member != null) {
            // The post id comes from the adapter item at position, so position has to match the
            // row the reply was typed into.
            String id = adapter.getItem(position).id;
            if (!TextUtils.isEmpty(cont.msg)) {
                // cont.isReplyToReply picks a reply to another reply, addressed to
                // cont.toname/cont.touserid, over a top-level reply on the post.
                if (cont.isReplyToReply) {
                    // The Reply is built locally before the request and is added to the adapter
                    // only once the server returns the new reply id.
                    Reply reply = new Reply(member.data.id, member.data.account, member.data.name, cont.msg, id, "1", cont.toname, cont.touserid);
                    bbs_reply_add_reply(id, cont.replyid, cont.msg, reply, position);
                } else {
                    Reply reply = new Reply(member.data.id, member.data.account, member.data.name, cont.msg, id, "1");
                    bbs_reply_add(id, cont.msg, reply, position);
                }
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void OnOwnReplyClick(String id, int mOwnPosition, int position) {
        // mOwnPosition is the reply's index inside the post and position is the post's row in the
        // list.
        deleteOwnReply(id, mOwnPosition, position);
    }

    /**
     * The reply is removed from the adapter only after a "success" response; on failure or a
     * network error the list stays unchanged and a toast is shown.
     */
    void deleteOwnReply(String id, final int mOwnPosition, final int position) {
        // The progress hud is dismissed in onError and onNext; onCompleted does nothing.
        hud.setLabel("正在删除...").show();
        request.deleteBBSReply(id, member.data.id, member.sign, member.timestamp).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismssHud();
                ToastView.showVerticalToastWithNoticeImage(QuizTipsActivity.this, "网络异常");
            }

            @Override
            public void onNext(JsonObject json) {
                LogUtils.info(json.toString());
                dismssHud();
                LogUtils.info(json.toString());
                if (null != json && json.get("msg").getAsString().equals("success")) {
                    adapter.deleteReply(position, mOwnPosition);
                    ToastView.showVerticalToast(QuizTipsActivity.this, "删除成功", R.drawable.ic_success);
                } else {
                    ToastView.showVerticalToastWithNoticeImage(QuizTipsActivity.this, "删除失败");
                }
            }
        });
    }

    /**
     * The left area of the title bar acts as a back button.
     */
    private void initTitle() {
        // 退出
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuizTipsActivity.this.onBackPressed();
            }
        });

    }

    /**
     * Posts a top-level reply to thread bbsid. On success the new reply id is read from data.id in
     * the response and passed with the local Reply to adapter.addReply at position.
     */
    private void bbs_reply_add(String bbsid, String msg, final Reply reply, final int position) {
        hud.setLabel("正在发表中...").show();
        request.bbs_reply_add(bbsid, member.data.id, member.sign, member.timestamp, msg).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismssHud();
                ToastView.showVerticalToastWithNoticeImage(QuizTipsActivity.this, "网络异常！");
                LogUtils.info("onError");
            }

            @Override
            public void onNext(JsonObject json) {
                dismssHud();
                LogUtils.info("json --> " + json);
                if (null != json && json.get("msg").getAsString().equals("success")) {
                    ToastView.showVerticalToast(QuizTipsActivity.this, "发表成功", R.drawable.ic_success);
                    String replyid = json.get("data").getAsJsonObject().get("id").getAsString();
                    adapter.addReply(position, reply, replyid);
                } else {
                    ToastView.showVerticalToastWithNoticeImage(QuizTipsActivity.this, "发表失败！");
                }
            }
        });
    }

    /**
     * Runs from getTipsBBS's onCompleted. It starts deleteNotice without waiting for it, then sets
     * RESULT_OK with the position the screen was opened with.
     */
    private void setBackResult() {
        deleteNotice();
        final Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);

    }

    private void deleteNotice() {
        // Unlike the other requests this one has no observeOn, because nothing here touches views;
        // errors are ignored and the response is only logged.
        request.deleteNotice(messageid, member.data.id, member.sign, member.timestamp).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.info("deleteNotice --> " + jsonObject.toString());
            }
        });
    }

    /**
     * i is the adapter row; the item id is read when the user confirms, not when the dialog opens.
     */
    protected void showDeleteNotice(final int i) {
        new AlertDialog.Builder(this).setMessage("确定删除").setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String bbsid = adapter.getItem(i).id;
                deleteBBS(bbsid, i);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Same flow as bbs_reply_add, but it also sends repleyid, the reply being answered. On success
     * the Reply, which carries the target name and user id, is added under the post at position.
     */
    private void bbs_reply_add_reply(String bbsid, String repleyid, String msg, final Reply reply,
                                     final int position) {
        hud.setLabel("正在发表中...").show();
        request.bbs_reply_add_reply(bbsid, repleyid, member.data.id, member.sign, member.timestamp, msg).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismssHud();
                ToastView.showVerticalToastWithNoticeImage(QuizTipsActivity.this, "网络异常！");
                LogUtils.info("onError");
            }

            @Override
            public void onNext(JsonObject json) {
                dismssHud();
                LogUtils.info("onNext");
                LogUtils.info("json --> " + json);
                if (null != json && json.get("msg").getAsString().equals("success")) {
                    ToastView.showVerticalToast(QuizTipsActivity.this, "发表成功", R.drawable.ic_success);
                    String replyid = json.get("data").getAsJsonObject().get("id").getAsString();
                    adapter.addReply(position, reply, replyid);
                } else {
                    ToastView.showVerticalToastWithNoticeImage(QuizTipsActivity.this, "发表失败！");
                }
            }
        });
    }

    /**
     * ding true adds a praise and false cancels it; the reply is only logged and errors are not shown
     * to the user.
     */
    private void set_bbs_ding(boolean ding, String bbsid) {
        // ding chooses the request: true adds a praise and false cancels it, with the same
        // arguments either way.
        Observable<JsonObject> observable;
        if (ding) {
            //点赞
            observable = request.bbs_ding_add(bbsid, member.data.id, member.sign, member.timestamp);
        } else {
            //取消赞
            observable = request.bbs_ding_cancel(bbsid, member.data.id, member.sign, member.timestamp);
        }
        // The response is observed on the main thread but only logged.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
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
                LogUtils.info("json --> " + json.toString());

            }
        });
    }

    /**
     * Loads the thread. bindUntilEvent(DESTROY) stops delivery once the activity is destroyed.
     * With isRefresh true the list is replaced; with false it is appended and the adapter's
     * load-more state is finished or failed.
     */
    private void getTipsBBS(String id, final boolean isRefresh) {
        request.getTipsBBS(id, member.data.id, member.sign, member.timestamp).compose(bindUntilEvent(ActivityEvent.DESTROY)).map(new Func1<JsonObject, StatusSet>() {
            @Override
            public StatusSet call(JsonObject json) {
                // map turns the response into a StatusSet, or null when json is null or "msg" is
                // not "success"; onNext shows a failure toast for null.
                if (null != json) {
                    LogUtils.info("---> json" + json.toString());
                    if (json.get("msg").getAsString().equals("success")) {
                        return GsonUtils.parseGson(json.get("data").getAsJsonObject(), StatusSet.class);
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<StatusSet>() {
            @Override
            public void onCompleted() {
                // setBackResult runs only on completion, so after an error the notice is not
                // deleted and no result is set.
                setBackResult();
                if (!isRefresh)
                    adapter.loadMoreComplete();
            }

            @Override
            public void onError(Throwable e) {
                mSpinView.stop();
                LogUtils.info("onError");
                mSpinView.stopAndGone();
                if (!isRefresh)
                    adapter.loadMoreFail();
                e.printStackTrace();
                ToastView.showHorizontalToastWithNoticeImage(QuizTipsActivity.this, "加载失败");
            }

            @Override
            public void onNext(StatusSet statusSet) {
                // stop and then stopAndGone are both called, so the spinner stops animating and is
                // hidden.
                mSpinView.stop();
                LogUtils.info("onNext");
                mSpinView.stopAndGone();
                LogUtils.info("onNext");
                if (statusSet != null) {
                    LogUtils.info(statusSet.toString());
                    // page and totalpage come from the server as strings and are parsed here.
                    totalpage = Integer.parseInt(statusSet.totalpage);
                    page = Integer.parseInt(statusSet.page);
                    if (isRefresh)
                        adapter.setNewData(statusSet.list);
                    else
                        adapter.addData(statusSet.list);
                    // An empty or missing list means the thread no longer exists; the dialog's
                    // button then leaves the screen.
                    if (null == statusSet.list || statusSet.list.isEmpty())
                        showNoticeTips("真抱歉，相关提问已被删除。");
                } else {
                    LogUtils.info("data is null");
                    ToastView.showHorizontalToastWithNoticeImage(QuizTipsActivity.this, "加载失败");
                }
            }
        });
    }

    /**
     * The dialog's only button calls onBackPressed, so confirming it closes this screen.
     */
    private void showNoticeTips(String s) {
        new AlertDialog.Builder(this).setMessage(s).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                QuizTipsActivity.this.onBackPressed();
            }
        }).show();
    }

    /**
     * Deletes the post at position; adapter.remove runs only after a "success" response.
     */
    void deleteBBS(String id, final int position) {
        hud.setLabel("正在删除...").show();
        request.deleteBBS(id, member.data.id, member.sign, member.timestamp).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismssHud();
                ToastView.showVerticalToastWithNoticeImage(QuizTipsActivity.this, "网络异常");
            }

            @Override
            public void onNext(JsonObject json) {
                dismssHud();
                LogUtils.info(json.toString());
                if (null != json && json.get("msg").getAsString().equals("success")) {
                    adapter.remove(position);
                    ToastView.showVerticalToast(QuizTipsActivity.this, "删除成功", R.drawable.ic_success);
                } else {
                    ToastView.showVerticalToastWithNoticeImage(QuizTipsActivity.this, "删除失败");
                }
            }
        });
    }
}
