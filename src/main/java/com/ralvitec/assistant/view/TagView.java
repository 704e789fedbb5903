package com.ralvitec.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A tag in the photo grid; its owner is told through OnTagDeleteListener when a tag is deleted.
 */
public class TagView extends TextView {

    /**
     * Implemented by the tag's owner. onDelete receives the view of the tag that was deleted.
     */
    public interface OnTagDeleteListener {
        void onDelete(View view);
    }

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
