/*
 * Pages through a list of Integer photo values, inflating one image page per position and loading
 * it through GlideUtils with a placeholder. The inflated page view is itself the key object
 * returned from instantiateItem, so isViewFromObject compares by identity and destroyItem removes
 * that same view. addPhotos, setPhotos and the removePhoto overloads change the list without
 * notifying. The caller must therefore call notifyDataSetChanged before the pager next uses the
 * adapter.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PicHeaderPagerAdapter extends PagerAdapter {

    /**
     * Starts empty, but the list constructor and setPhotos keep the given list object itself,
     * which may be null; getCount then reports zero.
     */
    private List<Integer> photos = new ArrayList<>();

    public PicHeaderPagerAdapter() {
    }

    public PicHeaderPagerAdapter(List<Integer> photos) {
        this.photos = photos;
    }

    public void addPhotos(List<Integer> photos) {
        this.photos.addAll(photos);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    public Integer getItem(int position) {
        return photos.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = View.inflate(container.getContext(), R.layout.item_pager_header_pic, null);
        final ImageView photoView = inflate.findViewById(R.id.iv_photo);
        GlideUtils.loadImage(photoView, photos.get(position), R.mipmap.placeholder_item_rectangle);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) {
                    return;
                }
            }
        });
        container.addView(inflate);
        // The returned view doubles as the page key that isViewFromObject and destroyItem receive.
        return inflate;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }

    /**
     * An Integer argument selects List.remove(Object), so this removes the first element equal to
     * the value.
     */
    public void removePhoto(Integer photo) {
        photos.remove(photo);
    }

    public void setPhotos(List<Integer> photos) {
        this.photos = photos;
    }

    /**
     * An int argument selects List.remove(int), so this removes by index. For example,
     * removePhoto(1) drops the second page, while removePhoto(Integer.valueOf(1)) drops the photo
     * whose value is 1.
     */
    public void removePhoto(int position) {
        photos.remove(position);
    }
}
