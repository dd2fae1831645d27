/*
 * Shows a paged list of articles from the news-list request, with pull-to-refresh and
 * scroll-to-load-more, and opens an article's detail screen when it is tapped. initView wires the
 * title and the adapter before it fetches page 1. Both refresh and load-more go through
 * getNewsList, whose isRefresh flag decides whether the results replace or extend the adapter
 * data, and which loading indicator is finished. The page and totalpage fields are overwritten
 * from each successful response, and onLoadMoreRequested compares them to decide whether another
 * page exists. The empty view's label is updated from the request callbacks to show the loading,
 * no-data or network-failure message.
 */
package com.ralvefen.camp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.HuntingJobAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.model.Article;
import com.ralvefen.camp.model.ArticleSet;
import com.ralvefen.camp.ui.activity.base.BaseClueActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class HuntingJobActivity extends BaseClueActivity implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mSpinView)
    SpinView mSpinView;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private HuntingJobAdapter adapter;

    /**
     * Last page number the server reported. It starts at 0 and is replaced by the response's page
     * value, not incremented locally.
     */
    private int page = 0;
    /**
     * Page count the server reported. While it stays 0, onLoadMoreRequested finds no further page
     * and ends load-more.
     */
    private int totalpage = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hunting_job;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Order matters: the adapter and the empty view's text field must exist before getNewsList
        // runs, because its callbacks write to both.
        initTitle();
        initAdapter();
        getNewsList(1, true);
    }

    private void initAdapter() {
        adapter = new HuntingJobAdapter(this);
        adapter.setOnLoadMoreListener(this);
        // getEmptyView also stores its label in the text field, so setEmptyViewText does nothing
        // until this line has run.
        adapter.setEmptyView(getEmptyView());
        mNestedRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 2, Color.parseColor("#F5F5F5")));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position comes from the click callback, and the article's id is all
                // ArticleDetailsActivity receives.
                Article article = adapter.getItem(i);
                HuntingJobActivity.this.startActivity(ArticleDetailsActivity.getIntent(HuntingJobActivity.this,article.id));
            }
        });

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
     * The page argument is the page being requested, sent as a string with a fixed size of 20 per
     * page. The field of the same name only changes once the response arrives.
     */
    private void getNewsList(int page, final boolean isRefresh) {

        // The subscription is tied to the activity's DESTROY event, so callbacks stop arriving
        // once the screen is gone.
        request.getNewsList(String.valueOf(page), "20")
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<JsonObject, ArticleSet>() {
                    @Override
                    public ArticleSet call(JsonObject jsonObject) {
                        // A response whose msg is not success maps to null, which onNext treats as
                        // a failed load rather than an error; results are then delivered on the
                        // main thread.
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            return GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), ArticleSet.class);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArticleSet>() {
                    @Override
                    public void onCompleted() {
                        // A page 1 reload finishes the pull-to-refresh spinner, and any other load
                        // finishes the adapter's load-more footer.
                        if (isRefresh) {
                            // The layout field is nulled when the view binding is cleared, hence
                            // the check.
                            if (mNestedRefreshLayout != null) {
                                mNestedRefreshLayout.refreshFinish();
                            }
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissSpin();

                        if (isRefresh) {
                            if (mNestedRefreshLayout != null) {
                                mNestedRefreshLayout.refreshFinish();
                            }
                        } else {
                            // A failed load-more leaves page unchanged, so the next load-more
                            // request asks for the same page again.
                            adapter.loadMoreFail();
                        }
                        e.printStackTrace();
                        setEmptyViewText("无网络或者网络质量较差");
                        ToastView.showVerticalToastWithNoticeImage(HuntingJobActivity.this, "加载失败");

                    }

                    @Override
                    public void onNext(ArticleSet articleSet) {
                        // Set before the data check, so an empty first page leaves the empty view
                        // showing the no-data text instead of the loading text.
                        setEmptyViewText("暂无数据");
                        dismissSpin();
                        if (articleSet != null) {
                            LogUtils.info(articleSet.toString());
                            // Both counters come from string fields, so a value that is not a
                            // number makes parseInt throw NumberFormatException.
                            totalpage = Integer.parseInt(articleSet.totalpage);
                            HuntingJobActivity.this.page = Integer.parseInt(articleSet.page);
                            // A refresh replaces the whole list with page 1, and a load-more
                            // appends the new page after the rows already shown.
                            if (isRefresh)
                                adapter.setNewData(articleSet.list);
                            else {
                                adapter.addData(articleSet.list);
                            }

                        } else {
                            LogUtils.info("data is null");
                            ToastView.showVerticalToastWithNoticeImage(HuntingJobActivity.this, "加载失败");
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after a response with page 2 and totalpage 3, this asks for page 3. Once page 3
        // has loaded, page equals totalpage and the footer is ended instead.
        if (totalpage > page) {
            getNewsList(page + 1, false);
        } else {
            // loadMoreEnd is posted so that it runs after this adapter callback has returned
            // rather than inside it.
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
        // Always reloads from page 1, and the response then resets page and totalpage.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                getNewsList(1, true);
            }
        });
    }

    /**
     * Label inside the empty view, captured by getEmptyView. It is null until initAdapter has run.
     */
    TextView text;

    protected void setEmptyViewText(String msg) {
        if (text != null) {
            text.setText(msg);
        }
    }

    private View getEmptyView() {
        // Inflated against the RecyclerView's parent for layout params but not attached, because
        // the adapter decides where the view is shown.
        View view = getLayoutInflater().inflate(R.layout.item_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.txt)).setText("加载中...");
        text = (TextView) view.findViewById(R.id.txt);
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

}
