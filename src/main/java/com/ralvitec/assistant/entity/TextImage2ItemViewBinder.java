/*
 * Binds a TextImage2Item to a row showing a title, a date, a parsed date label and two rounded
 * images. A click on the row opens a web view built from the item's fields.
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
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

public class TextImage2ItemViewBinder extends ItemViewBinder<TextImage2Item, TextImage2ItemViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_text_image2_item, parent, false);
        return new ViewHolder(view);
    }




    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final TextImage2Item item) {
        holder.tv_name.setText(item.text);


        holder.tv_date.setText( item.date);

        // A new formatter is made on every bind.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");

        try {
            // The author field is read as a yyyy-MM-dd date and written back in the same pattern,
            // so any text after the day, such as a time, is dropped. If parsing fails, the stack
            // trace is printed and tv_author keeps whatever text it had before.
            Date parse = format.parse(item.author);
            String str = format.format(parse);
            holder.tv_author.setText( str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // One options object serves both images: each is center-cropped, rounded by
        // MyBitmapTransformation, and loaded at 700 by 500 pixels.
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(),new MyBitmapTransformation())
                .override(700,500);

        // The stored path is relative, so the base file URL is put in front of it.
        Glide.with(holder. itemView.getContext())
                .load(RetrofitServiceManager.getBaseFileUrl() + item.firstImage)
                .apply(options)
                .into( holder. imgview);


        Glide.with(holder. itemView.getContext())
                .load(RetrofitServiceManager.getBaseFileUrl() + item.secondImage)
                .apply(options)
                .into( holder. imgview1);
        holder. itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UIHelper.gotoWebViewActivity2(holder.itemView.getContext(), item.text, item.content,true,item.from,item.yinti,item.subtitle,item.author,item.date,item.bj);

            }
        });
    }


    /**
     * Looks up the five views once, so later binds only set their contents.
     */
    static  class ViewHolder extends RecyclerView.ViewHolder{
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


        ViewHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_author=itemView.findViewById(R.id.tv_author);
            imgview=itemView.findViewById(R.id.img1);
            imgview1=itemView.findViewById(R.id.img2);

        }
    }
}
