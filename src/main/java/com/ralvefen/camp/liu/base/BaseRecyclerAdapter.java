/*
 * Keeps its own list of items, replaced by setNewData or grown by appendData, each with the
 * matching notify call. Rows are inflated from the layout that getItemLayoutId gives for the view
 * type. Each CommonHolder gets one click handler when it is created, and that handler reports the
 * parent, the holder and its current position to the listener. Subclasses fetch row views through
 * CommonHolder.getView, which looks each id up once and caches the result.
 */
package com.ralvefen.camp.liu.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are inflated from getItemLayoutId; subclasses bind them in
 * onBindViewHolder and report taps through OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.CommonHolder> {

    /**
     * Starts empty, so getItemCount is 0 before any data arrives.
     */
    private List<T> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public abstract int getItemLayoutId(int viewType);

    @Override
    public CommonHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        final CommonHolder holder = new CommonHolder(view);
        // The handler is attached once per holder, not once per bind, and it reads the position
        // only at click time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is skipped, for example for a row that was removed while its layout
                // is still pending.
                if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(parent, holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setNewData(List<T> data) {
        // Copies the list, so later changes by the caller do not reach the adapter; null gives an
        // empty list.
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void appendData(List<T> data) {
        int start = mData.size();
        // Example: with 5 items, appending 3 reports an insertion at positions 5 to 7 (start 5,
        // count 3).
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Row holder that caches the views it has looked up.
     */
    public static class CommonHolder extends RecyclerView.ViewHolder {

        /**
         * Cache per holder, keyed by view id.
         */
        private SparseArray<View> mViews = new SparseArray<>();

        public CommonHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                // A lookup happens only on the first request for an id; later calls reuse the
                // cached view.
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            // The cast is unchecked, so asking for the wrong type fails with ClassCastException
            // where the caller assigns the result.
            return (V) view;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, CommonHolder holder, int position);
    }
}
