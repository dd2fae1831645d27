/*
 * Shows the user's notification messages in a paged list with pull-to-refresh and load-more. Each
 * time the activity starts, initRefresh configures the refresh layout and starts a refresh, whose
 * callback resets page to 1 and calls initDatas; load-more calls initDatas with the current page.
 * initDatas fetches 20 items for that page and either replaces mList or appends to it, then
 * advances page only while more pages may remain. mList is the same list object the adapter
 * renders, so each change to it is followed by a notify call. Tapping an item opens a detail
 * screen or a prize page, depending on its type.
 */
package com.ralvefen.camp.luo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.helper.TotalPageHelper;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.beans.MessageBean;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.luo.utils.SpacesItemDecoration;
import com.ralvefen.camp.luo.utils.TimeUtil;
import com.ralvefen.camp.luo.weight.BaoZhaView;
import com.ralvefen.camp.luo.weight.MyRecycleView;
import com.ralvefen.camp.ui.activity.MessageDetailActivity;
import com.ralvefen.camp.view.TitleView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.taldavel.libsly.view.ToastView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息
 */
public class MessageActivity extends BaseActivity {
    @BindView(R.id.titleBars)
    TitleView mTitleBar;
    @BindView(R.id.recycler)
    MyRecycleView mRecycler;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar's left text acts as the back control.
        mTitleBar.getLeftTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRecycler();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so returning to this screen reloads page 1.
        initRefresh();
    }

    private CommonAdapter<MessageBean.DataBean.ListBean> mAdapter;

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new SpacesItemDecoration(30, 30));
        // The adapter is given mList itself, so later clear and addAll calls show up once it is
        // notified.
        mAdapter = new CommonAdapter<MessageBean.DataBean.ListBean>(this, R.layout.item_message_layout, mList) {
            @Override
            protected void convert(ViewHolder holder, MessageBean.DataBean.ListBean listBean, int position) {
                BaoZhaView bz = holder.getView(R.id.top_bz);
                // createtime is formatted by TimeUtil.timeFormat for the right side of the header
                // view.
                bz.setRightText(TimeUtil.timeFormat(listBean.createtime));
                holder.setText(R.id.title,listBean.title);
                holder.setText(R.id.content,listBean.message);
            }
        };
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads from the adapter's data, which is mList, at the tapped position.
                MessageBean.DataBean.ListBean bean =mAdapter.getDatas().get(position);
                String typeid = bean.typeid;
                // Only types 0 and 2 react; any other type value does nothing.
                switch (bean.type) {
                    case "0"://通知
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean",bean);
                        startActivity(MessageDetailActivity.class, bundle);
                        break;
                    case "2"://抽奖
                        // A prize item with an empty typeid opens nothing; otherwise typeid is
                        // appended as the id query value of the prize page address.
                        if(!TextUtils.isEmpty(typeid)){
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("url","http://app.example/user_api_v2//web/prize.html?id="+typeid);
                            startActivity(ChoujiangActivity.class,bundle1);
                        }
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
    /**
     * The next page to request, starting at 1; onRefresh resets it and a successful load advances
     * it.
     */
    int page = 1;
    List<MessageBean.DataBean.ListBean> mList = new ArrayList<>();
    public void initDatas() {
        // Without a member, nothing is requested.
        if (member != null) {
            // Requests the current page with a page size of 20, passing the member's id, sign and
            // timestamp.
            NetworkRequestsTool.newInstance().getMessage(member.data.id, member.sign, member.timestamp, page, 20, null, new JsonCallback<MessageBean>(MessageBean.class) {
                @Override
                public void onSuccess(MessageBean messageBean) {
                    List<MessageBean.DataBean.ListBean> list = messageBean.data.list;
                    // Page 1 replaces the list; if it comes back empty, the method returns right
                    // after clearing and notifying the adapter, before page is advanced.
                    if (page == 1) {
                        mRefreshLayout.finishRefreshing();
                        mList.clear();
                        if(list==null||list.size()==0){
                            mAdapter.notifyDataSetChanged();
                            ToastView.showVerticalToastWithNoticeImage(MessageActivity.this,"您暂无个人通知");
                            return;
                        }
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else if(!TotalPageHelper.isMoreThanTotalPage(messageBean.data.totalpage, page)){
                        int startSize = mList.size();
                        mList.addAll(list);
                        mAdapter.notifyItemRangeInserted(startSize,list.size());
                        mRefreshLayout.finishLoadmore();
                    }else{
                        showToast("没有更多数据了");
                    }

                    // page advances after any load that returned items while the helper still
                    // returns false. For example, page 1 with 20 items moves page to 2, so the
                    // next load-more requests page 2.
                    if (list.size() > 0&&!TotalPageHelper.isMoreThanTotalPage(messageBean.data.totalpage, page)){
                        page++;
                        return;
                    }else {
                        // Reached when the list came back empty or the helper returns true; page
                        // stays unchanged, so another load-more asks for the same page again.
                        showToast("没有更多数据!");
                        mRefreshLayout.finishLoadmore();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    showToast(errorMsg);
                    // page has not advanced on failure, so it still tells whether this was a
                    // refresh or a load-more, and so which indicator to stop.
                    if (page == 1) {
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                }
            });
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        mRefreshLayout.setHeaderView(header);
        // Float refresh draws the header over the list, and over-scroll bounce is turned off.
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                initDatas();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                initDatas();
            }
        });
        // Starting the refresh runs onRefresh, which loads page 1.
        mRefreshLayout.startRefresh();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
