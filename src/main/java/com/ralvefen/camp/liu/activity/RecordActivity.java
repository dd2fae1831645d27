/*
 * Lists check-in records for one other user and history id in a pull-to-refresh RecyclerView,
 * loading them 20 at a time. newIntent packs the two ids as extras, resolveIntent reads them back,
 * and initRefresh starts the first load at once. Pull-to-refresh resets page to 1 and replaces the
 * adapter data, while load-more requests the current page and appends. page holds the next page to
 * fetch, and only getData's success callback moves it forward.
 */
package com.ralvefen.camp.liu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ralvefen.camp.luo.utils.LogPlus;
import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.adapter.RecordAdapter;
import com.ralvefen.camp.liu.helper.TotalPageHelper;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.beans.CheckInBean;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.view.TitleView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.taldavel.libsly.view.ToastView;

public class RecordActivity extends BaseActivity {
    /**
     * Extra keys shared by newIntent and resolveIntent; both sides must use these same constants.
     */
    private static final String OTHER_USER_ID = "other_user_id";
    private static final String HISTORYID     = "historyId";
    @BindView(R.id.titleBar)
    TitleView                   mTitleBar;
    @BindView(R.id.rv_record)
    RecyclerView                mRvRecord;
    @BindView(R.id.trflayout)
    TwinklingRefreshLayout      mTrflayout;
    private RecordAdapter       mRecordAdapter;
    private String              mOtherUserid;
    private String              mHistoryid;
    /**
     * Next page number to request; 0 until the first refresh sets it to 1. getData's callbacks
     * compare it against 1 to choose between replacing and appending.
     */
    private int                 page;

    /**
     * Building the launch Intent here keeps the extras in step with what resolveIntent reads; a
     * null id is stored as is and later sent with the request.
     */
    public static Intent newIntent( Context mContext, String otherUserid, String historyId ) {
        Intent intent = new Intent( mContext, RecordActivity.class );
        intent.putExtra( OTHER_USER_ID, otherUserid );
        intent.putExtra( HISTORYID, historyId );
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initView( Bundle savedInstanceState ) {
        // resolveIntent and initRecyclerView must run before initRefresh, because startRefresh
        // fires onRefresh and thus getData, which reads the ids and writes to the adapter.
        resolveIntent();
        initRecyclerView();
        initRefresh();
    }

    /**
     * 解析Intent
     */
    private void resolveIntent() {
        mOtherUserid = getIntent().getStringExtra( OTHER_USER_ID );
        mHistoryid = getIntent().getStringExtra( HISTORYID );
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecordAdapter = new RecordAdapter( this );
        mRvRecord.setLayoutManager( new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false ) );
        mRvRecord.setAdapter( mRecordAdapter );
    }

    private void initRefresh() {
        ProgressLayout header = new ProgressLayout( this );
        header.setColorSchemeResources( R.color.colorPrimary, R.color.colorPrimary );
        mTrflayout.setHeaderView( header );
        mTrflayout.setFloatRefresh( true );
        mTrflayout.setEnableOverScroll( false );
        mTrflayout.setOnRefreshListener( new RefreshListenerAdapter() {
            @Override
            public void onRefresh( TwinklingRefreshLayout refreshLayout ) {
                page = 1;
                getData( page + "" );
            }

            @Override
            public void onLoadMore( TwinklingRefreshLayout refreshLayout ) {
                // Sends the current page unchanged; after a successful first load it is already 2,
                // since the success callback increments it.
                getData( page + "" );
            }
        } );
        // Starting the refresh from code fires onRefresh, which performs the first load with page
        // 1.
        mTrflayout.startRefresh();
    }

    public void getData( String mPage ) {
        // hud comes from the base class and is shown for every request, refresh or load-more; both
        // callbacks dismiss it.
        hud.setLabel( "正在加载..." ).show();
        NetworkRequestsTool.newInstance().checking_in_page( member.data.id, member.sign, member.timestamp, mOtherUserid,
                                                        mHistoryid, mPage, "20",
                                                        new JsonCallback<CheckInBean>( CheckInBean.class ) {
                                                            @Override
                                                            public void onSuccess( CheckInBean checkInBean ) {
                                                                LogPlus.e( "checkInBean.toString() ===== "+checkInBean.toString() );
                                                                if(hud!=null){
                                                                    if(hud.isShowing()){
                                                                        hud.dismiss();
                                                                    }
                                                                }
                                                                if ( checkInBean != null ) {
                                                                    // page still holds the number just requested, so 1
                                                                    // means this reply answers a refresh and replaces
                                                                    // the list.
                                                                    if ( page == 1 ) {
                                                                        mRecordAdapter.setNewData(checkInBean.data.list);
                                                                        mTrflayout.finishRefreshing();
                                                                    } else {
                                                                        // Example with totalpage 3: a refresh loads page 1
                                                                        // and page becomes 2; load-more then fetches 2 and
                                                                        // 3, appending each and moving page to 3 and then 4;
                                                                        // the next load-more sends 4, and if
                                                                        // isMoreThanTotalPage(3, 4) is true nothing is
                                                                        // appended and the else branch below ends the
                                                                        // load-more.
                                                                        if ( !TotalPageHelper.isMoreThanTotalPage(
                                                                                checkInBean.data.totalpage, page ) ) {
                                                                            mRecordAdapter.appendData(checkInBean.data.list);
                                                                            mTrflayout.finishLoadmore();
                                                                        }
                                                                    }
                                                                    // An empty page leaves page unchanged, so the next
                                                                    // load-more asks for the same page again. A load-more
                                                                    // past totalpage (an empty page) shows "no more data".
                                                                    if ( checkInBean.data.list.size() > 0 || page > 1 ) {
                                                                        // For a load-more reply, finishLoadmore runs either
                                                                        // in the append branch above or in the else here, so
                                                                        // the animation ends whether or not data came back.
                                                                        if ( !TotalPageHelper.isMoreThanTotalPage(
                                                                                checkInBean.data.totalpage,
                                                                                page ) ) {
                                                                            page++;
                                                                        } else {
                                                                            ToastView
                                                                                    .showVerticalToastWithNoticeImage(
                                                                                            RecordActivity.this,
                                                                                            "没有更多数据" );
                                                                            mTrflayout.finishLoadmore();
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onError( String errorMsg ) {
                                                                if(hud!=null){
                                                                    if(hud.isShowing()){
                                                                        hud.dismiss();
                                                                    }
                                                                }
                                                                ToastView.showVerticalToastWithNoticeImage( RecordActivity.this, errorMsg );
                                                                // page is not advanced on failure, so it still
                                                                // identifies the failed request and the matching
                                                                // animation is stopped; the next attempt asks for
                                                                // the same page.
                                                                if ( page == 1 ) {
                                                                    mTrflayout.finishRefreshing();
                                                                } else {
                                                                    mTrflayout.finishLoadmore();
                                                                }
                                                            }
                                                        } );
    }
}
