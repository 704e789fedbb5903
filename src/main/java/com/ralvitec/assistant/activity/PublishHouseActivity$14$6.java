package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Listener for the building time wheel; stores building_time and echoes it on the third tab.
 */
class PublishHouseActivity$14$6 implements DatePickerView.OnSelectListener{
    final PublishHouseActivity$14 this$1;

    PublishHouseActivity$14$6(PublishHouseActivity$14 outer) {
        this$1 = outer;
    }

    @Override
    public void onSelect(String selected) {
        this$1.this$0.houseBean.building_time = this$1.picker1.getCurrentSelected();
        this$1.tab3Select.setText(this$1.this$0.houseBean.building_time);
    }
}
