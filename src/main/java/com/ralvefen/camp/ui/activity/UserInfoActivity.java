/*
 * Shows the signed-in member's avatar, name and account number, and lets the user replace the
 * avatar. Tapping the header opens a bottom dialog, and each of its buttons opens the image
 * picker's grid under its own request code. onActivityResult takes the first picked path and hands
 * it to upload. upload shows the progress HUD, base64-encodes the file and sends it together with
 * the member's id, sign and timestamp. On success, the returned member is saved as JSON under
 * "member", the avatar is reloaded and RESULT_OK is set. The picker singleton is configured in
 * onCreate, before any click can open it. Tapping the phone row opens ReplacehoneNumberActivity
 * with the current number.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.PicBottenDialog;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.lib.CampService;
import com.ralvefen.camp.luo.activity.ReplacehoneNumberActivity;
import com.ralvefen.camp.luo.utils.GlideImageLoader;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.utils.BitmapUtils;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.view.SimpleEditView;
import com.ralvefen.camp.view.SimpleShowView;
import com.ralvefen.camp.view.TitleView;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.taldavel.libsly.view.ToastView;

import java.io.File;
import java.util.ArrayList;

public class UserInfoActivity extends TakePhotoActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.layout_header)
    View layout_header;
    @BindView(R.id.ssv_name)
    SimpleEditView ssv_name;
    @BindView(R.id.ssv_phone)
    SimpleShowView ssv_phone;


    /**
     * Codes 1 and 2 are used by the dialog's first button (with the TAKE extra) and codes 3 and 4
     * by its second button; onActivityResult handles all four the same way.
     */
    private static final int REQUEST_CODE_SELECT_TOUXIANG = 1;
    private static final int REQUEST_CODE_SELECT_BACKGROUND = 2;
    private static final int IMAGE_PICKER_TOUXIANG = 3;
    private static final int IMAGE_PICKER_BACKGROUND = 4;


    private String path;
    private KProgressHUD hud;
    private CampService request;
    private Member member;

    private String TYPE_TOUXIANG = "type_touxiang";
    private String TYPE_BACKGROUND = "type_background";

    /**
     * Path of the most recently picked image; each picker result overwrites it.
     */
    private String txPath = null;


    /**
     * Builds an explicit intent for this screen, with the member under the extra key "member".
     */
    public Intent getIntent(Context context, Member member){
        Intent intent = new Intent(context,UserInfoActivity.class);
        intent.putExtra("member",member);
        return intent;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // SwipeBackHelper is called in onCreate, onPostCreate and onDestroy, matching each
        // lifecycle step.
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.onCreate(this);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        // Configures the shared picker singleton before any listener below can launch the grid.
        initPicker();

        // The member and its data must be present here, because name, account and avatar are read
        // from them a few lines down without a null check.
        member = AppConfig.getMember();
        request = CampFactory.getRequestSingleton();
        hud = KProgressHUD.create(this);

        initTitle();

        ssv_phone.setOnClickListener(this);
        ssv_name.setOnClickListener(this);
        // The name is displayed but cannot be edited on this screen.
        ssv_name.setEnable(false);
        layout_header.setOnClickListener(this);
        ssv_name.setFlag(member.data.name);
        ssv_phone.setFlag(member.data.account);
        ssv_phone.setOnClickListener(this);



        // The avatar address is a fixed server prefix followed by the member's avatar path; a
        // failed load shows the unset-header drawable.
        Glide.with(this).load("http://camp.example" + member.data.avatar)       //加载图片路径(也可以是本地路径)
                .error(R.drawable.ic_unset_header)            //加载出错的图片
                .into(iv_photo);

    }

    /**
     * type selects which pair of request codes is used; a type matching neither constant only
     * dismisses the dialog. Each button dismisses the dialog after launching.
     */
    private void showBottomDialog(final String type) {
        final PicBottenDialog picBottenDialog = new PicBottenDialog(this);
        picBottenDialog.setBtnOnClickListener(new PicBottenDialog.BtnOnClickListener() {
            @Override
            public void firstOnClick() {
                Intent intent = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                // Only the first button sets the picker's TAKE flag; otherwise both buttons launch
                // the same grid.
                intent.putExtra("TAKE", true);
                if (type.equals(TYPE_TOUXIANG)) {
                    startActivityForResult(intent, REQUEST_CODE_SELECT_TOUXIANG);

                } else if (type.equals(TYPE_BACKGROUND)) {
                    startActivityForResult(intent, REQUEST_CODE_SELECT_BACKGROUND);
                }
                picBottenDialog.dismiss();
            }

            @Override
            public void secondOnClick() {
                Intent intent = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                if (type.equals(TYPE_TOUXIANG)) {
                    startActivityForResult(intent, IMAGE_PICKER_TOUXIANG);
                } else if (type.equals(TYPE_BACKGROUND)) {
                    startActivityForResult(intent, IMAGE_PICKER_BACKGROUND);
                }
                picBottenDialog.dismiss();
            }
        });
        picBottenDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's items result code is handled, so other result codes, such as a cancel,
        // are ignored without a message. Null data or an unknown request code shows the no-data
        // toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER_TOUXIANG) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The select limit is 1, so the first item is the one picked image.
                txPath = images.get(0).path;
                upload(txPath);
            } else if (data != null && requestCode == REQUEST_CODE_SELECT_TOUXIANG) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                txPath = images.get(0).path;
                upload(txPath);
            } else if (data != null && requestCode == IMAGE_PICKER_BACKGROUND) {//背景图返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                txPath = images.get(0).path;
                upload(txPath);
            } else if (data != null && requestCode == REQUEST_CODE_SELECT_BACKGROUND) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                txPath = images.get(0).path;
                upload(txPath);
            } else {
                Toast.makeText(UserInfoActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initPicker() {
        //图片选择
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        // Single-select mode is what lets the crop setting below take effect.
        imagePicker.setMultiMode(false);                 //是否是多选
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                  //是否按矩形区域保存
        imagePicker.setSelectLimit(1);                       //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop box is 800 by 800 pixels and the saved file 1000 by 1000, so the cropped area
        // is scaled up by a factor of 1.25.
        imagePicker.setFocusWidth(800);                      //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                     //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);
    }

    private void initTitle() {
        // The title bar's left area acts as the back button.
        title.layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The upload's progress dialog goes with the screen, so its window is not leaked.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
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
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        TImage image = result.getImage();
        path = image.getCompressPath();
        Glide.with(this)
                .load(new File(path))
                .into(iv_photo);
        if (CommonTools.isNetConnected(UserInfoActivity.this)) {
            upload(image.getCompressPath());
        } else {
            ToastView.showVerticalToastWithNoticeImage(UserInfoActivity.this, "当前无网络，请稍后重试");
        }
    }

    private void upload(String path) {
        // The HUD shown here is dismissed in both callbacks and again in onDestroy if it is still
        // showing.
        hud.setLabel("正在上传...").show();
        // The whole image file is sent as one base64 string.
        String base64 = BitmapUtils.bitmap2Base64(path);

        NetworkRequestsTool.newInstance().editUserInfo(member.data.id, member.sign, member.timestamp, base64, new JsonCallback<Member>(Member.class) {
            @Override
            public void onSuccess(Member m) {
                if (hud != null && hud.isShowing()) {
                    hud.dismiss();
                }

                // Replaces the stored JSON under "member" with the member returned by the server.
                MyPreferenceManager.commitString("member", new Gson().toJson(m));

                // After the screen is gone the image library refuses a load, so only the save stands.
                if (!isDestroyed()) {
                    Glide.with(UserInfoActivity.this).load("http://camp.example" + m.data.avatar)       //加载图片路径(也可以是本地路径)
                            .error(R.drawable.ic_unset_header)            //加载出错的图片
                            .diskCacheStrategy(DiskCacheStrategy.ALL)    //永久缓存
                            .into(iv_photo);
                }
                // The toast and RESULT_OK still run when the screen is already destroyed; only the
                // image load is skipped.
                ToastView.showVerticalToast(UserInfoActivity.this, "修改成功", R.drawable.ic_success);
                UserInfoActivity.this.setResult(RESULT_OK);
            }

            @Override
            public void onError(String errorMsg) {
                if (hud != null && hud.isShowing()) {
                    hud.dismiss();
                }
                // On failure the saved member and the displayed avatar are left unchanged.
                ToastView.showVerticalToastWithNoticeImage(UserInfoActivity.this, "修改失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the header and phone rows have cases; the name row's clicks match no case and do
        // nothing.
        switch (v.getId()){
            case R.id.layout_header:
                showBottomDialog(TYPE_TOUXIANG);
                break;
            case R.id.ssv_phone:
                Intent intent = new Intent(this,ReplacehoneNumberActivity.class);
                // The number currently displayed is passed on under the extra key "phone".
                intent.putExtra("phone",ssv_phone.getFlagText());
                startActivity(intent);
                break;
        }
    }
}
