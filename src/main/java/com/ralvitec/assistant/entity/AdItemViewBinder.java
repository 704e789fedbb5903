/*
 * Renders an AdItem as an auto-playing banner. The binder is also the banner's adapter, filling
 * each page, and its delegate, handling page clicks. Each bind first shows the cached banner list,
 * if any, then always requests the list for the item's ad space from the network. A non-empty
 * response replaces what is shown. A click routes by the advertisement's type to a shop page, a
 * goods page or a web view.
 */
package com.ralvitec.assistant.entity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.AdvertisingBean;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.cache.CacheCallback;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.view.TransformCircle;
import com.alibaba.fastjson.JSON;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class AdItemViewBinder
        extends ItemViewBinder<AdItem, AdItemViewBinder.ViewHolder> implements BGABanner.Adapter<ImageView, AdvertisingBean>, BGABanner.Delegate<ImageView, AdvertisingBean> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_ad_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AdItem adItem) {
        // The adapter and delegate are attached before any data arrives, so the first setData
        // already uses fillBannerItem.
        holder.mBanner.setAutoPlayAble(true);
        holder.mBanner.setAdapter(this);
        holder.mBanner.setDelegate(this);
        loadBannerData(holder,adItem.ad);
    }

    private void loadBannerData(final ViewHolder holder,int adSpace) {
        // The cache key is fixed, so the same cached list is shown for every ad-space number.
        CacheManager.getInstance().loadCache("home_fragment_banner", new CacheCallback() {
            @Override
            public UserBean onGetCache(String list) {
                if (!TextUtils.isEmpty(list)) {
                    List<AdvertisingBean> data = JSON.parseArray(list, AdvertisingBean.class);
                    //标题
                    List<String> titleList = new ArrayList<>();

                    // titleList is filled in the same order as data, so title i belongs to page i.
                    for (int i = 0; i < data.size(); i++) {
                        titleList.add(data.get(i).getTitle());
                        Log.d("bannerlog", data.get(i).getTitle());
                    }

                    holder.mBanner.setData(data, titleList);
                    int cacheCount = data != null ? data.size() : 0;

                }
                // Runs outside the emptiness check, so the network request is made whether or not
                // cached data existed.
                loadBannerDataFromNet(holder, adSpace);
                return null;
            }
        });
    }

    private void loadBannerDataFromNet(final ViewHolder holder,int adSpace) {
        // The ad-space number is sent as a string, for example 3 becomes "3".
        HttpLoader.getInstance().getAdvertisingSpace(""+adSpace)
                .subscribe(new Consumer<List<AdvertisingBean>>() {
                    @Override
                    public void accept(List<AdvertisingBean> data) throws Exception {
                        // A null or empty response leaves whatever the cache step already showed.
                        if (data != null && data.size() > 0) {
                            //标题
                            List<String> titleList = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                titleList.add(data.get(i).getTitle());
                                Log.d("bannerlog", data.get(i).getTitle());
                            }
                            holder.mBanner.setData(data, titleList);
                        }
                    }
                });
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, AdvertisingBean model, int position) {
        GlideUtils.loadImageFixRound(itemView, model.getData().image, R.mipmap.placeholder_item_banner);
        // The cast holds because ViewHolder always looks up the banner as a TransformCircle.
        TransformCircle transformCircle= (TransformCircle) banner;
        transformCircle.setClipViewCornerRadius(itemView,10);
    }


    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, AdvertisingBean model, int position) {
        // "image" and any unknown type do nothing on click. For "shop" and "goods",
        // Integer.parseInt throws NumberFormatException if the id is not numeric.
        switch (model.getType()){
            case "image":
                break;
            case "shop":
                UIHelper.gotoBusinessDetailsActivity(itemView.getContext(), Integer.parseInt(model.getData().id));
                break;
            case "goods":
                // The goods page takes a Good object, but only its id is filled here.
                BusinessShopItemBean.Good good=new BusinessShopItemBean.Good();
                good.id=Integer.parseInt(model.getData().id);
                UIHelper.gotoGoodsDetailsActivity(itemView.getContext(),good);
                break;
            case "link":
                UIHelper.gotoWebViewActivity(itemView.getContext(),model.getTitle(),(String)model.getData().link);
                break;
        }

    }

    static  class ViewHolder extends RecyclerView.ViewHolder{
        @NonNull
        private final TransformCircle mBanner;

        ViewHolder(View itemView) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.banner_main_alpha);

        }
    }

}
