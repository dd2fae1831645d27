/*
 * Rebuilds its children on each setList call. Every path becomes a square, centre-cropped image
 * cell, the cells are packed into horizontal rows of three weighted slots, and Glide loads each
 * path, prefixed with a fixed host, into its cell. The listener is read when a cell is tapped, not
 * when it is built, so setOnItemClickListener works before or after setList.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralvefen.camp.R;

import java.util.List;

/**
 * Shows the server's image paths (relative to its image host) as a grid of square cells, three to
 * a row; a null or empty list shows nothing.
 */
public class MultiImageView extends LinearLayout {
    private static final int COLUMNS = 3;
    private final int gap;
    private OnItemClickListener listener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 4 dp in pixels, truncated: 4 px at density 1, 12 px at density 3.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setList(List<String> list) {
        // Old rows go first, so a null list or a new list leaves no earlier images behind.
        removeAllViews();
        if (list == null) return;
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at indices 0, 3, 6 and so on. With five paths the rows hold 3 and 2
            // cells, and the short row's cells stay one third wide because its weightSum is still
            // 3.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ImageView image = new SquareImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Zero width with weight 1 splits the row's width among the cells.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(0, 0, gap, gap);
            row.addView(image, params);
            // Copied into a final local so that each cell reports its own index.
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(v, position);
                }
            });
            Glide.with(getContext()).load("http://images.example" + list.get(i))
                    .placeholder(R.drawable.ic_temp_rect)
                    .error(R.drawable.ic_error_rect)
                    .centerCrop()
                    .into(image);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * An image cell as tall as it is wide.
     */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes the measured height equal the width
            // the row gives the cell.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
