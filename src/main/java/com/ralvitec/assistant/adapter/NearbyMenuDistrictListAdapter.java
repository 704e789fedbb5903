/*
 * Feeds a list-style menu whose items may be CityDistrict, CityDistrictSubarea or plain String
 * values, and getView picks the text source by the item's runtime type. One selected position, set
 * through setSelectedPosition, is drawn in the highlight color. For the two district types the
 * selected row also shows the arrow unless it is position 0. Every other row is drawn in the
 * normal color with the arrow hidden.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.CityDistrict;
import com.ralvitec.assistant.bean.CityDistrictSubarea;

import java.util.List;

public class NearbyMenuDistrictListAdapter<T> extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero and getItem is not reached for any
     * position.
     */
    List<T> items;

    /**
     * -1 means no row is selected, so every row gets the normal color.
     */
    private int selectedPosition = -1;

    public NearbyMenuDistrictListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created and cached only for newly inflated views, and the getTag call
        // below serves both new and reused views.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_nearby_menu_district, null);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.text);
            holder.arrow = convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        T t = getItem(position);
        // Items of any type other than the three checked here get no text, color or arrow set by
        // this method.
        if (t instanceof CityDistrict) {
            holder.text.setText(((CityDistrict) t).getName());
            if (selectedPosition >= 0 && selectedPosition == position) {
                // Position 0 is highlighted without the arrow. For example, selectedPosition 2
                // shows the arrow and highlight color on row 2, while selecting row 0 shows only
                // the color.
                if (selectedPosition == 0) {
                    holder.arrow.setVisibility(View.GONE);
                    holder.text.setTextColor(parent.getContext().getResources().getColor(R.color.color_2498ff));
                } else {
                    holder.arrow.setVisibility(View.VISIBLE);
                    holder.text.setTextColor(parent.getContext().getResources().getColor(R.color.color_2498ff));
                }
            } else {
                holder.arrow.setVisibility(View.GONE);
                holder.text.setTextColor(parent.getContext().getResources().getColor(R.color.color_666666));
            }
        } else if (t instanceof CityDistrictSubarea) {
            holder.text.setText(((CityDistrictSubarea) t).getName());
            if (selectedPosition >= 0 && selectedPosition == position) {
                if (selectedPosition == 0) {
                    holder.arrow.setVisibility(View.GONE);
                    holder.text.setTextColor(parent.getContext().getResources().getColor(R.color.color_2498ff));
                } else {
                    holder.arrow.setVisibility(View.VISIBLE);
                    holder.text.setTextColor(parent.getContext().getResources().getColor(R.color.color_2498ff));
                }
            } else {
                holder.arrow.setVisibility(View.GONE);
                holder.text.setTextColor(parent.getContext().getResources().getColor(R.color.color_666666));
            }
        } else if (t instanceof String) {
            // String rows never show the arrow; they change only the text color when selected.
            holder.text.setText((String) t);
            holder.arrow.setVisibility(View.GONE);
            if (selectedPosition >= 0 && selectedPosition == position) {
                holder.text.setTextColor(parent.getContext().getResources().getColor(R.color.color_2498ff));
            } else {
                holder.text.setTextColor(parent.getContext().getResources().getColor(R.color.color_666666));
            }
        }
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Redraws every row so the old selection loses its highlight and the new one gains it.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView text;
        ImageView arrow;
    }
}
