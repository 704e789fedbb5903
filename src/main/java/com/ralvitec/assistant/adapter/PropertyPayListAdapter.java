/*
 * Shows PropertyOrder entries as rows holding the order detail text and a deadline date.
 * setPropertyOrders replaces the list reference and redraws the list; a null list yields no rows.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.PropertyOrder;
import com.ralvitec.assistant.util.DateUtil;

import java.util.List;

public class PropertyPayListAdapter extends BaseAdapter {

    List<PropertyOrder> orders;

    public PropertyPayListAdapter() {
    }


    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public PropertyOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_property_pay, null);
            holder = new ViewHolder();
            holder.content = convertView.findViewById(R.id.tv_content);
            holder.date = convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.content.setText(getItem(position).order_detail);
        // Multiplying by 1000L computes the product as a long even if end_time is an int, so a
        // value like 1,700,000,000 times 1000 does not overflow. The result is formatted as
        // month/day and shown after a fixed label.
        holder.date.setText("截止" + DateUtil.getDateToString2(getItem(position).end_time * 1000L, "MM/dd"));
        return convertView;
    }

    public void setPropertyOrders(List<PropertyOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView content;
        TextView date;
    }
}
