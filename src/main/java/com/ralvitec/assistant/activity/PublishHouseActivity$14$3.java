package com.ralvitec.assistant.activity;

import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

/**
 * Floor listener that stores both wheels and builds rent_floor as "current(total)".
 */
class PublishHouseActivity$14$3 implements DatePickerView.OnSelectListener{
    final PublishHouseActivity$14 this$1;

    PublishHouseActivity$14$3(PublishHouseActivity$14 outer) {
        this$1 = outer;
    }

    @Override
    public void onSelect(String selected) {
        this$1.this$0.curFloor = this$1.picker1.getCurrentSelected();
        this$1.this$0.totalFloor = this$1.picker2.getCurrentSelected();
        this$1.this$0.houseBean.rent_floor = (this$1.this$0.curFloor + "(" + this$1.this$0.totalFloor + ")");
        // The tab shows the shorter "current/total" form; rent_floor keeps the raw picked strings.
        this$1.tab3Select.setText(this$1.this$0.curFloor.replace("层", "") + "/" + this$1.this$0.totalFloor.replace("共", "").replace("层", ""));
    }
}
