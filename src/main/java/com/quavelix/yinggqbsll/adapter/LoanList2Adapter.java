/*
 * List adapter for loan products. Each row inflates item_loan once and then reuses it, showing
 * name and intro. setList replaces the whole backing list and notifies the view.
 */
package com.quavelix.yinggqbsll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.bean.LoanList;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款推荐列表
 */
public class LoanList2Adapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount returns 0 before setList is called.
     */
    private List<LoanList> list = new ArrayList<LoanList>();

    public LoanList2Adapter(Context context) {
        this.context = context;
    }

    public void setList(List<LoanList> list) {
        // The caller's list is kept by reference; later changes to it show only after another
        // notify.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_loan, parent, false);
        }
        LoanList item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_intro)).setText(item.intro);
        return convertView;
    }
}
