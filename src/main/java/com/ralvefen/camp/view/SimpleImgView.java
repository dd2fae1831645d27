/*
 * Inflates a layout with one image and one text, fills both from the siv_text and siv_image
 * attributes, and can show a GoodView over the image. init reads the attributes once and keeps the
 * drawable in a field so that setStatus can pass the same image to the GoodView later. The
 * GoodView is created only when siv_good is true, and setStatus checks that same flag, so without
 * the attribute setStatus does nothing and returns false.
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
import com.taldavel.libsly.view.good.GoodView;

public class SimpleImgView extends LinearLayout {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txt)
    TextView txt;

    GoodView mGoodView;
    boolean showGoodView;

    /**
     * Kept after init so that each setStatus call hands the GoodView the image from siv_image; it
     * is null when that attribute is absent.
     */
    Drawable drawable;
    /**
     * Starts false; the first successful setStatus sets it true, and it is never reset.
     */
    boolean statusSet;

    public SimpleImgView(Context context) {
        this(context, null);
    }

    public SimpleImgView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SimpleImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.view_simple_img, this);
        // The inflate call attaches the layout to this view, so the img and txt fields resolve
        // against its children; they stay null until this bind runs.
        ButterKnife.bind(this, view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleImageView);
        CharSequence text = typedArray.getText(R.styleable.SimpleImageView_siv_text);
        drawable = typedArray.getDrawable(R.styleable.SimpleImageView_siv_image);
        showGoodView = typedArray.getBoolean(R.styleable.SimpleImageView_siv_good, false);

        // All values are held in locals or fields before the TypedArray is recycled, which is why
        // it can be released here.
        typedArray.recycle();

        if (text != null) txt.setText(text);
        if (drawable != null) img.setImageDrawable(drawable);

        if (showGoodView) {
            // Left null when the flag is false; setStatus tests showGoodView first, so the null
            // field is never dereferenced.
            mGoodView = new GoodView(context);
        }
    }

    /**
     * Plays the animation each time; the text is only set on the first call.
     */
    public boolean setStatus(String text) {
        // The return value is true only on the first call with siv_good set; for example, three
        // calls give true, false and false.
        if (showGoodView) {
            mGoodView.setImage(drawable);
            mGoodView.show(img);
            if (!statusSet) {
                statusSet = true;
                setText(text);
                return true;
            }
        }

        return false;
    }

    public void setText(CharSequence text) {
        txt.setText(text);
    }
}
