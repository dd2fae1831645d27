/*
 * Pairs a title with a value text from the view_normal_show layout. Title, value and hint come
 * from XML attributes, and the value can be set or read as a String afterward.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;

public class NormalShowView extends LinearLayout {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_flag)
    TextView tv_flag;

    public NormalShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public NormalShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalShowView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_normal_show, this);
        // Binding precedes reading attributes because tv_name and tv_flag are null before it.
        ButterKnife.bind(this, view);
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NormalShowView);
        // The hint is applied before the text.
        CharSequence name = a.getText(R.styleable.NormalShowView_nsv_title);
        CharSequence flag = a.getText(R.styleable.NormalShowView_nsv_flag);
        CharSequence hint = a.getText(R.styleable.NormalShowView_nsv_hint);
        a.recycle();

        if (name != null) tv_name.setText(name);
        if (hint != null) tv_flag.setHint(hint);
        // Set text covers the hint, which shows only while the value is empty.
        if (flag != null) tv_flag.setText(flag);
    }
    
    public void setFlag(String flag) {
        tv_flag.setText(flag);
    }

    public String getFlagText() {
        // Returns the current value, never the hint, so an empty value gives empty text even while
        // a hint is shown.
        return tv_flag.getText().toString();
    }
}
