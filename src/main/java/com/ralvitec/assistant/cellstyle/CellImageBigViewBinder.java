/*
 * Renders a feed entry as a list row showing the poster's avatar, nickname, text and one large
 * picture. The multitype adapter calls onCreateViewHolder to inflate the row and build a
 * ViewHolder, which looks up its four views once. It then calls onBindViewHolder on each bind to
 * fill those views from the CellImageBig's FeedsBean. Images load by URL through GlideUtils, and
 * each URL is the server's file base URL with a path appended.
 */
package com.ralvitec.assistant.cellstyle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.FeedsListBean;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.makeramen.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 广场图片样式
 */
public class CellImageBigViewBinder extends ItemViewBinder<CellImageBig,
            CellImageBigViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected CellImageBigViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching the row to RecyclerView, while the parent still lets the
        // layout's size params resolve.
        View root = inflater.inflate(R.layout.item_cell_image_big, parent, false);
        return new CellImageBigViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CellImageBigViewBinder.ViewHolder holder, @NonNull CellImageBig item) {

        // getUser() is used without a null check, so every feed bound here must carry a user; the
        // avatar URL is the base URL followed by that user's file id.
        GlideUtils.loadImageFixRound(holder.avater, RetrofitServiceManager.getBaseFileUrl()
                + item.feedBean.getUser().getFiles_id(), R.mipmap.placeholder_item_square);

        // A null nickname falls back to a fixed placeholder name; otherwise toString supplies the
        // text shown.
        holder.name.setText(item.feedBean.getUser().getNickname()==null?"无名之士":item
                .feedBean.getUser().getNickname().toString());

        holder.content_text.setText(item.feedBean.getFeed_content());

        // Only the first image is shown; getImages() is called without a null check, and an empty
        // list clears content_image so a reused holder shows no stale picture.
        if (item.feedBean.getImages().size()>0){

            // Element 0 is cast to ImagesBean, so the list must hold that type, and its file path
            // is appended to the base URL.
            GlideUtils.loadImage(holder.content_image,RetrofitServiceManager.getBaseFileUrl()
                    + ((FeedsListBean.FeedsBean.ImagesBean) item.feedBean.getImages().get(0)).getFile(),
                    R.mipmap.placeholder_item_banner);

        } else {
            holder.content_image.setImageDrawable(null);
        }

    }

    /**
     * Holds the row's four views, so each bind reuses them instead of searching the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final RoundedImageView avater;
        @NonNull
        private final TextView name;
        @NonNull
        private final TextView content_text;
        @NonNull
        private final ImageView content_image;


        /**
         * Each id must exist in item_cell_image_big. The fields are final, so they are set only
         * here.
         */
        ViewHolder(View itemView) {
            super(itemView);
            avater= itemView.findViewById(R.id.iv_avatar);
            name =  itemView.findViewById(R.id.tv_name);
            content_text =  itemView.findViewById(R.id.content_text);
            content_image =  itemView.findViewById(R.id.content_image);

        }
    }
}
