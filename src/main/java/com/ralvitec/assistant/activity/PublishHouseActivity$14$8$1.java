package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Orientation listener attached when tab 2 is opened; updates rent_orientation and the tab label.
 */
class PublishHouseActivity$14$8$1 implements DatePickerView.OnSelectListener{
    final PublishHouseActivity$14$8 this$2;

    PublishHouseActivity$14$8$1(PublishHouseActivity$14$8 outer) {
        this$2 = outer;
    }

    @Override
    public void onSelect(String selected) {
        // Read from the wheel rather than the argument so the stored value always matches the
        // wheel's position.
        this$2.this$1.this$0.houseBean.rent_orientation = this$2.this$1.picker1.getCurrentSelected();
        this$2.this$1.tab2Select.setText(this$2.this$1.this$0.houseBean.rent_orientation);
    }
}
