/*
 * Lists the goods of a refund order as rows of name and "*count". The list stays collapsed to the
 * first two goods until setShowAll(true) expands it. The constructor fixes the list and only the
 * showAll flag changes afterwards; setting the flag refreshes the view so rows are added or
 * dropped.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.BusinessShopItemBean;

import java.util.List;

public class RefundGoodsListAdapter extends BaseAdapter {

    List<BusinessShopItemBean.Good> goods;
    /**
     * Starts false, so a new adapter shows the collapsed list; isShowAll lets a toggle read the
     * current state.
     */
    boolean showAll = false;

    public RefundGoodsListAdapter(List<BusinessShopItemBean.Good> goods) {
        this.goods = goods;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if( goods == null ) {
            return 0;
        }
        // When collapsed, the count is capped at two: with five goods it is 2, or 5 with showAll
        // set; with one good it is 1 either way.
        if( showAll ) {
            return goods.size();
        }
        if( goods.size() > 2 ) {
            return 2;
        }
        return goods.size();
    }

    @Override
    public BusinessShopItemBean.Good getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The two text views are looked up once per inflated row and cached in the tag for reuse.
        if( convertView == null ) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_refund_goods, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.countText = convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(getItem(position).goods_name);
        // The quantity is shown with a leading asterisk, so a number of 3 displays as "*3".
        holder.countText.setText("*" + getItem(position).number);
        return convertView;
    }

    private static class ViewHolder {
        TextView nameText;
        TextView countText;
    }
}
