/*
 * Lists the goods inside one order and opens the goods detail screen when a row is tapped. Each
 * row has a rounded 70dp cover, name, specification, price, quantity and a divider. The goods come
 * in through setList, which refreshes; a null list gives no rows. Prices are divided by 100 for
 * display.
 */
package com.ralvitec.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyOrderListGoodsAdapter extends BaseAdapter {

    List<BusinessShopItemBean.Good> goods;

    @Override
    public int getCount() {
        if (goods == null) {
            return 0;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_my_order_goods, null);
            viewHolder = new ViewHolder();
            viewHolder.root = convertView.findViewById(R.id.root);
            viewHolder.cover = convertView.findViewById(R.id.iv_cover);
            viewHolder.title = convertView.findViewById(R.id.tv_title);
            viewHolder.size = convertView.findViewById(R.id.tv_size);
            viewHolder.price = convertView.findViewById(R.id.tv_price);
            viewHolder.count = convertView.findViewById(R.id.tv_count);
            viewHolder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The last row hides its divider so the list ends without a trailing separator; other rows
        // set it visible again in case a recycled view had it hidden.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        final BusinessShopItemBean.Good good = getItem(position);
        viewHolder.cover.setTag(good.goods_image);
        // dip2px converts 70dp to pixels for the current screen density, and the same value is
        // used for width and height, so the cover is square.
        GlideUtils.loadImageFixRound(viewHolder.cover, good.goods_image,
                DensityUtil.dip2px(DyApplication.getInstance(),70), DensityUtil.dip2px(DyApplication.getInstance(),70) ,
                R.mipmap.placeholder_item_square);
        viewHolder.title.setText(good.goods_name);
        viewHolder.size.setText("规格：" + good.goods_specification);
        // Dividing by 100.0f yields a float; e.g. 1999 shows as "¥ 19.99" and 1500 as "¥ 15.0",
        // because float-to-string keeps one decimal for whole values.
        viewHolder.price.setText("¥ " + (float) (good.goods_price / 100.0f));
        // The quantity follows an asterisk, e.g. 3 becomes "*3".
        viewHolder.count.setText("*" + good.number);
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler captures this row's goods object, so a recycled row opens the
                // item it was last bound to.
                UIHelper.gotoGoodsDetailsActivity(view.getContext(),good);
            }
        });
        return convertView;
    }

    public void setList(List<BusinessShopItemBean.Good> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        RelativeLayout root;
        RoundedImageView cover;
        TextView title, size, price, count;
        Space divider;
    }
}
