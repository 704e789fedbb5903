/*
 * Lists paid property orders, one row per order showing its order_detail text and a month.day
 * stamp taken from pay_time, with a year-month header shown only where a new month begins.
 * setPropertyOrders swaps in the list and refreshes. getView then reads the neighbouring row
 * through getItem to decide each header, so headers mark each change of month between adjacent
 * rows. Rows are grouped by month only as far as the list is already in pay_time order. A null
 * list shows no rows.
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

public class PropertyPaySuccessListAdapter extends BaseAdapter {

    /**
     * Held by reference and not copied; null until set, which getCount treats as zero rows.
     */
    List<PropertyOrder> propertyOrders;

    public void setPropertyOrders(List<PropertyOrder> propertyOrders) {
        this.propertyOrders = propertyOrders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if( propertyOrders == null ) {
            return 0;
        }
        return propertyOrders.size();
    }

    @Override
    public PropertyOrder getItem(int position) {
        return propertyOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused row carries its ViewHolder as its tag, so the three findViewById lookups run
        // once per inflated row and not on every bind.
        if( convertView == null ) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_property_pay_success, null);
            holder = new ViewHolder();
            holder.monthText = convertView.findViewById(R.id.tv_month);
            holder.contentText = convertView.findViewById(R.id.tv_content);
            holder.dateText = convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Header visibility is set on every path because a reused row still holds the header state
        // of whatever order it showed before.
        if( position==0 ) {
            holder.monthText.setVisibility(View.VISIBLE);
        }
        else {
            // pay_time is multiplied by 1000 as a long before formatting, and the year and month
            // are compared with the previous row's. For example, if rows 0 and 1 fall in one month
            // and row 2 in an earlier month, headers show on rows 0 and 2 only.
            String year = DateUtil.getDateToString2(getItem(position).pay_time*1000L, "yyyy");
            String month = DateUtil.getDateToString2(getItem(position).pay_time*1000L, "MM");
            String lastYear = DateUtil.getDateToString2(getItem(position-1).pay_time*1000L, "yyyy");
            String lastMonth = DateUtil.getDateToString2(getItem(position-1).pay_time*1000L, "MM");
            if( !year.equals(lastYear) || !month.equals(lastMonth) ) {
                holder.monthText.setVisibility(View.VISIBLE);
            }
            else {
                holder.monthText.setVisibility(View.GONE);
            }
        }

        holder.contentText.setText(getItem(position).order_detail);
        holder.dateText.setText(DateUtil.getDateToString2(getItem(position).pay_time*1000L, "MM.dd"));
        holder.monthText.setText(DateUtil.getDateToString2(getItem(position).pay_time*1000L, "yyyy-MM"));
        return convertView;
    }

    private static class ViewHolder {
        TextView monthText;
        TextView contentText;
        TextView dateText;
    }

}
