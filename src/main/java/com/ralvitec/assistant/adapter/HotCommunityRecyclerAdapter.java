/*
 * Lists community names in a RecyclerView and hands the tapped community to an optional listener.
 * The list is given once through the constructor and may be null, which yields no rows. The
 * listener can be set or replaced at any time, because each click reads the field when it happens.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.CommunityBean;

import java.util.List;

public class HotCommunityRecyclerAdapter extends RecyclerView.Adapter<HotCommunityRecyclerAdapter.ViewHolder> {

    List<CommunityBean> communities;

    /**
     * Callback for a tapped row; it receives the community object itself rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(CommunityBean community);
    }

    OnItemClickListener listener;

    public HotCommunityRecyclerAdapter(List<CommunityBean> communities) {
        this.communities = communities;
    }

    @Override
    public int getItemCount() {
        if (communities == null) {
            return 0;
        }
        return communities.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_list_hot_community, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.community.setText(communities.get(position).getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, taps are ignored. The position captured at bind time picks the
                // community that is passed on.
                if (listener != null) {
                    listener.onItemClick(communities.get(position));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This is the same view as the base class's itemView, kept so the click handler can be
         * attached to the whole row.
         */
        View itemView;
        TextView community;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            community = itemView.findViewById(R.id.tv_community);
        }
    }
}
