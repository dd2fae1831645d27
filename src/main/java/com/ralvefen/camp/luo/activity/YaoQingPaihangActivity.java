/*
 * Shows a ranked list fetched by getTuijianSort, the stored invite code, a reward text taken from
 * the server settings, and a panel that slides between two positions. initView wires the clicks,
 * fills the title and adapter, then starts two independent requests. The ranking request is bound
 * to the activity lifecycle until destroy, while the settings request fills mPrice. Tapping
 * tv_hidden flips the sign field between 1 and 2 and slides layout_hidden by its height minus the
 * toggle's height. The confirm button sends a user with no member to login, and otherwise opens
 * ErWeiMaActivity with a url built from the stored code.
 */
package com.ralvefen.camp.luo.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.RecommendAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.liu.activity.MyInviteActivity;
import com.ralvefen.camp.luo.beans.SettingBean;
import com.ralvefen.camp.luo.utils.LogPlus;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.RecommendSet;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.SpinView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class YaoQingPaihangActivity extends BaseShareActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_hidden)
    TextView mTvHidden;
    @BindView(R.id.yaoqingma_tv)
    TextView mYaoqingmaTv;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.tv_confirm)
    Button mTvConfirm;
    @BindView(R.id.layout_hidden)
    LinearLayout mLayoutHidden;
    @BindView(R.id.mSpinView)
    SpinView mSpinView;


    /**
     * Label inside the empty view, kept so setEmptyViewText can replace the loading text later. It
     * is null until getEmptyView runs, and while it is null setEmptyViewText does nothing.
     */
    TextView text;

    private RecommendAdapter adapter;
    /**
     * Code read from preferences under "luo_code", defaulting to an empty string. It is used both
     * in the label and in the url passed to ErWeiMaActivity.
     */
    private String mLuo_code;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yaoqing_paihang;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvHidden.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        initTitle();
        initAdapter();
        getTuijianSort();
        height = mLayoutHidden.getHeight() - mTvHidden.getHeight();
       getSetting();
    }

    /**
     * The reward amount is written into mPrice only when a reply arrives. Errors are ignored, so
     * on failure mPrice keeps the text it had before.
     */
    private void getSetting() {
        request.getSetting()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject != null){
                            SettingBean setting = GsonUtils.parseGson(jsonObject, SettingBean.class);
                            String tuijf = setting.data.tuijf;
                            Log.w("....", "onNext: "+tuijf);
                            mPrice.setText("邀请好友成功入职,最高可领"+tuijf+"元");
                        }

                    }
                });
    }

    private void initAdapter() {
        adapter = new RecommendAdapter(this);
        // getEmptyView also stores its label in text, so the list callbacks can change the loading
        // message later.
        adapter.setEmptyView(getEmptyView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.colorMainBack)));
        mRecyclerView.setAdapter(adapter);
    }

    private void initTitle() {
        mTitle.layout_left.setOnClickListener(this);
        mTitle.title_right_txt.setOnClickListener(this);
        mLuo_code = MyPreferenceManager.getString("luo_code", "");

        // With no member the label shows only its prefix, even if a code is stored.
        if (AppConfig.getMember() == null) {
            mYaoqingmaTv.setText("我的邀请码:");
        } else {
            mYaoqingmaTv.setText("我的邀请码:" + mLuo_code);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                goOut();
                break;
            case R.id.tv_hidden:

                // Heights are measured at tap time, after layout. Example: h1 600 and h2 80 give a
                // slide distance of 520.
                int h1 = mLayoutHidden.getHeight();
                int h2=  mTvHidden.getHeight();
                int height = h1-h2;
                LogUtils.info("height --> "+height+"  h1 "+h1+" h2  "+h2);
                // sign 1 means the panel is at its resting place. The first tap hides the
                // keyboard, sets sign to 2 and slides from 0 to 520. The next tap slides from 520
                // back to 0 and resets sign to 1.
                if (sign == 1) {
                    hideKeyboard(mLayoutHidden);
                    mTvHidden.setText("邀请好友>>");
                    sign = 2;
                    startTranslationAnimator(mLayoutHidden, 0f,height );
                } else {
                    mTvHidden.setText("查看更多排名>>");
                    sign = 1;
                    startTranslationAnimator(mLayoutHidden, height, 0f);
                }

                break;
            case R.id.tv_confirm:
                if (AppConfig.getMember() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    String data = "http://invite.example/h5/a.html?code=" +mLuo_code;
                    LogPlus.e("data", data);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data);
                    startActivity(ErWeiMaActivity.class, bundle);
                }
                break;
            case R.id.title_right_txt:
                // This branch checks the inherited member field, while tv_confirm checks
                // AppConfig.getMember(). In both cases a missing member leads to LoginActivity.
                if (member != null) {
                    startActivity(new Intent(this, MyInviteActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));

                }
                break;
        }
    }

    /**
     * Hides the soft keyboard through the view's window token, and only when the input method
     * reports that it is active.
     */
    public  void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }


    /**
     * Toggle state for the sliding panel: 1 means untranslated, 2 means moved down by the measured
     * distance.
     */
    private int sign = 1;
    private int height;

    /**
     * Animates translationY from an explicit start value, so each run begins at the given position
     * rather than wherever the view was, taking 500 ms.
     */
    private void startTranslationAnimator(View v, float from, float to) {
        ObjectAnimator translationUp = ObjectAnimator.ofFloat(v,
                "translationY", from, to);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.play(translationUp);
        animatorSet.start();
    }

    private void getTuijianSort() {
        // The spinner is started before the request and stopped in onNext or onError.
        mSpinView.setDark(true).start();

        request.getTuijianSort()
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<JsonObject, RecommendSet>() {
                    @Override
                    public RecommendSet call(JsonObject jsonObject) {
                        RecommendSet recommendSet = null;
                        // A non-"success" reply maps to null. onNext then still stops the spinner
                        // but leaves the list unchanged.
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            LogUtils.info("map -->" + jsonObject.toString());
                            recommendSet = GsonUtils.parseGson(jsonObject, RecommendSet.class);
                        }
                        return recommendSet;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendSet>() {
                    @Override
                    public void onCompleted() {
                        // Runs after a stream with no error and swaps the loading text for the
                        // no-ranking message, so an empty list no longer reads as loading.
                        setEmptyViewText("暂无排名");
                    }


                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        setEmptyViewText("无网络或者网络质量较差");
                        mSpinView.stopAndGone();
                    }

                    @Override
                    public void onNext(RecommendSet recommendSet) {

                        mSpinView.stopAndGone();

                        if (recommendSet != null) {
                            adapter.setNewData(recommendSet.data);
                        }

                    }
                });
    }

    protected void setEmptyViewText(String text) {
        if (null != this.text) {
            this.text.setText(text);
        }
    }

    /**
     * The parent is passed only to get layout params (attach is false). The no-op click listener
     * makes the empty layout clickable, so it takes taps that land on it.
     */
    private View getEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.item_empty, (ViewGroup) mRecyclerView.getParent(), false);
        TextView viewById = (TextView) view.findViewById(R.id.txt);
        viewById.setText("加载中...");
        // text and viewById refer to the same TextView.
        text = (TextView) view.findViewById(R.id.txt);
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }


    /**
     * ButterKnife.bind needs the content view in place to find the ids, so it runs after
     * super.onCreate.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
