/*
 * Drives a RecyclerView from a list of items with one row layout. Subclasses supply
 * createBaseViewHolder to wrap views and convert to fill a row. When an empty view has been set
 * and the list is empty, the adapter reports a single row of type EMPTY_VIEW that shows that view
 * instead of data. setEmptyView, setNewData and remove all trigger a refresh so the row count and
 * view type stay in step with that state.
 */
package com.ralvefen.camp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for swipe-menu lists with the quick-adapter API: one row layout, convert to bind, and an
 * empty view that is shown as the only row while there is no data.
 */
public abstract class BaseSwipeMenuAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Sentinel view type for the empty row; it only has to differ from 0, the type every data row
     * uses.
     */
    private static final int EMPTY_VIEW = 0x10000555;

    private int mLayoutResId;
    private List<T> mData;
    private View mEmptyView;

    public BaseSwipeMenuAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // A null list becomes an empty one, so mData is never null. A non-null list is kept by
        // reference, not copied.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract VH createBaseViewHolder(View view);

    protected abstract void convert(VH holder, T item);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            // The same empty view instance is wrapped each time; there is only ever one empty row.
            return createBaseViewHolder(mEmptyView);
        }
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The empty row has no item behind it (mData is empty), so binding is skipped.
        if (getItemViewType(position) != EMPTY_VIEW) {
            convert(holder, mData.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // In the empty state the only row is the empty view; otherwise all rows share type 0.
        return showEmpty() ? EMPTY_VIEW : 0;
    }

    @Override
    public int getItemCount() {
        // Example: with an empty view set and 0 items this returns 1; with no empty view and 0
        // items it returns 0; with 4 items it returns 4 either way.
        return showEmpty() ? 1 : mData.size();
    }

    private boolean showEmpty() {
        return mEmptyView != null && mData.isEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Matches with equals and returns -1 when the item is not in the list.
     */
    protected int getItemPosition(T item) {
        return mData.indexOf(item);
    }

    public void remove(int position) {
        mData.remove(position);
        // When the last item goes, the count switches from 1 data row to 1 empty row (if an empty
        // view is set). notifyItemRemoved would claim the count fell to 0, so a full refresh is
        // used instead.
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }
}
