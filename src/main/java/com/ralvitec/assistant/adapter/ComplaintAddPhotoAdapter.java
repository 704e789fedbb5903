/*
 * Backs a photo-picker grid that shows the chosen photo paths followed by one trailing "add" tile
 * while fewer than six photos are held. getCount counts that extra slot. For the position just
 * past the photos, getItem returns the sentinel string "add", which getView draws with the add
 * icon instead of loading a photo. addList, setList, removeItem and clear change the list and
 * notify the grid. getRealCount and getList expose the photos without the tile.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintAddPhotoAdapter extends BaseAdapter {
    /**
     * Drawable for the add tile; the int constructor replaces this default.
     */
    int addPhotoIcon = R.mipmap.ic_add_photo;

    List<String> photos;

    public void addList(List<String> photos) {
        if (this.photos == null) {
            this.photos = new ArrayList<>();
        }
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    public void clear() {
        if (this.photos != null) this.photos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (photos == null) {
            return 1;
        }
        // For example, 3 photos give 4 cells, the fourth being the add tile, and at 6 photos the
        // tile is no longer counted. More than 6 photos added through addList are all shown, with
        // no tile.
        if (photos.size() < 6) {
            return photos.size() + 1;
        }
        return photos.size();
    }

    public List<String> getList() {
        return photos;
    }

    public int getRealCount() {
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

        // Compares against the sentinel that getItem returns for the extra slot, so this cell
        // shows the icon instead of a photo.
        if (getItem(position).equals("add")) {
            GlideUtils.loadImage(holder.photoView, addPhotoIcon);
        } else {
            GlideUtils.loadImage(holder.photoView, getItem(position), R.mipmap.placeholder_item_square);
        }
        return convertView;
    }

    /**
     * Removes the first element equal to item. The list must already exist, because this method
     * does not create it.
     */
    public void removeItem(String item) {
        this.photos.remove(item);
        notifyDataSetChanged();
    }

    public void setList(List<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public String getItem(int position) {
        // A position equal to the photo count, or any position while photos is null, yields the
        // "add" sentinel.
        if (photos != null && position != photos.size()) {
            return photos.get(position);
        } else {
            return "add";
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        ImageView photoView;
    }

    public ComplaintAddPhotoAdapter(int addPhotoIcon) {
        this.addPhotoIcon = addPhotoIcon;
    }

    public ComplaintAddPhotoAdapter() {

    }
}
