/*
 * Lets a signed-in member write a community post, choose one of four post types, attach up to nine
 * images from a three-column grid, and submit it. onCreate binds the views, wires the title bar,
 * radio group and grid, then reads the launch extras and the member. Picks start from grid clicks
 * through the TakePhoto base class and come back in takeSuccess, which inserts the images ahead of
 * the trailing add tile. Submitting runs addBbs: each picked image is compressed with Luban and
 * added to a shared multipart builder, then load posts it. The reply either hands the new status
 * back to the caller or opens the community page, as chosen by the launch intent. A second route,
 * convertLuBan then upload, sends the images as one '#'-joined base64 string instead.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.PublishAdapter;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.lib.CampService;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.ImageBean;
import com.ralvefen.camp.model.ImageItem;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.model.ReplySet;
import com.ralvefen.camp.model.Status;
import com.ralvefen.camp.utils.BitmapUtils;
import com.ralvefen.camp.utils.GsonUtils;
import com.ralvefen.camp.utils.StringUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class PublishActivity extends TakePhotoActivity {
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_wordage)
    TextView tv_wordage;
    private PublishAdapter adapter;
    private KProgressHUD hud;
    /**
     * Post type sent as the "type" form field and returned to the caller; it stays 0 until the
     * radio group reports a change, and runs from 0 to 3.
     */
    private int tag = 0;
    /**
     * Optional; addBbs adds it as a form field only when it is non-empty.
     */
    private String companyid;
    public Member member;
    public CampService request;
    private int sign;//1：发表后把结果返回上一页  2：发表后打开社区页
    private String title;

    /**
     * Sets no "sign" extra, so onCreate falls back to 1 and the new status is handed back to the
     * calling screen.
     */
    public static Intent getIntent(Context context, String companyid) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("companyid", companyid);
        return intent;
    }

    //发表后打开社区页
    public static Intent getIntent(Context context, String companyid, String title) {
        // The title is kept only so it can be passed on to CommunityActivity after a successful
        // post.
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("companyid", companyid);
        intent.putExtra("sign", 2);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        initTitle();
        initRadio();
        initAdapter();
        // The extras are read after the views are wired; this is harmless because the listeners
        // can only fire once the screen is shown.
        companyid = getIntent().getStringExtra("companyid");
        title = getIntent().getStringExtra("title");
        sign = getIntent().getIntExtra("sign", 1);
        hud = KProgressHUD.create(this);
        // member may be null here; only upload checks for that and sends the user to
        // LoginActivity, while load reads member.data directly.
        member = AppConfig.getMember();
        request = CampFactory.getRequestSingleton();
    }

    /**
     * Grid items are ImageItem objects: picked images carry picker true and a path, and the add
     * tile is ImageItem(null, false). The grid starts holding only that tile.
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PublishAdapter(PublishActivity.this);
        mRecyclerView.setAdapter(adapter);
        adapter.addData(new ImageItem(null, false));
        // Any item click, not just the add tile, opens the picker.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // count includes the add tile while it is shown, so the free slots are 10 - count.
                // For example, 3 images plus the tile give count 4 and picker(6).
                int count = PublishActivity.this.adapter.getItemCount();
                // At 9 items, the picker opens for one more image only if item 8 is still the add
                // tile, meaning 8 images are present. At 10 or more, or at 9 with no tile, the
                // toast refuses.
                if (count == 9 || count >= 10) {
                    if (count == 9 && !PublishActivity.this.adapter.getItem(8).picker) {
                        picker(1);
                    } else {
                        ToastView.showVerticalToastWithNoticeImage(PublishActivity.this, "不能再添加图片了");
                    }
                } else {
                    picker(10 - count);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete:
                        // A result of 0 from removeData appends a fresh add tile, so the grid
                        // keeps a way to start picking.
                        int result = adapter.removeData(position);
                        if (result == 0) {
                            adapter.addData(new ImageItem(null, false));
                        }
                        break;
                }
            }
        });
    }

    //初始化选择类型
    private void initRadio() {
        // Reads the checked id from the group instead of checkedId. An id outside the four known
        // buttons leaves tag unchanged.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_wqk:
                        tag = 0;
                        break;
                    case R.id.rb_wcz:
                        tag = 1;
                        break;
                    case R.id.rb_sgz:
                        tag = 2;
                        break;
                    case R.id.rb_smz:
                        tag = 3;
                        break;
                    default:
                        break;
                }

            }
        });
    }


    @Override
    public void takeCancel() {
        super.takeCancel();

    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);

    }

    @Override
    public void takeSuccess(final TResult result) {
        super.takeSuccess(result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<TImage> images = result.getImages();
                for (TImage image : images) {
                    // Each image is inserted at index 0, so images always stay ahead of the add
                    // tile, and a batch ends up in reverse pick order.
                    adapter.addData(0, new ImageItem(image.getOriginalPath(), true));
                }

                int itemCount = adapter.getItemCount();

                // Once 10 or more items (9 images and the tile) are shown the trailing add tile is
                // dropped so no further picks can be started from it; a last item with picker true
                // is an image and is kept.
                if (itemCount >= 10) {
                    // Worked case: 8 images plus the tile is 9 items; picking one more gives 10,
                    // the last item is the tile, and removing it leaves exactly 9 images.
                    ImageItem last = PublishActivity.this.adapter.getItem(itemCount - 1);
                    if (!last.picker) {
                        adapter.remove(itemCount - 1);
                    }

                }
            }
        });

    }

    /**
     * size caps how many images TakePhoto lets the user select in one batch.
     */
    private void picker(int size) {
        getTakePhoto().onPickMultiple(size);
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView.title_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text field is the only required input; images are optional.
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastView.showVerticalToastWithNoticeImage(PublishActivity.this, "提问内容不能为空");
                } else {
                    // The whole list, add tile included, is passed on; addBbs drops every item
                    // whose picker is false, which includes the tile.
                    List<ImageItem> data = adapter.getData();
                    addBbs(data, content, tag, companyid);
                }
            }
        });
    }

    /**
     * The builder is created on the calling thread and then filled from the IO thread in onNext.
     * Both onCompleted and onError call load, so a failed compression still posts the text and any
     * image parts added before it. With no images, the filter emits nothing and load runs right
     * away with only the text fields.
     */
    private void addBbs(List<ImageItem> list, String content, final int tag, String companyid) {
        hud.setLabel("正在发表...").show();
        final MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("text", content)
                .addFormDataPart("type", String.valueOf(tag));
        if (!TextUtils.isEmpty(companyid)) {
            builder.addFormDataPart("companyid", companyid);
        }
        Observable.from(list)
                .filter(new Func1<ImageItem, Boolean>() {
                    @Override
                    public Boolean call(ImageItem imageItem) {
                        return imageItem.picker;
                    }
                })
                .flatMap(new Func1<ImageItem, Observable<File>>() {
                    @Override
                    public Observable<File> call(ImageItem imageItem) {
                        return compress(imageItem.path);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        load(builder,tag);
                    }

                    @Override
                    public void onError(Throwable e) {
                        load(builder,tag);
                    }

                    @Override
                    public void onNext(File file) {
                        LogUtils.info("--> " + file.length());
                        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // Each part name is "file" joined with the current time in milliseconds,
                        // and the part carries the compressed file's own name.
                        builder.addFormDataPart(StringUtils.join("file", String.valueOf(System.currentTimeMillis())), file.getName(), imageBody);

                    }
                });
    }

    /**
     * Runs on the IO thread it was called from; the request itself is subscribed on IO, and its
     * results are observed on the main thread so the toasts and HUD can be touched.
     */
    private void load(MultipartBody.Builder builder, final int tag) {
        List<MultipartBody.Part> parts = builder.build().parts();
        request.addBbs(member.data.id, member.sign, member.timestamp, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted finishes the screen whatever msg said, so on a non-success
                        // reply the tip toast is shown and the screen still closes.
                        PublishActivity.this.finish();
                        PublishActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.info("--> onError");
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        ToastView.showVerticalToastWithNoticeImage(PublishActivity.this, "发表失败");
                    }

                    @Override
                    public void onNext(JsonObject bean) {
                        LogUtils.info("--> onNext" + bean.toString());
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        LogUtils.info(bean.toString());
                        if (bean != null) {
                            // A reply counts as success only when msg equals "success"; data is
                            // then parsed into the new Status, and any other msg shows the
                            // server's tip text.
                            if (bean.get("msg").getAsString().equals("success")) {
                                ToastView.showVerticalToast(PublishActivity.this, "发表成功", R.drawable.ic_success);
                                Status status = GsonUtils.parseGson(bean.get("data").getAsJsonObject(), Status.class);
                                if (sign == 1) {

                                    // This sets the result only; the finish in onCompleted is what
                                    // actually returns the status to the caller.
                                    setResultOK(status, tag);
                                } else {
                                    startActivity(CommunityActivity.getIntent(PublishActivity.this, companyid, title));
                                    PublishActivity.this.finish();
                                    PublishActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                }
                            } else {
                                ToastView.showVerticalToastWithNoticeImage(PublishActivity.this, bean.get("tip").getAsString());
                            }
                        }

                    }
                });
    }

    /**
     * Each picked image's file is turned into a base64 string by BitmapUtils, with no Luban step.
     * Non-empty strings are appended to the buffer with a '#' after each one.
     */
    private void convertLuBan(List<ImageItem> list, final String content, final int tag, String companyid) {
        hud.setLabel("正在发表...").show();
        final StringBuffer buffer = new StringBuffer();
        Observable.from(list)
                .filter(new Func1<ImageItem, Boolean>() {
                    @Override
                    public Boolean call(ImageItem imageItem) {
                        return imageItem.picker;
                    }
                })
                .map(new Func1<ImageItem, File>() {
                    @Override
                    public File call(ImageItem imageItem) {
                        return new File(imageItem.path);
                    }
                })
                .map(new Func1<File, String>() {
                    @Override
                    public String call(File file) {
                        LogUtils.info("--> convertLuBan" + file.length());
                        return BitmapUtils.bitmap2Base64(file.getAbsolutePath());
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Drops the trailing separator, so two images A and B become "A#B". With
                        // no images the buffer stays empty and an empty picture string is sent.
                        if (buffer.length() > 0) {
                            buffer.deleteCharAt(buffer.length() - 1);
                        }
                        upload(content, tag, buffer.toString(), "#", companyid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, whatever has been collected is sent as is, without trimming
                        // the last '#'.
                        upload(content, tag, buffer.toString(), "#", companyid);
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            buffer.append(s).append("#");
                        }
                    }
                });
    }

    /**
     * bundle is sent to the server as the separator used inside picture. The success handling
     * matches load's, except that a null reply also shows the failure toast.
     */
    private void upload(String content, final int tag, String picture, String bundle, final String companyid) {
        if (member != null) {
            // No subscribeOn is applied here, so the request is subscribed on the thread that
            // calls upload, which is the IO thread when it comes from convertLuBan.
            request.bbs_add(member.data.id, member.sign, member.timestamp
                    , content, picture, bundle, String.valueOf(tag), companyid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JsonObject>() {
                        @Override
                        public void onCompleted() {
                            PublishActivity.this.finish();
                            PublishActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }
                            ToastView.showVerticalToastWithNoticeImage(PublishActivity.this, "发表失败");
                        }

                        @Override
                        public void onNext(JsonObject bean) {
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }
                            LogUtils.info(bean.toString());
                            if (bean != null) {
                                if (bean.get("msg").getAsString().equals("success")) {
                                    ToastView.showVerticalToast(PublishActivity.this, "发表成功", R.drawable.ic_success);
                                    Status status = GsonUtils.parseGson(bean.get("data").getAsJsonObject(), Status.class);
                                    if (sign == 1) {

                                        setResultOK(status, tag);
                                    } else {
                                        startActivity(CommunityActivity.getIntent(PublishActivity.this, companyid, title));
                                        PublishActivity.this.finish();
                                    }
                                } else {
                                    ToastView.showVerticalToastWithNoticeImage(PublishActivity.this, bean.get("tip").getAsString());
                                }
                            } else {
                                ToastView.showVerticalToastWithNoticeImage(PublishActivity.this, "发表失败");
                            }

                        }
                    });
        } else {
            // With no member the post is not sent, and the screen stays open under the login page.
            startActivity(new Intent(PublishActivity.this, LoginActivity.class));
        }
    }

    /**
     * Fills in the author fields from the member and an empty ReplySet, so the caller can show the
     * new post without fetching it again. putExtra with a Status compiles only because Status is
     * Parcelable or Serializable.
     */
    private void setResultOK(Status status, int tag) {
        Intent intent = new Intent();
        status._replylist = new ReplySet();
        status.account = member.data.account;
        status.avatar = member.data.avatar;
        status.name = member.data.name;
        intent.putExtra("type", tag);
        intent.putExtra("status", status);
        setResult(RESULT_OK, intent);
    }

    private Observable<JsonObject> uploadImage(ImageBean bean) {
        // Returns a cold observable: nothing is sent until a caller subscribes.
        return request.upload(member.data.id, member.sign, member.timestamp, bean.name, bean.base64).subscribeOn(Schedulers.io());
    }

    //魯班
    public CompressConfig getCompressConfig() {
        // A TakePhoto compression config built on Luban with a size cap of 204800 (200 × 1024);
        // the TakePhoto base class decides when this config is read.
        LubanOptions option = new LubanOptions.Builder()
                .setMaxSize(204800)
                .create();
        return CompressConfig.ofLuban(option);
    }

    private Observable<File> compress(final String path) {
        // Compresses one file with Luban's THIRD_GEAR setting and emits the resulting File.
        // observeOn(io) keeps addBbs's onNext, and so the builder writes, on the IO thread.
        return Luban.get(this).load(new File(path))
                .putGear(Luban.THIRD_GEAR)
                .launch()
                .asObservable()
                .observeOn(Schedulers.io());
    }
}
