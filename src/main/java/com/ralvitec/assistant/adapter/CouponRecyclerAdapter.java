/*
 * Shows a fixed three coupon groups, each with its own nested CouponSingleRecyclerAdapter and an
 * underlined switch text. Tapping the switch flips the nested adapter between showing one entry
 * and showing all of them, and updates the label to match. The rows carry no data, so
 * onBindViewHolder only attaches the toggle.
 */
package com.ralvitec.assistant.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvitec.assistant.R;

public class CouponRecyclerAdapter extends RecyclerView.Adapter<CouponRecyclerAdapter.ViewHolder> {
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expansion state lives in the holder's nested adapter, not per position, so it
                // moves with the holder when rows are recycled. Expanding sets the close label and
                // collapsing sets the open label.
                if (viewHolder.singleAdapter.isShowAll()) {
                    viewHolder.singleAdapter.setShowAll(false);
                    viewHolder.switchView.setText(v.getContext().getString(R.string.activity_coupon_list_item_open));
                } else {
                    viewHolder.singleAdapter.setShowAll(true);
                    viewHolder.switchView.setText(v.getContext().getString(R.string.activity_coupon_list_item_close));
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_coupon, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always three groups, whatever data exists.
        return 3;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        CouponSingleRecyclerAdapter singleAdapter;
        TextView switchView;

        public ViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            // Each holder gets its own vertical LinearLayoutManager and nested adapter, created
            // once here and kept for the holder's whole life.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            singleAdapter = new CouponSingleRecyclerAdapter();
            recyclerView.setAdapter(singleAdapter);

            switchView = (TextView) view.findViewById(R.id.tv_list_switch);
            // setFlags replaces every existing paint flag with just underline and anti-aliasing.
            switchView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
