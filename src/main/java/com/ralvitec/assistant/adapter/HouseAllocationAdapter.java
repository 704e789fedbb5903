/*
 * Displays house facilities as a grid of icons with names, and shows unavailable ones in a second
 * text color. The list comes from the constructor or from setList, which also refreshes; a null
 * list shows nothing. Each cell takes its icon from the item's resource id and its name color from
 * its available flag.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.HouseAllocation;

import java.util.List;

public class HouseAllocationAdapter extends BaseAdapter {

    private List<HouseAllocation> list;

    public HouseAllocationAdapter(List<HouseAllocation> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public HouseAllocation getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fresh rows get their icon and name views cached in a holder; recycled rows read the
        // holder back from their tag.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_house_allocation, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.iv_icon);
            viewHolder.name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HouseAllocation allocation = getItem(position);
        // Both branches set a color, so a recycled row does not keep the previous item's color.
        if (allocation.available) {
            viewHolder.name.setTextColor(parent.getContext().getResources().getColor(R.color.color_333333));
        } else {
            viewHolder.name.setTextColor(parent.getContext().getResources().getColor(R.color.color_a6a6a6));
        }
        viewHolder.name.setText(allocation.name);
        viewHolder.icon.setImageResource(allocation.resId);
        return convertView;
    }

    public void setList(List<HouseAllocation> allocations) {
        this.list = allocations;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
