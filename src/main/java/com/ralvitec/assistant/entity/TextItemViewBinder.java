/*
 * Binds a plain TextItem to a row with three text views and no image. onCreateViewHolder inflates
 * the row once per holder. onBindViewHolder sets the title and date, reformats the author field as
 * a date, and installs a click listener that opens UIHelper.gotoWebViewActivity2 with all the
 * item's fields.
 */
package com.ralvitec.assistant.entity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.util.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewBinder;

public class TextItemViewBinder extends ItemViewBinder<TextItem, TextItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_text_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final TextItem item) {
        holder.tv_name.setText(item.text);
        holder.tv_date.setText(item.date);
        // SimpleDateFormat is not thread-safe, and this one is local to the call. Only the leading
        // yyyy-MM-dd part of item.author is shown. A value that does not parse prints its trace
        // and leaves tv_author unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String sd = simpleDateFormat.format(simpleDateFormat.parse(item.author));
            holder.tv_author.setText(sd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arguments go by position in this order: text, content, the constant true, from,
                // yinti, subtitle, author, date, bj. A swap of two strings would still compile, so
                // keep the order in step with gotoWebViewActivity2.
                UIHelper.gotoWebViewActivity2(holder.itemView.getContext(),item.text,
                        item.content,true,item.from,item.yinti,item.subtitle,item.author
                        ,item.date,item.bj);
            }
        });
    }

    /**
     * Caches the three text views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final TextView tv_name;
        @NonNull
        private final TextView tv_date;
        @NonNull
        private final TextView tv_author;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_author = itemView.findViewById(R.id.tv_author);
        }
    }
}
