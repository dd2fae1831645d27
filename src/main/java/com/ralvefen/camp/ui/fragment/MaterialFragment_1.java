/*
 * Fragment showing four NormalShowView rows and two SimpleImageView slots inflated from
 * R.layout.fragment_material. initView calls initEvent, which makes the fragment the click
 * listener of all six views, and onClick opens the same photo sheet for either image view.
 * Choosing the sheet's camera item runs startCamera, which asks a camera app to write into
 * TMP_PATH under external storage; onActivityResult rebuilds that path, stores it in list and logs
 * it. The view fields are dereferenced in initEvent, so binding must be complete before initView
 * runs.
 */
package com.ralvefen.camp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.ActionSheetDialog;
import com.ralvefen.camp.view.NormalShowView;
import com.ralvefen.camp.view.SimpleImageView;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.lazy.LazyFragmentPagerAdapter;

import java.io.File;
import java.util.ArrayList;

public class MaterialFragment_1 extends BaseFragment implements View.OnClickListener, LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.nsv_name)
    NormalShowView nsv_name;
    @BindView(R.id.nsv_card)
    NormalShowView nsv_card;
    @BindView(R.id.nsv_band)
    NormalShowView nsv_band;
    @BindView(R.id.nsv_address)
    NormalShowView nsv_address;
    @BindView(R.id.siv_card_positive)
    SimpleImageView siv_card_positive;
    @BindView(R.id.siv_card_opposite)
    SimpleImageView siv_card_opposite;

    public static MaterialFragment_1 newInstance() {
        return new MaterialFragment_1();
    }

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_material;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initEvent();
    }

    private void initEvent() {
        nsv_name.setOnClickListener(this);
        nsv_card.setOnClickListener(this);
        nsv_band.setOnClickListener(this);
        nsv_address.setOnClickListener(this);
        siv_card_positive.setOnClickListener(this);
        siv_card_opposite.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the two image views trigger anything; taps on the four rows reach the default
        // branch and are ignored even though they are registered.
        switch (view.getId()) {
            case R.id.siv_card_positive:
                showPhotoSheet();
                break;
            case R.id.siv_card_opposite:
                showPhotoSheet();
                break;
            default:
                break;
        }
    }

    /**
     * Path of the latest capture; a new one-element list replaces it on each successful camera
     * result.
     */
    private ArrayList<String> list;

    /**
     * 显示选择照片的底部栏
     */
    private void showPhotoSheet() {
        // Builds a bottom action sheet that the user can dismiss by back press or outside touch;
        // its second item launches the camera.
        new ActionSheetDialog(mActivity)
                .builder()
                .setTitle("请选择操作")
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .addSheetItem("选取本地", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                    }
                })
                .addSheetItem("拍摄照片", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startCamera();
                    }
                }).show();
    }

    /**
     * File name resolved against the external storage root in both startCamera and
     * onActivityResult, so the two agree on where the image lands.
     */
    public static final String TMP_PATH = "temp.jpg";

    private void startCamera() {
        Intent tmpIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tmpIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TMP_PATH)));
        startActivityForResult(tmpIntent, CAMERA_PICKER);
    }

    private final int CAMERA_PICKER = 0x0001;
    private final int GALLERY_PICKER = 0x0002;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled capture, leave list untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_PICKER:
                    // E.g. with external storage at /storage/emulated/0 this yields
                    // /storage/emulated/0/temp.jpg, the file handed to the camera.
                    String tmpPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + TMP_PATH;
                    list = new ArrayList<>();
                    list.add(tmpPath);
                    LogUtils.info(list.toString());
                    break;
                case GALLERY_PICKER:
                    LogUtils.info(list.toString());

                    break;
            }
        }
    }
}
