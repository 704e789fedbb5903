/*
 * Shows stored messages in a ListView, one row per MessageDb with title, day-formatted date and
 * content, and deletes a row after a confirm dialog. setMessageBeans swaps in the list and
 * refreshes. A delete removes the record from the ObjectBox store that DyApplication holds and
 * from that same list, so the caller's list shrinks too.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.db.MessageDb;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.dialog.ConfirmDialog;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.DateUtil;

import java.util.List;

public class SystemMessageListAdapter extends BaseAdapter{

    List<MessageDb> messageBeans;

    @Override
    public int getCount() {
        // A null list, which is the state before setMessageBeans is first called, shows as an
        // empty list.
        return messageBeans == null ? 0 : messageBeans.size();
    }

    @Override
    public MessageDb getItem(int position) {
        return messageBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled. A row is inflated and its views cached in a ViewHolder tag only once,
        // and reused rows read that cache back.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_system_message, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        MessageDb msgListBean = getItem(position);
        viewHolder.title.setText(msgListBean.title);
        // createAt is multiplied by 1000 before formatting, so a value of 5 is passed as 5000. The
        // L suffix keeps the product in long arithmetic.
        viewHolder.date.setText(DateUtil.getDateToString(msgListBean.createAt * 1000L, "yyyy-MM-dd"));
        viewHolder.content.setText(msgListBean.content);
        // The listener is set on every bind, not just on inflation, because a recycled row must
        // delete the message it now shows, not the one it was first built for.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActionUtils.isFastClick()) return;
                ConfirmDialog confirmDialog = new ConfirmDialog(view.getContext()).setContent("确认要删除该条消息吗？");
                confirmDialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        confirmDialog.dismiss();
                        // The store record is removed by objectId before the in-memory entry, and
                        // notifyDataSetChanged then redraws the list without it.
                        DyApplication.getBoxStore().boxFor(MessageDb.class).remove(msgListBean.objectId);
                        messageBeans.remove(msgListBean);
                        notifyDataSetChanged();
                    }
                });
                confirmDialog.show();
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView date;
        TextView content;
        TextView delete;
    }

    public void setMessageBeans(List<MessageDb> messageBeans) {
        this.messageBeans = messageBeans;
        notifyDataSetChanged();
    }
}
