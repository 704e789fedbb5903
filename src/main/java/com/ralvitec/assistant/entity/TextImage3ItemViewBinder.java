/*
 * Binds a TextImage3Item to a list row for the MultiType adapter; the row holds a title, two text
 * lines and three images. onCreateViewHolder inflates the row layout and caches its child views in
 * the nested ViewHolder. onBindViewHolder then fills those views from the item on every bind,
 * recycled rows included. Each image path is appended to the base file URL from
 * RetrofitServiceManager and loaded by Glide, and a tap on the row passes the item's fields to
 * UIHelper.gotoWebViewActivity2.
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
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewBinder;

public class TextImage3ItemViewBinder extends ItemViewBinder<TextImage3Item, TextImage3ItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected TextImage3ItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                     @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout params are resolved against it.
        View view = inflater.inflate(R.layout.item_text_image3_item, parent, false);
        return new TextImage3ItemViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final TextImage3Item item) {
        holder.tv_name.setText(item.text);
        holder.tv_date.setText(item.date);
        // item.author, not item.date, is parsed with the yyyy-MM-dd pattern and reformatted with
        // the same pattern. parse reads only from the start of the string, so any text after the
        // date part is dropped from what tv_author shows. On ParseException the trace is printed
        // and tv_author keeps whatever text it had before.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String sd = simpleDateFormat.format(simpleDateFormat.parse(item.author));
            holder.tv_author.setText(sd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // One options object serves all three loads. CenterCrop runs before
        // MyBitmapTransformation, and override fixes the decoded size at 400 by 300 pixels
        // whatever size the ImageView measures.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new MyBitmapTransformation()).override(400, 300);
        // Glide.with ties each request to the context's lifecycle, and into replaces any earlier
        // request on the same view, so a recycled row is not filled late with a previous item's
        // image.
        Glide.with(holder.itemView.getContext())
                .load(RetrofitServiceManager.getBaseFileUrl() + item.firstImage)
                .apply(options)
                .into(holder.imgview);
        Glide.with(holder.itemView.getContext())
                .load(RetrofitServiceManager.getBaseFileUrl() + item.secondImage)
                .apply(options)
                .into(holder.imgview1);
        Glide.with(holder.itemView.getContext())
                .load(RetrofitServiceManager.getBaseFileUrl() + item.thirdImage)
                .apply(options)
                .into(holder.imgview2);
        // The listener is set anew on each bind and replaces the one from the row's previous item,
        // so the captured item is the one now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.gotoWebViewActivity2(holder.itemView.getContext(),item.text,
                        item.content,true,item.from,item.yinti,item.subtitle,item.author
                ,item.date,item.bj);
            }
        });
    }

    /**
     * Looks up the six child views once per inflated row, so binds do not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final TextView tv_name;
        @NonNull
        private final TextView tv_date;
        @NonNull
        private final TextView tv_author;
        @NonNull
        private final ImageView imgview;

        @NonNull
        private final ImageView imgview1;
        @NonNull
        private final ImageView imgview2;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_author = itemView.findViewById(R.id.tv_author);
            imgview = itemView.findViewById(R.id.img1);
            imgview1 = itemView.findViewById(R.id.img2);
            imgview2 = itemView.findViewById(R.id.img3);
        }
    }
}
