/*
 * Lists property complaints and suggestions. Each row switches between a one-line abstract and an
 * expanded details block with photos and the reply. Expanded state lives in expandedRecords rather
 * than in the views, so getView restores it on a recycled row, and the click listener updates both
 * the set and the visible layouts. Each row owns a nested ComplaintPhotoAdapter, created once with
 * the view and refilled with the record's files on every bind.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.PropertyComplain;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.DateUtil;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class ComplaintRecordAdapter extends BaseAdapter {
    List<PropertyComplain> records;
    /**
     * The set is keyed by object identity, so two records with equal fields expand independently
     * and PropertyComplain's equals and hashCode play no part. setList does not clear it: a new
     * list of new objects starts fully collapsed, while records passed in again keep their state.
     */
    private final Set<PropertyComplain> expandedRecords =
            Collections.newSetFromMap(new IdentityHashMap<PropertyComplain, Boolean>());

    @Override
    public int getCount() {
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_complaint_record, null);
            viewHolder = new ViewHolder();
            viewHolder.abstractLayout = (RelativeLayout) convertView.findViewById(R.id.rl_abstract);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.ll_details);
            viewHolder.contentDetails = (TextView) convertView.findViewById(R.id.tv_content_details);
            viewHolder.dateDetails = (TextView) convertView.findViewById(R.id.tv_date_details);
            viewHolder.gridView = (GridView) convertView.findViewById(R.id.grid_view);
            // The photo adapter is created once per inflated view and reused on every later bind
            // of that view.
            viewHolder.photoAdapter = new ComplaintPhotoAdapter();
            viewHolder.gridView.setAdapter(viewHolder.photoAdapter);
            viewHolder.resultDetails = (TextView) convertView.findViewById(R.id.tv_result_details);
            viewHolder.resultDate = (TextView) convertView.findViewById(R.id.tv_result_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Expanded state is kept per record, so a recycled view shows the state of the record it is bound to.
        final PropertyComplain record = getItem(position);
        if (!expandedRecords.contains(record)) {
            viewHolder.abstractLayout.setVisibility(View.VISIBLE);
            viewHolder.detailsLayout.setVisibility(View.GONE);
        } else {
            viewHolder.abstractLayout.setVisibility(View.GONE);
            viewHolder.detailsLayout.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are ignored, so one tap toggles only once.
                if (ActionUtils.isFastClick()) {
                    return;
                }
                // Reads the current visibility, which getView has already synced with
                // expandedRecords for this record, so the set and the views stay in step.
                if (viewHolder.abstractLayout.getVisibility() == View.VISIBLE) {
                    expandedRecords.add(record);
                    viewHolder.abstractLayout.setVisibility(View.GONE);
                    viewHolder.detailsLayout.setVisibility(View.VISIBLE);
                } else {
                    expandedRecords.remove(record);
                    viewHolder.abstractLayout.setVisibility(View.VISIBLE);
                    viewHolder.detailsLayout.setVisibility(View.GONE);
                }
            }
        });

        String header;
        // complain_type 1 is labelled as a suggestion; every other value is labelled as a
        // complaint.
        if (getItem(position).complain_type == 1) {
            header = "建议：";
        } else {
            header = "投诉：";
        }
        viewHolder.content.setText(header + getItem(position).complain_detail);
        viewHolder.contentDetails.setText(header + getItem(position).complain_detail);
        // complain_time is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
        // so 1600000000 becomes 1600000000000 without int overflow.
        viewHolder.date.setText(DateUtil.getDateToString2(getItem(position).complain_time * 1000L, "MM.dd"));
        viewHolder.dateDetails.setText(DateUtil.getDateToString2(getItem(position).complain_time * 1000L, "MM.dd"));
        viewHolder.photoAdapter.setList(getItem(position).files);
        viewHolder.resultDetails.setText("回复：" + getItem(position).result_detail);
        // finish_time gets the same conversion from seconds to milliseconds before formatting.
        viewHolder.resultDate.setText(DateUtil.getDateToString2(getItem(position).finish_time * 1000L, "MM.dd"));
        return convertView;
    }

    public void setList(List<PropertyComplain> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public PropertyComplain getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds both the abstract and the details views, so a toggle only flips visibility and never
     * looks views up again.
     */
    private static class ViewHolder {
        RelativeLayout abstractLayout;
        TextView content;
        TextView date;
        LinearLayout detailsLayout;
        TextView contentDetails;
        TextView dateDetails;
        GridView gridView;
        ComplaintPhotoAdapter photoAdapter;
        TextView resultDetails;
        TextView resultDate;
    }
}
