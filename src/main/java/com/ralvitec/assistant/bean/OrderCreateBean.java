/*
 * Gathers the data for creating an order: a delivery address, goods grouped by cart shop, and a
 * goods total.
 */
package com.ralvitec.assistant.bean;

import java.util.List;

public class OrderCreateBean {
    public AddressBean address;
    public List<CartShopBean> goods;
    public int goods_total;
}
