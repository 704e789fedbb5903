package com.ralvitec.assistant.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huxq17.handygridview.HandyGridView;

/**
 * The reorderable photo grid of PostShiHuaActivity (R.id.grid_tips): a HandyGridView.
 */
public class DragGridView extends HandyGridView {

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
