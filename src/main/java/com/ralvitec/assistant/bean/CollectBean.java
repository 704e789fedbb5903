/*
 * Holds a housekeeping entry, a house and a shop in one record.
 */
package com.ralvitec.assistant.bean;

public class CollectBean {
    public HouseKeeping housekeeping;
    public HouseBean house;
    public BusinessShopItemBean shops;
}
