/*
 * Combines an ImageView and a TextView from the view_normal_image layout. They are filled from
 * optional XML attributes at construction and can be changed later through two setters that return
 * this, so calls can be chained.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;

public class NormalImageView extends LinearLayout {
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView name;

    public NormalImageView(Context context) {
        this(context, null);
    }

    public NormalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_normal_image, this);
        // Fields are null until bind runs, so attribute values are applied only after it.
        ButterKnife.bind(this, view);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NormalImageView);
        // Unset attributes leave the layout as it is.
        Drawable drawable = a.getDrawable(R.styleable.NormalImageView_niv_icon);
        CharSequence text = a.getText(R.styleable.NormalImageView_niv_text);
        a.recycle();

        if (drawable != null) icon.setImageDrawable(drawable);
        if (text != null) name.setText(text);
    }

    /**
     * Returns this view, letting setNormalText and setHeaderImage be chained in one expression.
     */
    public NormalImageView setNormalText(String msg) {
        this.name.setText(msg);
        return this;
    }

    /**
     * Takes a drawable resource id and replaces any icon set from XML.
     */
    public NormalImageView setHeaderImage(int resId) {
        this.icon.setImageResource(resId);
        return this;
    }
}
