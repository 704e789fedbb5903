package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Second-tab listener for the non-room mode; house_type picks which field receives the wheel
 * value.
 */
class PublishHouseActivity$14$8$2 implements DatePickerView.OnSelectListener{
    final PublishHouseActivity$14$8 this$2;

    PublishHouseActivity$14$8$2(PublishHouseActivity$14$8 outer) {
        this$2 = outer;
    }

    @Override
    public void onSelect(String selected) {
        // Branch must agree with the dismiss handler and the first-tab refresh, which read the
        // same field by the same test.
        if (this$2.this$1.this$0.houseBean.house_type == 1) {
            this$2.this$1.this$0.houseBean.community_type = this$2.this$1.picker1.getCurrentSelected();
            this$2.this$1.tab2Select.setText(this$2.this$1.this$0.houseBean.community_type);
        } else {
            this$2.this$1.this$0.houseBean.house_property = this$2.this$1.picker1.getCurrentSelected();
            this$2.this$1.tab2Select.setText(this$2.this$1.this$0.houseBean.house_property);
        }
    }
}
