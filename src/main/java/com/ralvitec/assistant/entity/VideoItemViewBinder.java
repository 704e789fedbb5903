/*
 * Binds a VideoItem to a row with three text views and an embedded player view of type MyStd,
 * found under the id jz_video. onBindViewHolder points the player at the video URL, loads the
 * thumbnail with Glide into the player's thumbImageView, and reformats the author field as a date.
 * No row click listener is set here.
 */
package com.ralvitec.assistant.entity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewBinder;

public class VideoItemViewBinder extends ItemViewBinder<VideoItem, VideoItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected VideoItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_video_item, parent, false);
        return new VideoItemViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final VideoItem item) {
        holder.tv_name.setText(item.text);
        holder.tv_date.setText(item.date);
        // The video path is appended to the base file URL, and the title is passed as an empty
        // string.
        holder.video.setUp(RetrofitServiceManager.getBaseFileUrl() + item.video, "");
        // This is a static call on Jzvd, so it sets one class-wide value, reapplied on every bind
        // rather than per player.
        Jzvd.setVideoImageDisplayType(2);

        // Only the leading yyyy-MM-dd part of item.author reaches tv_author; on ParseException the
        // trace is printed and the view keeps its old text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String sd = simpleDateFormat.format(simpleDateFormat.parse(item.author));
            holder.tv_author.setText(sd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new MyBitmapTransformation()).override(700, 500);
        // Loads the thumbnail from the base file URL plus item.img; into replaces any earlier
        // request on the recycled view.
        Glide.with(holder.itemView.getContext())
                .load(RetrofitServiceManager.getBaseFileUrl() + item.img)
                .into(holder.video.thumbImageView);
    }

    /**
     * Caches the row's views; video is the player whose setUp and thumbImageView the binder uses.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final TextView tv_name;
        @NonNull
        private final TextView tv_date;
        @NonNull
        private final TextView tv_author;
        @NonNull
        private final MyStd video;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_author = itemView.findViewById(R.id.tv_author);
            video = itemView.findViewById(R.id.jz_video);
        }
    }
}
