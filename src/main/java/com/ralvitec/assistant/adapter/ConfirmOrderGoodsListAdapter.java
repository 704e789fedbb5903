/*
 * Lists one shop's goods on the order confirmation screen. ConfirmOrderListAdapter creates one per
 * shop row and fills it with that shop's goods_list. Each row shows a rounded 70dp cover, the
 * name, the specification, the unit price and the quantity. Tapping a row opens the goods detail
 * screen for that item.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.CartShopBean;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ConfirmOrderGoodsListAdapter extends BaseAdapter {
    List<CartShopBean.GoodsListItem> goodsList;

    @Override
    public int getCount() {
        if (goodsList == null) {
            return 0;
        }
        return goodsList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_confirm_order_goods, null);
            holder = new ViewHolder();
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.cover = (RoundedImageView) convertView.findViewById(R.id.iv_cover);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.size = (TextView) convertView.findViewById(R.id.tv_size);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CartShopBean.GoodsListItem goodsListItem = getItem(position);
        holder.cover.setTag(goodsListItem.goods.goods_image);
        // Converts 70dp to pixels with the application context for both width and height, so the
        // rounded image is loaded at the cover's size.
        GlideUtils.loadImageFixRound(holder.cover, goodsListItem.goods.goods_image, DensityUtil.dip2px(DyApplication.getInstance(), 70f), DensityUtil.dip2px(DyApplication.getInstance(), 70f), R.mipmap.placeholder_item_square);
        holder.title.setText(goodsListItem.goods.goods_name);
        holder.size.setText("规格：" + goodsListItem.goods.goods_specification);
        // goods_price is divided by 100f, so the stored value is shown in hundredths: 1999 becomes
        // "¥ 19.99".
        holder.price.setText("¥ " + goodsListItem.goods.goods_price / 100f);
        // The quantity is prefixed with an asterisk; 2 is shown as "*2".
        holder.count.setText("*" + String.valueOf(goodsListItem.number));
        // goodsListItem is final, so the listener keeps this bind's item, and each rebind replaces
        // the listener on the recycled row.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.gotoGoodsDetailsActivity(v.getContext(), goodsListItem.goods);
            }
        });
        return convertView;
    }

    public void setList(List<CartShopBean.GoodsListItem> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public CartShopBean.GoodsListItem getItem(int position) {
        // setList must have supplied a non-null list. With a null list getCount reports zero, so
        // the list asks for no items.
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        LinearLayout root;
        RoundedImageView cover;
        TextView title;
        TextView size;
        TextView price;
        TextView count;
    }
}
