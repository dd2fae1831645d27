/*
 * Shows a pull-to-refresh, paged list of companies under two header rows: an auto-turning image
 * banner and a row of navigation buttons. initView builds the adapter and headers. Inflating the
 * banner header also fires the first banner request, and initView then loads company page 1 as a
 * refresh. A refresh reloads the banner and page 1. Load-more asks for the page after the last one
 * the server reported, until that reaches the reported total. Both requests map the JSON reply in
 * a map step, deliver on the main thread and are dropped once the fragment's view is destroyed.
 */
package com.ralvefen.camp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.QualityEnterpriseAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.Banner;
import com.ralvefen.camp.model.Banner2;
import com.ralvefen.camp.model.Company;
import com.ralvefen.camp.model.CompanySet;
import com.ralvefen.camp.ui.activity.CompanyDetailsActivity;
import com.ralvefen.camp.ui.activity.HuntingJobActivity;
import com.ralvefen.camp.ui.activity.OficialActivity;
import com.ralvefen.camp.ui.activity.PrizeActivity;
import com.ralvefen.camp.ui.activity.SearchActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.NetImageHolder;
import com.ralvefen.camp.view.NormalImageView;
import com.ralvefen.camp.view.SearchUnEnableView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.lazy.LazyFragmentPagerAdapter;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * description : 优质企业
 */
public class QualityEnterpriseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener, LazyFragmentPagerAdapter.Laziable, View.OnClickListener {
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.suev_search)
    SearchUnEnableView mSuevSearch;
    Unbinder unbinder;

    /**
     * Holds the company rows plus the two header views; refresh results replace its data and
     * load-more results are appended.
     */
    private QualityEnterpriseAdapter adapter;
    /**
     * Assigned when the banner header is inflated in initView and null before that, which is why
     * the lifecycle methods check it; the banner request's callback later fills it with pages.
     */
    private ConvenientBanner banner;
    /**
     * Both counters start at 0 and are overwritten from each non-null company response, so they
     * hold the last page the server returned, not the page that was requested.
     */
    private int totalpage = 0;
    private int page = 0;

    public static BaseFragment newInstance() {
        return new QualityEnterpriseFragment();
    }

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_quality_enterprise;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);

        adapter = new QualityEnterpriseAdapter(mActivity);
        adapter.openLoadAnimation(3);
        // isFirstOnly(false) makes the item animation run every time a row is shown, not just the
        // first time it appears.
        adapter.isFirstOnly(false);
        // Header order matters: the banner goes first and the navigation row second, both above
        // the company rows.
        adapter.addHeaderView(getConvenientBannerView());
        adapter.addHeaderView(getNavigationView());

        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new RecycleDivider(mActivity, LinearLayoutManager.VERTICAL, 3, getResources().getColor(R.color.colorMainBack)));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped row's Company supplies the id handed to the details screen.
                Company item = (Company) baseQuickAdapter.getItem(position);
                startActivity(CompanyDetailsActivity.getIntent(mActivity, item.id, 1));
                LogUtils.info("item" + item.toString());
            }
        });
        // The first load is treated as a refresh, so its page replaces whatever data the adapter
        // holds.
        getCompanyList(1, true);
        mSuevSearch.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (null != banner && !banner.isTurning()) {
            banner.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        if (null != banner) {
            banner.stopTurning();
        }
    }

    @Override
    public void onRefresh() {
        // Both requests run side by side; only the company request closes the refresh indicator,
        // and the banner callback never touches it.
        getBannerImage();
        getCompanyList(1, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalpage 3 and page 2 the request is for page 3; once that response sets
        // page to 3, the next call takes the else branch and marks loading as ended.
        if (totalpage > page) {
            getCompanyList(page + 1, false);
        } else {
            // loadMoreEnd is posted to the RecyclerView so it runs on a later main-thread pass
            // instead of inside the load-more callback itself.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the search view and the navigation header buttons, told apart by
        // view id; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.suev_search:
                startActivity(SearchActivity.getIntent(mActivity, false));
                break;
            case R.id.niv_store:
                startActivity(new Intent(mActivity, HuntingJobActivity.class));
                break;
            case R.id.niv_oficial:
                startActivity(OficialActivity.getIntent(mActivity, "0", "1", null,
                        true, "毕业生", 1));
                break;
            case R.id.niv_temp:
                startActivity(OficialActivity.getIntent(mActivity, "0", null, "1",
                        false, "实习生", 1));
                break;
            // This case calls a different getIntent overload, whose argument order and types
            // differ from the two cases above.
            case R.id.niv_login:
                startActivity(OficialActivity.getIntent(mActivity, "0", null, null, "1",
                        true, "寒暑假工"));
                break;
        }
    }

    private View getSearchView() {
        SearchUnEnableView view = (SearchUnEnableView) mActivity.getLayoutInflater().inflate(R.layout.item_search, (ViewGroup) mRecyclerView.getParent(), false);
        view.setHint("点击搜索，比如“文案”");
        view.setOnClickListener(this);
        return view;
    }

    private View getNavigationView() {
        // Inflated against the RecyclerView's parent only for layout parameters and not attached,
        // since the adapter adds it as a header.
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_navigation, (ViewGroup) mRecyclerView.getParent(), false);
        final NormalImageView niv_oficial = view.findViewById(R.id.niv_oficial);
        final NormalImageView niv_temp = view.findViewById(R.id.niv_temp);
        final NormalImageView niv_store = view.findViewById(R.id.niv_store);
        niv_store.setNormalText("求职宝典").setHeaderImage(R.drawable.ic_navigation_job).setOnClickListener(this);
        niv_oficial.setNormalText("毕业生").setHeaderImage(R.drawable.ic_navigation_bi).setOnClickListener(this);
        niv_temp.setNormalText("实习生").setHeaderImage(R.drawable.ic_navigation_shixi).setOnClickListener(this);
        // Unlike the other three buttons, this one keeps the text and image from its layout and
        // only gets the click listener.
        view.findViewById(R.id.niv_login).setOnClickListener(this);
        return view;
    }

    private View getConvenientBannerView() {
        // The field is set before getBannerImage runs so the request's callback has a banner to
        // fill; the view is returned empty and gets its pages when the response arrives.
        banner = (ConvenientBanner) mActivity.getLayoutInflater().inflate(R.layout.item_convenient_bannner, (ViewGroup) mRecyclerView.getParent(), false);
        getBannerImage();
        return banner;
    }


    private void getCompanyList(int page, final boolean isRefresh) {
        // The page argument shadows the field. The map step returns null unless msg equals
        // success. A missing msg or data member makes a get return null and the following call
        // throw, which Rx routes to onError.
        request.getCompanyList(String.valueOf(page), "10", "0")
                .map(new Func1<JsonObject, CompanySet>() {
                    @Override
                    public CompanySet call(JsonObject jsonObject) {
                        if (null != jsonObject) {
                            LogUtils.info(jsonObject.toString());
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                JsonObject data = jsonObject.get("data").getAsJsonObject();
                                return GsonUtils.parseGson(data, CompanySet.class);
                            }
                        }
                        return null;
                    }
                })
                .compose(this.<CompanySet>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CompanySet>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.info("onCompleted");
                        // isRefresh picks which progress indicator is closed: the pull-to-refresh
                        // layout for page 1 loads, the adapter's load-more footer otherwise.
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
                        LogUtils.info("onError");
                        // A failure closes the same indicator that onCompleted would, but
                        // load-more is marked failed rather than complete.
                        if (isRefresh) {
                            mNestedRefreshLayout.refreshFinish();
                        } else {
                            adapter.loadMoreFail();
                        }
                        ToastView.showHorizontalToastWithNoticeImage(mActivity, "加载失败");
                    }

                    @Override
                    public void onNext(CompanySet companySet) {
                        if (null != companySet) {
                            LogUtils.info(companySet.toString());
                            // totalpage and page arrive as strings and are parsed here; they drive
                            // the check in onLoadMoreRequested.
                            totalpage = Integer.parseInt(companySet.totalpage);
                            QualityEnterpriseFragment.this.page = Integer.parseInt(companySet.page);
                            // A refresh replaces the list, while a load-more appends the new page
                            // after the existing rows.
                            if (isRefresh) {
                                adapter.setNewData(companySet.list);
                            } else {
                                adapter.addData(companySet.list);
                            }
                        } else {
                            // A null set means the map step saw a null response or a msg other
                            // than success.
                            LogUtils.info("data is null");
                            ToastView.showHorizontalToastWithNoticeImage(mActivity, "加载失败");
                        }

                    }
                });
    }

    private void getBannerImage() {
        // The response's data is expected to hold two string lists in matching order: images at
        // index 0 and links at index 1.
        request.getBanner()
                .map(new Func1<JsonObject, List<Banner2>>() {
                    @Override
                    public List<Banner2> call(JsonObject jsonObject) {
                        List<Banner2> list = null;
                        if (null != jsonObject) {
                            LogUtils.info(jsonObject.toString());
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                // The whole response object, not just its data member, is parsed
                                // into Banner.
                                Banner bannerData = GsonUtils.parseGson(jsonObject, Banner.class);
                                list = new ArrayList<>();
                                List<List<String>> data = bannerData.getData();
                                // The loop runs exactly twice: pass 0 creates one Banner2 per
                                // image, and pass 1 sets each link on the Banner2 at the same
                                // index. Example: images [a, b] and links [x, y] give (a, x) and
                                // (b, y). A link list longer than the image list makes list.get(j)
                                // throw, which ends in onError. A shorter one leaves the trailing
                                // banners with no link.
                                for (int i = 0; i < 2; i++) {
                                    if (i == 0) {                                   //写入图片
                                        List<String> imgList = data.get(0);
                                        for (String img : imgList) {
                                            Banner2 banner = new Banner2();
                                            banner.setImg(img);
                                            list.add(banner);
                                        }
                                    } else {                                        //写入链接
                                        List<String> linkList = data.get(1);
                                        int size = linkList.size();
                                        for (int j = 0; j < size; j++) {
                                            Banner2 banner = list.get(j);
                                            banner.setLink(linkList.get(j));
                                        }
                                    }
                                }
                            }
                        }
                        return list;
                    }
                })
                .compose(this.<List<Banner2>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Banner2>>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.info("onCompleted ->");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.info("onError ->");
                    }

                    @Override
                    public void onNext(final List<Banner2> list) {
                        // A null or empty list leaves the banner as it is; each non-empty result
                        // replaces its pages, click listener and transformer.
                        if (null != list && !list.isEmpty()) {
                            LogUtils.info("onNext -> " + list.toString());
                            // NetImageHolder renders each Banner2 page, and the indicator pair
                            // gives the normal and focused drawables.
                            banner.setPages(
                                    new CBViewHolderCreator<NetImageHolder>() {
                                        @Override
                                        public NetImageHolder createHolder() {
                                            return new NetImageHolder();
                                        }
                                    }, list)
                                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                            banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Banner2 banner = list.get(position);
                                    // Only links containing "http" react to taps. With no stored
                                    // member the user is sent to login, with an extra notice when
                                    // the link is the prize page.
                                    if (banner.getLink().contains("http")) {
                                        if (AppConfig.getMember() == null) {
                                            startActivity(new Intent(mActivity, LoginActivity.class));
                                            LogUtils.info("---> " + banner.toString());
                                            if(banner.getLink().contains("/web/prize.html")){
                                                ToastView.showVerticalToast(mActivity,"请登录后参与抽奖",R.drawable.ic_smile);
                                            }
                                        } else {
                                            // With a member, its id, sign and timestamp are
                                            // appended as query parameters, and the result is
                                            // opened in PrizeActivity under the "link" extra.
                                            member = AppConfig.getMember();
                                            String userid = member.data.id;
                                            String sign = member.sign;
                                            String timestamp = member.timestamp;
                                            String newLink = banner.getLink() + "&userid=" + userid + "&sign=" + sign + "&timestamp=" + timestamp;

                                            Log.d("spm", "userid="+userid);
                                            Log.d("spm", "timestamp="+timestamp);

                                            Intent intent = new Intent(getActivity(), PrizeActivity.class);
                                            intent.putExtra("link", newLink);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            try {
                                // The page transformer is created by class name through
                                // reflection; any of the caught failures is only printed, and the
                                // banner keeps its default page transition.
                                Class<?> transformerClass = Class.forName("com.ToxicBakery.viewpager.transforms.AccordionTransformer");
                                AccordionTransformer transformer = (AccordionTransformer) transformerClass.newInstance();
                                banner.getViewPager().setPageTransformer(true, transformer);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (java.lang.InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.info("onNext -> data is null");
                        }
                    }
                });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds the annotated fields to the view built by the superclass; the Unbinder
        // is kept so onDestroyView can release those bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
