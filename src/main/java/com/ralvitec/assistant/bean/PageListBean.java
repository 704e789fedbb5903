/*
 * One page of a paged result: the position counters plus that page's items of type T.
 */
package com.ralvitec.assistant.bean;

import java.util.List;

/**
 * description：分页数据
 */
public class PageListBean<T> {

    public int current_page;
    public int per_page;
    public int total;
    public int last_page;
    public List<T> data;
}
