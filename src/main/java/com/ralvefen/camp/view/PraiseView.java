/*
 * A like toggle made of an icon and a label. liked holds the state; setStatus only redraws the
 * icon and label, while setPraise does the same and then plays or resets a GoodView animation over
 * the icon. getStatus reads back the last value set by either method.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;
import com.taldavel.libsly.utils.LogUtils;
import com.taldavel.libsly.view.good.GoodView;

public class PraiseView extends LinearLayout {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txt)
    TextView txt;
    GoodView mGoodView;

    /**
     * Stays false until setStatus or setPraise is called; nothing else in this class changes it.
     */
    boolean liked;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_praise, this);
        ButterKnife.bind(this, view);

        mGoodView = new GoodView(context);
    }

    public boolean getStatus() {
        return liked;
    }

    /**
     * Unlike setPraise, no animation runs here, so it suits redrawing a saved state.
     */
    public void setStatus(boolean liked) {
        this.liked = liked;
        img.setImageResource(liked ? R.drawable.ic_zan : R.drawable.ic_unzan);
        txt.setText(liked ? "已赞" : "赞");
    }


    public void setPraise(boolean liked) {
        this.liked = liked;
        img.setImageResource(liked ? R.drawable.ic_zan : R.drawable.ic_unzan);
        txt.setText(liked ? "已赞" : "赞");

        LogUtils.info("bool " + liked);
        // Only true shows the GoodView over img with the ic_zan drawable; false calls reset
        // instead.
        if (liked) {
            mGoodView.setImage(getResources().getDrawable(R.drawable.ic_zan));
            mGoodView.show(img);
        } else {
            mGoodView.reset();
        }

        LogUtils.info("PraiseView  --> 执行....");
    }
}
