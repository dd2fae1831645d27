/*
 * Shows one teammate's profile and attendance records and lets the user change the teammate's
 * status or service store. `initView` reads the teammate bean and user id from the Intent, fills
 * the info rows and sets up a record list whose rows are labelled through the `mStatues` table.
 * `initData` loads the attendance records into `mList` and the store list into `mShopList`. A
 * click on a status or store row opens a picker on that row's right TextView; the matching save
 * button checks that TextView's tag, asks for confirmation, and then sends the tag value to the
 * server. After a successful status change the data is loaded again.
 */
package com.ralvefen.camp.luo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.beans.CheckInBean;
import com.ralvefen.camp.luo.beans.ShopListBean;
import com.ralvefen.camp.luo.beans.SimpleBean;
import com.ralvefen.camp.luo.beans.TeammateBean;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.luo.utils.OptionPickerTool;
import com.ralvefen.camp.luo.utils.TimeUtil;
import com.ralvefen.camp.luo.weight.BaoZhaView;
import com.ralvefen.camp.luo.weight.TextListView;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.taldavel.libsly.view.ToastView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TeammateDetailsActivity extends BaseActivity {
    @BindView(R.id.gonghao_tl)
    TextListView mGonghaoTl;
    @BindView(R.id.ruzhi_lt)
    TextListView mRuzhiLt;
    @BindView(R.id.statue_bz)
    BaoZhaView mStatueBz;
    @BindView(R.id.mendian_bz)
    BaoZhaView mMendianBz;
    @BindView(R.id.recordRecycler)
    RecyclerView mRecordRecycler;
    @BindView(R.id.save_statue)
    Button mSave;
    @BindView(R.id.name_tl)
    TextListView mNameTl;
    @BindView(R.id.phone_tl)
    TextListView mPhoneTl;


    /**
     * Adapter over `mList`; the list object is never replaced, only cleared and refilled, so the
     * adapter keeps seeing the current records.
     */
    private CommonAdapter<CheckInBean.DataBean.ListBean> mAdapter;
    private TeammateBean.DataBean.ListBean mData;
    private String mUserId;
    List<CheckInBean.DataBean.ListBean> mList = new ArrayList<>();

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    /**
     * Status labels indexed by the numeric status codes: `mData.status` and each record's `type`
     * are used directly as indexes into this array.
     */
    private String[] mStatues;
    private OptionPickerTool mPickerTool;
    private List<ShopListBean.DataBean> mShopList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teammate_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Seventeen labels, so any code used as an index must lie between 0 and 16.
        mStatues = new String[]{"新报名", "集中面试", "入职成功", "入职失败", "离职", "取消报名", "其它", "点名成功", "点名未到", "体检通过", "体检失败",
                "已跟进", "安排线下面试", "面试通过", "面试失败", "请假", "旷工"};
        TreeMap<Integer, String> statueMap = new TreeMap<>();
        for (int i = 0; i < mStatues.length && i != 1; i++) {
            statueMap.put(i, mStatues[i]);
        }
        mPickerTool = new OptionPickerTool(this);
        // Both extras are read without checks; `mData` is dereferenced straight after, so the
        // launching Intent must carry a "data" bean.
        mData = (TeammateBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        mUserId = getIntent().getStringExtra("userId");
        mNameTl.setInfo(mData.name);
        mGonghaoTl.setInfo(mData.jobno);
        mPhoneTl.setInfo(mData.account);
        mPhoneTl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialer with the teammate's account value as the number, without
                // placing the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData.account));
                startActivity(dialIntent);
            }
        });
        mMendianBz.setRightText(mData.adminname);
        // For example a status of 2 shows "入职成功".
        mStatueBz.setRightText(mStatues[mData.status]);
        mRuzhiLt.setInfo(TimeUtil.timeFormat(mData.jobtime));
        mRecordRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the record's type label on the left and its time on the right.
        mAdapter = new CommonAdapter<CheckInBean.DataBean.ListBean>(this, R.layout.item_simple_layout, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CheckInBean.DataBean.ListBean listBean, int position) {
                BaoZhaView bz = viewHolder.getView(R.id.item_layout);
                bz.setLeftText(mStatues[listBean.type]);
                // An `endtime` above zero marks a closed span, shown as "begin-end"; zero or below
                // shows only the begin time.
                if (listBean.endtime > 0) {
                    bz.setRightText(TimeUtil.timeFormatDotted(listBean.begintime) + "-" + TimeUtil.timeFormatDotted(listBean.endtime));
                } else {
                    bz.setRightText(TimeUtil.timeFormatDotted(listBean.begintime));
                }
            }
        };
        mRecordRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Fetches the attendance records for this teammate using the member's credentials plus
        // `mUserId` and the teammate id; failures are silently ignored.
        NetworkRequestsTool.newInstance().checking_in(member.data.id, member.sign, member.timestamp, mUserId, mData.id, new JsonCallback<CheckInBean>(CheckInBean.class) {
            @Override
            public void onSuccess(CheckInBean checkInBean) {
                // Clear then add so a reload replaces the rows instead of appending duplicates.
                mList.clear();
                mList.addAll(checkInBean.data.list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
        // Shop list is stored for the store picker; until it arrives `mShopList` stays null.
        NetworkRequestsTool.newInstance().getShopList(new JsonCallback<ShopListBean>(ShopListBean.class) {
            @Override
            public void onSuccess(ShopListBean shopListBean) {
                mShopList = shopListBean.data;
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    @OnClick({R.id.statue_bz, R.id.mendian_bz, R.id.save_statue, R.id.save_mendian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.statue_bz:
                // `Arrays.asList` gives a fixed-size list, so the labels are copied into an
                // `ArrayList` before an item is removed.
                List<String> list = Arrays.asList(mStatues);
                ArrayList<String> data = new ArrayList<>();
                data.addAll(list);
                // With "集中面试" removed, every later label sits one position earlier than in
                // `mStatues`; for example "入职成功" is at index 1 here but at 2 in the array.
                data.remove("集中面试");
                OptionsPickerView statusPicker = mPickerTool.initCustomOptionPicker(data);
                statusPicker.show(mStatueBz.getRightTv());
                break;
            /**
             * 服务门店
             */
            case R.id.mendian_bz:
                // The picker is given the store list loaded in `initData` together with its title.
                OptionsPickerView mendianPicker = mPickerTool.initCustomOptionPicker(mShopList, "请选择服务门店");
                mendianPicker.show(mMendianBz.getRightTv());
                break;
            case R.id.save_statue:
                // The tag on the right TextView is the selected value the save step sends; no tag
                // means nothing has been picked yet.
                if (mStatueBz.getRightTv().getTag() == null) {
                    showToast("请选择在职状态!");
                } else {
                    showEditInfoTips("是否改变其在职状态!", 1);
                }
                break;
            // The store save case works the same way as the status one, using the store row's tag
            // and confirmation type 2.
            case R.id.save_mendian:
                if (mMendianBz.getRightTv().getTag() == null) {
                    showToast("请选择服务门店!");
                } else {
                    showEditInfoTips("是否修改其服务门店!", 2);
                }
                break;

        }
    }

    /**
     * 修改信息确认提示
     */
    private void showEditInfoTips(String msg, final int type) {

        // Only the positive button acts; the negative button and cancelling close the dialog
        // without sending anything.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Type 1 changes the status; every other type changes the store.
                        if (type == 1) {
                            changeStatus();
                        } else {
                            changeMenDian();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                    }
                })
                .show();
    }

    /**
     * 修改门店
     */
    private void changeMenDian() {
        // The tag is cast to String and sent as the new store's admin id.
        String adminid = (String) mMendianBz.getRightTv().getTag();
        NetworkRequestsTool.newInstance().ChangeMenDian(member.data.id, member.sign, member.timestamp, mData.id, adminid,
                new JsonCallback<SimpleBean>(SimpleBean.class) {
                    @Override
                    public void onSuccess(SimpleBean result) {
                        ToastView.showVerticalToast(TeammateDetailsActivity.this, result.tip, R.drawable.ic_success);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastView.showVerticalToastWithNoticeImage(TeammateDetailsActivity.this, errorMsg);
                    }
                }
        );
    }

    /**
     * 修改在职状态
     */
    private void changeStatus() {
        // The status tag is cast to String and passed unchanged to the edit request.
        String status = (String) mStatueBz.getRightTv().getTag();
        request.getEditInfo(mData.id, member.data.id, member.sign, member.timestamp, status).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismssHud();
                ToastView.showVerticalToastWithNoticeImage(TeammateDetailsActivity.this, "网络异常！");
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismssHud();
                // Any `msg` other than "success" shows the server's `tip` text instead.
                if (jsonObject.get("msg").getAsString().equals("success")) {
                    ToastView.showVerticalToast(TeammateDetailsActivity.this, "提交成功", R.drawable.ic_success);
                    // Reloads the records and store list after a successful change.
                    initData();
                } else {
                    ToastView.showVerticalToastWithNoticeImage(TeammateDetailsActivity.this, jsonObject.get("tip").getAsString());
                }
            }
        });

    }
}
