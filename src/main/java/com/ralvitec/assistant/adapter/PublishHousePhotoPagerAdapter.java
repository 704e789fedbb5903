/*
 * Pages through the photo URLs chosen for a house listing; each page is a rounded image that opens
 * a single-image viewer when tapped. The adapter owns its own list: addPhotos appends to it and
 * the removePhoto overloads delete from it. None of these calls notify, so the caller has to call
 * notifyDataSetChanged afterwards. Because getItemPosition reports every page as gone, that call
 * rebuilds all pages, which keeps them aligned with the list after a removal.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PublishHousePhotoPagerAdapter extends PagerAdapter {

    /**
     * Starts empty rather than null, so getCount needs no null check; addPhotos copies the given
     * URLs into it.
     */
    private List<String> photos = new ArrayList<>();

    public void addPhotos(List<String> photos) {
        this.photos.addAll(photos);
    }

    public void removePhoto(String imageUrl) {
        photos.remove(imageUrl);
    }

    /**
     * Removes by index and throws if the index is out of range; the String overload instead
     * removes the first equal URL and does nothing when none matches.
     */
    public void removePhoto(int index) {
        photos.remove(index);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = View.inflate(container.getContext(), R.layout.item_pager_publish_house_photo, null);
        RoundedImageView photoImage = view.findViewById(R.id.iv_photo);
        final String imageUrl = photos.get(position);
        GlideUtils.loadImageFixRound(photoImage, imageUrl, R.mipmap.placeholder_item_rectangle);
        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is captured when the page is created, so it always matches the shown photo.
                UIHelper.gotoSingleImageActivity(v.getContext(), imageUrl, true);
            }
        });
        container.addView(view);
        return view;
    }

    public String getItem(int position) {
        return photos.get(position);
    }
}
