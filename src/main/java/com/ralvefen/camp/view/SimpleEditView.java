/*
 * A row with a name label, an editable value and an optional arrow icon, built from the
 * view_simple_edit layout. Its attributes come from the SimpleShowView styleable. The public
 * tv_flag field and the setters let callers fill, enable, focus or read the value.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;

public class SimpleEditView extends LinearLayout {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_flag)
    public EditText tv_flag;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    public SimpleEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public SimpleEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleEditView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_simple_edit, this);
        ButterKnife.bind(this, view);
        
        // This uses the SimpleShowView styleable; the arrow is hidden by default, and the reserve
        // text is not read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleShowView);
        CharSequence name = a.getText(R.styleable.SimpleShowView_ssv_name);
        CharSequence flag = a.getText(R.styleable.SimpleShowView_ssv_flag);
        boolean isShow = a.getBoolean(R.styleable.SimpleShowView_ssv_arrow, false);
        a.recycle();

        if (name != null) tv_name.setText(name);
        if (flag != null) tv_flag.setText(flag);
        setArrowVisibility(isShow);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden arrow takes no space in the row.
     */
    public void setArrowVisibility(boolean isShow) {
        this.iv_arrow.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Focus is requested before the click, so any click listener on the EditText finds it already
     * focused.
     */
    public void performEditClick() {
        this.tv_flag.requestFocus();
        this.tv_flag.performClick();
    }

    /**
     * Only the EditText changes state; the label and arrow are left as they are.
     */
    public void setEnable(boolean enable) {
        this.tv_flag.setEnabled(enable);
    }

    public void setFlag(String flag) {
        tv_flag.setText(flag);
    }

    public String getFlagText() {
        return tv_flag.getText().toString();
    }
}
