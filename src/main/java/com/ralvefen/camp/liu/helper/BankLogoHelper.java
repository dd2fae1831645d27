/*
 * Maps a bank's display name to its logo mipmap and sets it on the given ImageView, with one fixed
 * case for each supported bank.
 */
package com.ralvefen.camp.liu.helper;

import android.widget.ImageView;

import com.ralvefen.camp.R;

public class BankLogoHelper {
    /**
     * Matching uses exact String equality, so a name with extra spaces or different wording
     * matches no case, and the ImageView keeps whatever image it already had.
     */
    public static final void setBankLogo(String bankName, ImageView mImageView) {
        // A switch on a String throws NullPointerException when bankName is null, so callers must
        // pass a non-null name; mImageView must also be non-null whenever a case matches.
        switch (bankName) {
            case "中国银行":
                // Each case sets a single resource and then breaks, so a matching name causes
                // exactly one setImageResource call.
                mImageView.setImageResource(R.mipmap.zhongguo);
                break;
            case "中国工商银行":
                mImageView.setImageResource(R.mipmap.gongshang);
                break;
            case "中国建设银行":
                mImageView.setImageResource(R.mipmap.jianshe);
                break;
            case "中国农业银行":
                mImageView.setImageResource(R.mipmap.nongye);
                break;
            case "招商银行":
                mImageView.setImageResource(R.mipmap.zhaoshang);
                break;
            case "交通银行":
                mImageView.setImageResource(R.mipmap.jiaotong);
                break;
            case "广发银行":
                mImageView.setImageResource(R.mipmap.guangfa);
                break;
            case "中信银行":
                mImageView.setImageResource(R.mipmap.zhongxin);
                break;
            case "兴业银行":
                mImageView.setImageResource(R.mipmap.xingye);
                break;
            case "民生银行":
                mImageView.setImageResource(R.mipmap.minsheng);
                break;
            case "上海浦发银行":
                mImageView.setImageResource(R.mipmap.pufa);
                break;
            case "北京银行":
                mImageView.setImageResource(R.mipmap.beijing);
                break;
            case "东莞银行":
                mImageView.setImageResource(R.mipmap.donguan);
                break;
            case "华夏银行":
                mImageView.setImageResource(R.mipmap.huaxia);
                break;
            case "汇丰银行":
                mImageView.setImageResource(R.mipmap.huifeng);
                break;
            case "中国邮政储蓄银行":
                mImageView.setImageResource(R.mipmap.youzhen);
                break;
            case "平安银行":
                mImageView.setImageResource(R.mipmap.pingan);
                break;
            case "光大银行":
                mImageView.setImageResource(R.mipmap.guangda);
                break;
        }
    }
}
