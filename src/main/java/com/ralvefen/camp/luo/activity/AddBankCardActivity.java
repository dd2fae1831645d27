/*
 * Collects a real name, a card number, a chosen bank and a branch address, then uploads them as a
 * new bank card. The bank name comes from BankListActivity: tapping the bank row starts that
 * activity for a result, and onActivityResult copies the returned "bank" extra into the row's
 * right text, which the submit handler reads later. Submitting checks the four fields in order,
 * then addCashData sends them with the member's id, sign and timestamp. On a success reply the
 * activity sets RESULT_OK and finishes; otherwise it toasts the server's tip.
 */
package com.ralvefen.camp.luo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.weight.BaoZhaView;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.bankCard_et)
    EditText mBankCardEt;
    @BindView(R.id.bank)
    BaoZhaView mBank;
    /**
     * Shows the selected bank name as its right text; onActivityResult writes it and the submit
     * branch reads it.
     */
    @BindView(R.id.banke_go)
    BaoZhaView mBankeGo;
    @BindView(R.id.zhihang_et)
    EditText mZhihangEt;
    @BindView(R.id.sure_bt)
    Button mSureBt;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    @OnClick({R.id.banke_go, R.id.sure_bt,R.id.bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.banke_go:
                Intent intent = new Intent(this,BankListActivity.class);
                // Request code 100 is passed, but onActivityResult decides only by the result
                // code.
                startActivityForResult(intent,100);
                break;
            case R.id.sure_bt:
                String name = mNameEt.getText().toString();
                String bankCard = mBankCardEt.getText().toString();
                String bankName = mBankeGo.getRightText();
                String zhihangAddress = mZhihangEt.getText().toString();
                // Checks run in a fixed order and stop at the first empty field, so only one toast
                // appears per tap. TextUtils.isEmpty tests only for null or zero length, so input
                // made only of spaces passes.
                if (TextUtils.isEmpty(name)){
                    ToastView.showVerticalToastWithNoticeImage(getThis(), "请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(bankCard)){
                    ToastView.showVerticalToastWithNoticeImage(getThis(), "请输入银行卡帐号");
                    return;
                }
                if (TextUtils.isEmpty(bankName)){
                    ToastView.showVerticalToastWithNoticeImage(getThis(), "请选择银行卡开户行名称");
                    return;
                }
                if (TextUtils.isEmpty(zhihangAddress)){
                    ToastView.showVerticalToastWithNoticeImage(getThis(), "请输入银行卡开户行地址");
                    return;
                }
                // Type 0 is sent as the account type.
                addCashData(0, name, bankCard, bankName, zhihangAddress);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is handled. Any other result, such as a back press, leaves the
        // current bank text as it was. When the code is 2, data must be non-null.
        if (resultCode==2){
            String bank = data.getStringExtra("bank");
            mBankeGo.setRightText(bank);
        }
    }


    /**
     * Shows the progress HUD, then sends the card through request.addBankData. The seventh
     * argument is passed as null. bindUntilEvent(DESTROY) unsubscribes if the activity is
     * destroyed before the reply arrives, and observeOn moves the callbacks to the main thread so
     * they can touch views.
     */
    private void addCashData(int type, String name, String card, String bankName, String address) {
        hud.setLabel("正在上传").show();
        request.addBankData(member.data.id, member.sign, member.timestamp
                , String.valueOf(type), name, card, null, address, bankName)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The HUD is dismissed on both outcomes so it never stays up after the
                        // request ends.
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        ToastView.showVerticalToastWithNoticeImage(getThis(), "添加失败");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        LogUtils.info(jsonObject.toString());
                        if (jsonObject != null) {
                            // A reply counts as success only when "msg" equals "success". Both
                            // branches read "tip", so the server must send that field in either
                            // case.
                            if (jsonObject.get("msg").getAsString().equals("success")) {
                                ToastView.showVerticalToast(getThis(), jsonObject.get("tip").getAsString(), R.drawable.ic_success);
                                // RESULT_OK lets a caller that started this screen for a result
                                // tell that a card was added.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastView.showVerticalToastWithNoticeImage(getThis(), jsonObject.get("tip").getAsString());
                            }
                        }
                    }
                });
    }
}
