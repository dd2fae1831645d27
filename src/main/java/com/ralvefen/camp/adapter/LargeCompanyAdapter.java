/*
 * Inflates item_factoty_panel rows from the stored context for a fixed count of ten;
 * onBindViewHolder writes nothing, so every row shows the layout as inflated.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.camp.R;

public class LargeCompanyAdapter extends RecyclerView.Adapter<LargeCompanyAdapter.LargeCompanyHolder> {

    Context context;

    public LargeCompanyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LargeCompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself, while parent still
        // supplies its layout params.
        return new LargeCompanyHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_factoty_panel, parent, false));
    }

    @Override
    public void onBindViewHolder(LargeCompanyHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }


    public class LargeCompanyHolder extends RecyclerView.ViewHolder {

        public LargeCompanyHolder(View itemView) {
            super(itemView);
        }

    }

}
