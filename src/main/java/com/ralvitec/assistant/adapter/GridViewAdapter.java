/*
 * Backs a draggable photo grid. It keeps its own copy of the image strings, loads each one into a
 * cell, lets the grid reorder them through onItemMoved, and removes one when a tag view reports a
 * delete. setData replaces the contents and pads short lists with one fixed extra entry, which
 * isFixed keeps in the last slot. onDelete needs the grid reference that getView captures, so
 * deletion depends on the grid having drawn at least once.
 */
package com.ralvitec.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.view.TagView;
import com.huxq17.handygridview.scrollrunner.OnItemMovedListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter implements OnItemMovedListener, TagView.OnTagDeleteListener {

    private List<String> mDatas = new ArrayList<>();
    private Context context;

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show here.
     */
    public GridViewAdapter(Context context,List<String> datas){
        this.context = context;
        this.mDatas.addAll(datas);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Stores the parent grid so onDelete can turn a deleted child view back into a data
        // position.
        mGridView = (GridView) parent;
        View view = View.inflate(context,R.layout.item_grid_view,null);
        ImageView photo = (ImageView) view.findViewById(R.id.iv_photo);
        GlideUtils.loadImage(photo,mDatas.get(position),R.mipmap.placeholder_item_rectangle);

        return view;
    }


    @Override
    public boolean isFixed(int position) {
        // The last item stays in place while dragging; after setData has padded a short list, that
        // is the appended entry.
        return position == mDatas.size() - 1;
    }

    @Override
    public void onItemMoved(int start, int end) {
        // Removes the item, then reinserts it at the target index; e.g. moving 0 to 2 in [a, b, c]
        // gives [b, c, a].
        String data = mDatas.remove(start);
        mDatas.add(end, data);
    }

    public List<String> getData() {
        return mDatas;
    }

    /**
     * 删除
     *
     */
    @Override
    public void onDelete(View view) {
        // The child index counts only visible children; -1, a view not in the grid, is ignored.
        // Adding the first visible position turns the index into an adapter position.
        int position = mGridView.indexOfChild(view);
        if (position < 0) {
            return;
        }
        position += mGridView.getFirstVisiblePosition();
        mDatas.remove(position);
        notifyDataSetChanged();
    }
    
    class ViewHolder{
        RoundedImageView photo;
    }

    /**
     * 替换数据，不足9项时在末尾追加一项
     */
    public void setData(List<String> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        // For example, 3 items become 4, while 9 or more stay as given.
        if (mDatas.size() < 9) {
            mDatas.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1580580483077&di=3cb517f3907a692e3d1c91d103696673&imgtype=0&src=http%3A%2F%2Fpic.51yuansu.com%2Fpic3%2Fcover%2F00%2F62%2F38%2F5897e58467d2a_610.jpg");
        }
        notifyDataSetChanged();
    }

    private GridView mGridView;

    private boolean inEditMode = false;


    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
        notifyDataSetChanged();
    }
}
