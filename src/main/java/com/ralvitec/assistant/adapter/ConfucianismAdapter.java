/*
 * Shows article-style entries with a cover, title, source and creation time. Tapping an entry
 * opens a web view screen with that entry's title and content. setList replaces the backing list,
 * addList appends more entries to it, and each refreshes the list.
 */
package com.ralvitec.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.ConfucianismBean;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ConfucianismAdapter extends BaseAdapter {
    List<ConfucianismBean> list;

    /**
     * Adds into the list given to setList, so setList must first have been called with a non-null,
     * modifiable list. This method creates no list when none is held.
     */
    public void addList(List<ConfucianismBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_confucianism, null);
            holder = new ViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.cover = (RoundedImageView) convertView.findViewById(R.id.iv_cover);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.comeFrom = (TextView) convertView.findViewById(R.id.tv_come_from);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ConfucianismBean bean = getItem(position);
        ConfucianismBean.Image image = bean.image;
        // An entry with no image shows the rectangular placeholder. Otherwise image.id is passed
        // as the load source, with the same placeholder shown while it loads.
        if (image != null) {
            GlideUtils.loadImageFixRound(holder.cover, image.id, R.mipmap.placeholder_item_rectangle);
        } else {
            GlideUtils.loadImageFixRound(holder.cover, R.mipmap.placeholder_item_rectangle);
        }
        holder.title.setText(bean.title);
        holder.comeFrom.setText("来源：" + bean.from);
        holder.time.setText(bean.created_at);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are ignored, so one tap opens the web view only once.
                if (ActionUtils.isFastClick()) {
                    return;
                }
                Context context = v.getContext();
                // Title and content come from the bean captured at bind time, so the screen
                // matches the tapped row.
                UIHelper.gotoWebViewActivity(context, bean.title, bean.content, true);
            }
        });
        return convertView;
    }

    public void setList(List<ConfucianismBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ConfucianismBean getItem(int position) {
        // setList must have supplied a non-null list. With a null list getCount reports zero, so
        // the list asks for no items.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        LinearLayout layout;
        RoundedImageView cover;
        TextView title;
        TextView comeFrom;
        TextView time;
    }
}
