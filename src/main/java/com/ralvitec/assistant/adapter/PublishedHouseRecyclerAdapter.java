/*
 * Shows the houses a user has published as a RecyclerView list. Each row has a cover image,
 * creation date, a recommended label, title, layout details, community location, and a price laid
 * out for either rent or sale. Rows also carry delete and withdraw/publish actions. Each action
 * asks for confirmation in a ConfirmDialog and then reports the row position to the
 * OnSlideFunctionListener, which does the actual work, because the adapter does not change its
 * list there. Tapping a row opens the house details screen. Data arrives through setList or
 * addList, and both refresh the whole list.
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
import com.ralvitec.assistant.dialog.ConfirmDialog;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.DateUtil;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;

import java.util.ArrayList;
import java.util.List;

public class PublishedHouseRecyclerAdapter extends RecyclerView.Adapter<PublishedHouseRecyclerAdapter.ViewHolder> {

    /**
     * Optional; while it is null, confirming either action only closes the dialog.
     */
    OnSlideFunctionListener slideListener;
    private List<HouseBean> list;

    public List<HouseBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference, so later addList calls append into that same list
     * object.
     */
    public void setList(List<HouseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Starts a fresh list when none is set, so the first batch of houses can arrive through
     * addList as well as setList.
     */
    public void addList(List<HouseBean> list) {
        if( this.list == null ) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setSlideFunctionListener(OnSlideFunctionListener listener) {
        slideListener = listener;
    }

    /**
     * Indexes the list directly, so callers may only pass positions below getItemCount.
     */
    public HouseBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        if( list == null ) {
            return 0;
        }
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;

        ImageView coverImage;
        TextView dateText;
        TextView recommendLabel;
        TextView nameText;
        TextView houseDetailText;
        TextView districtText;
        TextView areaText;
        TextView unitPriceText;
        TextView moneyUnitText;
        TextView priceText;
        TextView rentUnitText;
        TextView rentPriceText;

        TextView deleteText;
        TextView undoText;

        TextView noPublishText;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            coverImage = itemView.findViewById(R.id.iv_cover);
            dateText = itemView.findViewById(R.id.tv_date);
            recommendLabel = itemView.findViewById(R.id.tv_recommend_label);
            nameText = itemView.findViewById(R.id.tv_name);
            houseDetailText = itemView.findViewById(R.id.tv_house_detail);
            districtText = itemView.findViewById(R.id.tv_district);
            areaText = itemView.findViewById(R.id.tv_area);
            unitPriceText = itemView.findViewById(R.id.tv_unit_price);
            moneyUnitText = itemView.findViewById(R.id.tv_money_unit);
            priceText = itemView.findViewById(R.id.tv_price);
            rentUnitText = itemView.findViewById(R.id.tv_rent_unit);
            rentPriceText = itemView.findViewById(R.id.tv_rent_price);
            deleteText = itemView.findViewById(R.id.tv_del);
            undoText = itemView.findViewById(R.id.tv_undo);
            noPublishText = itemView.findViewById(R.id.tv_no_publish);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_list_published_house, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final HouseBean houseBean = list.get(position);
        // Only the first entry of house_img is used as the cover, appended to the file base URL; a
        // null or empty list shows the rectangle placeholder instead.
        if( houseBean.house_img != null && houseBean.house_img.size()>0 ) {
            GlideUtils.loadImage(holder.coverImage, RetrofitServiceManager.getBaseFileUrl() + String.valueOf(houseBean.house_img.get(0)), R.mipmap.placeholder_item_rectangle);
        }
        else {
            GlideUtils.loadImage(holder.coverImage, R.mipmap.placeholder_item_rectangle);
        }
        // created_at is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and shown as month.day only.
        holder.dateText.setText(DateUtil.getStringDateFormat(houseBean.created_at, "yyyy-MM-dd HH:mm:ss", "MM.dd"));
        // is_digest 0 hides the recommended label and any other value shows it; both branches set
        // visibility because holders are reused across rows.
        if( houseBean.is_digest == 0 ) {
            holder.recommendLabel.setVisibility(View.GONE);
        }
        else {
            holder.recommendLabel.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(houseBean.rent_title);
        // house_type 1 takes the rental layout: rooms and area only, rental_prices shown as-is,
        // and the three sale price views hidden. Every other value takes the sale layout, which
        // adds orientation and floor to the details.
        if( houseBean.house_type == 1 ) {
            // 出租
            holder.houseDetailText.setText(houseBean.rent_room + "  " + houseBean.rent_area + "㎡");
            holder.unitPriceText.setVisibility(View.GONE);
            holder.moneyUnitText.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.rentUnitText.setVisibility(View.VISIBLE);
            holder.rentPriceText.setVisibility(View.VISIBLE);
            holder.rentPriceText.setText(houseBean.rental_prices);
        }
        else {
            // 出售
            holder.houseDetailText.setText(houseBean.rent_room + "  " + houseBean.rent_area + "㎡  " + houseBean.rent_orientation + " " + houseBean.rent_floor);
            holder.unitPriceText.setVisibility(View.VISIBLE);
            holder.moneyUnitText.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.rentUnitText.setVisibility(View.GONE);
            holder.rentPriceText.setVisibility(View.GONE);
            // rental_prices is divided by 10000 and truncated toward zero, so "1250000" shows 125;
            // a null or non-numeric value throws, is caught, and leaves the view empty.
            try {
                double totalPrice = Double.valueOf(houseBean.rental_prices)/10000;
                holder.priceText.setText((int)totalPrice + "");
            }
            catch (Exception e) {
                holder.priceText.setText("");
            }
            // The unit price is rental_prices over rent_area, truncated and suffixed per square
            // metre: 1250000 over "100" gives 12500元/㎡. It sits in its own try, so a bad area
            // blanks only this view and not the total.
            try {
                double unitPrice = Double.valueOf(houseBean.rental_prices)/Double.valueOf(houseBean.rent_area);
                holder.unitPriceText.setText((int)unitPrice + "元/㎡");
            }
            catch (Exception e) {
                holder.unitPriceText.setText("");
            }
        }
        // community is dereferenced without a check, so every HouseBean bound here needs one.
        holder.districtText.setText(houseBean.community.area);
        holder.areaText.setText(houseBean.community.address);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which ActionUtils.isFastClick returns true is dropped, so a quick
                // double tap opens one details screen.
                if( ActionUtils.isFastClick() ) {
                    return;
                }
                UIHelper.gotoHouseDetailsActivity(v.getContext(), houseBean);
            }
        });
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( ActionUtils.isFastClick() ) {
                    return;
                }
                // Deletion is not done here: after confirmation the bound position goes to
                // slideListener, which has to remove the item and refresh the list itself.
                final ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除此条房产信息吗？");
                dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        if( slideListener != null ) {
                            slideListener.onDeleteItem(position);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        holder.undoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( ActionUtils.isFastClick() ) {
                    return;
                }
                String message;
                // The prompt follows the current state: state 0 asks to withdraw the listing and
                // any other state asks to publish it. Both prompts call onUpdateItem with the same
                // position, so the listener picks the change from the item's state.
                if( houseBean.state == 0 ) {
                    message = "确认要撤回此条房产信息吗？";
                }
                else {
                    message = "确认要发布此条房产信息吗？";
                }
                final ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent(message);
                dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        if( slideListener != null ) {
                            slideListener.onUpdateItem(position);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // State 0 gets the withdraw action with the not-published label hidden; any other state
        // gets the publish action with the label shown, matching the prompt chosen above.
        if( houseBean.state == 0 ) {
            holder.undoText.setText("撤回");
            holder.noPublishText.setVisibility(View.GONE);
        }
        else {
            holder.undoText.setText("发布");
            holder.noPublishText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the row actions only after the user confirms them, each with the adapter position
     * the row had when it was bound.
     */
    public interface OnSlideFunctionListener {
        void onDeleteItem(int index);
        void onUpdateItem(int index);
    }

}
