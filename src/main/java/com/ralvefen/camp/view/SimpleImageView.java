/*
 * Pairs a name label with a round image and an arrow, from the view_simple_image layout. Text and
 * image may come from XML attributes and can be replaced later by the two setters.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;
import com.taldavel.libsly.view.RoundImageView;

public class SimpleImageView extends LinearLayout {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.riv_image)
    RoundImageView riv_image;
    /**
     * Its visibility is left as the layout defines it.
     */
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    public SimpleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_simple_image, this);
        // Binding comes first because tv_name and riv_image stay null until it runs.
        ButterKnife.bind(this, view);
        
        // Unset values keep the layout defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleImageView);
        CharSequence text = a.getText(R.styleable.SimpleImageView_siv_text);
        Drawable drawable = a.getDrawable(R.styleable.SimpleImageView_siv_image);
        a.recycle();

        if (text != null) tv_name.setText(text);
        if (drawable != null) riv_image.setImageDrawable(drawable);
    }
    
    /**
     * Replaces the label text, including any siv_text from XML.
     */
    public void setText(String flag) {
        tv_name.setText(flag);
    }
    
    /**
     * The bitmap goes to the RoundImageView, replacing any siv_image drawable.
     */
    public void setImageBitmap(Bitmap bitmap){
        riv_image.setImageBitmap(bitmap);
    }
}
