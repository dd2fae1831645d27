/*
 * Fragment for an editable form of three NormalEditView fields inflated from
 * R.layout.fragment_material_1, plus a camera capture flow. initView calls initEvent, which
 * registers the fragment as click listener on each field, so a tap reaches onClick and moves focus
 * into that field. The photo sheet's second item calls startCamera, which asks a camera app to
 * write into TMP_PATH under external storage; onActivityResult then rebuilds that same path,
 * stores it in list and logs it. The bound fields must already be set when initView runs, since
 * initEvent dereferences them.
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
import com.ralvefen.camp.view.NormalEditView;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.lazy.LazyFragmentPagerAdapter;

import java.io.File;
import java.util.ArrayList;

public class MaterialFragment extends BaseFragment implements View.OnClickListener, LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.nsv_name)
    NormalEditView nsv_name;
    @BindView(R.id.nsv_card)
    NormalEditView nsv_card;
    @BindView(R.id.nsv_band)
    NormalEditView nsv_band;

    public static MaterialFragment newInstance() {
        return new MaterialFragment();
    }

    @Override
    public int getViewResourceId() {
        return R.layout.fragment_material_1;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initEvent();
    }

    private void initEvent() {
        nsv_name.setOnClickListener(this);
        nsv_card.setOnClickListener(this);
        nsv_band.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id so one listener serves all three fields; any other id falls to the
        // default branch and is ignored.
        switch (view.getId()) {
            case R.id.nsv_card:
                nsv_card.getFocus();
                break;
            case R.id.nsv_name:
                nsv_name.getFocus();
                break;
            case R.id.nsv_band:
                nsv_band.getFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the captured image path; a fresh one-element list replaces it on each successful
     * camera result.
     */
    private ArrayList<String> list;

    /**
     * 显示选择照片的底部栏
     */
    private void showPhotoSheet() {
        new ActionSheetDialog(mActivity)
                .builder()
                .setTitle("请选择操作", R.color.colorMainText)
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

    public static final String TMP_PATH = "temp.jpg";

    private void startCamera() {
        Intent tmpIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Passes a file Uri so the camera app writes the full image to a known location rather
        // than returning it in the result intent.
        tmpIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TMP_PATH)));
        startActivityForResult(tmpIntent, CAMERA_PICKER);
    }

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int CAMERA_PICKER = 0x0001;
    private final int GALLERY_PICKER = 0x0002;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures leave list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_PICKER:
                    // Rebuilds the same file startCamera targeted; e.g. with external storage at
                    // /storage/emulated/0 this gives /storage/emulated/0/temp.jpg.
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
