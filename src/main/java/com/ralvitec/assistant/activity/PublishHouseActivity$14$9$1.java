package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Shared by both floor pickers, so a change on either one recomputes the floor from both wheels.
 * The text argument is ignored.
 */
class PublishHouseActivity$14$9$1 implements DatePickerView.OnSelectListener {
    final PublishHouseActivity$14$9 this$2;

    PublishHouseActivity$14$9$1(PublishHouseActivity$14$9 clickListener) {
        this.this$2 = clickListener;
    }

    @Override
    public void onSelect(String text) {
        this.this$2.this$1.this$0.curFloor = this.this$2.this$1.picker1.getCurrentSelected();
        this.this$2.this$1.this$0.totalFloor = this.this$2.this$1.picker2.getCurrentSelected();
        // Stored as current floor followed by the total in parentheses. For example, "5层" and
        // "共20层" give "5层(共20层)".
        this.this$2.this$1.this$0.houseBean.rent_floor = this.this$2.this$1.this$0.curFloor + "(" + this.this$2.this$1.this$0.totalFloor + ")";
        // Shown as "current/total" without the floor unit characters
        this.this$2.this$1.tab3Select.setText(this.this$2.this$1.this$0.curFloor.replace("层", "") + "/"
                + this.this$2.this$1.this$0.totalFloor.replace("共", "").replace("层", ""));
    }
}
