/*
 * Adapter for browse-history rows that reuses the item_loan row layout: the name view shows the
 * product name and the intro view shows the viewing time.
 */
package com.quavelix.yinggqbsll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavelix.yinggqbsll.R;

import java.util.List;

/**
 * 浏览记录列表
 */
public class LookAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference and never replaced; this class has no refresh method, so the caller must
     * notify after changing the list.
     */
    private final List<LookBean> list;

    public LookAdapter(Context context, List<LookBean> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation, and both texts are overwritten on every call, so no stale
        // values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_loan, parent, false);
        }
        LookBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_intro)).setText(item.time);
        return convertView;
    }
}
