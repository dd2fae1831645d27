/*
 * Shows a ranking list loaded from the server and a sliding panel with a form for recommending a
 * friend by name and phone number. initView wires the click handlers, builds the adapter with an
 * empty view whose label is kept in `text`, and starts the ranking request. The empty view's label
 * then follows the request's outcome. The panel toggle uses `sign` to switch between two states,
 * each running a 500 ms vertical slide. Submitting the form checks the input, requires a non-null
 * inherited `member`, and sends the recommendation; both requests are unsubscribed when the
 * activity is destroyed.
 */
package com.ralvefen.camp.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.RecommendAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.RecommendSet;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Description: 推荐页面
 */
public class RecommendActivity extends BaseSwipeActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_hidden)
    View layout_hidden;
    @BindView(R.id.tv_hidden)
    TextView tv_hidden;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.mSpinView)
    SpinView mSpinView;

    /**
     * Created in initAdapter and filled only by onNext of getTuijianSort.
     */
    private RecommendAdapter adapter;
    /**
     * Set in initView from the current heights of layout_hidden and tv_hidden; the toggle in
     * onClick computes its own local value instead of reading this field.
     */
    private int height;
    /**
     * Panel state: 1 means the panel sits at translation 0, 2 means it has been moved down;
     * onClick flips it on each tap of tv_hidden.
     */
    private int sign = 1;
    /**
     * The label inside the empty view, assigned in getEmptyView and written by setEmptyViewText.
     */
    TextView text;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_confirm.setOnClickListener(this);
        tv_hidden.setOnClickListener(this);
        // initAdapter runs before getTuijianSort, so the adapter and the empty-view label exist
        // before any result or error can arrive.
        initTitle();
        initAdapter();
        getTuijianSort();
        height = layout_hidden.getHeight() - tv_hidden.getHeight();
    }

    private void initAdapter() {
        adapter = new RecommendAdapter(this);
        // The empty view is shown while the list has no items, and its label starts with the
        // loading text.
        adapter.setEmptyView(getEmptyView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a vertical divider of size 2 in the colorMainBack color between rows.
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.colorMainBack)));
        mRecyclerView.setAdapter(adapter);
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(this);
        titleView.title_right_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                goOut();
                break;
            case R.id.title_right_image:
                // Without a logged-in member, the login screen opens instead of the user's own
                // recommendation list.
                if (member!=null)startActivity(new Intent(this,MyRecomActivity.class));
                else startActivity(new Intent(this, LoginActivity.class));
                break;
            //隐藏按钮
            case R.id.tv_hidden:
                //隐藏的布局高度-文字高度
                int h1 = layout_hidden.getHeight(), h2 = tv_hidden.getHeight(), height = h1 - h2;
                LogUtils.info("height --> " + height + "  h1 " + h1 + " h2  " + h2);
                // In state 1 the keyboard is hidden first because the form fields slide away, then
                // the label changes and the panel moves down. In state 2 it moves back up.
                if (sign == 1) {
                    hideKeyboard(layout_hidden);
                    tv_hidden.setText("邀请好友>>");
                    sign = 2;
                    startTranslationAnimator(layout_hidden, 0, height);
                } else {
                    tv_hidden.setText("查看更多排名>>");
                    sign = 1;
                    startTranslationAnimator(layout_hidden, height, 0);
                }
                break;
            case R.id.tv_confirm:
                String name = et_name.getText().toString();
                String phone = et_phone.getText().toString();
                // Checks run in a fixed order: empty name, empty phone, phone length not exactly
                // 11, then no member. Each failure returns without sending. For example, a
                // 10-character phone stops at the length check.
                if (TextUtils.isEmpty(name)) {
                    ToastView.showNormalToastInCenter(this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastView.showNormalToastInCenter(this, "请输入好友手机姓名");
                    return;
                }
                if (phone.length()!=11){
                    ToastView.showNormalToastInCenter(this,"手机号码位数不正确");
                    return;
                }
                if(member==null){
                    startActivity(new Intent(this,LoginActivity.class));
                    return;
                }
                recommendFriend(name,phone);
                break;
        }
    }

    /**
     * 关闭键盘事件
     */
    public void hideKeyboard(View view) {
        // The keyboard is hidden only while the input method is active, using the window token of
        // the given view.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    //属性动画实现（纵向平移，时长500毫秒）
    private void startTranslationAnimator(View view, float start, float end) {
        // Animates the view's translationY property from start to end. The set holds this single
        // animator, so its 500 ms duration applies to it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.play(animator);
        set.start();
    }

    /**
     * 推荐好友
     */
    private void recommendFriend(String name, String phone) {
        // The progress dialog stays up until onNext or onError dismisses it.
        hud.setLabel("正在发送短信...").show();
        // Sends the member's id, sign and timestamp with the friend's phone and name. Results are
        // delivered on the main thread because the callbacks touch views.
        request.recommendFriend(member.data.id, member.sign, member.timestamp, phone, name)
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
                        ToastView.showVerticalToastWithNoticeImage(RecommendActivity.this,"发送失败");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismssHud();
                        // A null response only closes the dialog. A "success" msg shows a success
                        // toast and clears both fields. Any other msg shows the server's "tip"
                        // text.
                        if (jsonObject != null) {
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                ToastView.showVerticalToast(RecommendActivity.this, "短信发送成功", R.drawable.ic_success);
                                et_name.setText("");
                                et_phone.setText("");
                            } else
                                ToastView.showVerticalToastWithNoticeImage(RecommendActivity.this,jsonObject.get("tip").getAsString());
                        }
                    }
                });
    }


    private void getTuijianSort() {
        // The spinner runs until onNext or onError stops it.
        mSpinView.setDark(true).start();
        request.getTuijianSort()
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<JsonObject, RecommendSet>() {
                    @Override
                    public RecommendSet call(JsonObject jsonObject) {
                        // Yields null unless msg is "success". The whole response object is parsed
                        // into RecommendSet.
                        RecommendSet set = null;
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            LogUtils.info("map -->" + jsonObject.toString());
                            set = GsonUtils.parseGson(jsonObject, RecommendSet.class);
                        }
                        return set;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendSet>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the "no ranking" label shows only if the list is
                        // still empty.
                        setEmptyViewText("暂无排名");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the empty view shows a network message and the spinner is
                        // stopped.
                        setEmptyViewText("无网络或者网络质量较差");
                        mSpinView.stopAndGone();
                    }

                    @Override
                    public void onNext(RecommendSet set) {
                        mSpinView.stopAndGone();
                        // A null set leaves the adapter unchanged, so the empty view stays
                        // visible.
                        if (set != null) adapter.setNewData(set.data);
                    }
                });
    }


    protected void setEmptyViewText(String str) {
        // Guarded because `text` is assigned only once getEmptyView has run.
        if (text != null) text.setText(str);
    }

    private View getEmptyView() {
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter places it.
        View view = getLayoutInflater().inflate(R.layout.item_empty,
                (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.txt)).setText("加载中...");
        text = ((TextView) view.findViewById(R.id.txt));
        // Setting a listener makes the empty layout clickable, so taps on it are consumed and do
        // nothing.
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }
}
