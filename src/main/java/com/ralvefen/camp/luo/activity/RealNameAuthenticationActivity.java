/*
 * Collects a name, an ID number and front and back ID photos, then submits them for real-name
 * review. Tapping a photo slot sets type and opens a camera-or-gallery chooser. The camera path
 * goes through SimpleRxGalleryFinal with cropping, and the gallery path through RxGalleryFinal in
 * single-image crop mode. Both callbacks use type to decide whether to fill path1 and the front
 * preview or path2 and the back preview. Confirm validates the fields, then improveUserInfo
 * compresses and base64-encodes both images on an IO thread and passes the pair to upload. On
 * success, upload stores the returned member and closes the screen.
 */
package com.ralvefen.camp.luo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.utils.PermissionCheckUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.dialog.SelectDialog;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.luo.utils.SimpleRxGalleryFinal;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.utils.BitmapUtils;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.NormalEditView;
import com.ralvefen.camp.view.SimpleImageView;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * 实名认证
 */
public class RealNameAuthenticationActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.nsv_name)
    NormalEditView mNsvName;
    @BindView(R.id.nsv_card)
    NormalEditView mNsvCard;
    @BindView(R.id.siv_card_positive)
    SimpleImageView mSivCardPositive;
    @BindView(R.id.siv_card_opposite)
    SimpleImageView mSivCardOpposite;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * Set right before the chooser opens and read later inside asynchronous pick and crop
     * callbacks. A result therefore goes to whichever slot was tapped last, and any value other
     * than 1 is treated as the back side.
     */
    int type = -1; //1代表正面   2是反面
    /**
     * Local path of the front photo; path2 holds the back. Both must be non-empty before confirm
     * submits.
     */
    String path1;
    String path2;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPermission();
        // The gallery library's save and crop folders are set once here, before any picker can be
        // opened.
        setPath();
    }

    @OnClick({R.id.btn_confirm, R.id.siv_card_positive, R.id.siv_card_opposite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                String name = mNsvName.getFlagText();
                String card = mNsvCard.getFlagText();
                if (TextUtils.isEmpty(name)) {
                    ToastView.showVerticalToastWithNoticeImage(this, "请输入您的姓名");
                    return;
                }
                // Accepts only 15 digits, 18 digits, or 17 digits followed by an x or X; no
                // checksum or date check is done.
                if (!personIdValidation(card)) {
                    ToastView.showVerticalToastWithNoticeImage(this, "身份证号有误!");
                    return;
                }
                // Checks run in order (name, ID format, both photos), and only the first failing
                // one is reported before returning.
                if (TextUtils.isEmpty(path1) || TextUtils.isEmpty(path2)) {
                    ToastView.showVerticalToastWithNoticeImage(this, "请上传身份证正反面照片");
                    return;
                }
                improveUserInfo(path1, path2, name, card);
                break;
            case R.id.siv_card_positive:
                type = 1;
                showDialog();
                break;
            case R.id.siv_card_opposite:
                type = 2;
                showDialog();
                break;
        }
    }

    private void setPath() {
        //图片在sd卡上的存储路径
        RxGalleryFinalApi.setImgSaveRxSDCard("camp_images");
        //裁剪后图片的存储路径
        RxGalleryFinalApi.setImgSaveRxCropSDCard("camp_images/crop");
    }

    /**
     * Position 0 in the list is the camera and position 1 the gallery, matching the switch in
     * selectDialogListener. The isFinishing check keeps the dialog from being attached to an
     * activity that is closing.
     */
    private void showDialog() {
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册");
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, selectDialogListener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    SelectDialog.SelectDialogListener selectDialogListener = new SelectDialog.SelectDialogListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0://拍照
                    // The camera flow starts only when the permission check returns true (request
                    // code 103); otherwise this tap does nothing further.
                    if (PermissionCheckUtils.checkCameraPermission(RealNameAuthenticationActivity.this, "", 103)) {
                        SimpleRxGalleryFinal.get()
                                .init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                                    @NonNull
                                    @Override
                                    public Activity getSimpleActivity() {
                                        return RealNameAuthenticationActivity.this;
                                    }

                                    @Override
                                    public void onCropCancel() {
                                        Toast.makeText(getSimpleActivity(), "裁剪被取消", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCropSuccess(@Nullable Uri uri) {
                                        if (type == 1) {
                                            // The cropped image's URI path is kept for upload, not
                                            // the uncropped camera shot.
                                            path1 = uri.getPath();
                                        } else {
                                            path2 = uri.getPath();
                                        }
                                        // The 200x200 override only sizes the preview bitmap; the
                                        // full image at the stored path is what gets compressed
                                        // and uploaded.
                                        Glide.with(RealNameAuthenticationActivity.this)
                                                .load(uri)
                                                .asBitmap()
                                                .override(200, 200)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        if (type == 1) {
                                                            mSivCardPositive.setImageBitmap(resource);
                                                        } else {
                                                            mSivCardOpposite.setImageBitmap(resource);
                                                        }
                                                    }
                                                });
                                        Toast.makeText(getSimpleActivity(), "裁剪成功：", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCropError(@NonNull String errorMessage) {
                                        Toast.makeText(getSimpleActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                                    }
                                }).openCamera();
                    }

                    break;


                case 1://相册
                    openRadio();
                    break;
            }
        }
    };

    /**
     * open gallery
     */
    private void openRadio() {

        // Single-image gallery pick with cropping; index 0 makes 1:1 the preselected aspect ratio
        // among the four offered.
        RxGalleryFinal.with(this)
                .image()
                .radio()
                .gif()
                .cropAspectRatioOptions(0, new AspectRatio("1:1", 30, 30),//裁剪的比例
                        new AspectRatio("3:4", 30, 40),
                        new AspectRatio("3:2", 30, 20),
                        new AspectRatio("16:9", 32, 18))
                .crop()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {

                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        if (type == 1) {
                            // The gallery result stores getOriginalPath, whereas the camera flow
                            // stores the cropped URI path.
                            path1 = imageRadioResultEvent.getResult().getOriginalPath();
                        } else {
                            path2 = imageRadioResultEvent.getResult().getOriginalPath();
                        }
                        Glide.with(RealNameAuthenticationActivity.this)
                                .load(imageRadioResultEvent.getResult().getOriginalPath())
                                .asBitmap()
                                .override(200, 200)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        if (type == 1) {
                                            mSivCardPositive.setImageBitmap(resource);
                                        } else {
                                            mSivCardOpposite.setImageBitmap(resource);
                                        }
                                    }
                                });

                    }
                })
                .openGallery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to SimpleRxGalleryFinal, which owns the camera and
        // crop flow started by openCamera and reports back through the crop listener.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 完善信息
     */
    private void improveUserInfo(String cardpic1, String cardpic2, String name, String card) {
        // The progress HUD shown here is dismissed in the compression error handler and in both
        // upload handlers.
        hud.setLabel("正在提交中...").show();
        // Each path is compressed and encoded independently, and buffer(2) collects both base64
        // strings into one list so upload is called once with both images.
        Observable.just(cardpic1, cardpic2)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        //根据路径进行压缩，并且进行base64编码
                        return compressAndConvert(s);
                    }
                })
                .buffer(2)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissHud();
                        showTips("上传失败，请重试");
                    }

                    @Override
                    public void onNext(List<String> strings) {

                        LogUtils.info("buffer -> " + strings.toString());
                        if (strings != null && !strings.isEmpty())
                            upload(strings.get(0), strings.get(1), name, card);

                    }
                });

    }

    private void upload(String cardpic1, String cardpic2, String name, String card) {

        request.improveUserInfo(member.data.id, member.sign, member.timestamp, cardpic1, cardpic2, name, card)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissHud();
                        showTips("网络异常，请重试");
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismissHud();
                        LogUtils.info(jsonObject.toString());
                        // Committed before msg is checked, so any reply marks this member as
                        // having submitted; MyWalletActivity reads this flag to pick its "not
                        // passed" wording.
                        MyPreferenceManager.commitBoolean(member.data.id, true);
                        Log.e("shenhe",jsonObject.toString());
                        if (jsonObject.get("msg").getAsString().equals("success")) {

                            // On success, the raw reply is persisted under "member" and parsed
                            // into the current Member, so later reads of member.data.auth see the
                            // new state.
                            MyPreferenceManager.commitString("member", jsonObject.toString());
                            Member member = GsonUtils.parseGson(jsonObject, Member.class);
                            AppConfig.setMember(member);
                            ToastView.showVerticalToast(RealNameAuthenticationActivity.this, "信息已提交，请等待审核", R.drawable.ic_success);
                            //跳转(finish)
                            onBackPressed();
                        } else {
                            // On failure, the server's "tip" text is shown and the screen stays
                            // open so the user can resubmit.
                            ToastView.showVerticalToastWithNoticeImage(RealNameAuthenticationActivity.this, jsonObject.get("tip").getAsString());
                        }

                    }
                });
    }

    private void dismissHud() {
        if (hud != null && (hud.isShowing()))
            hud.dismiss();
    }

    /**
     * 压缩并转换为 base64
     */
    private Observable<String> compressAndConvert(String path) {
        // Compresses the file with Luban at THIRD_GEAR, then maps the compressed file to a base64
        // string of its image, emitted as a single-item stream for improveUserInfo to combine.
        return Luban
                .get(this)
                .load(new File(path))
                .putGear(Luban.THIRD_GEAR)
                .asObservable()
                .map(new Func1<File, String>() {
                    @Override
                    public String call(File file) {

                        return BitmapUtils.bitmap2Base64(file.getPath());
                    }
                });
    }

    /**
     * Posts the toast to the UI thread, because its callers run on the IO scheduler.
     */
    private void showTips(final String msg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastView.showVerticalToastWithNoticeImage(RealNameAuthenticationActivity.this, msg);
            }
        });

    }

    /**
     * String.matches requires the whole text to match, so surrounding spaces fail.
     * "12345678901234567X" and an 18-digit string pass, while 16 digits or 17 digits followed by
     * "Y" fail.
     */
    public boolean personIdValidation(String text) {
        String seventeenDigitsAndX = "[0-9]{17}[xX]";
        String fifteenDigits = "[0-9]{15}";
        String eighteenDigits = "[0-9]{18}";
        return text.matches(seventeenDigitsAndX)
                || text.matches(fifteenDigits)
                || text.matches(eighteenDigits);
    }
}
