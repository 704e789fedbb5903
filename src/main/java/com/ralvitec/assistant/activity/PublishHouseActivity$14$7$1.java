package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Room-layout listener shared by all three wheels, so changing any one rebuilds rent_room from
 * every wheel.
 */
class PublishHouseActivity$14$7$1 implements DatePickerView.OnSelectListener{
    final PublishHouseActivity$14$7 this$2;

    PublishHouseActivity$14$7$1(PublishHouseActivity$14$7 outer) {
        this$2 = outer;
    }

    @Override
    public void onSelect(String selected) {
        this$2.this$1.this$0.bedroom = this$2.this$1.picker1.getCurrentSelected();
        this$2.this$1.this$0.livingroom = this$2.this$1.picker2.getCurrentSelected();
        this$2.this$1.this$0.bathroom = this$2.this$1.picker3.getCurrentSelected();
        // Concatenated without separators; the wheel items must carry their own unit text.
        this$2.this$1.this$0.houseBean.rent_room = (this$2.this$1.this$0.bedroom + this$2.this$1.this$0.livingroom + this$2.this$1.this$0.bathroom);
        this$2.this$1.tab1Select.setText(this$2.this$1.this$0.houseBean.rent_room);
    }
}
