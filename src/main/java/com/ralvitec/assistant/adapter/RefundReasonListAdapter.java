/*
 * Lists refund reasons as single text rows from a list the constructor fixes, and keeps a selected
 * index that callers write and read through setSelect and getSelect.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvitec.assistant.R;

import java.util.List;

public class RefundReasonListAdapter extends BaseAdapter {

    List<String> reasons;
    /**
     * Starts at -1, which matches no row, so nothing counts as selected until setSelect is called;
     * setSelect stores the index without refreshing the list.
     */
    int select = -1;

    public RefundReasonListAdapter(List<String> reasons) {
        this.reasons = reasons;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public int getCount() {
        // A null reason list is shown as empty rather than failing.
        if( reasons == null ) {
            return 0;
        }
        return reasons.size();
    }

    @Override
    public String getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The reason TextView is looked up once per inflated row and cached in the tag, so reused
        // rows only have their text replaced.
        if( convertView == null ) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_refund_reason, null);
            holder = new ViewHolder();
            holder.reasonText = convertView.findViewById(R.id.tv_reason);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.reasonText.setText(getItem(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView reasonText;
    }
}
