package com.ralvitec.assistant.bean;

/**
 * Shop coupon from business/{id}/coupons; no screen reads its fields yet.
 */
public class CouponBean {
}
