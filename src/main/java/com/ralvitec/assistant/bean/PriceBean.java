/*
 * Groups the totals for a price: overall price, item count and amount taken off.
 */
package com.ralvitec.assistant.bean;

public class PriceBean {
    public int totalPrice;
    public int totalCount;
    public int totalMoneyOff;
}
