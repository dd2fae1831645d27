/*
 * Shows a pull-to-refresh, paged list of companies below two header views: an auto-turning image
 * banner and a row of navigation entries that open store, job-type and search screens. initView
 * builds the adapter, attaches the headers and loads page 1. onRefresh reloads both the banner and
 * page 1, while onLoadMoreRequested fetches the page after the last one the server reported. The
 * page and totalpage fields are written only by the list reply and are read by the load-more check
 * to choose the next request. Both network calls parse the JSON reply inside a map step, are
 * unsubscribed when the fragment's view is destroyed, and deliver their results on the main
 * thread.
 */
package com.ralvefen.camp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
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
import com.ralvefen.camp.ui.activity.OficialActivity;
import com.ralvefen.camp.ui.activity.PrizeActivity;
import com.ralvefen.camp.ui.activity.SearchActivity;
import com.ralvefen.camp.ui.activity.StoreActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.NetImageHolder;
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
 * 大型企业
 */
public class LargeCompanyFragment extends BaseFragment implements NestedRefreshLayout.OnRefreshListener, LazyFragmentPagerAdapter.Laziable, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.suev_search)
    SearchUnEnableView mSuevSearch;
    Unbinder unbinder;

    // UI initial
    private QualityEnterpriseAdapter adapter;
    /**
     * Stays null until getConvenientBannerView inflates it, which is why onResume and onPause
     * check it before use.
     */
    private ConvenientBanner banner;

    // data initial
    private int totalpage = 0;// 总页数
    /**
     * Compared with totalpage in onLoadMoreRequested to decide whether a next page exists and
     * which number to ask for.
     */
    private int page = 0;// 当前页

    public static BaseFragment newInstance() {
        return new LargeCompanyFragment();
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
        adapter.isFirstOnly(false);
        // Headers are added in this order, so the banner sits above the navigation row and both
        // sit above the company rows.
        adapter.addHeaderView(getConvenientBannerView());
        adapter.addHeaderView(getNavigationView());
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The divider is drawn vertically between rows, with the value 3 and the main background
        // colour passed to RecycleDivider.
        mRecyclerView.addItemDecoration(new RecycleDivider(mActivity, LinearLayoutManager.VERTICAL, 3, getResources().getColor(R.color.colorMainBack)));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The clicked item is cast to Company, so every data item the adapter holds must
                // be a Company; its id selects the details screen.
                Company company = (Company) baseQuickAdapter.getItem(position);
                startActivity(CompanyDetailsActivity.getIntent(mActivity, company.id));
            }
        });
        mSuevSearch.setOnClickListener(this);
        // The first load goes through the refresh path, so the list is replaced rather than
        // appended; the banner was already requested when its header was built.
        getCompanyList(1, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-turning restarts every time the fragment becomes visible, with 5000 ms between
        // pages; the isTurning check keeps repeated resumes from starting it twice.
        if (banner != null && !banner.isTurning()) {
            banner.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void onRefresh() {
        // The banner is reloaded alongside page 1, but only the list request ends the refresh
        // indicator.
        getBannerImage();
        getCompanyList(1, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalpage 3 and page 2, page 3 is requested; once that reply sets page to
        // 3, the next call takes the else branch and marks the list as fully loaded.
        if (totalpage > page) {
            getCompanyList(page + 1, false);
        } else {
            // loadMoreEnd is posted to the RecyclerView's queue, so it runs after this callback
            // returns instead of inside it.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // A single handler serves the search view and the four navigation entries that
        // getNavigationView wires to this fragment.
        switch (view.getId()) {
            case R.id.suev_search:
                startActivity(SearchActivity.getIntent(mActivity, true));
                break;
            case R.id.niv_store:
                startActivity(new Intent(mActivity, StoreActivity.class));
                break;
            case R.id.niv_oficial:
                // The job-type entries differ only in which argument slot carries "1" and in the
                // title passed; the holiday entry uses the overload that takes one more argument.
                startActivity(OficialActivity.getIntent(mActivity, "1", "1", null, true,"正式工"));
                break;
            case R.id.niv_temp:
                startActivity(OficialActivity.getIntent(mActivity, "1", null, "1", false,"临时工"));
                break;
            case R.id.niv_login:
                startActivity(OficialActivity.getIntent(mActivity, "1", null, null, "1",  true,"寒暑假工"));
                break;
            default:
                break;
        }
    }

    private View getSearchView() {
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_search, (ViewGroup) mRecyclerView.getParent(), false);
        view.setOnClickListener(this);
        return view;
    }

    private View getNavigationView() {
        // Inflated against the RecyclerView's parent so it gets layout params, but it is not
        // attached there because the adapter adds it as a header.
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_navigation, (ViewGroup) mRecyclerView.getParent(), false);
        view.findViewById(R.id.niv_store).setOnClickListener(this);
        view.findViewById(R.id.niv_oficial).setOnClickListener(this);
        view.findViewById(R.id.niv_temp).setOnClickListener(this);
        view.findViewById(R.id.niv_login).setOnClickListener(this);
        return view;
    }

    private View getConvenientBannerView() {
        // The field is assigned before getBannerImage runs, because the banner reply's onNext
        // writes its pages into this field.
        banner = (ConvenientBanner) mActivity.getLayoutInflater().inflate(R.layout.item_convenient_bannner, (ViewGroup) mRecyclerView.getParent(), false);
        getBannerImage();
        return banner;
    }

    /**
     * pageIndex is the page to fetch, always 1 for a refresh; the request asks for 10 items per page.
     */
    private void getCompanyList(int pageIndex, final boolean isRefresh) {
        LogUtils.info("--> getTeammate" + pageIndex + "  " + page + " " + totalpage);
        // The map step turns the reply into a CompanySet, or into null when the reply is null or
        // msg is not "success"; a missing msg or data field throws inside map, and the exception
        // reaches onError.
        request.getCompanyList(String.valueOf(pageIndex), "10", "1")
                .map(new Func1<JsonObject, CompanySet>() {
                    @Override
                    public CompanySet call(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            LogUtils.info(jsonObject.toString());
                            String msg = jsonObject.get("msg").getAsString();
                            if (msg.equals("success")) {
                                JsonObject data = jsonObject.get("data").getAsJsonObject();
                                return GsonUtils.parseGson(data, CompanySet.class);
                            }
                        }
                        return null;
                    }
                }).compose(this.<CompanySet>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CompanySet>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.info("onCompleted");
                        // Ends whichever indicator this call started: the pull-to-refresh spinner
                        // for a refresh, or the load-more footer otherwise. It also runs after a
                        // null reply, so the indicator stops even when onNext reports a failure.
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
                        if (isRefresh) {
                            if (mNestedRefreshLayout != null) {
                                mNestedRefreshLayout.refreshFinish();
                            }
                        } else {
                            // page is not advanced on failure, so the next load-more asks for the
                            // same page again.
                            adapter.loadMoreFail();
                        }
                        ToastView.showVerticalToastWithNoticeImage(mActivity, "加载失败");
                    }

                    @Override
                    public void onNext(CompanySet companySet) {
                        if (companySet != null) {
                            LogUtils.info(companySet.toString());
                            // Both counters arrive as strings in the reply and are parsed here.
                            totalpage = Integer.parseInt(companySet.totalpage);
                            // The page is taken from the reply, not from pageIndex, so the next
                            // load-more asks for whatever page the server says it returned plus
                            // one.
                            page = Integer.parseInt(companySet.page);
                            // A refresh replaces every row, while load-more appends the new page
                            // to the rows already shown.
                            if (isRefresh) {
                                adapter.setNewData(companySet.list);
                            } else {
                                adapter.addData(companySet.list);
                            }
                        } else {
                            LogUtils.info("data is null");
                            ToastView.showVerticalToastWithNoticeImage(mActivity, "加载失败");
                        }
                    }
                });
    }

    private void getBannerImage() {
        // The reply's data is a list of two string lists: index 0 holds image addresses and index
        // 1 the matching links, paired by position.
        request.getBanner().map(new Func1<JsonObject, List<Banner2>>() {

            @Override
            public List<Banner2> call(JsonObject jsonObject) {
                if (jsonObject != null) {
                    LogUtils.info(jsonObject.toString());
                    String msg = jsonObject.get("msg").getAsString();
                    if (msg.equals("success")) {
                        Banner banner = GsonUtils.parseGson(jsonObject, Banner.class);
                        List<Banner2> list = new ArrayList<>();
                        List<List<String>> data = banner.getData();
                        // The first pass builds one Banner2 per image, and the second sets links
                        // on those same objects, so it depends on the first. A link at an index
                        // with no image makes get throw, and the error ends in onError, which only
                        // logs it.
                        for (int i = 0; i < 2; i++) {
                            //根据图片地址填充内容
                            if (i == 0) {
                                List<String> images = data.get(0);
                                for (String url : images) {
                                    Banner2 banner2 = new Banner2();
                                    banner2.setImg(url);
                                    list.add(banner2);
                                }
                            } else {
                                //填充跳转链接
                                List<String> links = data.get(1);
                                // Example: 3 images and 2 links give 3 pages, and the third page
                                // has no link set.
                                int size = links.size();
                                for (int j = 0; j < size; j++) {
                                    Banner2 banner2 = list.get(j);
                                    banner2.setLink(links.get(j));
                                }
                            }
                        }
                        return list;
                    }
                }
                // A null result for a reply that is not "success" leaves the banner showing its
                // current pages.
                return null;
            }
        }).compose(this.<List<Banner2>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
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
                        // An empty or null list likewise keeps whatever pages the banner already
                        // has.
                        if (list != null && !list.isEmpty()) {
                            LogUtils.info("onNext -> " + list.toString());
                            // Rebuilds the pages from this list using NetImageHolder views; the
                            // two drawables are the normal and the selected indicator dots.
                            banner.setPages(new CBViewHolderCreator<NetImageHolder>() {
                                @Override
                                public NetImageHolder createHolder() {
                                    return new NetImageHolder();
                                }
                            }, list).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                            // The listener captures this list, so click positions map onto the
                            // pages just set.
                            banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Banner2 info = list.get(position);
                                    // Only links containing "http" react to taps. Without a
                                    // logged-in member, the tap opens login, with a lottery hint
                                    // first for the prize page. With a member, the link opens in
                                    // PrizeActivity.
                                    if (info.getLink().contains("http")) {
                                        if (AppConfig.getMember() == null) {
                                            LogUtils.info("---> " + info.toString());
                                            if (info.getLink().contains("/web/prize.html")) {
                                                ToastView.showVerticalToast(mActivity, "请登录后参与抽奖", R.drawable.ic_smile);
                                            }
                                            startActivity(new Intent(mActivity, LoginActivity.class));
                                        } else {
                                            // The member's id and timestamp are only logged; the
                                            // intent carries the link unchanged.
                                            member = AppConfig.getMember();
                                            String userid = member.data.id;
                                            String timestamp = member.timestamp;
                                            String newLink = info.getLink();
                                            Log.d("spm", "userid=" + userid);
                                            Log.d("spm", "timestamp=" + timestamp);
                                            Log.d("newLink", "newLink=" + newLink);
                                            Intent intent = new Intent(getActivity(), PrizeActivity.class);
                                            intent.putExtra("link", newLink);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            // The transformer is loaded by class name and created reflectively.
                            // Each of the three failures only prints the stack trace and leaves
                            // the banner's default page transition.
                            try {
                                final String transformerName = "com.ToxicBakery.viewpager.transforms.AccordionTransformer";
                                Class<?> cls = Class.forName(transformerName);
                                AccordionTransformer transformer = (AccordionTransformer) cls.newInstance();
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
}
