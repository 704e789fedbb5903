/*
 * Feeds a grid of fault-type names, each drawn with a checkbox icon that shows whether it is the
 * one selected entry. The caller supplies names through setList and moves the selection through
 * setSelectedPosition, and both trigger a redraw. getView then compares each row's position with
 * the stored selection to pick the icon.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitec.assistant.R;

import java.util.List;

public class FaultTypeAdapter extends BaseAdapter {

    List<String> faultTypes;
    /**
     * -1 means nothing is selected, since no row position is negative; only one position can be
     * marked at a time.
     */
    int selectedPosition = -1;
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        if (faultTypes == null) {
            return 0;
        }
        return faultTypes.size();
    }

    @Override
    public String getItem(int position) {
        return faultTypes.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row inflates the layout and caches its two child views; recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_grid_fault_type, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_check);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the icon, so a recycled row never keeps the previous row's checked
        // state.
        if (selectedPosition == position) {
            viewHolder.icon.setImageResource(R.mipmap.ic_cart_checkbox_selected);
        } else {
            viewHolder.icon.setImageResource(R.mipmap.ic_cart_checkbox_normal);
        }
        viewHolder.name.setText(getItem(position));
        return convertView;
    }

    public void setList(List<String> faultTypes) {
        this.faultTypes = faultTypes;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
