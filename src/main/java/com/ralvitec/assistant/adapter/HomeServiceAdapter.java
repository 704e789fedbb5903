/*
 * Fills a grid of home-service shortcuts whose contents switch between two lists supplied by
 * HomeServiceManager, a collapsed one and an expanded one. init must run first: it creates the
 * list and loads the collapsed set. open and close then refill that same list in place and record
 * which set is shown, which isOpen reports. Each cell shows the service's icon resource and its
 * name.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.HomeServiceBean;
import com.ralvitec.assistant.manager.HomeServiceManager;

import java.util.ArrayList;

public class HomeServiceAdapter extends BaseAdapter {

    private ArrayList<HomeServiceBean> list;

    /**
     * Set after the refresh in open and close; it records which manager list currently fills the
     * grid.
     */
    private boolean isOpen = false;

    public void close() {
        list.clear();
        list.addAll(HomeServiceManager.getInstance().getCloseServiceList());
        notifyDataSetChanged();
        isOpen = false;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public HomeServiceBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's service type, not its position.
        return list.get(position).getServiceType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Fresh cells inflate the layout and cache the icon and name views in a holder; recycled
        // cells read the holder back from their tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_grid_home_service, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.iv_icon);
            viewHolder.name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.icon.setImageResource(getItem(position).getIconRes());
        viewHolder.name.setText(getItem(position).getServiceName());

        return convertView;
    }

    public void init() {
        list = new ArrayList<>();
        list.addAll(HomeServiceManager.getInstance().getCloseServiceList());
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void open() {
        list.clear();
        list.addAll(HomeServiceManager.getInstance().getOpenServiceList());
        notifyDataSetChanged();
        isOpen = true;
    }

    private class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
