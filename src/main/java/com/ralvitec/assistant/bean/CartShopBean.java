/*
 * Groups one shop's cart lines and discount rules; each line wraps a BusinessShopItemBean.Good.
 */
package com.ralvitec.assistant.bean;

import java.util.List;

public class CartShopBean {

    public int id;
    public String name;
    public String image;
    public List<GoodsListItem> goods_list;

    public int delivery_cost;

    public int manjian;
    public String manjian_id;
    public List<ManjianBean> manjian_list;

    /**
     * Unlike BusinessShopItemBean.ManjianBean, this copy is not Parcelable.
     */
    public static class ManjianBean {
        public int id;
        public int man;
        public int jian;
    }

    /**
     * Both isCheck flags start false on each new instance.
     */
    public boolean isCheck = false;

    public static class GoodsListItem {
        public int id;
        public int user_id;
        public int goods_id;
        public int number;
        public boolean isCheck = false;

        public BusinessShopItemBean.Good goods;
    }
}
