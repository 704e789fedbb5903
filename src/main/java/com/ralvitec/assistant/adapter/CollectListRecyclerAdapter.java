/*
 * Binds saved favourites into a RecyclerView, showing one of three kinds of record picked by the
 * type string fixed at construction. addList appends to the held list and setList replaces it, and
 * each triggers a full rebind. onCreateViewHolder inflates one shared item layout for every kind.
 * onBindViewHolder reads the CollectBean sub-object matching the type (shops, house or
 * housekeeping). Each branch sets the certification and price visibility itself, because a holder
 * may be reused from a row where they were set differently.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.CollectBean;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CollectListRecyclerAdapter extends RecyclerView.Adapter<CollectListRecyclerAdapter.ViewHolder> {
    private List<CollectBean> list;
    /**
     * Selects which CollectBean sub-object onBindViewHolder reads. Only "shops", "house" and
     * "housekeeping" bind anything; with any other value, rows keep the inflated layout untouched.
     */
    private String type;

    public CollectListRecyclerAdapter(String type) {
        this.type = type;
    }

    /**
     * Creates the list on first use, so a null starting list behaves as empty. The argument must
     * not be null, because addAll would fail on it. After setList, the items go into the caller's
     * list object itself.
     */
    public void addList(List<CollectBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before any setList or addList the list is null, which counts as zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Keeps the caller's reference, so later addList calls add into that same list. Passing null
     * shows no rows.
     */
    public void setList(List<CollectBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CollectBean bean = list.get(i);
        // The constant goes first in equals, so a null type matches no branch instead of throwing.
        if ("shops".equals(type)) {
            GlideUtils.loadImageFixRound(viewHolder.cover, bean.shops.image, R.mipmap.placeholder_item_square);
            viewHolder.name.setText(bean.shops.name);
            viewHolder.enterpriseCertification.setVisibility(View.GONE);
            viewHolder.collectCount.setText(bean.shops.collect_number + "人收藏");
            viewHolder.price.setVisibility(View.GONE);

            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.gotoBusinessDetailsActivity(v.getContext(), bean.shops.id);
                }
            });
        } else if ("house".equals(type)) {
            // Uses only the first entry of house_img, prefixed with the file base URL, so the
            // house must have at least one image path.
            GlideUtils.loadImageFixRound(viewHolder.cover, RetrofitServiceManager.getBaseFileUrl() + bean.house.house_img.get(0), R.mipmap.placeholder_item_square);
            viewHolder.name.setText(bean.house.rent_title);
            viewHolder.enterpriseCertification.setVisibility(View.GONE);
            viewHolder.collectCount.setText(bean.house.collect_number + "人收藏");
            // house_type 1 shows rental_prices as a monthly rent. Any other type converts it to a
            // number, divides by 10000 and truncates, so 1250000 becomes 125 and is shown as
            // "¥125万".
            if (bean.house.house_type == 1) {
                viewHolder.price.setText("¥" + bean.house.rental_prices + "元/月");
            } else {
                viewHolder.price.setText("¥" + (int) (Double.valueOf(bean.house.rental_prices) / 10000) + "万");
            }
            // Set to VISIBLE explicitly because a recycled holder may come from a shops or
            // housekeeping row, where price was hidden.
            viewHolder.price.setVisibility(View.VISIBLE);

            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.gotoHouseDetailsActivity(v.getContext(), bean.house);
                }
            });
        } else if ("housekeeping".equals(type)) {
            GlideUtils.loadImageFixRound(viewHolder.cover, bean.housekeeping.hk_img, R.mipmap.placeholder_item_square);
            viewHolder.name.setText(bean.housekeeping.hk_title);
            viewHolder.enterpriseCertification.setVisibility(View.VISIBLE);
            viewHolder.collectCount.setText(bean.housekeeping.collect_number + "人收藏");
            viewHolder.price.setVisibility(View.GONE);

            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.gotoHousekeepingDetailsActivity(v.getContext(), bean.housekeeping.id);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the item root's layout_ attributes from XML are not applied against
        // the RecyclerView.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_list_collect, null);
        return new ViewHolder(view);
    }

    /**
     * Looks up each item view once per holder, so binding only sets content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        RoundedImageView cover;
        TextView name;
        TextView enterpriseCertification;
        TextView collectCount;
        TextView price;

        public ViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.root);
            cover = (RoundedImageView) view.findViewById(R.id.iv_cover);
            name = (TextView) view.findViewById(R.id.tv_name);
            enterpriseCertification = (TextView) view.findViewById(R.id.tv_enterprise_certification);
            collectCount = (TextView) view.findViewById(R.id.tv_collect_count);
            price = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
