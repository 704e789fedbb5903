/*
 * Central set of string constants used as keys for cached values, grouped under headings by the
 * screen or feature they belong to. Each value is a plain lowercase string that mirrors its
 * constant's name, and every value is distinct; if two constants shared a value, reading or
 * writing either would hit the same cache entry and one screen's data would overwrite another's.
 */
package com.ralvitec.assistant.util.cache;

public class CacheKeys {
    /*************** token,tokenType 相关 ***************/
    public static final String TOKEN = "property_services_token";
    public static final String TOKEN_TYPE = "property_services_token_type";
    public static final String LOGIN_USER_INFO = "login_user_info";
    /*************** 启动页 ***************/
    public static final String SPLASH_ADS = "splash_ads";
    public static final String MESSAGE_LIST = "message_list";
    /*************** 附近fragment ***************/
    public static final String NEARBY_FRAGMENT_BANNER = "nearby_fragment_banner";
    public static final String NEARBY_ACTIVITY_BANNER = "nearby_activity_banner";
    public static final String NEARBY_CHILD_HOUSE_FRAGMENT_SHOP_LIST = "nearby_child_house_fragment_shop_list";
    public static final String NEARBY_CHILD_HOUSEKEEPING_FRAGMENT_SHOP_LIST = "nearby_child_housekeeping_fragment_shop_list";
    public static final String NEARBY_CHILD_FRAGMENT_SHOP_LIST = "nearby_child_fragment_shop_list";
    /*************** 服务fragment ***************/
    public static final String SERVICE_FRAGMENT_BANNER = "service_fragment_banner";
    public static final String SERVICE_CHILD_FRAGMENT_SHOP_LIST = "service_child_fragment_shop_list";
    /*************** 购物车fragment ***************/
    public static final String CART_FRAGMENT_CART_LIST = "cart_fragment_cart_list";
    /*************** 首页fragment ***************/
    public static final String HOME_FRAGMENT_BANNER = "home_fragment_banner";
    /**
     * New keys should follow the same pattern: a screen prefix, then the content name, all
     * lowercase with underscores, and a value no other constant already uses.
     */
    public static final String HOME_FRAGMENT_RECOMMEND_AD = "home_fragment_recommend_ad";
    public static final String HOME_FRAGMENT_RECOMMEND_SHOP_LIST = "home_fragment_recommend_shop_list";
    public static final String HOME_FRAGMENT_RECOMMEND_GOODS_LIST = "home_fragment_recommend_goods_list";
}
