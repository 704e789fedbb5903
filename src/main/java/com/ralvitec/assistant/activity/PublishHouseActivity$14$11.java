package com.ralvitec.assistant.activity;

import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Runs when the popup closes and copies the picked values back onto the main form fields.
 */
class PublishHouseActivity$14$11 implements PopupWindow.OnDismissListener {
    final PublishHouseActivity$14 this$1;

    PublishHouseActivity$14$11(PublishHouseActivity$14 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams attributes = this.this$1.this$0.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        // Flag 2 is FLAG_DIM_BEHIND; clearing it together with alpha 1.0 undoes the dimming
        // applied while the popup was shown.
        this.this$1.this$0.getWindow().clearFlags(2);
        this.this$1.this$0.getWindow().setAttributes(attributes);
        PublishHouseActivity$14 outer = this.this$1;
        if (outer.mode == 1) {
            outer.this$0.tvRoomInfo.setText(this.this$1.this$0.houseBean.rent_room);
            this.this$1.this$0.tvOrientation.setText(this.this$1.this$0.houseBean.rent_orientation);
            // totalFloor is read unchecked here, so it is assumed set whenever curFloor is set.
            if (!TextUtils.isEmpty(this.this$1.this$0.curFloor)) {
                TextView textView = this.this$1.this$0.tvFloor;
                // Strips the floor and total markers to show a compact "current/total" form.
                textView.setText(this.this$1.this$0.curFloor.replace("层", "") + "/" + this.this$1.this$0.totalFloor.replace("共", "").replace("层", ""));
            }
        } else {
            outer.this$0.tvDecoration.setText(this.this$1.this$0.houseBean.rent_fitment);
            this.this$1.this$0.tvYears.setText(this.this$1.this$0.houseBean.building_time);
            // house_type 1 shows community_type; any other value shows house_property, matching
            // the tab 2 picker.
            if (this.this$1.this$0.houseBean.house_type == 1) {
                this.this$1.this$0.tvType.setText(this.this$1.this$0.houseBean.community_type);
            } else {
                this.this$1.this$0.tvType.setText(this.this$1.this$0.houseBean.house_property);
            }
        }
    }
}
