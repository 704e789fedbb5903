/*
 * Binds a TextImageItem to a row with a title, two text lines and one image, in the same way as
 * the three-image binder. onCreateViewHolder inflates the layout and caches its views.
 * onBindViewHolder sets the texts, loads imagePath through Glide from the base file URL, and makes
 * a tap open UIHelper.gotoWebViewActivity2 with the item's fields.
 */
package com.ralvitec.assistant.entity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewBinder;

public class TextImageItemViewBinder extends ItemViewBinder<TextImageItem, TextImageItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_text_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final TextImageItem item) {
        holder.tv_name.setText(item.text);
        holder.tv_date.setText(item.date);
        // The author field is parsed as yyyy-MM-dd and reformatted the same way, so only its
        // leading date part reaches tv_author. If it does not start with such a date, the
        // exception is printed and tv_author is left as it was.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String sd = simpleDateFormat.format(simpleDateFormat.parse(item.author));
            holder.tv_author.setText(sd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Logs the full image URL under the tag binder; the URL is built the same way as the load
        // below.
        LogUtils.d("binder", RetrofitServiceManager.getBaseFileUrl() + item.imagePath);
        // CenterCrop runs, then MyBitmapTransformation, with the decoded size fixed at 500 by 300
        // pixels, wider than the 400 by 300 used for three-image rows.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new MyBitmapTransformation()).override(500, 300);
        Glide.with(holder.itemView.getContext())
                .load(RetrofitServiceManager.getBaseFileUrl() + item.imagePath)
                .apply(options)
                .into(holder.imgview);
        // Replaces the previous listener on each bind, so a recycled row opens the item it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.gotoWebViewActivity2(holder.itemView.getContext(),item.text,
                        item.content,true,item.from,item.yinti,item.subtitle,item.author
                        ,item.date,item.bj);
            }
            });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final TextView tv_name;
        @NonNull
        private final TextView tv_date;
        @NonNull
        private final TextView tv_author;
        @NonNull
        private final ImageView imgview;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_author = itemView.findViewById(R.id.tv_author);
            imgview = itemView.findViewById(R.id.img);
        }
    }
}
