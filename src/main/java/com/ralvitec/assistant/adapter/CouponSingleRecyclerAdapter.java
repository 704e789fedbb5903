/*
 * Backs one coupon group's inner list, which shows one row when collapsed and three when expanded.
 * The parent CouponRecyclerAdapter reads and flips the flag through isShowAll and setShowAll. Rows
 * bind no data.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvitec.assistant.R;

public class CouponSingleRecyclerAdapter extends RecyclerView.Adapter<CouponSingleRecyclerAdapter.ViewHolder> {
    /**
     * Starts false, so a new group shows a single row.
     */
    private boolean showAll;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // Fixed counts: 3 rows when expanded, 1 when collapsed.
        if (showAll) {
            return 3;
        } else {
            return 1;
        }
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        // A full refresh makes the inner RecyclerView ask getItemCount again and add or drop rows.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_coupon_single, viewGroup, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);

        }
    }
}
