/*
 * Holds the integer codes a MessageEvent carries in its what field, which receivers switch on. The
 * codes are grouped by range: 1000s for account changes, 4000s for property, 5000s for shopping,
 * 6000s for image browsing, 7000s for messages, and 8001 on its own.
 */
package com.ralvitec.assistant.eventbus;

public class EventWhat {
    public static final int EVENT_UPDATE_NICKNAME = 1001;//修改昵称
    public static final int EVENT_LOGIN = 1003;//登录
    public static final int EVENT_LOGOUT = 1004;//退出登录
    /**
     * Numbered 1008 though listed before 1006, so the declaration order is not the numeric order.
     * Receivers tell events apart only by these values, so every code must stay distinct across
     * the whole list.
     */
    public static final int EVENT_LOGOUT_HTTP = 1008;//http请求提示退出登录
    public static final int EVENT_CHANGE_MOBILE = 1006;//更换手机号
    public static final int EVENT_UPDATE_AVATAR = 1005;//修改头像
    public static final int EVENT_UPDATE_USERINFO = 1007;//刷新用户信息
    //物业相关
    public static final int EVENT_PROPERTY_UNBIND = 4001;//解绑
    public static final int EVENT_PROPERTY_SWITCH = 4002;//切换
    public static final int EVENT_PROPERTY_COMPLAINT = 4003;//投诉
    public static final int EVENT_PROPERTY_REPAIR = 4004;//报修
    public static final int EVENT_PROPERTY_REPAIR_LIST_REFRESH = 4005;//刷新报修列表
    public static final int EVENT_PROPERTY_BIND = 4006;//绑定
    //购物相关
    public static final int EVENT_CART_ADD = 5001;//加入购物车
    public static final int EVENT_UPDATE_ADDRESS_LIST = 5002;//地址列表有变更
    public static final int EVENT_SELECT_ADDRESS = 5003;//选择地址返回
    public static final int EVENT_PAY_SUCCESS = 5004;//支付成功
    public static final int EVENT_REFRESH_ORDER_LIST = 5005;//刷新订单列表
    //图片浏览相关
    public static final int EVENT_IMAGE_BROWSE_DELETE = 6001;//删除图片浏览的图片
    //消息
    public static final int EVENT_SYSTEM_MESSAGE_RECEIVE = 7001;//接收到了新的系统消息
    public static final int EVENT_SYSTEM_MESSAGE_READ = 7002;//已读了所有未读消息
    /**
     * Has no group comment; it is the only code in the 8000 range.
     */
    public static final int EVENT_BOTTOM_SHEET = 8001;

}
