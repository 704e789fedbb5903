/*
 * Shows a shop's goods in a RecyclerView with image, name, price, monthly sales and specification.
 * Rows are bound from an internal list that setList replaces and addList extends, each followed by
 * a full refresh. The add button passes the goods id to the add-cart listener when a user is
 * logged in, or opens the login screen otherwise. Tapping the row opens the goods detail screen.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SelfShopRecyclerAdapter extends RecyclerView.Adapter<SelfShopRecyclerAdapter.ViewHolder> {

    /**
     * The adapter keeps its own list of elements, so later changes to a list passed in are not
     * shown.
     */
    private List<BusinessShopItemBean.Good> list = new ArrayList<>();

    /**
     * Appends at the end, then refreshes every row instead of notifying only the inserted range.
     */
    public void addList(List<BusinessShopItemBean.Good> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<BusinessShopItemBean.Good> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Reuses the listener type of BusinessDetailsGoodsRecyclerAdapter; while it is null the add
     * button does nothing, not even the login redirect.
     */
    BusinessDetailsGoodsRecyclerAdapter.OnAddCartListener addCartListener;

    public void setListener(BusinessDetailsGoodsRecyclerAdapter.OnAddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        BusinessShopItemBean.Good good = list.get(position);
        GlideUtils.loadImage(holder.cover, good.goods_image, R.mipmap.placeholder_item_rectangle);
        holder.name.setText(good.goods_name);
        // goods_price is stored in hundredths and divided as a float, so 1250 shows as "¥ 12.5"
        // and 1200 as "¥ 12.0".
        holder.price.setText("¥ " + good.goods_price / 100f);
        holder.consume.setText("月销售" + good.sales_volume);
        holder.size.setText("规格：" + good.goods_specification);
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) {
                    return;
                }
                if (addCartListener != null) {
                    // Login is checked at click time, so logging in later takes effect without
                    // rebinding.
                    if (UserManager.getInstance().isLogin()) {
                        addCartListener.addCart(good.id);
                    } else {
                        UIHelper.gotoLoginActivity(v.getContext());
                    }
                }
            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) {
                    return;
                }
                // The whole goods object is passed to the detail screen, not just its id.
                UIHelper.gotoGoodsDetailsActivity(v.getContext(), good);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_list_self_shop, null);
        return new ViewHolder(v);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        ImageView cover;
        TextView name;
        TextView distance;
        TextView price;
        TextView consume;
        TextView location;
        ImageView addButton;
        TextView size;

        public ViewHolder(View v) {
            super(v);
            root = v.findViewById(R.id.root);
            cover = v.findViewById(R.id.iv_cover);
            name = v.findViewById(R.id.tv_name);
            distance = v.findViewById(R.id.tv_distance);
            price = v.findViewById(R.id.tv_price);
            consume = v.findViewById(R.id.tv_consume);
            location = v.findViewById(R.id.tv_location);
            addButton = v.findViewById(R.id.iv_add);
            size = v.findViewById(R.id.tv_size);
        }
    }
}
