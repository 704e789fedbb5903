/*
 * Backs a grid of staff members. Each cell loads the employee's staff_img into a rounded image,
 * with a square placeholder, and shows staff_name and staff_position as text. setList replaces the
 * data and refreshes the grid; a null list shows no cells.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.PropertyTeamBean;
import com.ralvitec.assistant.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PropertyTeamAdapter extends BaseAdapter {

    /**
     * Held by reference; getItem indexes it directly, so it must have an entry for every position
     * the grid asks for.
     */
    private List<PropertyTeamBean.Employee> list;

    public void setList(List<PropertyTeamBean.Employee> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if( list == null ) {
            return 0;
        }
        return list.size();
    }

    @Override
    public PropertyTeamBean.Employee getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its three views are cached in a ViewHolder tag; a reused cell
        // just reads the tag back.
        if( convertView == null ) {
            convertView = View.inflate(parent.getContext(), R.layout.item_grid_property_team, null);
            holder = new ViewHolder();
            holder.photoImage = convertView.findViewById(R.id.iv_photo);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.jobText = convertView.findViewById(R.id.tv_job);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three views are written on every bind, since a reused cell still holds the previous
        // employee's image and text.
        GlideUtils.loadImageFixRound(holder.photoImage, getItem(position).staff_img, R.mipmap.placeholder_item_square);
        holder.nameText.setText(getItem(position).staff_name);
        holder.jobText.setText(getItem(position).staff_position);
        return convertView;
    }

    private static class ViewHolder {
        RoundedImageView photoImage;
        TextView nameText;
        TextView jobText;
    }

}
