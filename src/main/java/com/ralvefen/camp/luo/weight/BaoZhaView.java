/*
 * Builds a fixed-height row that inflates baozhaview_layout into itself and hands the result to
 * ViewHolder to bind five children. It then applies the optional bzv_ XML attributes: left icon,
 * left and right text, right image, underline, a shared text size and colors. After construction,
 * callers change the row through the setters and the two TextView getters, which all act on the
 * same holder fields. The code only ever calls setVisibility with VISIBLE, so anything it shows
 * stays shown.
 */
package com.ralvefen.camp.luo.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.beans.BankBean;

public class BaoZhaView extends FrameLayout {

    /**
     * Field initializers run after the FrameLayout constructor returns, so getResources already
     * works here; the value is read once and onMeasure reuses it.
     */
    private int mHeight = getResources().getDimensionPixelSize(R.dimen.my_main_height);

    private ViewHolder mHolder;
    /**
     * Same object as mHolder.mRightTitleTv, copied in the constructor.
     */
    private TextView rightTextView;

    public TextView getRightTv() {
        // Asking for the right view also makes it visible, even when it has no text yet.
        rightTextView.setVisibility(VISIBLE);
        return rightTextView;
    }

    public BaoZhaView(Context context) {
        this(context, null);
    }

    public BaoZhaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaoZhaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot true, inflate returns this row itself, so the holder binds against the
        // whole row.
        View view = LayoutInflater.from(context).inflate(R.layout.baozhaview_layout, this, true);
        // The holder must exist before the attribute block below, which writes into its fields.
        mHolder = new ViewHolder(view);
        rightTextView = mHolder.mRightTitleTv;

        // attrs is null when the view comes from the one-argument constructor or a null
        // AttributeSet; then every child keeps its layout state.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaoZhaView);
            // A missing resource comes back as 0, the default here, so the icon is left untouched.
            int leftImage = typedArray.getResourceId(R.styleable.BaoZhaView_bzv_left_image, 0);
            if (leftImage != 0) {
                mHolder.mImageBiaozhi.setVisibility(VISIBLE);
                mHolder.mImageBiaozhi.setImageResource(leftImage);
            }

            String leftStr = typedArray.getString(R.styleable.BaoZhaView_bzv_left_text);
            // Set without a null check; an absent bzv_left_text passes null, which the TextView
            // shows as empty.
            mHolder.mLeftTitleTv.setText(leftStr);

            String rightStr = typedArray.getString(R.styleable.BaoZhaView_bzv_right_text);
            if (rightStr != null) {
                mHolder.mRightTitleTv.setVisibility(VISIBLE);
                mHolder.mRightTitleTv.setText(rightStr);
            }

            int rightImage = typedArray.getResourceId(R.styleable.BaoZhaView_bzv_right_image, 0);
            if (rightImage != 0) {
                mHolder.mRightImage.setVisibility(VISIBLE);
                mHolder.mRightImage.setImageResource(rightImage);
            }

            boolean showUnderline = typedArray.getBoolean(R.styleable.BaoZhaView_bzv_underline, false);
            if (showUnderline) {
                mHolder.mViewXiahua.setVisibility(VISIBLE);
            }
            //字体大小
            float textSize = typedArray.getDimension(R.styleable.BaoZhaView_bzv_text_size, 0);
            // getDimension already gives pixels, so the size is set in pixels.
            if (textSize != 0) {
                mHolder.mLeftTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mHolder.mRightTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            //右侧字体颜色
            int rightTextColor = typedArray.getColor(R.styleable.BaoZhaView_bzv_right_color, 0);
            // Color 0 counts as unset, so an explicit fully transparent value 0x00000000 is
            // ignored as well.
            if (rightTextColor != 0) {
                mHolder.mRightTitleTv.setTextColor(rightTextColor);
            }
            //左侧字体颜色
            int leftTextColor = typedArray.getColor(R.styleable.BaoZhaView_bzv_left_color, 0);
            if (leftTextColor != 0) {
                mHolder.mLeftTitleTv.setTextColor(leftTextColor);
            }


            // Recycling hands the array back for reuse; no read from typedArray may follow.
            typedArray.recycle();

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is exactly mHeight, whatever the width mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    /**
     * 设置右侧文本
     */
    public void setRightText(String text) {
        mHolder.mRightTitleTv.setText(text);
        mHolder.mRightTitleTv.setVisibility(VISIBLE);
    }

    /**
     * Shows the bean's icon resource and name on the left side; info must be non-null or the first
     * line throws NullPointerException.
     */
    public void setInfo(BankBean info) {
        mHolder.mImageBiaozhi.setImageResource(info.icon);
        mHolder.mImageBiaozhi.setVisibility(VISIBLE);
        mHolder.mLeftTitleTv.setText(info.name);
        mHolder.mLeftTitleTv.setVisibility(VISIBLE);
    }

    /**
     * Unlike setInfo, leaves the visibility as it is.
     */
    public void setLeftText(String text) {
        mHolder.mLeftTitleTv.setText(text);
    }

    public TextView getLeftTv() {
        return mHolder.mLeftTitleTv;
    }

    /**
     * 设置右侧图片
     */
    public void setRightImage(int id) {
        // Does not change visibility, unlike bzv_right_image in XML.
        mHolder.mRightImage.setImageResource(id);
    }

    public String getRightText() {
        return mHolder.mRightTitleTv.getText().toString();
    }

    static class ViewHolder {
        @BindView(R.id.image_biaozhi)
        ImageView mImageBiaozhi;
        @BindView(R.id.left_title_tv)
        TextView mLeftTitleTv;
        @BindView(R.id.right_title_tv)
        MarqueeTextView mRightTitleTv;
        @BindView(R.id.back_tv)
        ImageView mRightImage;
        @BindView(R.id.view_xiahua)
        View mViewXiahua;

        /**
         * ButterKnife.bind fills the BindView fields through the matching ViewBinding class; the
         * Unbinder it returns is not kept.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
