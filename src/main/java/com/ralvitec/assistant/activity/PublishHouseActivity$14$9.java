package com.ralvitec.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import com.ralvitec.assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Click handler for the third tab. It highlights that tab and refreshes the tab labels. It then
 * shows the floor pickers (two wheels) when type is 1, or a building-year picker otherwise.
 */
class PublishHouseActivity$14$9 implements View.OnClickListener {
    final PublishHouseActivity$14 this$1;

    PublishHouseActivity$14$9(PublishHouseActivity$14 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(View v) {
        this.this$1.tab1Layout.setBackground(null);
        this.this$1.tab2Layout.setBackground(null);
        this.this$1.tab3Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
        if (this.this$1.type == 1) {
            if (TextUtils.isEmpty(this.this$1.this$0.houseBean.rent_room)) {
                this.this$1.tab1Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this.this$1.tab1Select.setText("请选择");
            } else {
                this.this$1.tab1Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_333333));
                this.this$1.tab1Select.setText(this.this$1.this$0.houseBean.rent_room);
            }
            if (TextUtils.isEmpty(this.this$1.this$0.houseBean.rent_orientation)) {
                this.this$1.tab2Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this.this$1.tab2Select.setText("请选择");
            } else {
                this.this$1.tab2Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_333333));
                this.this$1.tab2Select.setText(this.this$1.this$0.houseBean.rent_orientation);
            }
            // Tab 3 is now the active tab, so its label stays blue whatever its value. The other
            // tabs use grey for the placeholder and dark for a chosen value.
            this.this$1.tab3Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_2498ff));
            if (TextUtils.isEmpty(this.this$1.this$0.houseBean.rent_floor)) {
                this.this$1.tab3Select.setText("请选择");
            } else {
                this.this$1.tab3Select.setText(this.this$1.this$0.curFloor.replace("层", "") + "/"
                        + this.this$1.this$0.totalFloor.replace("共", "").replace("层", ""));
            }
            this.this$1.picker1.setVisibility(0);
            // Floor selection needs two wheels, current floor and total floors, so picker2 is
            // shown alongside picker1.
            this.this$1.picker2.setVisibility(0);
            this.this$1.picker3.setVisibility(8);
            this.this$1.picker1.setData(new ArrayList<>(Arrays.asList(this.this$1.this$0.getResources().getStringArray(R.array.house_current_floors))));
            this.this$1.picker1.setSelected(0);
            this.this$1.picker2.setData(new ArrayList<>(Arrays.asList(this.this$1.this$0.getResources().getStringArray(R.array.house_total_floors))));
            this.this$1.picker2.setSelected(0);
            // One listener instance serves both wheels. Scrolling either one rewrites rent_floor
            // from the current item of each.
            PublishHouseActivity$14$9$1 floorListener = new PublishHouseActivity$14$9$1(this);
            this.this$1.picker1.setOnSelectListener(floorListener);
            this.this$1.picker2.setOnSelectListener(floorListener);
            // Saved floors are restored only after both lists are loaded. setSelected matches by
            // item text, so curFloor and totalFloor must be entries of house_current_floors and
            // house_total_floors for the saved floor to reappear.
            if (!TextUtils.isEmpty(this.this$1.this$0.houseBean.rent_floor)) {
                this.this$1.tab3Select.setText(this.this$1.this$0.curFloor.replace("层", "") + "/" + this.this$1.this$0.totalFloor.replace("共", "").replace("层", ""));
                this.this$1.picker1.setSelected(this.this$1.this$0.curFloor);
                this.this$1.picker2.setSelected(this.this$1.this$0.totalFloor);
            }
        } else {
            if (TextUtils.isEmpty(this.this$1.this$0.houseBean.rent_fitment)) {
                this.this$1.tab1Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this.this$1.tab1Select.setText("请选择");
            } else {
                this.this$1.tab1Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_333333));
                this.this$1.tab1Select.setText(this.this$1.this$0.houseBean.rent_fitment);
            }
            if (this.this$1.this$0.houseBean.house_type == 1) {
                if (TextUtils.isEmpty(this.this$1.this$0.houseBean.community_type)) {
                    this.this$1.tab2Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                    this.this$1.tab2Select.setText("请选择");
                } else {
                    this.this$1.tab2Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_333333));
                    this.this$1.tab2Select.setText(this.this$1.this$0.houseBean.community_type);
                }
            } else if (TextUtils.isEmpty(this.this$1.this$0.houseBean.house_property)) {
                this.this$1.tab2Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this.this$1.tab2Select.setText("请选择");
            } else {
                this.this$1.tab2Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_333333));
                this.this$1.tab2Select.setText(this.this$1.this$0.houseBean.house_property);
            }
            this.this$1.tab3Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_2498ff));
            if (TextUtils.isEmpty(this.this$1.this$0.houseBean.building_time)) {
                this.this$1.tab3Select.setText("请选择");
            } else {
                this.this$1.tab3Select.setText(this.this$1.this$0.houseBean.building_time);
            }
            this.this$1.picker1.setVisibility(0);
            this.this$1.picker2.setVisibility(8);
            this.this$1.picker3.setVisibility(8);
            // Building years come from the activity's houseYears list, not a string resource. That
            // list must be populated before this tab is opened, or the wheel has nothing to show.
            this.this$1.picker1.setData(this.this$1.this$0.houseYears);
            this.this$1.picker1.setSelected(0);
            this.this$1.picker1.setOnSelectListener(new PublishHouseActivity$14$9$2(this));
            // The saved building time overrides the reset to index 0 done above. It only takes
            // effect if the value appears in houseYears.
            if (!TextUtils.isEmpty(this.this$1.this$0.houseBean.building_time)) {
                this.this$1.tab3Select.setText(this.this$1.this$0.houseBean.building_time);
                this.this$1.picker1.setSelected(this.this$1.this$0.houseBean.building_time);
            }
        }
    }
}
