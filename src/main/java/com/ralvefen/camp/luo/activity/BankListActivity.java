/*
 * Builds the bank list by pairing each name in luo_bank_names with the icon at the same index in
 * luo_bank_icons, then shows it in a BankListAdapter. A tap puts the chosen bank's name in the
 * result and finishes the activity.
 */
package com.ralvefen.camp.luo.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.base.BaseRecyclerAdapter;
import com.ralvefen.camp.luo.adapter.BankListAdapter;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.luo.beans.BankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank picker: a tapped bank's name goes back to AddBankCardActivity with result code 2 and extra "bank".
 */
public class BankListActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bank_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Names and icons are matched by index, so both arrays must list the banks in the same
        // order.
        String[] names = getResources().getStringArray(R.array.luo_bank_names);
        TypedArray icons = getResources().obtainTypedArray(R.array.luo_bank_icons);
        List<BankBean> banks = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Gives 0 when the icon entry holds no resource.
            banks.add(new BankBean(names[i], icons.getResourceId(i, 0)));
        }
        // The TypedArray from obtainTypedArray must be recycled once it has been read.
        icons.recycle();
        final BankListAdapter adapter = new BankListAdapter();
        adapter.setNewData(banks);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // position comes from BaseRecyclerAdapter's click handler, which never passes
                // NO_POSITION, so getItem always gets a valid index.
                setResult(2, new Intent().putExtra("bank", adapter.getItem(position).name));
                finish();
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }
}
