/*
 * Shows nearby house listings and opens the house detail screen on a tap. Each row has a cover,
 * short date, recommended label, title, layout details, price block and community location.
 * setList replaces the list reference, while addList appends to it and creates it first when it is
 * null, so pages can be loaded one after another. Binding chooses a rental layout or a sale layout
 * by house_type, and derives the sale price figures from the price string.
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
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.DateUtil;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;

import java.util.ArrayList;
import java.util.List;

public class NearbyHouseRecyclerAdapter extends RecyclerView.Adapter<NearbyHouseRecyclerAdapter.ViewHolder> {


    private List<HouseBean> list;

    /**
     * Appends into the current list. After setList this is the caller's own list object, so the
     * caller's list grows too.
     */
    public void addList(List<HouseBean> houseBeans) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(houseBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setList(List<HouseBean> houseBeans) {
        this.list = houseBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_list_nearby_house, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final HouseBean house = list.get(position);
        // Only the first image path is used, prefixed with the file base from
        // RetrofitServiceManager. With no images the placeholder is loaded, so a recycled cover
        // does not keep an old picture.
        if (house.house_img != null && house.house_img.size() > 0) {
            GlideUtils.loadImage(viewHolder.cover, RetrofitServiceManager.getBaseFileUrl() + house.house_img.get(0), R.mipmap.placeholder_item_rectangle);
        } else {
            GlideUtils.loadImage(viewHolder.cover, R.mipmap.placeholder_item_rectangle);
        }
        // Reformats the creation time from the full date-time pattern to month and day only.
        viewHolder.date.setText(DateUtil.getStringDateFormat(house.created_at, "yyyy-MM-dd HH:mm:ss", "MM.dd"));
        // An is_digest of 0 hides the recommended label; any other value shows it.
        if (house.is_digest == 0) {
            viewHolder.recommendLabel.setVisibility(View.GONE);
        } else {
            viewHolder.recommendLabel.setVisibility(View.VISIBLE);
        }
        viewHolder.name.setText(house.rent_title);
        // house_type 1 uses the rental layout: rental_prices is shown as given and the sale price
        // views are hidden. Every other value uses the sale layout.
        if (house.house_type == 1) {
            //显示租金
            viewHolder.houseDetail.setText(house.rent_room + "  " + house.rent_area + "㎡");
            viewHolder.unitPrice.setVisibility(View.GONE);
            viewHolder.moneyUnit.setVisibility(View.GONE);
            viewHolder.price.setVisibility(View.GONE);

            viewHolder.rentUnit.setVisibility(View.VISIBLE);
            viewHolder.rentPrice.setVisibility(View.VISIBLE);
            viewHolder.rentPrice.setText(house.rental_prices);
        } else {
            viewHolder.houseDetail.setText(house.rent_room + "  " + house.rent_area + "㎡  " + house.rent_orientation + " " + house.rent_floor);
            viewHolder.unitPrice.setVisibility(View.VISIBLE);
            viewHolder.moneyUnit.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);

            viewHolder.rentUnit.setVisibility(View.GONE);
            viewHolder.rentPrice.setVisibility(View.GONE);
            // rental_prices is parsed as a number and shown in units of ten thousand, truncated;
            // e.g. "1250000" gives 125. A null or non-numeric value throws and leaves the text
            // empty.
            try {
                viewHolder.price.setText((int) (Double.valueOf(house.rental_prices) / 10000) + "");//单位:万
            } catch (Exception e) {
                viewHolder.price.setText("");
            }
            // Price per square meter, truncated: "1250000" over an area of "100" gives "12500元/㎡".
            // A parse failure of either string leaves the text empty.
            try {
                viewHolder.unitPrice.setText((int) (Double.valueOf(house.rental_prices) / Double.valueOf(house.rent_area)) + "元/㎡");//租金/面积
            } catch (Exception e) {
                viewHolder.unitPrice.setText("");
            }
        }
        viewHolder.district.setText(house.community.area);
        viewHolder.area.setText(house.community.address);
        // When ActionUtils.isFastClick returns true, the tap is dropped.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActionUtils.isFastClick()) {
                    return;
                }
                UIHelper.gotoHouseDetailsActivity(view.getContext(),house);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        ImageView cover;
        TextView date, recommendLabel, name, houseDetail, district, area, unitPrice, moneyUnit, price, rentUnit, rentPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            cover = itemView.findViewById(R.id.iv_cover);
            date = itemView.findViewById(R.id.tv_date);
            recommendLabel = itemView.findViewById(R.id.tv_recommend_label);
            name = itemView.findViewById(R.id.tv_name);
            houseDetail = itemView.findViewById(R.id.tv_house_detail);
            district = itemView.findViewById(R.id.tv_district);
            area = itemView.findViewById(R.id.tv_area);
            unitPrice = itemView.findViewById(R.id.tv_unit_price);
            moneyUnit = itemView.findViewById(R.id.tv_money_unit);
            price = itemView.findViewById(R.id.tv_price);
            rentUnit = itemView.findViewById(R.id.tv_rent_unit);
            rentPrice = itemView.findViewById(R.id.tv_rent_price);
        }
    }
}
