/*
 * Fills a grid with a fixed thirty copies of the goods item layout, binding no data and only
 * striking through each item's bid-price text.
 */
package com.ralvitec.assistant.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvitec.assistant.R;

public class ServiceGoodsRecyclerAdapter extends RecyclerView.Adapter<ServiceGoodsRecyclerAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, so any other
        // flags on this paint are cleared on each bind.
        holder.bidPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_grid_service_type_goods, null);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A fixed count with no backing list, so every cell shows the layout as inflated.
        return 30;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView bidPrice;

        public ViewHolder(View v) {
            super(v);
            bidPrice = v.findViewById(R.id.tv_bid_price);
        }
    }
}
