/*
 * Supplies ten rows of the shop item layout, each inflated once and cached with a holder of its
 * child views. getView binds no data into those views, so each row shows only what the layout
 * itself defines. getItem returns null, and every row has id 0.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitec.assistant.R;

public class NearbyShopListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // The row count is fixed and does not depend on any data.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_nearby_shop, null);
            holder = new ViewHolder();
            holder.cover = convertView.findViewById(R.id.iv_cover);
            holder.name = convertView.findViewById(R.id.tv_name);
            holder.distance = convertView.findViewById(R.id.tv_distance);
            holder.price = convertView.findViewById(R.id.tv_price);
            holder.location = convertView.findViewById(R.id.tv_location);
            holder.newLabel = convertView.findViewById(R.id.tv_new_label);
            holder.desc = convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        }
        // Reads the holder back from the tag for both new and reused rows.
        holder = (ViewHolder) convertView.getTag();
        return convertView;
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    private class ViewHolder {
        ImageView cover;
        TextView name;
        TextView distance;
        TextView price;
        TextView location;
        TextView newLabel;
        TextView desc;
    }

}
