/*
 * Builds dialog-style option pickers from the pickerview library. One picker takes a plain list of
 * strings and the other takes shop entries. Both use the same custom layout, where the confirm
 * button calls returnData and then dismisses, and the cancel button only dismisses. On confirm,
 * the selection listener writes the chosen label into the View that the library passes in and
 * stores a code in its tag. Each builder keeps its picker in a field so that the button listeners
 * built inside it can reach the picker.
 */
package com.ralvefen.camp.luo.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.beans.ShopListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器工具
 */

public class OptionPickerTool {

    private Context mContext;

    private OptionsPickerView mPvCustomOptions;
    private OptionsPickerView mPvShopOptions;
    /**
     * Only the context is kept. Pickers are created later by the builder methods.
     */
    public OptionPickerTool(Context context) {
        this.mContext = context;
    }

    /**
     * 普通字符串数据选择器
     * @return
     */
    public OptionsPickerView initCustomOptionPicker( final List<String> data) {
        //条件选择器

        mPvCustomOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 is the index in data. The view passed in must be a TextView, or the
                // cast throws.
                String tx = data.get(options1);
                TextView textView = (TextView) v;
                textView.setText(tx);
                // The stored tag skips "1": index 0 gives "0", index 1 gives "2" and index 2 gives
                // "3".
                if (options1==0){
                    textView.setTag(String.valueOf(options1));
                }else {
                    textView.setTag(String.valueOf(options1+1));
                }

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_optionsss, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView selectBankTV = (TextView) v.findViewById(R.id.select_bank_tv);
                        TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onOptionsSelect with the current wheel
                                // position, so the text and tag are written before the dismiss.
                                mPvCustomOptions.returnData();
                                mPvCustomOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setSubmitText("Sure")
                .setTitleColor(Color.BLACK)
                .setDividerColor(Color.GREEN)
                .setTextColorCenter(Color.GREEN)
                .setLineSpacingMultiplier(1.6f)
                .isDialog(true)
                .build();


        // Only the first wheel is filled, which is why option2 and options3 are ignored above.
        mPvCustomOptions.setPicker(data);

        return mPvCustomOptions;
    }
/**
 * 门店选择器
 * @return
 */
public OptionsPickerView initCustomOptionPicker( final List<ShopListBean.DataBean> data,final String title) {

    // Labels are built in the same order as data, so a wheel index maps straight back to its shop
    // entry.
    List<String >itemList=new ArrayList<>();
    for (ShopListBean.DataBean bean:data) {
        itemList.add(bean.nickname);
    }

    //条件选择器

    mPvShopOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {

            String tx = data.get(options1).nickname;
            TextView textView = (TextView) v;
            textView.setText(tx);

            // The tag carries the shop's id, not its position, so callers read the selection key
            // from getTag.
            textView.setTag(String.valueOf(data.get(options1).id));

        }
    })
            .setLayoutRes(R.layout.pickerview_custom_optionsss, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView selectBankTV = (TextView) v.findViewById(R.id.select_bank_tv);
                    // Unlike the string picker, this one shows the caller's title in the layout
                    // header.
                    selectBankTV.setText(title);
                    TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                    TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPvShopOptions.returnData();
                            mPvShopOptions.dismiss();
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPvShopOptions.dismiss();
                        }
                    });
                }
            })
            .setSubmitText("Sure")
            .setTitleColor(Color.BLACK)
            .setDividerColor(Color.GREEN)
            .setTextColorCenter(Color.GREEN)
            .setLineSpacingMultiplier(1.6f)
            .isDialog(true)
            .build();


    // Reassigning mPvShopOptions on each call means the confirm and cancel listeners act on the
    // most recently built shop picker.
    mPvShopOptions.setPicker(itemList);

    return mPvShopOptions;
}

    /**
     * 用回调获取用户选择值
     */
    public interface OnClickPicker {
        void clickPicker(String timeString);
    }
}
