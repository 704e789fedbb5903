/*
 * Shows shops as grid cells with a rounded cover image and a name. The internal list is replaced
 * by setList or extended by addList, and both trigger a full refresh. Tapping a cell opens the
 * business details screen for that shop's id.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ServiceShopRecyclerAdapter extends RecyclerView.Adapter<ServiceShopRecyclerAdapter.ViewHolder> {

    /**
     * The adapter keeps its own list of elements, so callers' lists are not retained.
     */
    private List<BusinessShopItemBean> list = new ArrayList<>();

    /**
     * Appends to the current shops and refreshes every cell, not just the new range.
     */
    public void addList(List<BusinessShopItemBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<BusinessShopItemBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int p) {
        final int position = p;
        // The click listener captures this shop, so a tap opens the shop bound on the latest bind
        // of this holder.
        BusinessShopItemBean shop = list.get(position);
        // Loads the cover with rounding and shows the square placeholder until the image arrives
        // or when it cannot be loaded.
        GlideUtils.loadImageFixRound(holder.cover, shop.image, R.mipmap.placeholder_item_square);
        holder.name.setText(shop.name);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) {
                    return;
                }
                // Only the shop id is passed; the details screen gets the rest from that id.
                UIHelper.gotoBusinessDetailsActivity(v.getContext(), shop.id);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_grid_service_type_shop, null);
        return new ViewHolder(v);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView cover;
        TextView name;
        FrameLayout root;

        public ViewHolder(View v) {
            super(v);
            cover = v.findViewById(R.id.iv_cover);
            name = v.findViewById(R.id.tv_name);
            root = v.findViewById(R.id.root);
        }
    }
}
