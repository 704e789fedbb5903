/*
 * Lists PropertyBean entries with an icon, company name and community name, plus a check image
 * that works in one of two modes. In single mode selectedPosition holds the one checked row, or -1
 * for none; in multi mode selectList holds every checked position. Tapping a row's check image
 * sets or toggles the selection according to the current mode, and each change redraws the list.
 * setList and both mode switches clear the selection, since stored positions only make sense for
 * the list they came from. getMultiSelectIds turns the checked positions into a comma-separated
 * string of bean ids.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.PropertyBean;
import com.ralvitec.assistant.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PropertyBindListAdapter extends BaseAdapter {

    private List<PropertyBean> list;
    /**
     * Holds positions, not ids, in the order they were checked.
     */
    private List<Integer> selectList = new ArrayList<>();
    private boolean isMultiSelect = false;
    private int selectedPosition = -1;

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PropertyBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the bean's id, which getMultiSelectIds relies on to turn positions into ids.
        return list.get(position).getId();
    }

    public String getMultiSelectIds() {
        // Joins the ids in selection order with a comma between them but not after the last. For
        // example, positions 2 then 0 with ids 7 and 3 give "7,3", and an empty selection gives an
        // empty string.
        String s = "";
        for (int i = 0; i < selectList.size(); i++) {
            if (i == selectList.size() - 1) {
                s += getItemId(selectList.get(i));
            } else {
                s += getItemId(selectList.get(i)) + ",";
            }
        }
        return s;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_property_bind, null);
            holder = new ViewHolder();
            holder.check = convertView.findViewById(R.id.iv_property_check);
            holder.icon = convertView.findViewById(R.id.iv_property_icon);
            holder.company = convertView.findViewById(R.id.tv_company);
            holder.community = convertView.findViewById(R.id.tv_community);
            holder.space = convertView.findViewById(R.id.space);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.loadImageFixRound(holder.icon, getItem(position).getHead_img(), R.mipmap.placeholder_item_square);
        holder.company.setText(getItem(position).getCompany_name());
        holder.community.setText(getItem(position).getName());
        // Only the last row shows the spacer.
        if (position == getCount() - 1) {
            holder.space.setVisibility(View.VISIBLE);
        } else {
            holder.space.setVisibility(View.GONE);
        }
        if (isMultiSelect) {
            if (selectList.contains(position)) {
                holder.check.setImageResource(R.mipmap.ic_single_checked);
            } else {
                holder.check.setImageResource(R.mipmap.ic_single_unchecked);
            }
        } else {
            if (position == selectedPosition) {
                holder.check.setImageResource(R.mipmap.ic_single_checked);
            } else {
                holder.check.setImageResource(R.mipmap.ic_single_unchecked);
            }
        }
        // position is final so this listener, replaced on every bind, acts on the row the view
        // currently shows.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMultiSelect) {
                    setMultiSelectPosition(position);
                } else {
                    setSelectedPosition(position);
                }
            }
        });
        return convertView;
    }

    public void setList(List<PropertyBean> list) {
        this.list = list;
        selectedPosition = -1;
        selectList.clear();
        notifyDataSetChanged();
    }

    public void setMultiSelectMode() {
        selectList.clear();
        selectedPosition = -1;
        isMultiSelect = true;
        notifyDataSetChanged();
    }

    public void setMultiSelectPosition(int position) {
        if (selectList.contains(position)) {
            // Boxing the position makes this List.remove(Object), which drops the matching value.
            // Passing the int would remove by index instead: with [3, 5], toggling 5 would try
            // index 5.
            selectList.remove(new Integer(position));
        } else {
            selectList.add(position);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Tapping the selected row again leaves it selected, so single mode has no way to deselect
        // by tapping.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setSingleSelectMode() {
        selectList.clear();
        selectedPosition = -1;
        isMultiSelect = false;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        RoundedImageView icon;
        TextView company;
        TextView community;
        ImageView check;
        Space space;
    }
}
