package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Decoration wheel listener that stores the pick in rent_fitment and echoes it on the first tab.
 */
class PublishHouseActivity$14$4 implements DatePickerView.OnSelectListener{
    final PublishHouseActivity$14 this$1;

    PublishHouseActivity$14$4(PublishHouseActivity$14 outer) {
        this$1 = outer;
    }

    @Override
    public void onSelect(String selected) {
        this$1.this$0.houseBean.rent_fitment = this$1.picker1.getCurrentSelected();
        this$1.tab1Select.setText(this$1.this$0.houseBean.rent_fitment);
    }
}
