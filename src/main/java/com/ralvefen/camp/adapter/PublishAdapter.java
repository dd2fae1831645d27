/*
 * Shows picked images as a square grid for composing a post. Items with picker set display their
 * path and a delete button; any other item shows the add placeholder without one. Cell size is the
 * screen width divided by the column count, computed in the constructor before any bind, and both
 * loadImage overloads request that size through the shared Glide manager.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.ImageItem;

public class PublishAdapter extends BaseQuickAdapter<ImageItem, PublishAdapter.PublishHolder> {

    private RequestManager manager;
    private int imageSize;
    private int columnNumber = 3;

    public PublishAdapter(Context context) {
        super(R.layout.item_image, null);
        this.manager = Glide.with(context);
        setColumnNumber(context, 3);
    }

    private void setColumnNumber(Context context, int columnNumber) {
        this.columnNumber = columnNumber;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        // Integer division rounds down: a 1080-pixel-wide screen with 3 columns gives 360-pixel
        // cells.
        imageSize = metric.widthPixels / columnNumber;
    }

    public int removeData(int position) {
        mData.remove(position);
        // Adapter rows include header views, so with one header, removing data index 2 notifies
        // row 3. The return value is how many items remain.
        notifyItemRemoved(position + getHeaderLayoutCount());
        return mData.size();
    }

    @Override
    protected PublishHolder createBaseViewHolder(View view) {
        return new PublishHolder(view);
    }

    @Override
    protected void convert(PublishHolder baseViewHolder, ImageItem item) {

        if (item.picker) {
            baseViewHolder.loadImage(R.id.image, item.path);
            baseViewHolder.setVisible(R.id.delete, true);
        } else {
            baseViewHolder.loadImage(R.id.image, R.drawable.ic_publish_add);
            baseViewHolder.setVisible(R.id.delete, false);
        }

        // The delete child-click is registered on every row, including the add cell where the
        // button is hidden.
        baseViewHolder.addOnClickListener(R.id.delete);
    }

    public class PublishHolder extends BaseViewHolder {
        public PublishHolder(View view) {
            super(view);
        }

        public BaseViewHolder loadImage(int viewId, String url) {
            ImageView view = getView(viewId);
            // thumbnail(0.5f) shows a half-resolution version first while the full image loads at
            // imageSize square; dontAnimate skips the fade so cells swap in directly.
            manager.load(url)
                    .placeholder(R.drawable.ic_temp_square)
                    .error(R.drawable.ic_error_square)
                    .centerCrop()
                    .dontAnimate()
                    .thumbnail(0.5f)
                    .override(imageSize, imageSize)
                    .into(view);
            return this;
        }

        public BaseViewHolder loadImage(int viewId, int resId) {
            ImageView view = getView(viewId);
            manager.load(resId)
                    .placeholder(R.drawable.ic_temp_square)
                    .error(R.drawable.ic_error_square)
                    .centerCrop()
                    .dontAnimate()
                    .thumbnail(0.5f)
                    .override(imageSize, imageSize)
                    .into(view);
            return this;
        }

    }
}
