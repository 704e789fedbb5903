/*
 * Lists cart shops on the order confirmation screen. Each row holds the shop name and a nested
 * ConfirmOrderGoodsListAdapter for that shop's goods. It also totals across all shops from the
 * list given to setList: getCartId joins every goods item id into one comma-separated string, and
 * getDeliveryCost sums the shops' delivery costs.
 */
package com.ralvitec.assistant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.CartShopBean;
import com.ralvitec.assistant.util.UIHelper;

import java.util.List;

public class ConfirmOrderListAdapter extends BaseAdapter {
    List<CartShopBean> cartShops;

    /**
     * Walks shops in order, then each shop's goods in order. Shops with item ids [3, 5] and [8]
     * give "3,5,8", and no shops gives the empty string. Each shop's goods_list must be non-null.
     */
    public String getCartId() {
        String ids = "";
        for (int i = 0; i < getCount(); i++) {
            for (int j = 0; j < cartShops.get(i).goods_list.size(); j++) {
                if (TextUtils.isEmpty(ids)) {
                    ids = String.valueOf(cartShops.get(i).goods_list.get(j).id);
                } else {
                    ids += "," + String.valueOf(cartShops.get(i).goods_list.get(j).id);
                }
            }
        }
        return ids;
    }

    @Override
    public int getCount() {
        if (cartShops == null) {
            return 0;
        }
        return cartShops.size();
    }

    /**
     * Sums delivery_cost over all shops, then divides once by 100f; costs of 500 and 300 give 8.0.
     */
    public float getDeliveryCost() {
        float deliveryCount = 0;
        for (int i = 0; i < getCount(); i++) {
            deliveryCount += cartShops.get(i).delivery_cost;
        }
        return deliveryCount / 100f;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_confirm_order, null);
            holder = new ViewHolder();
            holder.listView = (ListView) convertView.findViewById(R.id.list_view);
            // The goods adapter is created once per inflated row and refilled on each bind.
            holder.goodsAdapter = new ConfirmOrderGoodsListAdapter();
            holder.listView.setAdapter(holder.goodsAdapter);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CartShopBean cartShop = getItem(position);
        holder.name.setText(cartShop.name);
        holder.goodsAdapter.setList(cartShop.goods_list);
        // Tapping the shop name opens that shop's business detail screen using cartShop.id.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.gotoBusinessDetailsActivity(v.getContext(), cartShop.id);
            }
        });
        return convertView;
    }

    public void setList(List<CartShopBean> cartShops) {
        this.cartShops = cartShops;
        notifyDataSetChanged();
    }

    @Override
    public CartShopBean getItem(int position) {
        return cartShops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        ListView listView;
        ConfirmOrderGoodsListAdapter goodsAdapter;
        TextView name;
    }
}
