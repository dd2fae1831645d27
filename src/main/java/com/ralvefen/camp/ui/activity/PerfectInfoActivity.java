/*
 * Collects a user's name, ID number and photos of both sides of an ID card, then submits them for
 * review. Tapping a card image records the side in sign and opens the photo picker; takeSuccess
 * stores the picked path for that side and shows a small preview. Confirm checks the name, then
 * the number, then both paths. improveUserInfo then compresses each photo, converts it to Base64
 * and pairs the results for upload. upload sends them with the stored member's id, sign and
 * timestamp, and on a "success" reply it saves the returned member locally and closes the screen.
 */
package com.ralvefen.camp.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.lib.CampService;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.utils.BitmapUtils;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.view.NormalEditView;
import com.ralvefen.camp.view.SimpleImageView;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class PerfectInfoActivity extends TakePhotoActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TitleView title;

    /**
     * Tapping this view sets sign to 1, so the next picked photo is treated as the front side and
     * stored in path1.
     */
    @BindView(R.id.siv_card_positive)
    SimpleImageView siv_card_positive;
    /**
     * Tapping this view sets sign to 2, so the next picked photo is treated as the back side and
     * stored in path2.
     */
    @BindView(R.id.siv_card_opposite)
    SimpleImageView siv_card_opposite;
    @BindView(R.id.nsv_name)
    NormalEditView nsv_name;
    @BindView(R.id.nsv_card)
    NormalEditView nsv_card;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    RequestManager manager;
    public CampService request;
    /**
     * Read once in onCreate from AppConfig; upload takes its id, sign and timestamp from it, so it
     * must be set before confirm is tapped.
     */
    private Member member;
    /**
     * Both paths stay null until a photo is picked for each side; confirm does not submit while
     * either is empty.
     */
    private String path1, path2;//两张图片的路径

    /**
     * Only 1 and 2 are handled in takeSuccess; any other value would leave both paths unchanged.
     */
    private int sign = 1;//标志位，点击哪个图片就设置哪个

    /**
     * Created in onCreate, shown when submission starts and hidden by dismissHud on every error
     * and on any reply.
     */
    private KProgressHUD hud;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.onCreate(this);
        setContentView(R.layout.activity_perfect_info);
        // Views must be bound here before the listeners below are attached, or the annotated
        // fields would still be null.
        ButterKnife.bind(this);

        siv_card_positive.setOnClickListener(this);
        siv_card_opposite.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        title.layout_left.setOnClickListener(this);

        this.manager = Glide.with(this);
        this.request = CampFactory.getRequestSingleton();
        member = AppConfig.getMember();

        hud = KProgressHUD.create(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    @RequiresApi(api = 5)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String name = nsv_name.getFlagText();
                String card = nsv_card.getFlagText();
                // The checks run in a fixed order, so only the first missing item is reported, for
                // example an empty name hides a missing ID number.
                if (TextUtils.isEmpty(name)) {
                    ToastView.showVerticalToastWithNoticeImage(this, "请输入您的姓名");
                } else {
                    if (TextUtils.isEmpty(card)) {
                        ToastView.showVerticalToastWithNoticeImage(this, "请输入您的身份证号");
                    } else {
                        if (!TextUtils.isEmpty(path1) && !TextUtils.isEmpty(path2)) {
                            //path1,path2为正反面图片的路径
                            improveUserInfo(path1, path2, name, card);
                        } else {
                            ToastView.showVerticalToastWithNoticeImage(this, "请上传身份证正反面照片");
                        }
                    }
                }
                break;
            case R.id.siv_card_positive:
                sign = 1;
                // Picks a single image; the result arrives later in takeSuccess, which reads sign
                // to know which side it belongs to.
                getTakePhoto().onPickMultiple(1);
                break;
            case R.id.siv_card_opposite:
                sign = 2;
                getTakePhoto().onPickMultiple(1);
                break;
            case R.id.layout_left:
                onBackPressed();
                break;
        }
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        TImage image = result.getImage();
        // If the user taps the front image and then the back image before a result arrives, sign
        // is already 2 and the photo goes to the back side.
        switch (sign) {
            case 1:
                path1 = image.getOriginalPath();

                // The preview is decoded at 200 by 200 only for display; path1 keeps the original
                // file, which is what gets compressed and uploaded.
                manager.load(path1)
                        .asBitmap()
                        .override(200, 200)//设置图片加载分辨率
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                siv_card_positive.setImageBitmap(resource);
                            }
                        });
                break;
            case 2:
                path2 = image.getOriginalPath();

                manager.load(path2)
                        .asBitmap()
                        .override(200, 200)//设置图片加载分辨率
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                siv_card_opposite.setImageBitmap(resource);
                            }
                        });

                break;
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * 完善用户资料上传逻辑
     *
     * @param cardpic1 身份证正面图片路径
     * @param cardpic2 身份证反面图片路径
     * @param name     姓名
     * @param card     身份证号
     */
    private void improveUserInfo(String cardpic1, String cardpic2, String name, String card) {
        // The progress dialog stays up until one of the two subscribers below dismisses it.
        hud.setLabel("正在提交中...").show();

        // just emits the two paths in order, and flatMap turns each into an Observable holding its
        // compressed Base64 string.
        Observable.just(cardpic1, cardpic2).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return compressAndConvert(s);
            }
        }).buffer(2) // 把发射的两个 Base64 转码后的图片数据放一起，得到一个 [base64pic1, base64pic2] 这样的结果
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
                    public void onNext(List<String> list) {
                        // The pictures are ID-card photos, so only their count is logged.
                        LogUtils.info("buffer -> " + (list == null ? 0 : list.size()));

                        // With two successful conversions buffer(2) delivers one list of two, so
                        // the get(0) and get(1) calls below read both pictures.
                        if (list == null || list.isEmpty()) {
                            return;
                        }

                        upload(list.get(0), list.get(1), name, card);
                    }
                });
    }

    /**
     * 网络请求上传
     *
     * @param cardpic1 图片
     * @param cardpic2 图片
     * @param name     姓名
     * @param card     身份证号
     */
    private void upload(String cardpic1, String cardpic2, String name, String card) {
        // upload is called from the io thread, but observeOn below moves the reply handling to the
        // main thread, so the toasts and dialog calls there run on the UI thread.
        request.improveUserInfo(
                member.data.id,
                member.sign,
                member.timestamp,
                cardpic1,
                cardpic2,
                name,
                card).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonObject>() {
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

                // 响应里含有用户签名，日志只记录结果字段
                LogUtils.info("msg -> " + jsonObject.get("msg"));
                Log.e("shenhe", "msg -> " + jsonObject.get("msg"));

                // A reply without a "msg" field would make getAsString fail here, and any msg
                // other than "success" only hides the dialog and keeps the user on this screen.
                String msg = jsonObject.get("msg").getAsString();
                if (msg.equals("success")) {
                    //提交成功，保存并更新本地用户信息
                    MyPreferenceManager.commitString("member", jsonObject.toString());
                    Member member = GsonUtils.parseGson(jsonObject, Member.class);
                    AppConfig.setMember(member);
                    ToastView.showVerticalToast(PerfectInfoActivity.this, "信息已提交，请等待审核", R.drawable.ic_success);

                    // Closing only after the update means the previous screen can read the new
                    // member from AppConfig.
                    onBackPressed();
                }
            }
        });
    }

    /**
     * 关闭 hud
     */
    private void dismissHud() {
        // The null and isShowing checks let every error and reply path call this, even after the
        // dialog is already hidden.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    /**
     * 压缩并转码 Base64
     *
     * @param path 图片路径
     * @return 转码后的 Base64 数据
     */
    private Observable<String> compressAndConvert(String path) {
        // Luban compresses the file at the third gear setting and emits the compressed File, which
        // is then read from its path and turned into a Base64 string.
        return Luban.get(this)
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
     * Uses runOnUiThread because it is called from the io-thread error handler in improveUserInfo
     * as well as from the main-thread handler in upload.
     */
    private void showTips(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastView.showVerticalToastWithNoticeImage(PerfectInfoActivity.this, msg);
            }
        });
    }
}
