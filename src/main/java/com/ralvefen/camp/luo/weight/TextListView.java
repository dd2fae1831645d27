/*
 * Builds a row of three bound texts, left, center and right, by inflating text_lits_layout into
 * this LinearLayout and binding the fields on the view itself. The tlv_ XML attributes then fill
 * and show each text that is present, set one pixel size for all three, and set colors for the
 * left and right texts. The three setInfo overloads fill one, two or three texts from code and
 * make each one visible.
 */
package com.ralvefen.camp.luo.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;

public class TextListView extends LinearLayout {

    @BindView(R.id.leftText)
    TextView mLeftText;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;

    public TextListView(Context context) {
        this(context, null);
    }

    public TextListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.text_lits_layout, this, true);
        // The inflated view is this layout itself, so binding runs through
        // TextListView_ViewBinding with target and source the same object.
        ButterKnife.bind(this, view);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextListView);

            String left = typedArray.getString(R.styleable.TextListView_tlv_left);
            // Each text is shown only when its attribute is present; otherwise it keeps its layout
            // visibility.
            if (left != null) {
                mLeftText.setText(left);
                mLeftText.setVisibility(VISIBLE);
            }
            String right = typedArray.getString(R.styleable.TextListView_tlv_right);
            if (right != null) {
                mRightText.setText(right);
                mRightText.setVisibility(VISIBLE);
            }
            String center = typedArray.getString(R.styleable.TextListView_tlv_center);
            if (center != null) {
                mCenterText.setText(center);
                mCenterText.setVisibility(VISIBLE);
            }else {
                // The log reads the same attribute again, which is null in this branch, so the
                // message always ends in the word null.
                Log.w("null", "TextListView: ..."+typedArray.getString(R.styleable.TextListView_tlv_center));
            }

            // The size is in pixels, and it is applied to all three texts.
            float textSize = typedArray.getDimension(R.styleable.TextListView_tlv_text_size, 0);
            if (textSize != 0) {
                mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // Color 0 means unset for both sides; the center text has no color attribute.
            int rightTextColor = typedArray.getColor(R.styleable.TextListView_tlv_right_color, 0);
            if (rightTextColor != 0) {
                mRightText.setTextColor(rightTextColor);
            }
            int leftTextColor = typedArray.getColor(R.styleable.TextListView_tlv_left_color, 0);
            if (leftTextColor != 0) {
                mLeftText.setTextColor(leftTextColor);
            }

            typedArray.recycle();
        }
    }

    public void setInfo(String string) {
        mCenterText.setText(string);
        mCenterText.setVisibility(VISIBLE);
    }
    /**
     * Null or empty arguments still make all three texts visible.
     */
    public void setInfo(String left,String center,String right) {

        mLeftText.setText(left);
        mLeftText.setVisibility(VISIBLE);
        mCenterText.setText(center);
        mCenterText.setVisibility(VISIBLE);
        mRightText.setText(right);
        mRightText.setVisibility(VISIBLE);
    }
    /**
     * The right text is left unchanged.
     */
    public void setInfo(String left,String center) {
        mLeftText.setText(left);
        mLeftText.setVisibility(VISIBLE);
        mCenterText.setText(center);
        mCenterText.setVisibility(VISIBLE);
    }
}
