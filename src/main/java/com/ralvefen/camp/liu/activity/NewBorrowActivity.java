/*
 * Shows a borrowing screen with two tabbed LoanFragment pages under a MagicIndicator whose titles
 * carry live counts, and decides whether the user may go on to LoanActivity. Each fragment reports
 * its count through a listener that rewrites indicatorList and tells commonNavigator to redraw.
 * Tapping the title bar's right text calls refresh(); the refreshSuccessful override then runs
 * panduan, which checks member.data.auth and the withdrawal material held in mSet. mSet is filled
 * by getCashList on each onStart, so the check uses the list from the last successful reply. With
 * auth "1" and at least one item, loan() asks the server for cash status before opening
 * LoanActivity.
 */
package com.ralvefen.camp.liu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.adapter.ViewPagerAdapter;
import com.ralvefen.camp.liu.fragment.LoanFragment;
import com.ralvefen.camp.luo.activity.AddBankCardActivity;
import com.ralvefen.camp.luo.activity.RealNameAuthenticationActivity;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.beans.SimpleBean;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.model.MaterialSet;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class NewBorrowActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titleBar)
    TitleView        mTitleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator   mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager        mViewPager;
    /**
     * Adapter holding the two LoanFragment pages built in initViewPager.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Tab titles, index 0 for the "0" fragment and index 1 for the "1" fragment; the navigator
     * adapter reads this array on every redraw, so changing an entry and calling
     * notifyDataSetChanged changes the visible title.
     */
    private String[]         indicatorList;
    /**
     * Withdrawal material from the last successful getCashList reply; null until then, and panduan
     * treats null or an empty list as having no card.
     */
    private MaterialSet      mSet;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_borrow;
    }

    @Override
    protected void initView( Bundle savedInstanceState ) {
        // Order matters: initDatas must fill indicatorList before initViewPager builds the
        // navigator, whose getCount and getTitleView read that array.
        initTitlebar();
        initDatas();
        initViewPager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches withdrawal material on every start, so a card added from the prompt counts when
        // the user comes back. Until the reply arrives, mSet stays null (or the previous list) and
        // panduan treats null as having no card.
        getCashList();
    }

    /**
     * 初始化头部的bar
     */
    private void initTitlebar() {
        mTitleBar.title_right_txt.setOnClickListener( this );
    }

    /**
     * 数据初始化
     */
    private void initDatas() {
        // Both titles start with a count of 0 formatted into the string resources; the fragments'
        // count callbacks replace them later, e.g. a count of 5 turns entry 0 into
        // getString(R.string.weichuli, 5).
        indicatorList = new String[]{getString( R.string.weichuli, 0 ), getString( R.string.yichuli, 0 )};
    }

    /**
     * Assigned in initMagicIndicator, which runs after the count listeners are registered; the
     * listeners read this field only when they fire, so they rely on it being set by then.
     */
    private CommonNavigator commonNavigator;

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // The string argument selects which list the fragment shows; "0" backs the first tab and
        // "1" the second, matching indicatorList's indices.
        LoanFragment unprocessedFragment = LoanFragment.newInstance( "0" );
        unprocessedFragment.setCountChangeListener( new LoanFragment.CountChangeListener() {
            @Override
            public void countChange( int count ) {
                indicatorList[0] = getString( R.string.weichuli, count );
                // Rebuilds the title views so getTitleView picks up the new text.
                commonNavigator.notifyDataSetChanged();
            }
        } );
        LoanFragment processedFragment = LoanFragment.newInstance( "1" );
        processedFragment.setCountChangeListener( new LoanFragment.CountChangeListener() {
            @Override
            public void countChange( int count ) {
                indicatorList[1] = getString( R.string.yichuli, count );
                commonNavigator.notifyDataSetChanged();
            }
        } );
        fragments.add( unprocessedFragment );
        fragments.add( processedFragment );
        // The order of this list sets the page indices, which must line up with indicatorList and
        // with the index each title click passes to setCurrentItem.
        mViewPagerAdapter = new ViewPagerAdapter( getSupportFragmentManager(), fragments );
        mViewPager.setAdapter( mViewPagerAdapter );
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        final int colorSelected = ContextCompat.getColor( this, R.color.ec823d );
        final int colorNotSelected = ContextCompat.getColor( this, R.color.colorMinorText );
        MagicIndicator magicIndicator = (MagicIndicator) findViewById( R.id.magic_indicator );
        commonNavigator = new CommonNavigator( this );
        // Adjust mode spreads the two titles across the full width.
        commonNavigator.setAdjustMode( true );
        commonNavigator.setAdapter( new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indicatorList.length;
            }

            @Override
            public IPagerTitleView getTitleView( Context context, final int index ) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView( context );
                // The text is copied from indicatorList when the view is created, which is why
                // count changes need notifyDataSetChanged to show up.
                simplePagerTitleView.setText( indicatorList[index] );
                simplePagerTitleView.setNormalColor( colorNotSelected );
                simplePagerTitleView.setSelectedColor( colorSelected );
                simplePagerTitleView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // index is final and captured per title, so each tab switches to its own
                        // page.
                        mViewPager.setCurrentItem( index );
                    }
                } );
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator( Context context ) {
                LinePagerIndicator indicator = new LinePagerIndicator( context );
                // MODE_EXACTLY draws the underline at the fixed 40dp width set below instead of
                // matching the title width.
                indicator.setMode( LinePagerIndicator.MODE_EXACTLY );
                indicator.setLineWidth( UIUtil.dip2px( context, 40 ) );
                indicator.setLineHeight( UIUtil.dip2px( context, 2 ) );
                indicator.setColors( colorSelected );
                return indicator;
            }
        } );
        magicIndicator.setNavigator( commonNavigator );
        // The title container is read only after setNavigator has attached the navigator, so the
        // divider setup has to follow that call.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers( LinearLayout.SHOW_DIVIDER_MIDDLE );
        titleContainer.setDividerPadding( UIUtil.dip2px( this, 15 ) );
        titleContainer.setDividerDrawable( getResources().getDrawable( R.drawable.simple_splitter ) );
        // Forwards the pager's scroll and selection events to the indicator so the underline and
        // title colours follow swipes; taps reach the pager through setCurrentItem instead.
        ViewPagerHelper.bind( magicIndicator, mViewPager );
    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.title_right_txt:
                // The eligibility check does not run here; it runs in refreshSuccessful, the
                // override below.
                refresh();
                break;
        }
    }

    /**
     * Final server check before borrowing: a successful cash-status reply opens LoanActivity,
     * while an error shows the server's message as a toast and leaves the user on this screen.
     */
    private void loan() {
        NetworkRequestsTool.newInstance().getCashStatus( member.data.id, member.sign, member.timestamp,
                                                         new JsonCallback<SimpleBean>( SimpleBean.class ) {
                                                             @Override
                                                             public void onSuccess(
                                                                     SimpleBean simpleBean ) {
                                                                 startActivity( LoanActivity.class );
                                                             }

                                                             @Override
                                                             public void onError( String errorMsg ) {
                                                                 ToastView
                                                                         .showVerticalToastWithNoticeImage(
                                                                                 NewBorrowActivity.this,
                                                                                 errorMsg );
                                                             }
                                                         } );
    }

    @Override
    public void refreshSuccessful() {
        panduan();
    }

    /**
     * Picks the next step from member.data.auth: "1" with at least one entry in mSet.list goes to
     * loan(), and "1" without material prompts for a bank card (type 2); "0" with authing "1"
     * shows the under-review prompt (type 4); any other case, including an empty auth, shows the
     * real-name prompt (type 3).
     */
    private void panduan() {
        if ( !TextUtils.isEmpty( member.data.auth ) && member.data.auth.equals( "1" ) ) {
            // A null mSet covers the time before getCashList's first success and any reply that
            // was not "success".
            if ( mSet == null|| mSet.list.size() < 1) {
                showDialog( setDialogView( 2, AddBankCardActivity.class ) );
            }
            else {
                loan();
            }
        } else if ( !TextUtils.isEmpty( member.data.auth ) && member.data.auth.equals( "0" ) ) {
            if ( !TextUtils.isEmpty( member.data.authing ) && member.data.authing.equals( "1" ) ) {
                showDialog( setDialogView( 4, RealNameAuthenticationActivity.class ) );
            }
            else{
                showDialog( setDialogView( 3, RealNameAuthenticationActivity.class ) );
            }
        } else {
            showDialog( setDialogView( 3, RealNameAuthenticationActivity.class ) );
        }
    }

    /**
     * Builds the content passed to showDialog: type selects the message and clazz is the activity
     * that the confirm button opens. A type outside 1 to 4 leaves the layout's own title text.
     */
    private View setDialogView( int type, final Class clazz ) {
        View view = getLayoutInflater().inflate( R.layout.dialog_renzheng_layout, null );
        TextView titleTv = ( (TextView) view.findViewById( R.id.title ) );
        if ( type == 1 ) {
            titleTv.setText( "您暂未进行实名认证，现在去认证身份信息!" );
        } else if ( type == 2 ) {
            titleTv.setText( "您暂未提交提现资料，现在去添加!" );
        } else if ( type == 3 ) {
            // Type 3 chooses between two messages with a boolean preference stored under the
            // member id, defaulting to false, so without that flag the first-time text is shown.
            if ( MyPreferenceManager.getBoolean( member.data.id, false ) ) {
                titleTv.setText( "您的实名认证未通过，现在去重新认证!" );
            } else {
                titleTv.setText( "您暂未进行实名认证，现在去认证身份信息!" );
            }
        } else if ( type == 4 ) {
            titleTv.setText( "实名认证正在审核，是否重新提交!" );
        }
        // Both buttons close the dialog held in the inherited dialog field; only confirm
        // navigates, starting the target screen before dismissing.
        view.findViewById( R.id.sure_bt ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                startActivity( clazz );
                dialog.dismiss();
            }
        } );
        view.findViewById( R.id.cancel_bt ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                dialog.dismiss();
            }
        } );
        return view;
    }

    /**
     * Loads the member's withdrawal material list into mSet.
     */
    private void getCashList() {
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so a late
        // reply cannot reach a dead activity, and observeOn delivers the callbacks on the main
        // thread because they dismiss hud, show toasts and write the mSet that panduan reads
        // there.
        request.getCashList( member.data.id, member.sign, member.timestamp, "1", "100" )
                .compose( this.<JsonObject>bindUntilEvent( ActivityEvent.DESTROY ) )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError( Throwable e ) {
                        e.printStackTrace();
                        // hud may be null or already hidden when no loading indicator was shown
                        // for this request, hence both checks before dismissing.
                        if(hud!=null){
                            if(hud.isShowing()){
                                hud.dismiss();
                            }
                        }
                        ToastView.showVerticalToastWithNoticeImage( NewBorrowActivity.this, "加载失败！" );
                    }

                    @Override
                    public void onNext( JsonObject jsonObject ) {
                        if(hud!=null){
                            if(hud.isShowing()){
                                hud.dismiss();
                            }
                        }
                        if ( jsonObject != null ) {
                            // Only a reply whose msg is "success" replaces mSet; any other reply
                            // keeps the previous value, possibly null.
                            if ( jsonObject.get( "msg" ).getAsString().equals( "success" ) ) {
                                mSet = GsonUtils.parseGson( jsonObject.get( "data" )
                                                                    .getAsJsonObject(), MaterialSet.class );
                                LogUtils.info( mSet.toString() );
                            }
                        }

                    }
                } );
    }
}
