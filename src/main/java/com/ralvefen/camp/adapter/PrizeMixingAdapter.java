/*
 * Mixes two row kinds in one RecyclerView: one item_ad_card row for each Tips entry, followed by a
 * single trailing row inflated from fragment_prize, whose inner RecyclerView the subclass fills in
 * onBindGridViewHolder. The adapter owns its tips list, and addItem and setList change it and send
 * the matching notifications. Tip rows report plain row clicks and enroll-link clicks to listeners
 * that may be set at any time, because each listener is read only when a click happens.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.event.OnEnrollListener;
import com.ralvefen.camp.model.Tips;
import com.taldavel.libsly.event.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class PrizeMixingAdapter extends RecyclerView.Adapter {

    //垂直的View
    private final int VERTICAL_VIEW = 1001;
    //宫格显示的View
    private final int GRID_VIEW = 1002;

    private Context context;

    /**
     * Created empty in the constructor and owned here; setList copies the caller's entries in
     * rather than keeping the caller's list.
     */
    private List<Tips> list;

    public PrizeMixingAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void addItem(Tips tips) {
        list.add(tips);
        // Appending places the tip just before the trailing grid row. With two tips the grid row
        // sits at 2; the new tip lands at index 2 and the grid row moves to 3.
        notifyItemInserted(list.size() - 1);
    }

    public void setList(List<Tips> mList) {
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // viewType only ever comes from getItemViewType, so one of the two cases always matches
        // and null is never returned.
        switch (viewType) {
            case VERTICAL_VIEW:
                viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ad_card, parent, false));
                break;
            case GRID_VIEW:
                viewHolder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_prize, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            onBindItemViewHolder((ItemViewHolder) holder, list, position);
        } else if (holder instanceof GridViewHolder) {
            // The grid row is always last, at list.size(), so the offset it receives is 0. With
            // three tips, position 3 binds the grid row with 0.
            onBindGridViewHolder((GridViewHolder) holder, position - list.size());
        }
    }

    private void onBindItemViewHolder(ItemViewHolder holder, List<Tips> mList, int position) {

        Tips tips = mList.get(position);

        // Type "1" hides both links; other types show them again, so a recycled row does not keep
        // what it had before.
        if (tips.type.equals("1")) {
            holder.tv_view_details.setVisibility(View.GONE);
            holder.tv_go_enroll.setVisibility(View.GONE);
        } else {
            holder.tv_view_details.setVisibility(View.VISIBLE);
            holder.tv_go_enroll.setVisibility(View.VISIBLE);
        }

        holder.tv_title.setText(tips.title);
        holder.tv_content.setText(tips.message);
    }

    public abstract void onBindGridViewHolder(GridViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // The extra row is the trailing grid row, so even an empty list yields one row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? GRID_VIEW : VERTICAL_VIEW;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_content, tv_go_enroll, tv_view_details;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_go_enroll = (TextView) itemView.findViewById(R.id.tv_go_enroll);
            tv_view_details = (TextView) itemView.findViewById(R.id.tv_view_details);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition equals the tip's list index because the grid row
                        // comes after every tip row.
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });

            tv_go_enroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onEnrollListener != null) {
                        onEnrollListener.onEnroll(view, getAdapterPosition());
                    }
                }
            });
        }

    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView mRecyclerView;

        public GridViewHolder(View itemView) {
            super(itemView);
            // Looked up once for each holder, so onBindGridViewHolder can set up the inner list
            // directly.
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
        }

    }

    OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnEnrollListener onEnrollListener;

    public void setOnEnrollListener(OnEnrollListener onEnrollListener) {
        this.onEnrollListener = onEnrollListener;
    }
}
