package com.ralvitec.assistant.entity;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The video player of the news list, a standard JiaoZi player.
 */
public class MyStd extends JzvdStd {

    public MyStd(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor when the player is declared in XML.
     */
    public MyStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
