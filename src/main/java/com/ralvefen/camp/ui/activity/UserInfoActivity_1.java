/*
 * Lets the user change the name shown in ssv_name and the avatar for the member held by AppConfig,
 * and sends the change to the server. onCreate fills the name and account views from that member
 * and loads the current avatar with Glide. Tapping the header starts a one-image pick with crop
 * and compression, and takeSuccess stores the compressed file in path and previews it. Tapping the
 * title's right text reads the edited name and, when online, calls upload, which sends either a
 * name-only request or a name-plus-image request depending on whether path is set. A reply whose
 * parsed msg is "success" replaces the member both here and in AppConfig and sets RESULT_OK, and
 * the request's Subscription is kept so onDestroy can cancel it.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.lib.CampService;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.utils.BitmapUtils;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.SimpleEditView;
import com.ralvefen.camp.view.SimpleShowView;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Because it extends TakePhotoActivity, the picker's outcome returns through takeSuccess, takeFail
 * and takeCancel. It also serves as the click listener for the header, the name view and the
 * title's right text.
 */
public class UserInfoActivity_1 extends TakePhotoActivity implements View.OnClickListener{

     @BindView(R.id.title)
     TitleView title;

     @BindView(R.id.ssv_name)
     SimpleEditView ssv_name;

     @BindView(R.id.ssv_phone)
     SimpleShowView ssv_phone;

     @BindView(R.id.layout_header)
     View layout_header;

     @BindView(R.id.iv_photo)
     ImageView iv_photo;

    /**
     * Copied from AppConfig in onCreate and replaced after each successful reply. Its data.id,
     * sign and timestamp go into every request, and onCreate reads member.data without a null
     * check, so AppConfig must already hold a member when this screen opens.
     */
    private Member member;
    private CampService request;
    /**
     * Created once in onCreate, then relabelled and shown for each upload.
     */
    private KProgressHUD hud;
    /**
     * The running save, ended at onDestroy so its reply no longer reaches a closed screen.
     */
    private Subscription subscription;

    /**
     * Packs the member under the key "member". onCreate never reads this extra and takes the
     * member from AppConfig instead; calling this needs an existing instance.
     */
    public Intent getIntent(Context mCtx,Member member){
        Intent intent = new Intent(mCtx,UserInfoActivity_1.class);
        intent.putExtra("member",member);
        return intent;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.onCreate(this);
        setContentView(R.layout.activity_user_info);
        // Must come before initTitle and the listener calls below, because the bound fields stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this);
        member = AppConfig.getMember();
        request = CampFactory.getRequestSingleton();
        hud = KProgressHUD.create(this);
        initTitle();
        ssv_phone.setOnClickListener(this);
        ssv_name.setOnClickListener(this);
        layout_header.setOnClickListener(this);
        ssv_name.setFlag(member.data.pen);
        ssv_phone.setFlag(member.data.account);
        // The URL is the host string with member.data.avatar appended directly, so avatar has to
        // supply its own leading slash. The placeholder shows until the load finishes.
        Glide.with(this).load("http://camp-host.example"+member.data.avatar)
                .placeholder(R.drawable.ic_unset_header)
                .centerCrop()
                .crossFade()
                .into(iv_photo);
    }

    private void initTitle() {
        title.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The right title text acts as the save button, and its clicks go to the title_right_txt
        // case in onClick.
        title.title_right_txt.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Still null if no upload has started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    protected void goOut() {
        finish();
    }

    public void takeCancel() {
        super.takeCancel();
    }

    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Null until a pick succeeds, after which it holds the compressed file. It is never cleared,
     * so once a photo is picked, every later save sends that image again.
     */
    private String path;
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only one image is requested, so getImage returns it. Its compress path exists because
        // compression was switched on before the pick.
        TImage image = result.getImage();
        path = image.getCompressPath();
        Glide.with(this).load(new File(path)).into(iv_photo);
    }

    private void upload(String path){
        hud.setLabel("正在上传...").show();
        // The file is read and encoded as Base64 text on the calling thread before the request is
        // built.
        String base64 = BitmapUtils.bitmap2Base64(path);
        LogUtils.info("--> "+base64);
        // This overload sends only the image, without a name. observeOn delivers the reply on the
        // main thread, so the HUD and toasts can be used in the callbacks.
        subscription = request.editUserInfo(member.data.id,member.sign,member.timestamp,base64)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dismiss is skipped when the HUD is not on screen.
                        if(hud!=null&&hud.isShowing()){
                            hud.dismiss();
                        }
                        ToastView.showVerticalToastWithNoticeImage(UserInfoActivity_1.this,"修改失败");
                    }

                    @Override
                    public void onNext(JsonObject result) {
                        if(hud!=null&&hud.isShowing()){
                            hud.dismiss();
                        }
                        // member is replaced only by a successful reply, so later saves still
                        // read member.data after a failed one.
                        Member m = GsonUtils.parseGson(result,Member.class);
                        if(m!=null&&m.msg.equals("success")){
                            member = m;
                            AppConfig.setMember(member);
                            ToastView.showVerticalToast(UserInfoActivity_1.this,"修改成功", R.drawable.ic_success);
                            // Reports success to the caller; the screen stays open after saving.
                            setResult(RESULT_OK);
                        }else{
                            ToastView.showVerticalToastWithNoticeImage(UserInfoActivity_1.this,"修改失败");
                        }
                    }
                });
    }

    private void upload(String path,String name){
        hud.setLabel("正在上传...").show();
        Observable<JsonObject> observable;
        // Example: with no photo picked, path is null, isEmpty is true and only editUserName(id,
        // sign, timestamp, name) is sent. After a pick, editUserInfo receives the name and the
        // Base64 image together.
        if(TextUtils.isEmpty(path)){
            observable = request.editUserName(member.data.id,member.sign,member.timestamp,name);
        }else{
            String base64 = BitmapUtils.bitmap2Base64(path);
            observable = request.editUserInfo(member.data.id,member.sign,member.timestamp,name,base64);
        }
        // observeOn moves the reply to the main thread, where the HUD, toasts and setResult below
        // run.
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                if(hud!=null&&hud.isShowing()){
                    hud.dismiss();
                }
                ToastView.showVerticalToastWithNoticeImage(UserInfoActivity_1.this,"修改失败");
            }

            @Override
            public void onNext(JsonObject result) {
                if(hud!=null&&hud.isShowing()){
                    hud.dismiss();
                }
                Member m = GsonUtils.parseGson(result,Member.class);
                // Success needs a parsed member with msg exactly "success"; anything else,
                // including a null msg check that never runs, shows the failure toast and keeps
                // the member for the next save.
                if(m!=null&&m.msg.equals("success")){
                    member = m;
                    AppConfig.setMember(member);
                    ToastView.showVerticalToast(UserInfoActivity_1.this,"修改成功", R.drawable.ic_success);
                    setResult(RESULT_OK);
                }else{
                    ToastView.showVerticalToastWithNoticeImage(UserInfoActivity_1.this,"修改失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.layout_header:
                // Compression is configured before the pick so takeSuccess gets a compressed path.
                // The pick is limited to one image and cropped with getCropOptions.
                getTakePhoto().onEnableCompress(getCompressConfig(),true);
                getTakePhoto().onPickMultipleWithCrop(1,getCropOptions());
                break;
            case R.id.ssv_name:
                // Puts the name view into editing and then asks the input method to show the
                // keyboard on its tv_flag view.
                ssv_name.performEditClick();
                showSoftKeyboard(ssv_name.tv_flag);
                break;
            case R.id.title_right_txt:
                // The name is taken as typed, with no trimming or empty check, and sent with any
                // photo picked earlier.
                String name = ssv_name.getFlagText();
                // When offline, the tap shows a toast and sends nothing; the HUD appears only once
                // upload starts.
                if(CommonTools.isNetConnected(this)){
                    upload(path,name);
                }else{
                    ToastView.showVerticalToastWithNoticeImage(this,"当前无网络，请稍后重试");
                }
                break;
        }
    }

    public void showSoftKeyboard(View showSoftInputOnView){
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with no extra show mode; the input method may refuse it if
        // the view lacks focus.
        imm.showSoftInput(showSoftInputOnView,0);
    }

    public CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // An aspect of 300:300 reduces to 1:1, so the crop is square, and the output is 300 by 300
        // pixels.
        builder.setAspectX(300).setAspectY(300);
        builder.setOutputX(300).setOutputY(300);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    public CompressConfig getCompressConfig(){
        return new CompressConfig.Builder()
                .setMaxSize(100*1024)
                .setMaxPixel(600)
                .enableReserveRaw(true)
                .create();
    }
}
