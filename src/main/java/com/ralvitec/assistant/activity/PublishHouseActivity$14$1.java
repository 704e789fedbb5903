package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Wheel listener that joins the three wheel values into rent_room and mirrors it on the first tab.
 */
class PublishHouseActivity$14$1 implements DatePickerView.OnSelectListener{
    final PublishHouseActivity$14 this$1;

    PublishHouseActivity$14$1(PublishHouseActivity$14 outer) {
        this$1 = outer;
    }

    @Override
    public void onSelect(String selected) {
        this$1.this$0.bedroom = this$1.picker1.getCurrentSelected();
        this$1.this$0.livingroom = this$1.picker2.getCurrentSelected();
        this$1.this$0.bathroom = this$1.picker3.getCurrentSelected();
        // rent_room is plain concatenation with no separator, so each wheel item must carry its
        // own unit text.
        this$1.this$0.houseBean.rent_room = (this$1.this$0.bedroom + this$1.this$0.livingroom + this$1.this$0.bathroom);
        this$1.tab1Select.setText(this$1.this$0.houseBean.rent_room);
    }
}
