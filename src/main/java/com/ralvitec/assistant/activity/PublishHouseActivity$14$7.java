package com.ralvitec.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * First-tab click handler: highlights tab 1, refreshes every tab label, then fills the wheels for
 * the current mode.
 */
class PublishHouseActivity$14$7 implements View.OnClickListener{
    final PublishHouseActivity$14 this$1;

    PublishHouseActivity$14$7(PublishHouseActivity$14 outer) {
        this$1 = outer;
    }

    @Override
    public void onClick(View view) {
        // Only one tab keeps the highlight background, so the other two are cleared.
        this$1.tab1Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
        this$1.tab2Layout.setBackground(null);
        this$1.tab3Layout.setBackground(null);
        // Mode 1 is the room/orientation/floor set; any other mode is decoration/type/year.
        if (this$1.mode == 1) {
            // Tab 1 is the active tab, so it always gets the accent colour even when nothing is
            // chosen yet.
            this$1.tab1Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_2498ff));
            if (TextUtils.isEmpty(this$1.this$0.houseBean.rent_room)) {
                this$1.tab1Select.setText("请选择");
            } else {
                this$1.tab1Select.setText(this$1.this$0.houseBean.rent_room);
            }
            // Inactive tabs are grey when empty and dark once a value exists.
            if (TextUtils.isEmpty(this$1.this$0.houseBean.rent_orientation)) {
                this$1.tab2Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this$1.tab2Select.setText("请选择");
            } else {
                this$1.tab2Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_333333));
                this$1.tab2Select.setText(this$1.this$0.houseBean.rent_orientation);
            }
            if (TextUtils.isEmpty(this$1.this$0.houseBean.rent_floor)) {
                this$1.tab3Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this$1.tab3Select.setText("请选择");
            } else {
                this$1.tab3Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_333333));
                // Relies on curFloor and totalFloor being non-null whenever rent_floor is set, as
                // the floor listener sets all three together.
                this$1.tab3Select.setText(this$1.this$0.curFloor.replace("层", "") + "/" + this$1.this$0.totalFloor.replace("共", "").replace("层", ""));
            }
            // 0 is View.VISIBLE; the room layout needs all three wheels.
            this$1.picker1.setVisibility(0);
            this$1.picker2.setVisibility(0);
            this$1.picker3.setVisibility(0);
            this$1.picker1.setData(new ArrayList<String>(Arrays.asList(this$1.this$0.getResources().getStringArray(R.array.house_bedrooms))));
            // Resets to the first item before any saved choice is applied, so a fresh popup starts
            // from a known state.
            this$1.picker1.setSelected(0);
            this$1.picker2.setData(new ArrayList<String>(Arrays.asList(this$1.this$0.getResources().getStringArray(R.array.house_living_rooms))));
            this$1.picker2.setSelected(0);
            this$1.picker3.setData(new ArrayList<String>(Arrays.asList(this$1.this$0.getResources().getStringArray(R.array.house_bathrooms))));
            this$1.picker3.setSelected(0);
            // One listener instance serves all three wheels because rent_room depends on all of
            // them.
            DatePickerView.OnSelectListener listener = new PublishHouseActivity$14$7$1(this);
            this$1.picker1.setOnSelectListener(listener);
            this$1.picker2.setOnSelectListener(listener);
            this$1.picker3.setOnSelectListener(listener);
            // Restores the saved wheel positions only after setData, since setData replaces the
            // items and the position is reset to 0.
            if (!TextUtils.isEmpty(this$1.this$0.houseBean.rent_room)) {
                this$1.tab1Select.setText(this$1.this$0.houseBean.rent_room);
                this$1.picker1.setSelected(this$1.this$0.bedroom);
                this$1.picker2.setSelected(this$1.this$0.livingroom);
                this$1.picker3.setSelected(this$1.this$0.bathroom);
            }
        } else {
            this$1.tab1Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_2498ff));
            if (TextUtils.isEmpty(this$1.this$0.houseBean.rent_fitment)) {
                this$1.tab1Select.setText("请选择");
            } else {
                this$1.tab1Select.setText(this$1.this$0.houseBean.rent_fitment);
            }
            // house_type 1 reads community_type, otherwise house_property, matching the second-tab
            // listener.
            if (this$1.this$0.houseBean.house_type == 1) {
                if (TextUtils.isEmpty(this$1.this$0.houseBean.community_type)) {
                    this$1.tab2Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                    this$1.tab2Select.setText("请选择");
                } else {
                    this$1.tab2Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_333333));
                    this$1.tab2Select.setText(this$1.this$0.houseBean.community_type);
                }
            } else if (TextUtils.isEmpty(this$1.this$0.houseBean.house_property)) {
                this$1.tab2Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this$1.tab2Select.setText("请选择");
            } else {
                this$1.tab2Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_333333));
                this$1.tab2Select.setText(this$1.this$0.houseBean.house_property);
            }
            if (TextUtils.isEmpty(this$1.this$0.houseBean.building_time)) {
                this$1.tab3Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this$1.tab3Select.setText("请选择");
            } else {
                this$1.tab3Select.setTextColor(this$1.this$0.getResources().getColor(R.color.color_333333));
                this$1.tab3Select.setText(this$1.this$0.houseBean.building_time);
            }
            this$1.picker1.setVisibility(0);
            // 8 is View.GONE; decoration uses a single wheel.
            this$1.picker2.setVisibility(8);
            this$1.picker3.setVisibility(8);
            this$1.picker1.setData(new ArrayList<String>(Arrays.asList(this$1.this$0.getResources().getStringArray(R.array.house_decoration))));
            this$1.picker1.setSelected(0);
            // Replaces any listener set by the room mode on picker1, so stale room updates cannot
            // fire here.
            this$1.picker1.setOnSelectListener(new PublishHouseActivity$14$7$2(this));
            // Saved decoration is reapplied after the reset so reopening shows the earlier pick.
            if (!TextUtils.isEmpty(this$1.this$0.houseBean.rent_fitment)) {
                this$1.tab1Select.setText(this$1.this$0.houseBean.rent_fitment);
                this$1.picker1.setSelected(this$1.this$0.houseBean.rent_fitment);
            }
        }
    }
}
