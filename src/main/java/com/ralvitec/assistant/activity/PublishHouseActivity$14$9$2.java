package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Building-time picker listener. It copies the wheel's current item into houseBean and the tab
 * label.
 */
class PublishHouseActivity$14$9$2 implements DatePickerView.OnSelectListener {
    final PublishHouseActivity$14$9 this$2;

    PublishHouseActivity$14$9$2(PublishHouseActivity$14$9 clickListener) {
        this.this$2 = clickListener;
    }

    @Override
    public void onSelect(String text) {
        this.this$2.this$1.this$0.houseBean.building_time = this.this$2.this$1.picker1.getCurrentSelected();
        this.this$2.this$1.tab3Select.setText(this.this$2.this$1.this$0.houseBean.building_time);
    }
}
