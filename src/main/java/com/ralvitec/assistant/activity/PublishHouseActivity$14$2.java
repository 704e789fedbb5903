package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Orientation wheel listener that stores the pick in rent_orientation and echoes it on the second
 * tab.
 */
class PublishHouseActivity$14$2 implements DatePickerView.OnSelectListener{
    final PublishHouseActivity$14 this$1;

    PublishHouseActivity$14$2(PublishHouseActivity$14 outer) {
        this$1 = outer;
    }

    @Override
    public void onSelect(String selected) {
        this$1.this$0.houseBean.rent_orientation = this$1.picker1.getCurrentSelected();
        this$1.tab2Select.setText(this$1.this$0.houseBean.rent_orientation);
    }
}
