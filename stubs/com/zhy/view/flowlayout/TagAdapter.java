/*
 * Stand-in for FlowLayout's com.zhy.view.flowlayout.TagAdapter, which no registry here serves.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout and is told when one is selected or unselected.
 */
public abstract class TagAdapter<T> {

    /**
     * Unlike the library's adapter, this one has no notifyDataChanged.
     */
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
