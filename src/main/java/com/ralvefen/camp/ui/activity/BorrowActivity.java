/*
 * Screen for requesting a loan: a header holds the amount field and a price preview, the list
 * shows the user's withdrawal accounts fetched from the server, and a footer button sends the
 * request. initView builds the adapter with that header and footer, then either opens login when
 * no member is present or loads the account list, which on success also shows a tips dialog.
 * Tapping a row marks it checked and stores its index in position. The confirm button reads the
 * amount and that index, and borrowMoney posts both and closes the screen when the server answers
 * success.
 */
package com.ralvefen.camp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.BorrowAdapter;
import com.ralvefen.camp.adapter.RecycleDivider;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.MaterialSet;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.BlankPullRefreshView;
import com.ralvefen.camp.view.NormalShowView;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BorrowActivity extends BaseSwipeActivity implements View.OnClickListener, NestedRefreshLayout.OnRefreshListener {
    /**
     * Bound in getEditView, so it is null until the header is inflated; its flag mirrors the typed
     * amount.
     */
    private NormalShowView nsv_card;
    private Button btn_confirm;
    /**
     * Bound in getEditView and read only through getAmount.
     */
    private EditText et_amount;
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_borrow;
    }

    int amount = 0;
    private static int checked_id = -1;
    private BorrowAdapter adapter;
    /**
     * Index of the checked row, set by the item-click listener; -1 means no account has been
     * chosen yet, and onClick refuses to submit in that state.
     */
    int position = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        mNestedRefreshLayout.setPullView(new BlankPullRefreshView(this));
        mNestedRefreshLayout.setOnRefreshListener(this);

        // Header and footer are inflated here before the adapter is attached, so et_amount,
        // nsv_card and btn_confirm exist from this point on.
        adapter = new BorrowAdapter();
        adapter.addHeaderView(getEditView());
        adapter.addFooterView(addConfirmView());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 2, Color.parseColor("#F5F5F5")));
        mRecyclerView.setAdapter(adapter);

        // A row tap both updates the adapter's checked state and records the index that onClick
        // later uses to pick the account id.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                adapter.setChecked(i);
                position = i;
            }
        });

        // Without a member there is no id, sign or timestamp for the request, so login is opened
        // and the list stays empty.
        if (member == null) {
            startActivity(new Intent(BorrowActivity.this, LoginActivity.class));
        } else {
            getCashList();
        }
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button is handled. The amount is checked first, then the account
        // choice, and each failure shows a notice toast and stops.
        switch (view.getId()) {
            case R.id.btn_confirm:
                // getAmount returns 0 for empty or unparseable input, so the <= 0 test covers a
                // missing amount as well as a zero one.
                int amount = getAmount();
                if (amount <= 0) {
                    ToastView.showVerticalToastWithNoticeImage(BorrowActivity.this, "请输入借款金额");
                    break;
                }
                if (position == -1) {
                    ToastView.showVerticalToastWithNoticeImage(BorrowActivity.this, "请选择提现方式");
                    break;
                }
                // The chosen row's id is sent as the bank id, together with the amount as a
                // decimal string.
                String bankid = adapter.getItem(position).id;
                borrowMoney(String.valueOf(amount), bankid);
                break;
        }
    }

    /**
     * Shows the hud, posts the loan request with the member's id, sign and timestamp, and handles
     * the reply on the main thread. bindUntilEvent drops the subscription when the activity is
     * destroyed.
     */
    private void borrowMoney(String money, String bankid) {
        hud.setLabel("正在申请借款...").show();
        request.borrowMoney(member.data.id, member.sign, member.timestamp, bankid, money)
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {  // 已完成
                    }

                    @Override
                    public void onError(Throwable e) { // 异常
                        e.printStackTrace();
                        // The hud is dismissed on both the error and the reply path, so it never
                        // stays on screen after the request ends.
                        if (hud != null && hud.isShowing()) hud.dismiss();
                        ToastView.showHorizontalToastWithNoticeImage(BorrowActivity.this, "访问失败");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && hud.isShowing()) hud.dismiss();
                        if (jsonObject != null) {
                            // A reply is treated as accepted only when its msg field equals
                            // "success"; the server's tip text is shown in either case.
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                ToastView.showVerticalToast(BorrowActivity.this, jsonObject.get("tip").getAsString(), R.drawable.ic_success);
                                // The screen closes only after a successful request; a rejected
                                // one leaves it open so the user can try again.
                                finish();
                            } else
                                ToastView.showHorizontalToastWithNoticeImage(BorrowActivity.this, jsonObject.get("tip").getAsString());
                        }
                        if (jsonObject != null) LogUtils.info(jsonObject.toString());
                    }
                });
    }

    /**
     * Parses the trimmed text and makes it positive, so "-500" gives 500 and "12.5" or empty text
     * throws and leaves 0. "-2147483648" parses to Integer.MIN_VALUE, whose negation overflows
     * back to the same negative value, which onClick then rejects through its <= 0 test.
     */
    private int getAmount() {
        int amount = 0;
        try {
            amount = Integer.parseInt(et_amount.getText().toString().trim());
            if (amount < 0) amount = -amount;
        } catch (Exception e) {
        }
        return amount;
    }

    /**
     * Loads the withdrawal accounts with the fixed arguments "1" and "20". A success reply fills
     * the list and opens the tips dialog; any other reply only dismisses the hud.
     */
    private void getCashList() {
        hud.setLabel("正在加载提现资料...").show();
        request.getCashList(member.data.id, member.sign, member.timestamp, "1", "20")
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {  // 已完成
                    }

                    @Override
                    public void onError(Throwable e) { // 异常
                        e.printStackTrace();
                        if (hud != null && hud.isShowing()) hud.dismiss();
                        ToastView.showVerticalToastWithNoticeImage(BorrowActivity.this, "加载失败！");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && hud.isShowing()) hud.dismiss();

                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            // The accounts sit under the data object of the reply, and its list
                            // field replaces the adapter's rows.
                            MaterialSet set = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), MaterialSet.class);
                            LogUtils.info(set.toString());
                            adapter.setNewData(set.list);

                            // showDialog receives the view built by getSinglePickerView, so the
                            // tips appear after every successful load.
                            showDialog(getSinglePickerView());
                        }
                    }
                });
    }

    /**
     * Builds the dialog body: a fixed list of three conditions and a cancel view that dismisses
     * the current dialog if one is set.
     */
    private View getSinglePickerView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tips_borrow, null);
        final TextView titleText = (TextView) view.findViewById(R.id.title);
        final View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) dialog.dismiss();
            }
        });
        CommonTools.getPreference(BorrowActivity.this, "phonelist", "");
        final List<String> mList = new ArrayList<>();
        mList.add("1.通过【我的打工大本营】进入工厂");
        mList.add("2.小时工/临时工");
        mList.add("3.入职7天以上且目前还在职");
        ListView mListView = (ListView) view.findViewById(R.id.mListView);
        mListView.setAdapter(new ArrayAdapter(BorrowActivity.this, R.layout.item_list_phone, mList));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                String p = mList.get(i);
            }
        });
        return view;
    }

    /**
     * Asks the user to add withdrawal details. The positive button opens MaterialActivity and
     * closes this screen, the negative one goes back, and cancelling calls goOut.
     */
    private void showImproveTipsDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("当前您还未添加提现资料，请添加...")
                .setPositiveButton("去添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(BorrowActivity.this, MaterialActivity.class));
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        goOut();
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling, so leaving through the title's left button
        // or the back key always ends this activity.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRefresh() {
        // A pull only ends the refresh animation through refreshDelayFinish(50); it does not
        // reload the account list.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mNestedRefreshLayout.refreshDelayFinish(50);
            }
        });
    }

    /**
     * Inflates the header with the list's parent as layout parent but without attaching it, so its
     * layout params resolve while the adapter still owns it.
     */
    private View getEditView() {
        View view = getLayoutInflater().inflate(R.layout.item_edit_borrow, (ViewGroup) mRecyclerView.getParent(), false);
        nsv_card = (NormalShowView) view.findViewById(R.id.nsv_card);
        et_amount = (EditText) view.findViewById(R.id.et_amount);
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the raw text with ".00" appended: typing "300" shows "¥300.00", and
                // clearing the field shows "¥.00".
                nsv_card.setFlag(String.format("¥%1$s", editable.toString() + ".00"));
            }
        });
        return view;
    }

    private View addConfirmView() {
        View view = getLayoutInflater().inflate(R.layout.item_confirm_borrow, (ViewGroup) mRecyclerView.getParent(), false);
        // The activity itself is the click listener, so taps on this button end up in onClick.
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        return view;
    }

}
