/*
 * Binds BusinessShopItemBean records into RecyclerView rows showing the cover, name, distance,
 * fee, area and new-goods text, plus an optional line built from the manjian_list entries. The
 * adapter owns its list: setList clears it and copies the given items in, addList appends, and
 * both redraw the whole set. Tapping a row opens the business details screen for that shop's id.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class NearbyShopRecyclerAdapter extends RecyclerView.Adapter<NearbyShopRecyclerAdapter.ViewHolder> {

    /**
     * Created up front and never replaced, so getItemCount needs no null check.
     */
    private List<BusinessShopItemBean> list = new ArrayList<>();

    public NearbyShopRecyclerAdapter() {
    }

    public void addList(List<BusinessShopItemBean> otherList) {
        list.addAll(otherList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<BusinessShopItemBean> list) {
        // Copies the argument instead of keeping it, so later changes to the caller's list do not
        // reach the adapter. A null argument makes addAll throw.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final BusinessShopItemBean shop = list.get(i);
        GlideUtils.loadImage(viewHolder.cover, shop.image, R.mipmap.placeholder_item_rectangle);
        viewHolder.name.setText(shop.name);
        // The unit is appended after the raw distance value, and the currency prefix is put before
        // the raw fee, with no further number formatting.
        viewHolder.distance.setText(shop.distance + "km");
        viewHolder.price.setText("¥ " + shop.fee);
        viewHolder.location.setText(shop.areas);
        viewHolder.desc.setText(shop.new_goods);
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.gotoBusinessDetailsActivity(v.getContext(), shop.id);
            }
        });
        // TextUtils.isEmpty treats null and empty text alike, so either case hides both the label
        // and the text.
        if (TextUtils.isEmpty(shop.new_goods)) {
            viewHolder.newLabel.setVisibility(View.GONE);
            viewHolder.desc.setVisibility(View.GONE);
        } else {
            viewHolder.newLabel.setVisibility(View.VISIBLE);
            viewHolder.desc.setVisibility(View.VISIBLE);
        }
        // The reduction line appears only when manjian is 1 and the list has at least one entry.
        // Otherwise both of its views are hidden so a reused row does not keep another shop's
        // text.
        if (shop.manjian == 1 && shop.manjian_list != null && shop.manjian_list.size() > 0) {
            viewHolder.subtractLabel.setVisibility(View.VISIBLE);
            viewHolder.subtract.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < shop.manjian_list.size(); j++) {
                // Each entry shows its man and jian values, each divided by 100. Entries are
                // joined by the separator, with none after the last one; for example, two entries
                // A and B give "A、B".
                builder.append("满" + shop.manjian_list.get(j).man / 100 + "减" + shop.manjian_list.get(j).jian / 100);
                if (j != shop.manjian_list.size() - 1) {
                    builder.append("、");
                }
            }
            viewHolder.subtract.setText(builder.toString());
        } else {
            viewHolder.subtractLabel.setVisibility(View.GONE);
            viewHolder.subtract.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = View.inflate(viewGroup.getContext(), R.layout.item_list_nearby_shop, null);
        return new ViewHolder(inflate);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        ImageView cover;
        TextView name;
        TextView distance;
        TextView price;
        TextView consume;
        TextView location;
        TextView newLabel;
        TextView desc;
        TextView subtractLabel;
        TextView subtract;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_name);
            distance = itemView.findViewById(R.id.tv_distance);
            price = itemView.findViewById(R.id.tv_price);
            consume = itemView.findViewById(R.id.tv_consume);
            location = itemView.findViewById(R.id.tv_location);
            newLabel = itemView.findViewById(R.id.tv_new_label);
            desc = itemView.findViewById(R.id.tv_desc);
            subtractLabel = itemView.findViewById(R.id.tv_subtract_label);
            subtract = itemView.findViewById(R.id.tv_subtract);
        }
    }
}
