/*
 * Lets the user search a paged company list by a keyword typed into the search view or picked from
 * hot-keyword tags, and opens company details when a row is tapped. The boolean extra "bool"
 * (default true) picks the hint text and which of two hot-keyword lists becomes tags. Every search
 * goes through searchCompany. A new search clears the adapter and asks for page 1, while the
 * adapter's load-more callback asks for page + 1 until page reaches totalpage, both taken from the
 * latest response. All requests are unsubscribed when the activity is destroyed.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.QualityEnterpriseAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.model.Company;
import com.ralvefen.camp.model.CompanySet;
import com.ralvefen.camp.model.KeyWords;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.SearchView;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.FlowLayout;
import com.taldavel.libsly.view.ToastView;

import java.util.List;
import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Description: 搜索页面    true -- 企业搜索  false -- 创客搜索
 */
public class SearchActivity extends BaseSwipeActivity
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFlowLayout)
    FlowLayout mFlowLayout;
    @BindView(R.id.sv_search)
    SearchView sv_search;
    /**
     * True selects the first hint and keyword list data.get(0); false selects the second hint and
     * data.get(1).
     */
    private boolean bool;
    private QualityEnterpriseAdapter adapter;
    /**
     * totalpage and page are overwritten from each non-null response and compared in
     * onLoadMoreRequested; both start at 0.
     */
    private int totalpage = 0;
    private int page = 0;
    /**
     * The last searched keyword, reused when requesting later pages.
     */
    private String mKeyword;


    /**
     * Stores the flag under "bool", which initView reads back.
     */
    public static Intent getIntent(Context context, boolean bool) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("bool", bool);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to true when the extra is missing.
        bool = getIntent().getBooleanExtra("bool", true);
        initTitle();
        initSearchView();
        getHotKeywords();
        initAdapter();
        // An empty query only shows a toast. Otherwise the keyword is remembered and page 1 is
        // loaded as a fresh search.
        sv_search.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(String str) {
                if (TextUtils.isEmpty(str)) {
                    ToastView.showVerticalToastWithNoticeImage(SearchActivity.this, "请输入搜索内容！");
                } else {
                    mKeyword = str;
                    searchCompany(mKeyword, 1, true);
                }
            }
        });
    }

    private void initSearchView() {
        sv_search.setHint(bool ? "点击搜索，如“工资高”" : "点击搜索，如“文案”");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                goOut();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, page 2 of totalpage 3 requests page 3; once page equals totalpage (or
        // before any search, when both are 0) the list is marked as fully loaded. loadMoreEnd is
        // posted to run after the current callback instead of inside it.
        if (totalpage > page) {
            searchCompany(mKeyword, page + 1, false);
        } else {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd();
                }
            });
        }
    }

    private void initAdapter() {
        adapter = new QualityEnterpriseAdapter(this);
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        // The tapped item is cast to Company, and its id opens the details screen.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Company company =(Company) adapter.getItem(position);
                startActivity(CompanyDetailsActivity.getIntent(SearchActivity.this, company.id));
            }
        });
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(this);
    }

    private void addKeywordTags(List<String> keywords) {
        // One Random is shared by all tags created in this call.
        Random random = new Random();
        for (int i = 0; i < keywords.size(); i++) {
            //动态生成标签
            final TextView view = new TextView(this);
            view.setText(keywords.get(i));
            // Padding is in pixels and text size in sp.
            view.setPadding(15, 8, 15, 8);
            view.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            view.setTextSize(16);

            // Tapping a tag copies its text into the search box and starts a fresh search from
            // page 1.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sv_search.setText(view.getText().toString());
                    mKeyword = view.getText().toString();
                    searchCompany(mKeyword, 1, true);
                }
            });
            // Each channel is nextInt(150) + 50, so it lies in 50..199 and the colour is fully
            // opaque. For example, draws of 0, 100 and 149 give (50, 150, 199). Text and normal
            // border share this colour.
            int alpha = 255;
            int red = random.nextInt(150) + 50;
            int green = random.nextInt(150) + 50;
            int blue = random.nextInt(150) + 50;

            //正常时的背景
            GradientDrawable normal = new GradientDrawable();
            normal.setShape(GradientDrawable.RECTANGLE);//畫出的是长方形，默认值
            normal.setCornerRadius(15);//设置圆角半径
            normal.setStroke(1, Color.argb(alpha, red, green, blue));//外框宽度和颜色

            //選中时的背景
            GradientDrawable pressed = new GradientDrawable();
            pressed.setShape(GradientDrawable.RECTANGLE);//畫出的是长方形，默认值
            pressed.setStroke(1, Color.GRAY);//外框宽度和颜色
            pressed.setCornerRadius(15);//设置圆角半径

            //创建 StateListDrawable
            StateListDrawable drawable = new StateListDrawable();
            //添加一組状态变化集合
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);//按下时状态
            // The pressed state is added first because StateListDrawable uses the first matching
            // entry, and the empty state set matches every state.
            drawable.addState(new int[]{}, normal);//任何时候都可以

        /*======================================设置属性==============================================*/

            //标签的相关属性
            view.setTextColor(Color.argb(alpha, red, green, blue));//文字颜色
            // setBackground exists only from API 16, so on older versions the tag has no
            // background drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            }
            // Tags are added to the flow layout in list order.
            mFlowLayout.addView(view);
        }
    }

    /*
    * 搜索企业
    * */
    private void searchCompany(String keyword, int position, final boolean isRefresh) {
        // A new search empties the list; load-more pages are appended to it.
        if (isRefresh) {
            adapter.clear();
        }
        // Sends the page number as a string, a page size of "10", four null filters and the
        // keyword.
        request.getCompanyList(String.valueOf(position), "10", null, null, null, null, keyword)
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<JsonObject, CompanySet>() {
                    @Override
                    public CompanySet call(JsonObject jsonObject) {
                        // Yields null unless msg is "success". Only the "data" object is parsed
                        // into CompanySet.
                        CompanySet companySet = null;
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            companySet = GsonUtils.parseGson(data, CompanySet.class);
                        }
                        return companySet;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CompanySet>() {
                    @Override
                    public void onCompleted() {
                        // Only a load-more request needs the completion signal; a refresh has no
                        // load-more state to close.
                        if (!isRefresh)
                            adapter.loadMoreComplete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more is marked on the adapter; a toast is shown in both
                        // cases.
                        if (!isRefresh)
                            adapter.loadMoreFail();
                        ToastView.showHorizontalToastWithNoticeImage(SearchActivity.this, "加载失败");
                    }

                    @Override
                    public void onNext(CompanySet companySet) {
                        LogUtils.info(String.valueOf(companySet));
                        if (companySet != null) {
                            // Page counters arrive as strings and are parsed before storing.
                            totalpage = Integer.parseInt(companySet.totalpage);
                            page = Integer.parseInt(companySet.page);
                            // A non-empty list replaces the data on refresh or is appended on
                            // load-more. An empty or missing list shows a toast and leaves the
                            // adapter as it is, already cleared for a refresh.
                            if (companySet.list != null && !companySet.list.isEmpty()) {
                                if (isRefresh)
                                    adapter.setNewData(companySet.list);
                                else
                                    adapter.addData(companySet.list);
                            } else {
                                ToastView.showVerticalToastWithNoticeImage(SearchActivity.this, "搜索结果为空");
                            }
                        }
                    }
                });
    }


    private void getHotKeywords() {
        // This request ends with the activity, and errors are ignored, so the tag area just stays
        // empty on failure.
        request.getHotKeywords()
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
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
                        if (jsonObject != null) {
                            // The whole response is parsed into KeyWords, and on "success" the
                            // list matching `bool` becomes tags.
                            KeyWords keyWords = GsonUtils.parseGson(jsonObject, KeyWords.class);
                            if (keyWords.msg.equals("success")) {
                                if (bool) {
                                    addKeywordTags(keyWords.data.get(0));
                                } else {
                                    addKeywordTags(keyWords.data.get(1));
                                }
                            }
                        }
                    }
                });
    }
}
