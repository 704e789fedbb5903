package com.ralvitec.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import com.ralvitec.assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Click handler for the second tab of the house-publish popup. It highlights that tab and
 * refreshes the labels on all three tabs. It then loads picker1 with the choices for the second
 * field, which depend on type and on houseBean.house_type.
 */
class PublishHouseActivity$14$8 implements View.OnClickListener {
    final PublishHouseActivity$14 this$1;

    PublishHouseActivity$14$8(PublishHouseActivity$14 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(View v) {
        this.this$1.tab1Layout.setBackground(null);
        this.this$1.tab2Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
        this.this$1.tab3Layout.setBackground(null);
        // When type is 1 the tabs are room, orientation and floor. Otherwise they are fitment,
        // community type or property, and building time.
        if (this.this$1.type == 1) {
            if (TextUtils.isEmpty(this.this$1.this$0.houseBean.rent_room)) {
                this.this$1.tab1Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this.this$1.tab1Select.setText("请选择");
            } else {
                this.this$1.tab1Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_333333));
                this.this$1.tab1Select.setText(this.this$1.this$0.houseBean.rent_room);
            }
            // The active tab's label is always blue, even when it shows the "请选择" placeholder.
            // That is why only tabs 1 and 3 switch between the grey and dark colours.
            this.this$1.tab2Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_2498ff));
            if (TextUtils.isEmpty(this.this$1.this$0.houseBean.rent_orientation)) {
                this.this$1.tab2Select.setText("请选择");
            } else {
                this.this$1.tab2Select.setText(this.this$1.this$0.houseBean.rent_orientation);
            }
            if (TextUtils.isEmpty(this.this$1.this$0.houseBean.rent_floor)) {
                this.this$1.tab3Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this.this$1.tab3Select.setText("请选择");
            } else {
                this.this$1.tab3Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_333333));
                // The label is built from curFloor and totalFloor rather than from rent_floor,
                // which holds "cur(total)". Those fields must therefore already be set whenever
                // rent_floor is non-empty.
                this.this$1.tab3Select.setText(this.this$1.this$0.curFloor.replace("层", "") + "/" + this.this$1.this$0.totalFloor.replace("共", "").replace("层", ""));
            }
            // Only picker1 is used for this tab, so picker2 and picker3 are hidden (0 is VISIBLE,
            // 8 is GONE).
            this.this$1.picker1.setVisibility(0);
            this.this$1.picker2.setVisibility(8);
            this.this$1.picker3.setVisibility(8);
            this.this$1.picker1.setData(new ArrayList<>(Arrays.asList(this.this$1.this$0.getResources().getStringArray(R.array.house_orientations))));
            // Selection is reset to the first item before the listener is attached. The saved
            // value below then overrides it when one exists.
            this.this$1.picker1.setSelected(0);
            this.this$1.picker1.setOnSelectListener(new PublishHouseActivity$14$8$1(this));
            // Restoring the saved orientation must come after setData. Otherwise setSelected would
            // search the previous tab's list.
            if (!TextUtils.isEmpty(this.this$1.this$0.houseBean.rent_orientation)) {
                this.this$1.tab2Select.setText(this.this$1.this$0.houseBean.rent_orientation);
                this.this$1.picker1.setSelected(this.this$1.this$0.houseBean.rent_orientation);
            }
        } else {
            if (TextUtils.isEmpty(this.this$1.this$0.houseBean.rent_fitment)) {
                this.this$1.tab1Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this.this$1.tab1Select.setText("请选择");
            } else {
                this.this$1.tab1Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_333333));
                this.this$1.tab1Select.setText(this.this$1.this$0.houseBean.rent_fitment);
            }
            this.this$1.tab2Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_2498ff));
            if (this.this$1.this$0.houseBean.house_type == 1) {
                if (TextUtils.isEmpty(this.this$1.this$0.houseBean.community_type)) {
                    this.this$1.tab2Select.setText("请选择");
                } else {
                    this.this$1.tab2Select.setText(this.this$1.this$0.houseBean.community_type);
                }
                // House type 1 picks from the community-type list. Any other type picks from the
                // property-term list, and each is restored from its own houseBean field.
                this.this$1.picker1.setData(new ArrayList<>(Arrays.asList(this.this$1.this$0.getResources().getStringArray(R.array.house_type))));
                if (!TextUtils.isEmpty(this.this$1.this$0.houseBean.community_type)) {
                    this.this$1.tab2Select.setText(this.this$1.this$0.houseBean.community_type);
                    this.this$1.picker1.setSelected(this.this$1.this$0.houseBean.community_type);
                }
            } else {
                if (TextUtils.isEmpty(this.this$1.this$0.houseBean.house_property)) {
                    this.this$1.tab2Select.setText("请选择");
                } else {
                    this.this$1.tab2Select.setText(this.this$1.this$0.houseBean.house_property);
                }
                this.this$1.picker1.setData(new ArrayList<>(Arrays.asList(this.this$1.this$0.getResources().getStringArray(R.array.house_expires))));
                if (!TextUtils.isEmpty(this.this$1.this$0.houseBean.house_property)) {
                    this.this$1.tab2Select.setText(this.this$1.this$0.houseBean.house_property);
                    this.this$1.picker1.setSelected(this.this$1.this$0.houseBean.house_property);
                }
            }
            if (TextUtils.isEmpty(this.this$1.this$0.houseBean.building_time)) {
                this.this$1.tab3Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_a6a6a6));
                this.this$1.tab3Select.setText("请选择");
            } else {
                this.this$1.tab3Select.setTextColor(this.this$1.this$0.getResources().getColor(R.color.color_333333));
                this.this$1.tab3Select.setText(this.this$1.this$0.houseBean.building_time);
            }
            this.this$1.picker1.setVisibility(0);
            this.this$1.picker2.setVisibility(8);
            this.this$1.picker3.setVisibility(8);
            // In this branch setData has already run inside the house_type split. Any saved value
            // was selected there, and this call resets it to the first item, so this line has to
            // stay ahead of any restore it should not undo.
            this.this$1.picker1.setSelected(0);
            this.this$1.picker1.setOnSelectListener(new PublishHouseActivity$14$8$2(this));
        }
    }
}
