package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Decoration listener attached when tab 1 is opened in the non-room mode.
 */
class PublishHouseActivity$14$7$2 implements DatePickerView.OnSelectListener{
    final PublishHouseActivity$14$7 this$2;

    PublishHouseActivity$14$7$2(PublishHouseActivity$14$7 outer) {
        this$2 = outer;
    }

    @Override
    public void onSelect(String selected) {
        this$2.this$1.this$0.houseBean.rent_fitment = this$2.this$1.picker1.getCurrentSelected();
        this$2.this$1.tab1Select.setText(this$2.this$1.this$0.houseBean.rent_fitment);
    }
}
