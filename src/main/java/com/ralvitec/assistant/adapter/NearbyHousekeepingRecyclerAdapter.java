/*
 * Binds a list of HouseKeeping records into RecyclerView rows, each showing a cover image, an
 * optional recommended label, the title, the company name and the first tag. The list starts null.
 * setList replaces it, while addList creates it if needed and then appends; both redraw the whole
 * data set, and getItemCount treats a null list as empty. Tapping the call icon opens the dialer
 * with the company phone, and tapping the row opens the details screen by id. Both taps do nothing
 * when ActionUtils.isFastClick() returns true.
 */
package com.ralvitec.assistant.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.HouseKeeping;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class NearbyHousekeepingRecyclerAdapter extends RecyclerView.Adapter<NearbyHousekeepingRecyclerAdapter.ViewHolder> {

    /**
     * Null until the first setList or addList. After setList this field is the caller's own list
     * object, so a later addList appends into that same list.
     */
    private List<HouseKeeping> list;

    public NearbyHousekeepingRecyclerAdapter() {
    }

    public void addList(List<HouseKeeping> otherList) {
        // Creates the backing list lazily so that addList works before any setList, including
        // after setList(null).
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(otherList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<HouseKeeping> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        HouseKeeping housekeeping = list.get(i);
        GlideUtils.loadImage(viewHolder.cover, housekeeping.hk_img, R.mipmap.placeholder_item_rectangle);
        // Any nonzero is_digest shows the label. Both branches set visibility because a holder is
        // reused for other items.
        if (housekeeping.is_digest == 0) {
            viewHolder.recommendLabel.setVisibility(View.GONE);
        } else {
            viewHolder.recommendLabel.setVisibility(View.VISIBLE);
        }
        viewHolder.name.setText(housekeeping.hk_title);
        // A missing company clears the text so a reused view does not keep another row's company
        // name.
        if (null != housekeeping.housekeeping_company) {
            viewHolder.companyName.setText(housekeeping.housekeeping_company.company_name);
        } else {
            viewHolder.companyName.setText("");
        }
        // Only the first tag is shown, and a null or empty tag list hides the label.
        if (housekeeping.tags != null && housekeeping.tags.size() > 0) {
            viewHolder.businessLabel.setVisibility(View.VISIBLE);
            viewHolder.businessLabel.setText(housekeeping.tags.get(0).name);
        } else {
            viewHolder.businessLabel.setVisibility(View.GONE);
        }
        // Listeners are set on every bind so a reused holder acts on the item it currently shows,
        // not the one it was first bound to.
        viewHolder.callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a company there is no phone number, so the tap is ignored.
                if (ActionUtils.isFastClick() || housekeeping.housekeeping_company == null) {
                    return;
                }
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, rather
                // than placing the call directly.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + housekeeping.housekeeping_company.company_phone));
                v.getContext().startActivity(intent);
            }
        });
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) {
                    return;
                }
                UIHelper.gotoHousekeepingDetailsActivity(v.getContext(), housekeeping.id);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = View.inflate(viewGroup.getContext(), R.layout.item_list_nearby_housekeeping, null);
        return new ViewHolder(inflate);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        ImageView cover;
        TextView recommendLabel;
        TextView name;
        TextView businessLabel;
        TextView companyName;
        ImageView callIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            cover = itemView.findViewById(R.id.iv_cover);
            recommendLabel = itemView.findViewById(R.id.tv_recommend_label);
            name = itemView.findViewById(R.id.tv_name);
            companyName = itemView.findViewById(R.id.tv_company_name);
            businessLabel = itemView.findViewById(R.id.tv_label_business);
            callIcon = itemView.findViewById(R.id.iv_call);
        }
    }
}
