package com.ralvitec.assistant.config;

@SuppressWarnings("unused")
public class Constants {
    //Bugly App id
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    /**
     * Exposed as a compile-time flag; its use is not shown here.
     */
    public final static boolean PE = true;
    //分页数据的初始读取页面
    public static final int PAGE_START = 1;
    //分页数据每次加载的数量
    public static final int PAGE_SIZE = 10;

    //微信 App id
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
