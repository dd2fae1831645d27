/*
 * Shows a fixed list of ItemModel entries, each inflated from item_grid_entry with its icon
 * resource and name. Every bound row gets a click handler that passes the tapped view and the
 * row's current adapter position to the OnItemClickListener, if one is set.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.model.ItemModel;
import com.taldavel.libsly.event.OnItemClickListener;

import java.util.List;

/**
 * Grid of shortcut entries, each an icon above its name; a tap reports the entry's index in the
 * list.
 */
public class GridItemAdapter extends RecyclerView.Adapter<GridItemAdapter.GridHolder> {

    private Context mContext;
    private List<ItemModel> mList;
    private OnItemClickListener mListener;

    public GridItemAdapter(Context context, List<ItemModel> list) {
        mContext = context;
        // The list is kept by reference, so later changes to it are seen on the next bind.
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(final GridHolder holder, int position) {
        ItemModel item = mList.get(position);
        // resId must be a drawable resource id; name is set as the label text.
        holder.iv_icon.setImageResource(item.resId);
        holder.tv_name.setText(item.name);
        // A fresh listener is attached on every bind, replacing the one from the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reads the position at click time rather than using the bound position, so
                    // the index stays correct after rows move without a rebind.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;

        GridHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
