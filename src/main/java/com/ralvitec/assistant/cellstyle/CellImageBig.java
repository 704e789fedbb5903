/*
 * Wraps one feed entry as the item type that CellImageBigViewBinder draws in a list.
 */
package com.ralvitec.assistant.cellstyle;

import com.ralvitec.assistant.bean.FeedsListBean;

import io.reactivex.annotations.NonNull;

public class CellImageBig {

    @NonNull
    public FeedsListBean.FeedsBean feedBean;

    public CellImageBig(@NonNull FeedsListBean.FeedsBean feedsBean) {
        this.feedBean = feedsBean;
    }
}
