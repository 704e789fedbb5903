package com.ralvitec.assistant.activity;

import android.view.View;

/**
 * Close handler that only dismisses the popup window.
 */
class PublishHouseActivity$14$10 implements View.OnClickListener {
    final PublishHouseActivity$14 this$1;

    PublishHouseActivity$14$10(PublishHouseActivity$14 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(View view) {
        // Dismissing triggers the dismiss listener, which restores the dim and copies values to
        // the form.
        this.this$1.this$0.popupWindow.getPopupWindow().dismiss();
    }
}
