package com.ralvitec.assistant.bean;

import java.util.List;

/**
 * One page of houses.
 */
public class HouseListBean {
    /**
     * Null, not empty, when the page comes without data.
     */
    public List<HouseBean> data;
}
