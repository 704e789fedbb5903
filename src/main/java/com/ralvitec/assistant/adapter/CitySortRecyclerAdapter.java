/*
 * Shows cities in a list, placing a capital-letter header above the first city of each run that
 * shares an en_name initial. Taps on a city name are reported through OnItemClickListener. A
 * letter gets one header only when cities with the same initial are adjacent in the given list.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.CityBean;
import com.ralvitec.assistant.util.ActionUtils;

import java.util.List;

public class CitySortRecyclerAdapter extends RecyclerView.Adapter<CitySortRecyclerAdapter.ViewHolder> {
    List<CityBean> cities;
    OnItemClickListener itemClickListener;

    /**
     * Keeps the caller's list as is; rows reflect its order.
     */
    public CitySortRecyclerAdapter(List<CityBean> cities) {
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_list_community_city, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Takes the first character of en_name in upper case, for example "beijing" gives "B".
        // This needs a non-empty en_name.
        String letter = cities.get(position).getEn_name().substring(0, 1).toUpperCase();
        if (position == 0) {
            holder.letterLayout.setVisibility(View.VISIBLE);
            holder.letterView.setText(letter);
        } else {
            // The header shows when the initial differs from the previous city's. INVISIBLE hides
            // it but keeps its space, so every row keeps the same indent.
            if (cities.get(position - 1).getEn_name().substring(0, 1).toUpperCase().equals(letter)) {
                holder.letterLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.letterLayout.setVisibility(View.VISIBLE);
                holder.letterView.setText(letter);
            }
        }
        holder.cityView.setText(cities.get(position).getName());
        holder.cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) return;

                if (null != itemClickListener) {
                    // Uses the position captured at bind time to pick the city that is reported.
                    itemClickListener.onItemClick(cities.get(position));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout letterLayout;
        TextView letterView;
        TextView cityView;

        public ViewHolder(View itemView) {
            super(itemView);

            letterLayout = (FrameLayout) itemView.findViewById(R.id.fl_letter);
            letterView = (TextView) itemView.findViewById(R.id.tv_letter);
            cityView = (TextView) itemView.findViewById(R.id.tv_city);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(CityBean city);
    }

}
