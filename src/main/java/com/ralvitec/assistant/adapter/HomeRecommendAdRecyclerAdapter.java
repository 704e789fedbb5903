/*
 * Shows advertisement covers at a width and height fixed at construction, and turns a tap into
 * navigation based on each item's type string. setData swaps in the list and refreshes; until then
 * the count is zero. A click is resolved in two steps: the type string is mapped to an index, and
 * the index chooses which detail or web screen UIHelper opens, using the item's id, link or title.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.AdvertisingBean;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;

import java.util.List;

public class HomeRecommendAdRecyclerAdapter extends RecyclerView.Adapter<HomeRecommendAdRecyclerAdapter.ViewHolder> {

    private List<AdvertisingBean> list;
    private int itemWidth;
    private int itemHeight;

    public HomeRecommendAdRecyclerAdapter(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_grid_fragment_home_recommend, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // The cover size is forced on every bind from the constructor values, so every item gets
        // the same size whatever the inflated layout says.
        viewHolder.cover.getLayoutParams().width = itemWidth;
        viewHolder.cover.getLayoutParams().height = itemHeight;
        GlideUtils.loadImage(viewHolder.cover,list.get(position).getData().image, R.mipmap.placeholder_item_rectangle);
        viewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = list.get(position).getType();
                int index;
                // Unknown types map to -1, which matches no case below, so the tap does nothing;
                // "image" also maps to a case with no action.
                switch (type) {
                    case "image":
                        index = 0;
                        break;
                    case "shop":
                        index = 1;
                        break;
                    case "goods":
                        index = 2;
                        break;
                    case "link":
                        index = 3;
                        break;
                    default:
                        index = -1;
                }
                switch (index) {
                    case 0://图片
                        break;
                    case 1://店铺
                        // The id is held as a string and must be a decimal integer, since
                        // Integer.parseInt throws on anything else.
                        UIHelper.gotoBusinessDetailsActivity(view.getContext(),Integer.parseInt(list.get(position).getData().id));
                        break;
                    case 2://商品
                        // Only the id is filled in on a new goods object before it is passed to
                        // the goods detail screen.
                        BusinessShopItemBean.Good good = new BusinessShopItemBean.Good();
                        good.id = Integer.parseInt(list.get(position).getData().id);
                        UIHelper.gotoGoodsDetailsActivity(view.getContext(),good);
                        break;
                    case 3://链接
                        // The item's title becomes the web screen's title, and its data link is
                        // the page that opens.
                        UIHelper.gotoWebViewActivity(view.getContext(), list.get(position).getTitle(), list.get(position).getData().link);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void setData(List<AdvertisingBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
        }
    }
}
