package com.ralvefen.camp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvefen.camp.R;

/**
 * A search box that only shows a hint; the whole view is the click target
 * {@link R.layout#view_search_unenable}
 */
public class SearchUnEnableView extends FrameLayout {
    private TextView tv_hint;

    public SearchUnEnableView(Context context) {
        this(context, null);
    }

    public SearchUnEnableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchUnEnableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this frame, and the hint view is found among its children.
        inflate(context, R.layout.view_search_unenable, this);
        tv_hint = (TextView) findViewById(R.id.tv_search_hint);
    }

    public void setHint(String hint) {
        // Sets the hint rather than the text, so it shows in the hint style.
        tv_hint.setHint(hint);
    }
}
