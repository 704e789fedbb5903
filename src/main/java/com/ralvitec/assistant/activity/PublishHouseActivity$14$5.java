package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Second-tab listener for the non-room mode; the target field depends on house_type.
 */
class PublishHouseActivity$14$5 implements DatePickerView.OnSelectListener{
    final PublishHouseActivity$14 this$1;

    PublishHouseActivity$14$5(PublishHouseActivity$14 outer) {
        this$1 = outer;
    }

    @Override
    public void onSelect(String selected) {
        // Must branch the same way as the popup's dismiss handler, or the form shows a stale
        // field.
        if (this$1.this$0.houseBean.house_type == 1) {
            this$1.this$0.houseBean.community_type = this$1.picker1.getCurrentSelected();
            this$1.tab2Select.setText(this$1.this$0.houseBean.community_type);
        } else {
            this$1.this$0.houseBean.house_property = this$1.picker1.getCurrentSelected();
            this$1.tab2Select.setText(this$1.this$0.houseBean.house_property);
        }
    }
}
