package com.ralvitec.assistant.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Popup with three tabs for filling in house details. The mode picks the field set and tabIndex
 * picks which tab opens highlighted, with its picker shown. Each tab shows its current value, or
 * the "请选择" placeholder when that field is empty.
 */
class PublishHouseActivity$14 extends CommonPopupWindow {
    LinearLayout tab1Layout;
    LinearLayout tab2Layout;
    LinearLayout tab3Layout;
    TextView tab1Title;
    TextView tab2Title;
    TextView tab3Title;
    TextView tab1Select;
    TextView tab2Select;
    TextView tab3Select;
    DatePickerView picker1;
    DatePickerView picker2;
    DatePickerView picker3;
    TextView confirmButton;
    final PublishHouseActivity this$0;
    final int mode;
    final int tabIndex;

    /**
     * mode and tabIndex are final. They are fixed for the popup's life, and initViews reads both
     * to decide titles, highlighting and picker contents.
     */
    PublishHouseActivity$14(PublishHouseActivity activity, Context context, int layoutId, int width, int height, int mode, int tabIndex) {
        this.this$0 = activity;
        this.mode = mode;
        this.tabIndex = tabIndex;
        super(context, layoutId, width, height);
    }

    @Override
    protected void initViews() {
        // initViews calls every findViewById on the popup's content view, so the layout passed in
        // must contain all of these ids. A missing id leaves a field null and fails at first use
        // below.
        View contentView = this.getContentView();
        this.tab1Layout = (LinearLayout)contentView.findViewById(R.id.ll_tab_1);
        this.tab2Layout = (LinearLayout)contentView.findViewById(R.id.ll_tab_2);
        this.tab3Layout = (LinearLayout)contentView.findViewById(R.id.ll_tab_3);
        this.tab1Title = (TextView)contentView.findViewById(R.id.tv_tab1_title);
        this.tab2Title = (TextView)contentView.findViewById(R.id.tv_tab2_title);
        this.tab3Title = (TextView)contentView.findViewById(R.id.tv_tab3_title);
        this.tab1Select = (TextView)contentView.findViewById(R.id.tv_tab1_select);
        this.tab2Select = (TextView)contentView.findViewById(R.id.tv_tab2_select);
        this.tab3Select = (TextView)contentView.findViewById(R.id.tv_tab3_select);
        this.picker1 = (DatePickerView)contentView.findViewById(R.id.picker_1);
        this.picker2 = (DatePickerView)contentView.findViewById(R.id.picker_2);
        this.picker3 = (DatePickerView)contentView.findViewById(R.id.picker_3);
        this.confirmButton = (TextView)contentView.findViewById(R.id.btn_confirm);
        // mode 1 edits rooms/orientation/floor, any other mode edits fitment/type/building year
        if(this.mode != 1) {
            this.tab1Title.setText("装修");
            // The second tab's title and data depend on house_type. When it is 1 the tab edits
            // community_type from house_type; otherwise it edits house_property from
            // house_expires. Cases 1, 2 and 3 all repeat this split, so it must be changed in all
            // three places together.
            if(this.this$0.f.house_type == 1) {
                this.tab2Title.setText("类型");
            } else {
                this.tab2Title.setText("产权");
            }

            this.tab3Title.setText("年代");
            // A tabIndex outside 1..3 matches no case. The titles are still set, but no tab is
            // highlighted and the pickers keep their layout defaults.
            switch(this.tabIndex) {
                case 1:
                    // The tab being edited gets the popup tab background and blue (2498ff) select
                    // text, whether or not it has a value. The other tabs get no background, and
                    // show grey (a6a6a6) when empty or dark (333333) when filled.
                    this.tab1Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    this.tab2Layout.setBackground(null);
                    this.tab3Layout.setBackground(null);
                    this.tab1Select.setTextColor(this.this$0.getResources().getColor(R.color.color_2498ff));
                    if(TextUtils.isEmpty(this.this$0.f.rent_fitment)) {
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setText(this.this$0.f.rent_fitment);
                    }

                    if(this.this$0.f.house_type == 1) {
                        if(TextUtils.isEmpty(this.this$0.f.community_type)) {
                            this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                            this.tab2Select.setText("请选择");
                        } else {
                            this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                            this.tab2Select.setText(this.this$0.f.community_type);
                        }
                    } else if(TextUtils.isEmpty(this.this$0.f.house_property)) {
                        this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab2Select.setText("请选择");
                    } else {
                        this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        this.tab2Select.setText(this.this$0.f.house_property);
                    }

                    if(TextUtils.isEmpty(this.this$0.f.building_time)) {
                        this.tab3Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        this.tab3Select.setText(this.this$0.f.building_time);
                    }

                    this.picker1.setVisibility(View.VISIBLE);
                    this.picker2.setVisibility(View.GONE);
                    this.picker3.setVisibility(View.GONE);
                    // setData comes before setSelected(0) because the index refers to the new
                    // list. The stored value is applied afterwards, so a saved fitment overrides
                    // the default first entry.
                    this.picker1.setData(new ArrayList(Arrays.asList(this.this$0.getResources().getStringArray(R.array.house_decoration))));
                    this.picker1.setSelected(0);
                    this.picker1.setOnSelectListener(new PublishHouseActivity$14$4(this));
                    // This repeats the tab1Select text already set above and also moves the picker
                    // to the saved value. When the field is empty the picker stays on index 0 and
                    // the tab keeps showing the placeholder.
                    if(!TextUtils.isEmpty(this.this$0.f.rent_fitment)) {
                        this.tab1Select.setText(this.this$0.f.rent_fitment);
                        this.picker1.setSelected(this.this$0.f.rent_fitment);
                    }
                    break;
                case 2:
                    this.tab2Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    this.tab1Layout.setBackground(null);
                    this.tab3Layout.setBackground(null);
                    this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_2498ff));
                    if(this.this$0.f.house_type == 1) {
                        if(TextUtils.isEmpty(this.this$0.f.community_type)) {
                            this.tab2Select.setText("请选择");
                        } else {
                            this.tab2Select.setText(this.this$0.f.community_type);
                        }

                        // picker1 serves both kinds of second-tab data. Only the array differs,
                        // while the listener is the same PublishHouseActivity$14$5 in both cases.
                        this.picker1.setData(new ArrayList(Arrays.asList(this.this$0.getResources().getStringArray(R.array.house_type))));
                    } else {
                        if(TextUtils.isEmpty(this.this$0.f.house_property)) {
                            this.tab2Select.setText("请选择");
                        } else {
                            this.tab2Select.setText(this.this$0.f.house_property);
                        }

                        this.picker1.setData(new ArrayList(Arrays.asList(this.this$0.getResources().getStringArray(R.array.house_expires))));
                    }

                    if(TextUtils.isEmpty(this.this$0.f.rent_fitment)) {
                        this.tab1Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        this.tab1Select.setText(this.this$0.f.rent_fitment);
                    }

                    if(TextUtils.isEmpty(this.this$0.f.building_time)) {
                        this.tab3Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        this.tab3Select.setText(this.this$0.f.building_time);
                    }

                    this.picker1.setVisibility(View.VISIBLE);
                    this.picker2.setVisibility(View.GONE);
                    this.picker3.setVisibility(View.GONE);
                    // Selection is reset here, after the data was chosen in the house_type branch
                    // above, and is then replaced by the saved community_type or house_property if
                    // one exists.
                    this.picker1.setSelected(0);
                    this.picker1.setOnSelectListener(new PublishHouseActivity$14$5(this));
                    if(this.this$0.f.house_type == 1) {
                        if(!TextUtils.isEmpty(this.this$0.f.community_type)) {
                            this.tab2Select.setText(this.this$0.f.community_type);
                            this.picker1.setSelected(this.this$0.f.community_type);
                        }
                    } else if(!TextUtils.isEmpty(this.this$0.f.house_property)) {
                        this.tab2Select.setText(this.this$0.f.house_property);
                        this.picker1.setSelected(this.this$0.f.house_property);
                    }
                    break;
                case 3:
                    this.tab1Layout.setBackground(null);
                    this.tab2Layout.setBackground(null);
                    this.tab3Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    if(TextUtils.isEmpty(this.this$0.f.rent_fitment)) {
                        this.tab1Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        this.tab1Select.setText(this.this$0.f.rent_fitment);
                    }

                    if(this.this$0.f.house_type == 1) {
                        if(TextUtils.isEmpty(this.this$0.f.community_type)) {
                            this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                            this.tab2Select.setText("请选择");
                        } else {
                            this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                            this.tab2Select.setText(this.this$0.f.community_type);
                        }
                    } else if(TextUtils.isEmpty(this.this$0.f.house_property)) {
                        this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab2Select.setText("请选择");
                    } else {
                        this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        this.tab2Select.setText(this.this$0.f.house_property);
                    }

                    this.tab3Select.setTextColor(this.this$0.getResources().getColor(R.color.color_2498ff));
                    if(TextUtils.isEmpty(this.this$0.f.building_time)) {
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setText(this.this$0.f.building_time);
                    }

                    this.picker1.setVisibility(View.VISIBLE);
                    this.picker2.setVisibility(View.GONE);
                    this.picker3.setVisibility(View.GONE);
                    // Unlike the other tabs, the building-year list comes from the activity's
                    // houseYears field rather than a resource array. Whatever that list holds at
                    // open time is what the user can pick.
                    this.picker1.setData(this.this$0.houseYears);
                    this.picker1.setSelected(0);
                    this.picker1.setOnSelectListener(new PublishHouseActivity$14$6(this));
                    if(!TextUtils.isEmpty(this.this$0.f.building_time)) {
                        this.tab3Select.setText(this.this$0.f.building_time);
                        this.picker1.setSelected(this.this$0.f.building_time);
                    }
            }
        } else {
            this.tab1Title.setText("厅室");
            this.tab2Title.setText("朝向");
            this.tab3Title.setText("楼层");
            switch(this.tabIndex) {
                case 1:
                    this.tab1Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    this.tab2Layout.setBackground(null);
                    this.tab3Layout.setBackground(null);
                    this.tab1Select.setTextColor(this.this$0.getResources().getColor(R.color.color_2498ff));
                    if(TextUtils.isEmpty(this.this$0.f.rent_room)) {
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setText(this.this$0.f.rent_room);
                    }

                    if(TextUtils.isEmpty(this.this$0.f.rent_orientation)) {
                        this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab2Select.setText("请选择");
                    } else {
                        this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        this.tab2Select.setText(this.this$0.f.rent_orientation);
                    }

                    if(TextUtils.isEmpty(this.this$0.f.rent_floor)) {
                        this.tab3Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        // The floor label is built from curFloor and totalFloor, not from
                        // rent_floor. rent_floor only decides between placeholder and label. With
                        // curFloor "5层" and totalFloor "共20层", stripping "层" and "共" gives "5/20".
                        // The same expression appears in all three cases and must stay in step
                        // with them.
                        this.tab3Select.setText(this.this$0.curFloor.replace("层", "") + "/" + this.this$0.totalFloor.replace("共", "").replace("层", ""));
                    }

                    // The rooms tab is the only one that uses all three pickers, for bedrooms,
                    // living rooms and bathrooms.
                    this.picker1.setVisibility(View.VISIBLE);
                    this.picker2.setVisibility(View.VISIBLE);
                    this.picker3.setVisibility(View.VISIBLE);
                    this.picker1.setData(new ArrayList(Arrays.asList(this.this$0.getResources().getStringArray(R.array.house_bedrooms))));
                    this.picker1.setSelected(0);
                    this.picker2.setData(new ArrayList(Arrays.asList(this.this$0.getResources().getStringArray(R.array.house_living_rooms))));
                    this.picker2.setSelected(0);
                    this.picker3.setData(new ArrayList(Arrays.asList(this.this$0.getResources().getStringArray(R.array.house_bathrooms))));
                    this.picker3.setSelected(0);
                    // one listener shared by the bedroom, living room and bathroom pickers
                    PublishHouseActivity$14$1 roomListener = new PublishHouseActivity$14$1(this);
                    this.picker1.setOnSelectListener(roomListener);
                    this.picker2.setOnSelectListener(roomListener);
                    this.picker3.setOnSelectListener(roomListener);
                    // Picker positions are restored from the activity's bedroom, livingroom and
                    // bathroom fields, not parsed from rent_room. Those fields must be kept in
                    // step with rent_room wherever rent_room is written.
                    if(!TextUtils.isEmpty(this.this$0.f.rent_room)) {
                        this.tab1Select.setText(this.this$0.f.rent_room);
                        this.picker1.setSelected(this.this$0.bedroom);
                        this.picker2.setSelected(this.this$0.livingroom);
                        this.picker3.setSelected(this.this$0.bathroom);
                    }
                    break;
                case 2:
                    this.tab2Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    this.tab1Layout.setBackground(null);
                    this.tab3Layout.setBackground(null);
                    if(TextUtils.isEmpty(this.this$0.f.rent_room)) {
                        this.tab1Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        this.tab1Select.setText(this.this$0.f.rent_room);
                    }

                    this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_2498ff));
                    if(TextUtils.isEmpty(this.this$0.f.rent_orientation)) {
                        this.tab2Select.setText("请选择");
                    } else {
                        this.tab2Select.setText(this.this$0.f.rent_orientation);
                    }

                    if(TextUtils.isEmpty(this.this$0.f.rent_floor)) {
                        this.tab3Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        this.tab3Select.setText(this.this$0.curFloor.replace("层", "") + "/" + this.this$0.totalFloor.replace("共", "").replace("层", ""));
                    }

                    this.picker1.setVisibility(View.VISIBLE);
                    // Orientation is a single column, so picker2 and picker3 are hidden. Their
                    // data from any earlier tab is left as it was.
                    this.picker2.setVisibility(View.GONE);
                    this.picker3.setVisibility(View.GONE);
                    this.picker1.setData(new ArrayList(Arrays.asList(this.this$0.getResources().getStringArray(R.array.house_orientations))));
                    this.picker1.setSelected(0);
                    this.picker1.setOnSelectListener(new PublishHouseActivity$14$2(this));
                    if(!TextUtils.isEmpty(this.this$0.f.rent_orientation)) {
                        this.tab2Select.setText(this.this$0.f.rent_orientation);
                        this.picker1.setSelected(this.this$0.f.rent_orientation);
                    }
                    break;
                case 3:
                    this.tab1Layout.setBackground(null);
                    this.tab2Layout.setBackground(null);
                    this.tab3Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    if(TextUtils.isEmpty(this.this$0.f.rent_room)) {
                        this.tab1Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        this.tab1Select.setText(this.this$0.f.rent_room);
                    }

                    if(TextUtils.isEmpty(this.this$0.f.rent_orientation)) {
                        this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_a6a6a6));
                        this.tab2Select.setText("请选择");
                    } else {
                        this.tab2Select.setTextColor(this.this$0.getResources().getColor(R.color.color_333333));
                        this.tab2Select.setText(this.this$0.f.rent_orientation);
                    }

                    this.tab3Select.setTextColor(this.this$0.getResources().getColor(R.color.color_2498ff));
                    if(TextUtils.isEmpty(this.this$0.f.rent_floor)) {
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setText(this.this$0.curFloor.replace("层", "") + "/" + this.this$0.totalFloor.replace("共", "").replace("层", ""));
                    }

                    this.picker1.setVisibility(View.VISIBLE);
                    this.picker2.setVisibility(View.VISIBLE);
                    // The floor tab uses two pickers, current floor and total floor. picker3 is
                    // hidden.
                    this.picker3.setVisibility(View.GONE);
                    this.picker1.setData(new ArrayList(Arrays.asList(this.this$0.getResources().getStringArray(R.array.house_current_floors))));
                    this.picker1.setSelected(0);
                    this.picker2.setData(new ArrayList(Arrays.asList(this.this$0.getResources().getStringArray(R.array.house_total_floors))));
                    this.picker2.setSelected(0);
                    // one listener shared by the current floor and total floor pickers
                    PublishHouseActivity$14$3 floorListener = new PublishHouseActivity$14$3(this);
                    this.picker1.setOnSelectListener(floorListener);
                    this.picker2.setOnSelectListener(floorListener);
                    // Restoring by curFloor and totalFloor expects those strings to match entries
                    // in house_current_floors and house_total_floors exactly, including the "层"
                    // and "共" text. The label above is made from those same strings with that text
                    // stripped.
                    if(!TextUtils.isEmpty(this.this$0.f.rent_floor)) {
                        this.tab3Select.setText(this.this$0.curFloor.replace("层", "") + "/" + this.this$0.totalFloor.replace("共", "").replace("层", ""));
                        this.picker1.setSelected(this.this$0.curFloor);
                        this.picker2.setSelected(this.this$0.totalFloor);
                    }
            }
        }

    }

    @Override
    protected void bindClickListeners() {
        // Each tab has its own click listener, so the user can switch tabs inside the open popup.
        this.tab1Layout.setOnClickListener(new PublishHouseActivity$14$7(this));
        this.tab2Layout.setOnClickListener(new PublishHouseActivity$14$8(this));
        this.tab3Layout.setOnClickListener(new PublishHouseActivity$14$9(this));
        this.confirmButton.setOnClickListener(new PublishHouseActivity$14$10(this));
    }

    @Override
    protected void initDismissListener() {
        super.initDismissListener();
        // A PopupWindow keeps a single dismiss listener, so this one replaces any listener set by
        // the base class. It is installed after super.initDismissListener() so that it is the one
        // that stays.
        this.getPopupWindow().setOnDismissListener(new PublishHouseActivity$14$11(this));
    }
}
