/*
 * One page of shop results with paging counters and that page's shops.
 */
package com.ralvitec.assistant.bean;

import java.util.List;

public class BusinessShopListBean {

    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    public List<BusinessShopItemBean> data;
}
