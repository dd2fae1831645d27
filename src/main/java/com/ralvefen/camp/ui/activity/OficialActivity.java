/*
 * Lists companies from request.getCompanyList with pull-to-refresh and load-more, 20 per page,
 * filtered by type and the is_cqg, is_lsg and is_hsqg strings taken from the launch intent.
 * initView reads the extras, sets the title, builds the adapter and fetches page 1 as a refresh,
 * and onRefresh repeats that same request. onLoadMoreRequested fetches page + 1 until page reaches
 * totalpage. Each reply is mapped to a CompanySet, or to null when it is missing or not a success,
 * before it reaches the main thread. There it replaces or extends the adapter data and updates
 * page and totalpage. Tapping a row opens CompanyDetailsActivity with the company id and flag.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class OficialActivity extends BaseSwipeActivity implements NestedRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private QualityEnterpriseAdapter adapter;

    @BindView(R.id.title)
    TitleView titleView;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Both counters start at 0 and are overwritten from each non-null CompanySet; with totalpage
     * 0, load-more ends at once.
     */
    private int totalpage = 0;
    private int page = 0;
    private String type;
    private String is_cqg;
    private String is_lsg;
    private boolean bool;
    TextView text;
    /**
     * Stays null unless the overload that takes is_hsqg was used, and is then passed on to
     * getCompanyList as null.
     */
    private String mIs_hsqg;
    /**
     * Defaults to 0; only the overload that takes a flag sets it, and it is forwarded to
     * CompanyDetailsActivity on item click.
     */
    private int flag=0;

    /**
     * Puts no title or flag, so initView reads a null title and flag 0.
     */
    public static Intent getIntent(Context context, String type, String is_cqg, String is_lsg, boolean bool) {
        Intent i = new Intent(context, OficialActivity.class);
        i.putExtra("type", type);
        i.putExtra("is_cqg", is_cqg);
        i.putExtra("is_lsg", is_lsg);
        i.putExtra("bool", bool);
        return i;
    }

    public static Intent getIntent(Context context, String type, String is_cqg, String is_lsg, boolean bool,String title,int flag) {
        Intent i = new Intent(context, OficialActivity.class);
        i.putExtra("type", type);
        i.putExtra("is_cqg", is_cqg);
        i.putExtra("is_lsg", is_lsg);
        i.putExtra("bool", bool);
        i.putExtra("title", title);
        i.putExtra("flag",flag);
        return i;
    }

    public static Intent getIntent(Context context, String type, String is_cqg, String is_lsg, boolean bool,String title) {
        Intent i = new Intent(context, OficialActivity.class);
        i.putExtra("type", type);
        i.putExtra("is_cqg", is_cqg);
        i.putExtra("is_lsg", is_lsg);
        i.putExtra("bool", bool);
        i.putExtra("title",title);
        return i;
    }

    /**
     * The only overload that carries is_hsqg; flag is left out and so reads back as 0.
     */
    public static Intent getIntent(Context context, String type, String is_cqg, String is_lsg, String is_hsqg, boolean bool, String title) {
        Intent i = new Intent(context, OficialActivity.class);
        i.putExtra("type", type);
        i.putExtra("is_cqg", is_cqg);
        i.putExtra("is_lsg", is_lsg);
        i.putExtra("is_hsqg", is_hsqg);
        i.putExtra("bool", bool);
        i.putExtra("title", title);
        return i;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_oficial;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        is_cqg = intent.getStringExtra("is_cqg");
        is_lsg = intent.getStringExtra("is_lsg");
        mIs_hsqg = intent.getStringExtra("is_hsqg");
        // Null for launches built with the first overload.
        String title=intent.getStringExtra("title");
        bool = intent.getBooleanExtra("bool", false);
        flag=intent.getIntExtra("flag",0);
        initTitle(title);
        initAdapter();
        // The stored filters are reused unchanged for refresh and every later page.
        getCompanies(type, 1, is_cqg, is_lsg, mIs_hsqg, true);
    }

    /**
     * Restarts at page 1 and replaces the list; onCompleted or onError then ends the refresh
     * indicator.
     */
    @Override
    public void onRefresh() {
        getCompanies(type, 1, is_cqg, is_lsg, mIs_hsqg, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalpage 5 and page 5 nothing is fetched and loadMoreEnd is posted; with
        // page 4, page 5 is requested.
        if (totalpage > page)
            getCompanies(type, page + 1, is_cqg, is_lsg, mIs_hsqg, false);
        else {
            // Posted so loadMoreEnd runs on a later main-thread message rather than inside the
            // load-more callback.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd();
                }
            });
        }
    }

    private void initTitle(String title) {
        titleView.setCenterText(title);
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goOut();
            }
        });
    }

    private void initAdapter() {
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new QualityEnterpriseAdapter(this);
        adapter.openLoadAnimation(3);
        // With isFirstOnly(false) the load animation plays each time a row appears, not only the
        // first time.
        adapter.isFirstOnly(false);
        adapter.setEmptyView(getEmptyView());
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 3, getResources().getColor(R.color.colorMainBack)));
        mRecyclerView.setAdapter(adapter);
        // The listener looks up the tapped row through the adapter passed in and casts it to
        // Company, so every item in this adapter must be a Company.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Company company = (Company) adapter.getItem(position);
                startActivity(CompanyDetailsActivity.getIntent(OficialActivity.this, company.id,flag));
            }
        });

    }


    /**
     * mPage is sent as the page number with a fixed size of "20"; the last filter argument is
     * always null here.
     */
    private void getCompanies(String type, int mPage, String is_cqg, String is_lsg, String is_hsqg, final boolean isRefresh) {

        request.getCompanyList(String.valueOf(mPage), "20", type, is_cqg, is_lsg, is_hsqg, null)
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<JsonObject, CompanySet>() {
                    @Override
                    public CompanySet call(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            LogUtils.info(jsonObject.toString());
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                return GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), CompanySet.class);
                            }
                        }

                        // A null result tells onNext to show the failure toast without touching
                        // the adapter or the counters.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CompanySet>() {
                    @Override
                    public void onCompleted() {
                        // A refresh stops the pull indicator, while a page load clears the
                        // adapter's loading state; the two never both apply to one request.
                        if (isRefresh) {
                            if (mNestedRefreshLayout != null) {
                                mNestedRefreshLayout.refreshFinish();
                            }
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The error path ends the same indicator as onCompleted, but marks a page
                        // load as failed so the adapter can offer a retry.
                        if (isRefresh) {
                            if (mNestedRefreshLayout != null)
                                mNestedRefreshLayout.refreshFinish();
                        } else {
                            adapter.loadMoreFail();
                        }
                        setEmptyViewText("无网络或者网络质量较差");
                        ToastView.showHorizontalToastWithNoticeImage(OficialActivity.this, "加载失败");
                    }

                    @Override
                    public void onNext(CompanySet companySet) {
                        // Replaces the loading text before the data is checked, so a successful
                        // reply with an empty list shows the no-data text.
                        setEmptyViewText("暂无数据");
                        if (companySet != null) {
                            // Example: totalpage "3" and page "1" set the counters to 3 and 1, so
                            // the next load-more asks for page 2.
                            totalpage = Integer.parseInt(companySet.totalpage);
                            page = Integer.parseInt(companySet.page);
                            if (isRefresh) {
                                adapter.setNewData(companySet.list);
                            } else {
                                adapter.addData(companySet.list);
                            }
                        } else {
                            // Shown for a null CompanySet; onCompleted still follows and finishes
                            // the refresh or page load.
                            ToastView.showHorizontalToastWithNoticeImage(OficialActivity.this, "加载失败");
                        }
                    }
                });
    }

    /**
     * Has no effect until getEmptyView has stored the text view.
     */
    protected void setEmptyViewText(String msg) {
        if (text != null) {
            text.setText(msg);
        }
    }

    /**
     * Inflates item_empty against the RecyclerView's parent without attaching it, shows the
     * loading text and keeps its TextView in text; the empty listener makes layout_empty handle
     * its own clicks.
     */
    private View getEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.item_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.txt)).setText("加载中...");
        text = ((TextView) view.findViewById(R.id.txt));
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }
}
