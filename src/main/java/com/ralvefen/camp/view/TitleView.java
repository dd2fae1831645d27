/*
 * Inflates the title layout, binds its parts with ButterKnife, then applies the title, left text,
 * right text and right image given as styled attributes. The fields are public, so screens can
 * change any part directly. setCenterText, getLeftTV and leftExit cover the common cases: changing
 * the title, reaching the left touch area and closing the screen from it.
 */
package com.ralvefen.camp.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;

/**
 * 标题栏: left back area, centred title, right text/image {@link R.layout#view_title}
 */
public class TitleView extends FrameLayout {
    @BindView(R.id.layout_left)
    public LinearLayout layout_left;
    @BindView(R.id.layout_right)
    public LinearLayout layout_right;
    @BindView(R.id.title_left_image)
    public ImageView title_left_image;
    @BindView(R.id.title_right_image)
    public ImageView title_right_image;
    @BindView(R.id.title_left_txt)
    public TextView title_left_txt;
    @BindView(R.id.title_right_txt)
    public TextView title_right_txt;
    @BindView(R.id.title_main_txt)
    public TextView title_main_txt;
    @BindView(R.id.title_right_minor_txt)
    public TextView title_right_minor_txt;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_title, this);
        // Bound before the attributes are read, because the code below writes to the bound fields.
        ButterKnife.bind(this);

        // The right parts show only when set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        CharSequence title = a.getText(R.styleable.TitleView_ttv_title);
        CharSequence left = a.getText(R.styleable.TitleView_ttv_left_text);
        CharSequence right = a.getText(R.styleable.TitleView_ttv_right_text);
        // 0 means no image was given, and in that case the right image is left as the layout sets
        // it.
        int rightImage = a.getResourceId(R.styleable.TitleView_ttv_right_image, 0);
        a.recycle();

        if (title != null) title_main_txt.setText(title);
        if (left != null) title_left_txt.setText(left);
        // Only the right text and the right image are made visible here; the title and the left
        // text are only given their text.
        if (right != null) {
            title_right_txt.setText(right);
            title_right_txt.setVisibility(VISIBLE);
        }
        if (rightImage != 0) {
            title_right_image.setImageResource(rightImage);
            title_right_image.setVisibility(VISIBLE);
        }
    }

    public void setCenterText(String text) {
        title_main_txt.setText(text);
    }

    /**
     * The whole left area (back image and text), so it stays a usable touch target without text.
     */
    public View getLeftTV() {
        return layout_left;
    }

    /**
     * Makes the left area close the activity.
     */
    public void leftExit(final Activity activity) {
        // Replaces any listener set earlier on the left area, including one set by a caller
        // through getLeftTV.
        layout_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
