/*
 * Shows goods as rows with a cover, name and price, taken from a list the caller passes to
 * setList. Tapping a row opens the goods details screen. Tapping its add-to-cart button sends a
 * guest to the login screen; for a logged-in user it passes the goods id to the listener set
 * through setListener. Both taps are dropped when ActionUtils.isFastClick reports a repeat.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods list of a shop's details page. Its add-to-cart callback is shared by the other goods
 * lists.
 */
public class BusinessDetailsGoodsRecyclerAdapter extends RecyclerView.Adapter<BusinessDetailsGoodsRecyclerAdapter.ViewHolder> {

    /**
     * Called when a goods row's add-to-cart button is pressed.
     */
    public interface OnAddCartListener {
        /**
         * Receives the id field of the tapped Good, and is only called for a logged-in user.
         */
        void addCart(int goodsId);
    }

    /**
     * The adapter owns this list: setList copies the elements into it, so later changes to the
     * caller's list don't reach the rows until setList is called again.
     */
    private List<BusinessShopItemBean.Good> list = new ArrayList<>();
    /**
     * May stay null; then a logged-in user's add-to-cart tap does nothing.
     */
    OnAddCartListener addCartListener;

    /**
     * Replaces every row and redraws the whole list, since notifyDataSetChanged gives no finer
     * change. A null argument throws in addAll after the old rows were already cleared.
     */
    public void setList(List<BusinessShopItemBean.Good> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(OnAddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listeners below capture this final Good. Each bind sets new listeners, so a recycled
        // holder acts on the row it was last bound to.
        final BusinessShopItemBean.Good good = list.get(position);
        GlideUtils.loadImage(holder.cover, good.goods_image, R.mipmap.placeholder_item_rectangle);
        holder.name.setText(good.goods_name);
        // Price is stored in fen, as in SelfShopRecyclerAdapter.
        holder.price.setText("¥ " + good.goods_price / 100f);
        holder.addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) {
                    return;
                }
                // Login is checked when the button is tapped, not when the row is bound, so a
                // login made after the row was drawn counts without a rebind.
                if (!UserManager.getInstance().isLogin()) {
                    UIHelper.gotoLoginActivity(v.getContext());
                } else if (addCartListener != null) {
                    addCartListener.addCart(good.id);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) {
                    return;
                }
                UIHelper.gotoGoodsDetailsActivity(v.getContext(), good);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_business_details_goods, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Looks each view up once per inflated row, so binding only sets content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView price;
        TextView addCart;

        public ViewHolder(View v) {
            super(v);
            cover = v.findViewById(R.id.iv_cover);
            name = v.findViewById(R.id.tv_name);
            price = v.findViewById(R.id.tv_price);
            addCart = v.findViewById(R.id.tv_add_cart);
        }
    }
}
