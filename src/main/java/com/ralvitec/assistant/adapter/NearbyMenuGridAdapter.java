/*
 * Shows an array of strings as grid cells, with the one cell at selectedPosition drawn in the
 * highlight color on the menu-item background. The selection starts at 0, so the first cell is
 * highlighted until setSelectedPosition changes it. Both setters redraw the grid.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvitec.assistant.R;

public class NearbyMenuGridAdapter extends BaseAdapter {

    String[] items;
    /**
     * setItems does not reset this, so a new array shorter than this index leaves no cell
     * highlighted.
     */
    private int selectedPosition = 0;

    public NearbyMenuGridAdapter() {
    }

    public NearbyMenuGridAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_grid_nearby_menu, null);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        holder.text.setText(items[position]);
        if (position == selectedPosition) {
            holder.text.setTextColor(parent.getContext().getResources().getColor(R.color.color_2498ff));
            holder.text.setBackgroundResource(R.drawable.bg_nearby_menu_item);
        } else {
            holder.text.setTextColor(parent.getContext().getResources().getColor(R.color.color_666666));
            // The background is cleared explicitly because a reused cell may still carry the
            // selected background.
            holder.text.setBackground(null);
        }
        return convertView;
    }

    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView text;
    }
}
