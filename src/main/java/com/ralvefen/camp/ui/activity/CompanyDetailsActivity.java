/*
 * Shows one company's details and lets the user follow it, enroll in it, ask a question about it
 * or call for advice. initView reads the company id from the launch intent and starts getCompany.
 * On the main thread, that request's onNext stores the Company, adds the banner, info, subsidy and
 * picture views around the adapter's rows, and sets the bottom button labels. The enroll and
 * follow buttons send signed requests only while their labels still read the "now" text, and a
 * success swaps the label. The consult button opens a dialog that lists phone numbers from a
 * stored preference and hands the chosen one to the dialer.
 */
package com.ralvefen.camp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.CompanyDetailsAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.Banner2;
import com.ralvefen.camp.model.Company;
import com.ralvefen.camp.model.CompanySet;
import com.ralvefen.camp.model.PhoneSet;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.CampUtils;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.utils.StringUtils;
import com.ralvefen.camp.view.BlankPullRefreshView;
import com.ralvefen.camp.view.NetImageHolder;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.FlowLayout;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * The company field stays null until getCompany's onNext assigns it. The view builders and
 * setNavigationState are reached only from that callback, after the assignment.
 */
public class CompanyDetailsActivity extends BaseSwipeActivity implements View.OnClickListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mSpinView)
    SpinView mSpinView;

    /**
     * Receives header views, a footer and the row data in one pass inside getCompany's onNext.
     */
    private CompanyDetailsAdapter adapter;

    @BindView(R.id.layout_bottom)
    View layout_bottom;

    @BindView(R.id.title)
    TitleView titleView;

    @BindView(R.id.tv_enroll)
    TextView tv_enroll;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_consult)
    TextView tv_consult;
    @BindView(R.id.tv_quiz)
    TextView tv_quiz;

    /**
     * Inflated by getConvenientBannerView and then filled by getBannerImage, which reads this
     * field, so the inflate must come first.
     */
    private ConvenientBanner banner;

    /**
     * Glide manager used to load each footer picture.
     */
    private RequestManager rManager;

    /**
     * Holds the parsed detail record; both the follow and enroll requests send its companyid.
     */
    private Company company;
    private String companyid;

    /**
     * Read from the intent, defaulting to 0 when the extra is absent.
     */
    private int flag;

    /**
     * Puts the whole Company in the intent, marked with sign 1; initView takes only its id from it
     * and reloads everything else.
     */
    public static Intent getIntent(Context context, Company company) {
        Intent intent = new Intent(context, CompanyDetailsActivity.class);
        intent.putExtra("sign", 1);
        intent.putExtra("company", company);

        return intent;
    }

    /**
     * Passes only the id, marked with sign 2.
     */
    public static Intent getIntent(Context context, String companyid) {
        Intent intent = new Intent(context, CompanyDetailsActivity.class);
        intent.putExtra("sign", 2);
        intent.putExtra("companyid", companyid);

        return intent;
    }

    /**
     * Same as the id-only factory, plus a flag extra that initView stores.
     */
    public static Intent getIntent(Context context, String companyid, int flag) {
        Intent intent = new Intent(context, CompanyDetailsActivity.class);
        intent.putExtra("sign", 2);
        intent.putExtra("companyid", companyid);
        intent.putExtra("flag", flag);

        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_company_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Glide.with(Activity) ties image loads to this activity's lifecycle.
        rManager = Glide.with(this);

        // Placeholder title until onNext replaces it with company_title.
        titleView.setCenterText("加载中...");
        // The id comes from the "companyid" extra, or from the whole Company the other factory
        // passes; the details request then loads the rest.
        companyid = getIntent().getStringExtra("companyid");
        // The cast assumes the "company" extra holds a Company, as the first factory puts it.
        if (companyid == null && getIntent().hasExtra("company")) {
            companyid = ((Company) getIntent().getSerializableExtra("company")).id;
        }
        flag = getIntent().getIntExtra("flag", 0);

        // The result comes back through observeOn(mainThread), so onNext runs only after initView
        // returns, by which time the adapter below is already set.
        getCompany(companyid);

        titleView.layout_left.setOnClickListener(this);
        titleView.title_right_image.setOnClickListener(this);
        tv_enroll.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        tv_quiz.setOnClickListener(this);
        tv_consult.setOnClickListener(this);

        adapter = new CompanyDetailsAdapter(this);
        mNestedRefreshLayout.setPullView(new BlankPullRefreshView(this));
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.colorMainBack)));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads nothing; it only posts a call that tells the layout to finish,
        // passing 50.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mNestedRefreshLayout.refreshDelayFinish(50);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; the title's left layout and right image share this listener
        // with the four bottom buttons.
        switch (v.getId()) {
            case R.id.tv_enroll: //报名
                // The button text doubles as state: setNavigationState writes "马上报名" only when there
                // is no enrolment stage, so any other label blocks a second enrolment request.
                if (tv_enroll.getText().toString().equals("马上报名")) {
                    addEnrollRecord();
                }
                break;
            case R.id.tv_follow: //关注
                // Works like enroll: only the "马上关注" label, set by setNavigationState, leads to a
                // request, and "已关注" stops repeats.
                if (tv_follow.getText().toString().equals("马上关注")) {
                    addFollow();
                }
                break;
            case R.id.tv_quiz: //提问
                // Signed-out users go to the login screen instead of the publish screen.
                if(member != null) {
                    startActivity(PublishActivity.getIntent(this, companyid, company.company_title));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_consult: //咨询
                // The picker view is built first, and showDialog then assigns dialog; the picker's
                // listeners read that field later, on click.
                showDialog(getSinglePickerView());
                break;
            case R.id.layout_left:
                goOut();
                break;
            // Tapping the right title image does nothing.
            case R.id.title_right_image:
                break;
        }
    }

    /*************************************************************************************
     * 添加关注
     *************************************************************************************/
    private void addFollow() {
        // Without a signed-in member no request is sent and login opens.
        if(member == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            hud.setLabel("关注中...").show();
            // Signed with the member's id, sign and timestamp. The target is company.companyid,
            // not the companyid field from the intent.
            request.addFollow(member.data.id, member.sign, member.timestamp, company.companyid)
                    .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JsonObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The hud is dismissed on both the error and the result path, so the
                            // label never stays on screen.
                            if (hud != null && hud.isShowing() ) {
                                hud.dismiss();
                            }
                            ToastView.showVerticalToastWithNoticeImage(CompanyDetailsActivity.this, "访问出错");
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(JsonObject jsonObject) {
                            if (hud != null && hud.isShowing() ) {
                                hud.dismiss();
                            }
                            // Only a "success" msg counts. Relabelling to "已关注" makes onClick skip
                            // addFollow on later taps.
                            if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                                tv_follow.setText("已关注");
                                ToastView.showVerticalToast(CompanyDetailsActivity.this, "关注成功", R.drawable.ic_success);
                            } else {
                                ToastView.showVerticalToastWithNoticeImage(CompanyDetailsActivity.this, "关注失败");
                            }
                        }
                    });
        }
    }

    /*************************************************************************************
     * 报名记录
     *************************************************************************************/
    private void addEnrollRecord() {
        // Same login gate as addFollow.
        if (member == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            hud.setLabel("报名中...").show();
            // Same signed parameters as addFollow, with an empty string as the last argument.
            request.addEnrollRecord(member.data.id, member.sign, member.timestamp, company.companyid, "")
                    .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JsonObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (hud != null && hud.isShowing() ) {
                                hud.dismiss();
                            }
                            e.printStackTrace();
                            ToastView.showVerticalToastWithNoticeImage(CompanyDetailsActivity.this, "访问出错");
                        }

                        @Override
                        public void onNext(JsonObject jsonObject) {
                            if (hud != null && hud.isShowing() ) {
                                hud.dismiss();
                            }
                            // Relabelling to "已报名" stops a second enrolment request, because
                            // onClick requires "马上报名".
                            if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                                tv_enroll.setText("已报名");
                                ToastView.showVerticalToast(CompanyDetailsActivity.this, "报名成功", R.drawable.ic_success);
                            } else {
                                ToastView.showVerticalToastWithNoticeImage(CompanyDetailsActivity.this, "报名失败");
                            }
                        }
                    });

        }
    }

    /**
     * Turns the member-specific fields into bottom button labels and shows the bottom bar. It is
     * called only from onNext, after company is set.
     */
    private void setNavigationState() {
        layout_bottom.setVisibility(View.VISIBLE);
        // Only the exact value "1" counts as followed; null, empty or any other value leaves the
        // follow button active.
        if(!TextUtils.isEmpty(company.self_follow) && company.self_follow.equals("1")) {
            tv_follow.setText("已关注");
        } else {
            tv_follow.setText("马上关注");
        }

        if(!TextUtils.isEmpty(company.self_history)) {
            // Each known stage code maps to a label; for example, "12" shows "线下面试". Any unlisted
            // code, such as "3", falls to the default "马上报名", just like a null or empty value, so
            // enrolling stays possible.
            switch (company.self_history) { //报名阶段值对应底部按钮文字
                case "0":
                    tv_enroll.setText("已报名");
                    break;
                case "1":
                    tv_enroll.setText("集中面试");
                    break;
                case "2":
                    tv_enroll.setText("入职成功");
                    break;
                case "7":
                    tv_enroll.setText("点名成功");
                    break;
                case "9":
                    tv_enroll.setText("体检通过");
                    break;
                case "12":
                    tv_enroll.setText("线下面试");
                    break;
                case "13":
                    tv_enroll.setText("面试通过");
                    break;
                default:
                    tv_enroll.setText("马上报名");
                    break;
            }
        } else {
            tv_enroll.setText("马上报名");
        }

    }

    private View getConvenientBannerView() {
        // Passing the parent supplies layout params, while attachToRoot false leaves adding the
        // view to the adapter as a header.
        banner = (ConvenientBanner) getLayoutInflater().inflate(R.layout.item_convenient_bannner, (ViewGroup) mRecyclerView.getParent(), false);
        // Must come after the assignment above, since getBannerImage calls setPages on the banner
        // field.
        getBannerImage();
        return banner;
    }

    private View getCompanyInfoView() {
        View view = getLayoutInflater().inflate(R.layout.item_company_info, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(company.title);
        ((TextView) view.findViewById(R.id.tv_salary)).setText(company.zhgz);
        ((TextView) view.findViewById(R.id.tv_enroll)).setText(String.format("已报名：%s", company.total_history));

        // One bordered tag view is added per keyword, and the flow layout wraps them onto lines.
        FlowLayout mFlowLayout = (FlowLayout) view.findViewById(R.id.mFlowLayout);
        List<String> list = company.company_keywords; //公司关键字
        // A null or empty keyword list leaves the flow layout empty.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                TextView childView = new TextView(this);
                childView.setText(list.get(i));
                // setPadding takes pixels, while setTextSize(16) is in sp.
                childView.setPadding(15, 8, 15, 8);
                childView.setGravity(Gravity.CENTER);
                childView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                childView.setTextSize(16);
                childView.setTextColor(Color.parseColor("#FAA60B"));

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setStroke(1, Color.parseColor("#FAA60B"));
                gradientDrawable.setCornerRadius(15);
                // View.setBackground needs API 16; on older devices the tags show without a
                // border.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    childView.setBackground(gradientDrawable);
                }
                mFlowLayout.addView(childView);
            }
        }

        return view;
    }

    private View getItemSubsidy() {
        View view = getLayoutInflater().inflate(R.layout.item_subsidy, (ViewGroup) mRecyclerView.getParent(), false);
        // company is already set when onNext calls this; the check keeps the inflate from failing
        // if it is reached earlier.
        if(company != null) {
            ((TextView) view.findViewById(R.id.tv_details)).setText(company.lbt);
        }

        return view;
    }

    private View getSubsidyView() {
        View view = getLayoutInflater().inflate(R.layout.view_subsidy, (ViewGroup) mRecyclerView.getParent(), false);
        // Fills the four fee texts straight from the record's string fields.
        if(company != null) {
            ((TextView) view.findViewById(R.id.traffic_fee_text)).setText(company.jtf);
            ((TextView) view.findViewById(R.id.check_fee_text)).setText(company.tjf);
            ((TextView) view.findViewById(R.id.life_fee_text)).setText(company.shf);
            ((TextView) view.findViewById(R.id.recom_fee)).setText(company.tuijf);
        }

        return view;
    }

    private View getPictureView() {
        View view = getLayoutInflater().inflate(R.layout.view_detail_picture, (ViewGroup) mRecyclerView.getParent(), false);
        LinearLayout addLayout = (LinearLayout) view.findViewById(R.id.add_pic_layout);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Each picture is a third of the display height, with a top margin of a twentieth of that.
        // A 1920 px tall display gives 640 px images spaced 32 px apart.
        int height = display.getHeight() / 3;

        // One ImageView per picture path, added before its request so the view is in the layout
        // when Glide fills it.
        for (String pic : company.company_pictures) {
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addLayout.addView(img);
            // Each stored path is appended to a fixed host prefix. The placeholder shows while
            // loading and the error drawable on failure.
            rManager.load("http://images.example" + pic)
                    .placeholder(R.drawable.ic_temp_square)
                    .error(R.drawable.ic_error_square)
                    .fitCenter()
                    .crossFade()
                    .into(img);

            // Full width, fixed height, so every picture takes the same strip whatever its aspect
            // ratio.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            layoutParams.topMargin = height / 20;

            img.setLayoutParams(layoutParams);
        }
        return view;
    }

    private void getBannerImage() {
        List<Banner2> list = new ArrayList<>();
        // The same picture paths feed both the banner pages and the footer, each wrapped in a
        // Banner2.
        for (String pic : company.company_pictures) {
            Banner2 banner = new Banner2();
            banner.setImg(pic);
            list.add(banner);
        }

        // A new NetImageHolder is created for each page. The indicator array gives the unselected
        // drawable first and the focused one second.
        banner.setPages(new CBViewHolderCreator<NetImageHolder>() {
            @Override
            public NetImageHolder createHolder() {
                return new NetImageHolder();
            }
        }, list)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

    }

    private View getSinglePickerView() {
        // Inflated without a parent because it becomes the dialog's content view.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_single_picker, null);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // The phone list is a JSON string cached in preferences, with an empty default.
        String phoneList = CommonTools.getPreference(this, "phonelist", "");
        final List<String> mList = new ArrayList<>();
        // The stored list is used only when it is non-empty and a member is signed in; otherwise
        // the dialog offers the single national hotline entry. If the stored JSON's msg is not
        // "success", the list stays empty.
        if(!TextUtils.isEmpty(phoneList) && AppConfig.getMember() != null) {
            PhoneSet set = GsonUtils.parseGson(phoneList, PhoneSet.class);
            if(set.msg.equals("success") && set.data != null) {
                for(PhoneSet.Phone phone : set.data) {
                    // Joined with a full-width colon, the same separator the item click splits on.
                    mList.add(StringUtils.join(phone.name, "：", phone.tel));
                }
            }
        } else {
            mList.add("拨打全国服务热线：4001234567");
        }

        ListView mListView = (ListView) view.findViewById(R.id.mListView);
        mListView.setAdapter(new ArrayAdapter<>(this, R.layout.item_list_phone, mList));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only the number after the full-width colon is passed on to dial.
                String phone = mList.get(position);
                // For "A：123", lastIndexOf finds the colon and the substring after it is "123". If
                // there were no colon, -1 + 1 would give the whole string.
                call(phone.substring(phone.lastIndexOf("：") + 1));
            }
        });

        return view;
    }

    /**
     * 获取公司详情
     */
    private void getCompany(String companyid) {
        // The spinner runs until onNext or onError stops it.
        mSpinView.setDark(true).start();
        Observable<JsonObject> observable;
        // Signed-in users send their credentials so the response can carry their follow and
        // enrolment state; guests send nulls.
        if(member != null){
            observable = request.getCompanyDetails(companyid, member.data.id, member.sign, member.timestamp);
        } else {
            observable = request.getCompanyDetails(companyid, null, null, null);
        }
        observable.compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<JsonObject, Company>() {
                    @Override
                    public Company call(JsonObject jsonObject) {
                        LogUtils.info("-->getCompany " + jsonObject.toString());
                        Company company = null;
                        // A non-"success" reply yields null, and onNext then only hides the
                        // spinner.
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            CompanySet set = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), CompanySet.class);
                            // Only the first entry of the returned list is shown.
                            company = set.list.get(0);
                        }
                        return company;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Company>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The null check matters because the callback can arrive after view
                        // binding has been torn down.
                        if (mSpinView != null) {
                            mSpinView.stopAndGone();
                        }
                        ToastView.showVerticalToastWithNoticeImage(CompanyDetailsActivity.this, "加载失败！");
                    }

                    @Override
                    public void onNext(Company c) {
                        mSpinView.stopAndGone();
                        if(c != null) {
                            // The order of the addHeaderView calls sets the display order: banner,
                            // info, fees, then the optional lbt item. Pictures come last as the
                            // footer, and the rows from CampUtils sit between them.
                            company = c;
                            adapter.addHeaderView(getConvenientBannerView());
                            titleView.setCenterText(company.company_title);
                            adapter.addHeaderView(getCompanyInfoView());
                            adapter.addHeaderView(getSubsidyView());
                            // The lbt item is skipped when the text is null or empty.
                            if(!TextUtils.isEmpty(company.lbt)) {
                                adapter.addHeaderView(getItemSubsidy());
                            }
                            adapter.addFooterView(getPictureView());
                            adapter.setNewData(CampUtils.getCompanyDetails(company));

                            // Runs last, after the views, so the bottom bar appears only once the
                            // data is filled in.
                            setNavigationState();
                        }
                    }
                });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing the call. If no app
     * handles it, nothing happens.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Created by showDialog and dismissed by the picker's cancel button or an item click.
     */
    protected Dialog dialog;
    protected Display display;

    @Override
    protected void showDialog(View view) {
        // The dialog width is 75% of the display; a 1080 px wide display gives 810 px.
        display = getWindowManager().getDefaultDisplay();
        dialog = new Dialog(this, R.style.DialogTheme);
        // Outside taps don't close it; only cancel or picking a number does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.75);
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

}
