/*
 * Shows a read-only grid of complaint photos identified by Integer values, which setList supplies.
 * ComplaintRecordAdapter creates one of these inside each of its rows. Each cell loads its image
 * from the integer through GlideUtils. Tapping a cell opens the single-image screen with the base
 * file URL followed by that integer.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;

import java.util.List;

public class ComplaintPhotoAdapter extends BaseAdapter {
    List<Integer> photos;

    @Override
    public int getCount() {
        if (photos == null) {
            return 0;
        }
        return photos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_complaint_grid, null);
            holder = new ViewHolder();
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GlideUtils.loadImage(holder.photoView, getItem(position).intValue(), R.mipmap.placeholder_item_square);
        // The listener is attached again on every bind, so a recycled cell opens the photo at its
        // current position.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the viewer address by concatenation; a value of 42 gives the base file
                // URL followed by "42".
                UIHelper.gotoSingleImageActivity(v.getContext(), RetrofitServiceManager.getBaseFileUrl() + getItem(position), false);
            }
        });
        return convertView;
    }

    public void setList(List<Integer> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public Integer getItem(int position) {
        // setList must have supplied a non-null list. With a null list getCount reports zero, so
        // the grid asks for no items.
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        ImageView photoView;
    }
}
