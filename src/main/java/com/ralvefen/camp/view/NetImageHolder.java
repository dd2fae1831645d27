/*
 * Supplies banner pages. createView inflates one ImageView per holder, and UpdateUI loads the
 * Banner2 image into it with Glide, showing placeholder and error drawables and cropping to fill.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Banner2;

public class NetImageHolder implements Holder<Banner2> {
    private ImageView image;

    @Override
    public View createView(Context context) {
        // UpdateUI draws into this field, so createView must run first on the same holder.
        image = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner_holder, null);
        return image;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner2 data) {
        // getImg is appended to a fixed host prefix, so it needs to hold only the path part.
        String url = "http://images.example" + data.getImg();
        Glide.with(context).load(url)
                .placeholder(R.drawable.ic_temp_rect)
                .error(R.drawable.ic_error_rect)
                .centerCrop()
                .crossFade()
                .into(image);
    }
}
