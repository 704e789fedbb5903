/*
 * Lists cart shops, each row hosting a nested CartGoodsRecyclerAdapter for that shop's goods. It
 * also collects the selection across all shops. After every item toggle, a shop's isCheck is
 * recomputed from the child's isSelectAll, and tapping the shop checkbox selects or clears all its
 * goods. The delete mode and item listener are pushed into each child adapter during binding, so
 * changes to them reach rows on the next rebind. The id, price and select-all methods walk every
 * shop's goods_list and read isCheck directly, so they reflect the current selection with no
 * cache.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.CartShopBean;
import com.ralvitec.assistant.bean.PriceBean;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.UIHelper;

import java.util.List;

public class CartRecyclerAdapter extends RecyclerView.Adapter<CartRecyclerAdapter.ViewHolder> {
    List<CartShopBean> shopList;
    CartGoodsRecyclerAdapter.OnCartHandleListener goodsHandleListener;
    CartGoodsRecyclerAdapter.OnCheckChangeListener checkChangeListener;
    /**
     * Copied into every child adapter on bind; it also decides which goods isSelectAll and
     * selectAll consider.
     */
    boolean deleteMode = false;

    @Override
    public int getItemCount() {
        return shopList == null ? 0 : shopList.size();
    }

    /**
     * Joins the cart entry ids of checked items in shop order, for example "5,9", or returns ""
     * when nothing is checked. Checked delisted items, possible in delete mode, are included.
     */
    public String getSelectCartIds() {
        String ids = "";
        for (int i = 0; i < getItemCount(); i++) {
            for (int j = 0; j < shopList.get(i).goods_list.size(); j++) {
                if (shopList.get(i).goods_list.get(j).isCheck) {
                    // The first id gets no leading comma; later ids are prefixed with one.
                    if (TextUtils.isEmpty(ids)) {
                        ids = String.valueOf(shopList.get(i).goods_list.get(j).id);
                    } else {
                        ids += "," + String.valueOf(shopList.get(i).goods_list.get(j).id);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Same walk as getSelectCartIds but uses goods_id, so two checked entries for the same goods
     * produce that id twice.
     */
    public String getSelectGoodsIds() {
        String ids = "";
        for (int i = 0; i < getItemCount(); i++) {
            for (int j = 0; j < shopList.get(i).goods_list.size(); j++) {
                if (shopList.get(i).goods_list.get(j).isCheck) {
                    if (TextUtils.isEmpty(ids)) {
                        ids = String.valueOf(shopList.get(i).goods_list.get(j).goods_id);
                    } else {
                        ids += "," + String.valueOf(shopList.get(i).goods_list.get(j).goods_id);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * totalPrice sums number × goods_price in hundredths, and totalCount counts checked lines, not
     * units. For each shop, if manjian is 1 and manjian_list is non-empty, the list is scanned
     * from the end. The first tier whose man is strictly below the shop subtotal has its jian
     * added to totalMoneyOff. Example: tiers man 10000/jian 1000 and man 20000/jian 3000. A
     * subtotal of 25000 gives 3000 off, while 20000 gives 1000 off.
     */
    public PriceBean getTotalPrice() {
        PriceBean price = new PriceBean();
        for (int i = 0; i < getItemCount(); i++) {
            // Reset for each shop, so the discount tier depends only on that shop's own checked
            // subtotal.
            int totalMoney = 0;
            for (int j = 0; j < shopList.get(i).goods_list.size(); j++) {
                if (shopList.get(i).goods_list.get(j).isCheck) {
                    price.totalPrice += shopList.get(i).goods_list.get(j).number * shopList.get(i).goods_list.get(j).goods.goods_price;
                    price.totalCount += 1;
                    totalMoney += shopList.get(i).goods_list.get(j).number * shopList.get(i).goods_list.get(j).goods.goods_price;
                }
            }
            if (shopList.get(i).manjian == 1 && shopList.get(i).manjian_list != null && shopList.get(i).manjian_list.size() > 0) {
                for (int j = shopList.get(i).manjian_list.size() - 1; j >= 0; j--) {
                    if (shopList.get(i).manjian_list.get(j).man < totalMoney) {
                        price.totalMoneyOff += shopList.get(i).manjian_list.get(j).jian;
                        break;
                    }
                }
            }
        }
        return price;
    }

    /**
     * Requires each shop flag and each relevant item flag, with the same delisted rule as the
     * child adapter. An empty list returns true.
     */
    public boolean isSelectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            if (!shopList.get(i).isCheck) {
                return false;
            }
            for (int j = 0; j < shopList.get(i).goods_list.size(); j++) {
                if (deleteMode) {
                    if (!shopList.get(i).goods_list.get(j).isCheck) {
                        return false;
                    }
                } else {
                    if (TextUtils.isEmpty(shopList.get(i).goods_list.get(j).goods.deleted_at) && !shopList.get(i).goods_list.get(j).isCheck) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sets the flags on the shared beans directly, not through the child adapters. The notify then
     * rebinds, which pushes the lists back into the children. A shop is flagged even when all its
     * goods are delisted.
     */
    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            shopList.get(i).isCheck = true;
            for (int j = 0; j < shopList.get(i).goods_list.size(); j++) {
                if (deleteMode) {
                    shopList.get(i).goods_list.get(j).isCheck = true;
                } else {
                    if (TextUtils.isEmpty(shopList.get(i).goods_list.get(j).goods.deleted_at)) {
                        shopList.get(i).goods_list.get(j).isCheck = true;
                    }
                }
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Clears every shop and item flag regardless of mode, then rebinds.
     */
    public void selectNone() {
        for (int i = 0; i < getItemCount(); i++) {
            shopList.get(i).isCheck = false;
            for (int j = 0; j < shopList.get(i).goods_list.size(); j++) {
                shopList.get(i).goods_list.get(j).isCheck = false;
            }
        }

        this.notifyDataSetChanged();
    }

    public void setDelete(boolean delete) {
        this.deleteMode = delete;
        notifyDataSetChanged();
    }

    public void setList(List<CartShopBean> shopList) {
        this.shopList = shopList;
        notifyDataSetChanged();
    }

    public void setListener(CartGoodsRecyclerAdapter.OnCartHandleListener listener) {
        this.goodsHandleListener = listener;
    }

    public void setOnCheckChangeListener(CartGoodsRecyclerAdapter.OnCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_cart_fragment, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final CartShopBean shop = shopList.get(position);
        holder.nameView.setText(shop.name);
        // A recycled holder's child adapter is pointed at this shop's list on every bind. setList
        // and setDelete each trigger a child refresh.
        holder.goodsAdapter.setList(shop.goods_list);
        holder.goodsAdapter.setListener(goodsHandleListener);
        holder.goodsAdapter.setDelete(deleteMode);
        // Replaced on each bind so it captures the current shop and holder. It recomputes the shop
        // flag, informs the outer listener, then rebinds everything so the shop checkbox image
        // follows.
        holder.goodsAdapter.setOnCheckChangeListener(new CartGoodsRecyclerAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange() {
                if (holder.goodsAdapter.isSelectAll()) {
                    shop.isCheck = true;
                } else {
                    shop.isCheck = false;
                }
                if (null != checkChangeListener)
                    checkChangeListener.onCheckChange();
                notifyDataSetChanged();
            }
        });
        if (shop.isCheck) {
            holder.checkImage.setImageResource(R.mipmap.ic_cart_checkbox_selected);
        } else {
            holder.checkImage.setImageResource(R.mipmap.ic_cart_checkbox_normal);
        }
        holder.checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) return;

                // The child's selectAll skips delisted goods outside delete mode, yet the shop
                // flag is set to true regardless.
                if (shop.isCheck) {
                    holder.goodsAdapter.selectNone();
                    shop.isCheck = false;
                } else {
                    holder.goodsAdapter.selectAll();
                    shop.isCheck = true;
                }
                if (null != checkChangeListener)
                    checkChangeListener.onCheckChange();
                notifyDataSetChanged();
            }
        });
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) return;

                // Tapping the shop name opens that shop's details page using shop.id.
                UIHelper.gotoBusinessDetailsActivity(v.getContext(), shop.id);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checkImage;
        TextView nameView;

        RecyclerView goodsRecycler;
        CartGoodsRecyclerAdapter goodsAdapter;

        /**
         * Each holder builds its own vertical nested RecyclerView and child adapter once, and
         * reuses them for whichever shop it is bound to.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            goodsRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            goodsRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            goodsAdapter = new CartGoodsRecyclerAdapter();
            goodsRecycler.setAdapter(goodsAdapter);
            checkImage = (ImageView) itemView.findViewById(R.id.iv_check);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

    }

}
