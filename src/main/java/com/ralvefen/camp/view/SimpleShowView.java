/*
 * Builds a single row that shows a name, a flag text, an optional reserve text and an optional
 * arrow, inflated from view_simple_show and bound with ButterKnife. init fills the row once from
 * the ssv_name, ssv_flag, ssv_reserve and ssv_arrow attributes. After construction, callers can
 * change the flag text, show or hide the arrow, or take the reserve TextView and set it up
 * themselves.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;

/**
 * 对信息的显示 {@link R.layout#view_simple_show}
 */
@SuppressWarnings("unused")
public class SimpleShowView extends LinearLayout {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_flag)
    TextView tv_flag;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    /**
     * init can only make this view visible, and only when ssv_reserve is given; it never hides it.
     */
    @BindView(R.id.Reserve)
    TextView mReserve;

    public SimpleShowView(Context context) {
        this(context, null);
    }

    public SimpleShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.view_simple_show, this);
        ButterKnife.bind(this, view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleShowView);
        CharSequence name = typedArray.getText(R.styleable.SimpleShowView_ssv_name);
        CharSequence flag = typedArray.getText(R.styleable.SimpleShowView_ssv_flag);
        CharSequence reserve = typedArray.getText(R.styleable.SimpleShowView_ssv_reserve);
        // This is checked before recycle because the text is applied straight away, while name and
        // flag are kept in locals and set afterwards.
        if (reserve != null) {
            mReserve.setVisibility(VISIBLE);
            mReserve.setText(reserve);
        }
        // Defaults to false, so the arrow starts GONE unless the attribute is explicitly true.
        boolean isArrow = typedArray.getBoolean(R.styleable.SimpleShowView_ssv_arrow, false);
        typedArray.recycle();

        if (name != null) tv_name.setText(name);
        if (flag != null) tv_flag.setText(flag);

        // Always called, so the arrow's visibility is set at construction from the attribute,
        // whatever the layout set.
        setArrowVisibility(isArrow);
    }

    /**
     * 设置箭头是否显示
     *
     * @param isShow 是否可见
     */
    public void setArrowVisibility(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden arrow gives up its space in the row.
        iv_arrow.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setFlag(String flag) {
        tv_flag.setText(flag);
    }

    public String getFlagText() {
        // Returns whatever tv_flag currently shows, whether it came from ssv_flag, from setFlag,
        // or from the layout.
        return tv_flag.getText().toString();
    }

    public TextView getReserveTv() {
        return mReserve;
    }
}
