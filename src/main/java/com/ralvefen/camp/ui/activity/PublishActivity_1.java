/*
 * Builds a post from typed text, one of four category values chosen by radio buttons, and up to
 * eight gallery images, then sends it to the server. The image grid starts with one non-picked
 * placeholder item; gallery results are inserted in front of it, and the placeholder is dropped
 * once the grid is full. Tapping the title's right text runs convert, which Base64-encodes the
 * picked images off the main thread and joins them with "#", and then upload, which posts
 * everything with the inherited member's credentials. A progress dialog opened in convert is
 * closed by upload's callbacks, or before the login screen opens when there is no member.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.adapter.PublishAdapter;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.ImageItem;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.utils.BitmapUtils;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.ToastView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PublishActivity_1 extends BaseSwipeActivity {
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_wordage)
    TextView tv_wordage;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private PublishAdapter adapter;
    private KProgressHUD hud;
    /**
     * Category value sent as the post type. It starts at 1, the radio listener replaces it with 1
     * to 4, and any other checked id leaves it as it was.
     */
    private int tag = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        initRadio();
        initAdapter();
        // One dialog is created here and reused for every publish attempt; convert shows it and
        // upload's callbacks dismiss it.
        hud = KProgressHUD.create(this).setLabel("正在发表...");
    }

    private void initAdapter() {
        // Four columns, so the eight pictures at most fill two rows.
        final StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PublishAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // The placeholder has no path and picker false, which is how the click logic recognises it
        // and how convert leaves it out of the upload.
        adapter.addData(new ImageItem(null, false));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            // The position is not checked, so tapping any item, picture or placeholder, opens the
            // gallery.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // up to 8 pictures; the trailing non-picked item is the add placeholder
                int count = PublishActivity_1.this.adapter.getItemCount();
                // Worked cases: with only the placeholder, count is 1 and up to 8 images may be
                // picked; with 4 pictures plus the placeholder, count is 5 and 4 more may be
                // picked. Count 8 falls to the next branch because it can mean 7 pictures plus the
                // placeholder or 8 pictures with the placeholder gone.
                if (count != 8 && count < 9) {
                    picker(9 - count);
                } else if (count == 8 && !PublishActivity_1.this.adapter.getItem(7).picker) {
                    picker(1);
                } else {
                    ToastView.showVerticalToastWithNoticeImage(PublishActivity_1.this, "不能再添加图片了");
                }
            }
        });
    }

    private void initRadio() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_wqk:
                        tag = 1;
                        break;
                    case R.id.rb_wcz:
                        tag = 2;
                        break;
                    case R.id.rb_sgz:
                        tag = 3;
                        break;
                    case R.id.rb_smz:
                        tag = 4;
                        break;
                    default:
                }
                LogUtils.info("--> " + tag);
            }
        });
    }

    /**
     * size is the number of free slots worked out by the click listener, and caps how many images
     * the gallery lets the user pick.
     */
    private void picker(final int size) {
        RxGalleryFinal.with(PublishActivity_1.this).image().multiple()
                .maxSize(size)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        List<MediaBean> result = imageMultipleResultEvent.getResult();
                        // Picking exactly the allowed number fills the grid, so the placeholder at
                        // the end is removed; for example, 4 pictures, picker(4) and 4 chosen give
                        // 8 pictures and no placeholder. Picking fewer keeps it.
                        if (result.size() == size){
                            adapter.remove(adapter.getItemCount() - 1);
                        }
                        for (MediaBean media : result) {
                            // Each image goes to index 0, ahead of the placeholder, so a result A,
                            // B ends up as B, A, placeholder, the reverse of the gallery order.
                            adapter.addData(0, new ImageItem(media.getOriginalPath(), true));
                        }
                    }
                })
                .openGallery();
    }

    private void initTitle() {
        titleView.layout_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goOut();
            }
        });
        titleView.title_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString();
                List<ImageItem> data = adapter.getData();
                // The company id is passed as the fixed string "2", and the whole adapter list,
                // placeholder included, is handed over for filtering.
                convert(data, content, tag, "2");
            }
        });
    }


    /**
     * Shared between convert and its subscriber callbacks; convert replaces it with a fresh buffer
     * on each call so every attempt starts empty.
     */
    private StringBuffer buffer;

    private void convert(List<ImageItem> data, final String content, final int type, final String companyid) {
        buffer = new StringBuffer();
        hud.show();
        // Only picked items pass the filter, so the placeholder never reaches the encoder; with no
        // pictures the stream completes at once and an empty string is posted.
        Observable.from(data).filter(new Func1<ImageItem, Boolean>() {
            @Override
            public Boolean call(ImageItem imageItem) {
                return imageItem.picker;
            }
        }).map(new Func1<ImageItem, String>() {
            @Override
            public String call(ImageItem imageItem) {
                // Each file is scaled with the bounds 480 and 640 before encoding; this work and
                // the subscriber callbacks below run on an io thread, because only subscribeOn is
                // applied.
                return BitmapUtils.bitmap2Base64(imageItem.path, 480, 640);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // Each encoded image is followed by "#", so the final separator is cut: images X
                // and Y give "X#Y#", then "X#Y". An empty buffer is left as it is.
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                upload(content, type, buffer.toString(), "#", companyid);
            }

            @Override
            public void onError(Throwable e) {
                // A failure while encoding still posts, with whatever images were encoded before
                // it and without trimming the trailing separator.
                upload(content, type, buffer.toString(), "#", companyid);
            }

            @Override
            public void onNext(String s) {
                // Empty encodings are skipped so they add no empty field between separators.
                if (!TextUtils.isEmpty(s)) {
                    LogUtils.info("base64--> " + s);
                    buffer.append(s).append("#");
                }
            }
        });
    }

    private void upload(String content, int type, String pictures, String bundle, String companyid) {
        // The request is signed with the inherited member's id, sign and timestamp, so it is only
        // sent when a member is present.
        if (member != null) {
            request.bbs_add(member.data.id, member.sign, member.timestamp, content, pictures, bundle, String.valueOf(type), companyid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Subscriber<JsonObject>() {
                        @Override
                        public void onCompleted() {
                            // Completion leaves the screen whether or not the server replied
                            // success; the reply has already been shown as a toast in onNext.
                            goOut();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (PublishActivity_1.this.hud != null && PublishActivity_1.this.hud.isShowing()) {
                                PublishActivity_1.this.hud.dismiss();
                            }
                            ToastView.showVerticalToastWithNoticeImage(PublishActivity_1.this, "发表失败");
                        }

                        @Override
                        public void onNext(JsonObject jsonObject) {
                            if (PublishActivity_1.this.hud != null && PublishActivity_1.this.hud.isShowing()) {
                                PublishActivity_1.this.hud.dismiss();
                            }
                            LogUtils.info(jsonObject.toString());
                            if (jsonObject != null) {
                                // The server's msg field decides the outcome: "success" shows a
                                // success toast, and anything else shows the server's tip text.
                                if (jsonObject.get("msg").getAsString().equals("success")) {
                                    ToastView.showVerticalToast(PublishActivity_1.this, "发表成功", R.drawable.ic_success);
                                } else {
                                    ToastView.showVerticalToastWithNoticeImage(PublishActivity_1.this, jsonObject.get("tip").getAsString());
                                }
                            } else {
                                ToastView.showVerticalToastWithNoticeImage(PublishActivity_1.this, "发表失败");
                            }
                        }
                    });
        } else {
            // Without a member, nothing is posted: the progress dialog closes and the login screen
            // opens instead.
            if (hud != null && hud.isShowing()) {
                hud.dismiss();
            }
            startActivity(new Intent(this, LoginActivity.class));
        }
    }


}
