/*
 * Lets the user pick house attributes for PublishHouseActivity from a popup with three tabs that
 * share up to three wheel pickers. When mode is 1 the tabs cover rooms, orientation and floor; for
 * any other mode they cover fitment, community type or property, and building year. initView
 * prepares the tab named by tabIndex, and the three tab click listeners repeat that preparation
 * when the user switches tabs. Each wheel listener writes its pick into the activity's houseBean
 * and helper fields and refreshes the tab label. The activity's own form labels are updated only
 * by the dismiss listener.
 */
package com.ralvitec.assistant.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps no copy of the values it edits. Every read and write goes through activity, so a choice
 * made here is kept after the popup closes, and a popup built later starts from whatever the
 * activity holds then.
 */
class HousePublishPopupWindow extends CommonPopupWindow {
    /**
     * Tab containers. The tab being edited gets ic_tab_house_publish_popup as its background and
     * the other two get none, so after each tab setup or click only that tab looks selected.
     */
    LinearLayout tab1Layout;
    LinearLayout tab2Layout;
    LinearLayout tab3Layout;
    /**
     * Tab titles are written only in initView, so the second title keeps the house_type seen when
     * the popup was first built, even if house_type changes later.
     */
    TextView tab1Title;
    TextView tab2Title;
    TextView tab3Title;
    /**
     * Value labels under each title. Each shows the field's current text, the 请选择 placeholder when
     * the field is empty, or for floors the shortened current/total form.
     */
    TextView tab1Select;
    TextView tab2Select;
    TextView tab3Select;
    /**
     * picker1 is reused by every tab, and its data and listener are replaced on each setup;
     * picker2 is shown only for the room and floor tabs, and picker3 only for the room tab.
     */
    DatePickerView picker1;
    DatePickerView picker2;
    DatePickerView picker3;
    TextView confirmButton;
    /**
     * State shared with the activity: the popup reads and writes activity.houseBean, bedroom,
     * livingroom, bathroom, curFloor, totalFloor and houseYears, and the dismiss listener sets the
     * activity's form TextViews and window attributes.
     */
    final PublishHouseActivity activity;
    final int mode;
    final int tabIndex;

    /**
     * mode and tabIndex are final. They are fixed for the popup's life, and initView reads both
     * to decide titles, highlighting and picker contents. CommonPopupWindow runs initView only on
     * the first getPopupWindow()/getContentView()/showAtLocation() call, so they are set by then.
     */
    HousePublishPopupWindow(Context context, PublishHouseActivity activity, int layoutId, int width, int height, int mode, int tabIndex) {
        // context, layoutId, width and height go only to the base class. activity is kept
        // separately because the popup needs PublishHouseActivity's own fields, not just a
        // Context.
        super(context, layoutId, width, height);
        this.activity = activity;
        this.mode = mode;
        this.tabIndex = tabIndex;
    }

    /**
     * Prepares the tab named by tabIndex the same way the matching tab click listener does on a
     * click, so a change to one setup must be repeated in the other. A tabIndex outside 1 to 3
     * still sets the titles but leaves every tab unhighlighted and the pickers without data or
     * listeners.
     */
    @Override
    protected void initView() {
        // initView calls every findViewById on the popup's content view, so the layout passed in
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
            // house_type 1 selects community_type and the house_type array for the second tab; any
            // other value selects house_property and the house_expires array. The same test
            // decides the title, the label text, the picker data and the field a pick is written
            // to.
            if(this.activity.houseBean.house_type == 1) {
                this.tab2Title.setText("类型");
            } else {
                this.tab2Title.setText("产权");
            }

            this.tab3Title.setText("年代");
            // In every case the active tab's value label is colored color_2498ff whether or not it
            // is filled. The other two use color_a6a6a6 when empty and color_333333 when set.
            switch(this.tabIndex) {
                case 1:
                    this.tab1Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    this.tab2Layout.setBackground(null);
                    this.tab3Layout.setBackground(null);
                    this.tab1Select.setTextColor(this.activity.getResources().getColor(R.color.color_2498ff));
                    // TextUtils.isEmpty treats both null and an empty string as not chosen, so
                    // either one shows the placeholder.
                    if(TextUtils.isEmpty(this.activity.houseBean.rent_fitment)) {
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setText(this.activity.houseBean.rent_fitment);
                    }

                    if(this.activity.houseBean.house_type == 1) {
                        if(TextUtils.isEmpty(this.activity.houseBean.community_type)) {
                            this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                            this.tab2Select.setText("请选择");
                        } else {
                            this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                            this.tab2Select.setText(this.activity.houseBean.community_type);
                        }
                    } else if(TextUtils.isEmpty(this.activity.houseBean.house_property)) {
                        this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab2Select.setText("请选择");
                    } else {
                        this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        this.tab2Select.setText(this.activity.houseBean.house_property);
                    }

                    if(TextUtils.isEmpty(this.activity.houseBean.building_time)) {
                        this.tab3Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        this.tab3Select.setText(this.activity.houseBean.building_time);
                    }

                    // Each case sets the visibility of all three wheels rather than relying on the
                    // layout, since tab clicks later reconfigure the same views.
                    this.picker1.setVisibility(View.VISIBLE);
                    this.picker2.setVisibility(View.GONE);
                    this.picker3.setVisibility(View.GONE);
                    // Each resource array is copied into a new ArrayList before setData. The wheel
                    // is reset to index 0 and moved to rent_fitment only when that is non-empty,
                    // so an unset field opens on the first entry.
                    this.picker1.setData(new ArrayList(Arrays.asList(this.activity.getResources().getStringArray(R.array.house_decoration))));
                    this.picker1.setSelected(0);
                    // A new listener object is made for each setup. It writes rent_fitment and
                    // stays on picker1 until another tab setup installs a different one.
                    this.picker1.setOnSelectListener(new FitmentSelectListener(this));
                    if(!TextUtils.isEmpty(this.activity.houseBean.rent_fitment)) {
                        this.tab1Select.setText(this.activity.houseBean.rent_fitment);
                        this.picker1.setSelected(this.activity.houseBean.rent_fitment);
                    }
                    break;
                case 2:
                    // Same structure as case 1 with tab 2 active; only the second field's source
                    // and the picker data differ.
                    this.tab2Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    this.tab1Layout.setBackground(null);
                    this.tab3Layout.setBackground(null);
                    this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_2498ff));
                    if(this.activity.houseBean.house_type == 1) {
                        if(TextUtils.isEmpty(this.activity.houseBean.community_type)) {
                            this.tab2Select.setText("请选择");
                        } else {
                            this.tab2Select.setText(this.activity.houseBean.community_type);
                        }

                        // picker1 serves both kinds of second-tab data. Only the array differs,
                        // while the listener is the same TypeSelectListener in both cases.
                        this.picker1.setData(new ArrayList(Arrays.asList(this.activity.getResources().getStringArray(R.array.house_type))));
                    } else {
                        if(TextUtils.isEmpty(this.activity.houseBean.house_property)) {
                            this.tab2Select.setText("请选择");
                        } else {
                            this.tab2Select.setText(this.activity.houseBean.house_property);
                        }

                        // house_expires holds the choices that are written to house_property when
                        // house_type is not 1.
                        this.picker1.setData(new ArrayList(Arrays.asList(this.activity.getResources().getStringArray(R.array.house_expires))));
                    }

                    // The fitment and building-year labels are refreshed here too, so all three
                    // labels reflect houseBean whichever tab the popup opens on.
                    if(TextUtils.isEmpty(this.activity.houseBean.rent_fitment)) {
                        this.tab1Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        this.tab1Select.setText(this.activity.houseBean.rent_fitment);
                    }

                    if(TextUtils.isEmpty(this.activity.houseBean.building_time)) {
                        this.tab3Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        this.tab3Select.setText(this.activity.houseBean.building_time);
                    }

                    this.picker1.setVisibility(View.VISIBLE);
                    this.picker2.setVisibility(View.GONE);
                    this.picker3.setVisibility(View.GONE);
                    // Here setData already ran inside the house_type split above, so this reset
                    // and the later restore apply to whichever array was loaded there.
                    this.picker1.setSelected(0);
                    // TypeSelectListener checks house_type again on each pick, so the field it
                    // writes follows house_type at that moment.
                    this.picker1.setOnSelectListener(new TypeSelectListener(this));
                    if(this.activity.houseBean.house_type == 1) {
                        if(!TextUtils.isEmpty(this.activity.houseBean.community_type)) {
                            this.tab2Select.setText(this.activity.houseBean.community_type);
                            this.picker1.setSelected(this.activity.houseBean.community_type);
                        }
                    } else if(!TextUtils.isEmpty(this.activity.houseBean.house_property)) {
                        this.tab2Select.setText(this.activity.houseBean.house_property);
                        this.picker1.setSelected(this.activity.houseBean.house_property);
                    }
                    break;
                case 3:
                    this.tab1Layout.setBackground(null);
                    this.tab2Layout.setBackground(null);
                    // Tab 3 setup: the fitment label and the second field's label are drawn as
                    // inactive, and the year label as active.
                    this.tab3Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    if(TextUtils.isEmpty(this.activity.houseBean.rent_fitment)) {
                        this.tab1Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        this.tab1Select.setText(this.activity.houseBean.rent_fitment);
                    }

                    if(this.activity.houseBean.house_type == 1) {
                        if(TextUtils.isEmpty(this.activity.houseBean.community_type)) {
                            this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                            this.tab2Select.setText("请选择");
                        } else {
                            this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                            this.tab2Select.setText(this.activity.houseBean.community_type);
                        }
                    } else if(TextUtils.isEmpty(this.activity.houseBean.house_property)) {
                        this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab2Select.setText("请选择");
                    } else {
                        this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        this.tab2Select.setText(this.activity.houseBean.house_property);
                    }

                    this.tab3Select.setTextColor(this.activity.getResources().getColor(R.color.color_2498ff));
                    if(TextUtils.isEmpty(this.activity.houseBean.building_time)) {
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setText(this.activity.houseBean.building_time);
                    }

                    this.picker1.setVisibility(View.VISIBLE);
                    this.picker2.setVisibility(View.GONE);
                    this.picker3.setVisibility(View.GONE);
                    // Years come from activity.houseYears, which is passed to setData directly
                    // instead of being built from a resource array; the restore below then moves
                    // to building_time when it is set.
                    this.picker1.setData(this.activity.houseYears);
                    this.picker1.setSelected(0);
                    this.picker1.setOnSelectListener(new YearSelectListener(this));
                    if(!TextUtils.isEmpty(this.activity.houseBean.building_time)) {
                        this.tab3Select.setText(this.activity.houseBean.building_time);
                        this.picker1.setSelected(this.activity.houseBean.building_time);
                    }
            }
        } else {
            // The mode 1 titles are fixed and do not depend on house_type.
            this.tab1Title.setText("厅室");
            this.tab2Title.setText("朝向");
            this.tab3Title.setText("楼层");
            switch(this.tabIndex) {
                case 1:
                    this.tab1Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    this.tab2Layout.setBackground(null);
                    this.tab3Layout.setBackground(null);
                    this.tab1Select.setTextColor(this.activity.getResources().getColor(R.color.color_2498ff));
                    // rent_room is shown as stored, since it is already the joined text of the
                    // three room wheels.
                    if(TextUtils.isEmpty(this.activity.houseBean.rent_room)) {
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setText(this.activity.houseBean.rent_room);
                    }

                    if(TextUtils.isEmpty(this.activity.houseBean.rent_orientation)) {
                        this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab2Select.setText("请选择");
                    } else {
                        this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        this.tab2Select.setText(this.activity.houseBean.rent_orientation);
                    }

                    if(TextUtils.isEmpty(this.activity.houseBean.rent_floor)) {
                        this.tab3Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        // Floors are shown as current/total without the unit characters: curFloor
                        // 5层 and totalFloor 共18层 give 5/18. The text is rebuilt from curFloor and
                        // totalFloor, not from rent_floor, so both must be non-null whenever
                        // rent_floor is non-empty.
                        this.tab3Select.setText(this.activity.curFloor.replace("层", "") + "/" + this.activity.totalFloor.replace("共", "").replace("层", ""));
                    }

                    this.picker1.setVisibility(View.VISIBLE);
                    this.picker2.setVisibility(View.VISIBLE);
                    this.picker3.setVisibility(View.VISIBLE);
                    // Three wheels for bedrooms, living rooms and bathrooms, each loaded from its
                    // own array and reset to its first entry before any saved value is restored.
                    this.picker1.setData(new ArrayList(Arrays.asList(this.activity.getResources().getStringArray(R.array.house_bedrooms))));
                    this.picker1.setSelected(0);
                    this.picker2.setData(new ArrayList(Arrays.asList(this.activity.getResources().getStringArray(R.array.house_living_rooms))));
                    this.picker2.setSelected(0);
                    this.picker3.setData(new ArrayList(Arrays.asList(this.activity.getResources().getStringArray(R.array.house_bathrooms))));
                    this.picker3.setSelected(0);
                    // one listener shared by the bedroom, living room and bathroom pickers
                    RoomSelectListener roomListener = new RoomSelectListener(this);
                    // Each of the three wheels calls the same listener, which rereads all three.
                    this.picker1.setOnSelectListener(roomListener);
                    this.picker2.setOnSelectListener(roomListener);
                    this.picker3.setOnSelectListener(roomListener);
                    // The wheels are restored from the separate bedroom, livingroom and bathroom
                    // values kept in the activity, not by splitting rent_room, so those three must
                    // stay in step with rent_room.
                    if(!TextUtils.isEmpty(this.activity.houseBean.rent_room)) {
                        this.tab1Select.setText(this.activity.houseBean.rent_room);
                        this.picker1.setSelected(this.activity.bedroom);
                        this.picker2.setSelected(this.activity.livingroom);
                        this.picker3.setSelected(this.activity.bathroom);
                    }
                    break;
                case 2:
                    // Orientation tab active; it uses one wheel loaded from house_orientations.
                    this.tab2Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    this.tab1Layout.setBackground(null);
                    this.tab3Layout.setBackground(null);
                    if(TextUtils.isEmpty(this.activity.houseBean.rent_room)) {
                        this.tab1Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        this.tab1Select.setText(this.activity.houseBean.rent_room);
                    }

                    this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_2498ff));
                    if(TextUtils.isEmpty(this.activity.houseBean.rent_orientation)) {
                        this.tab2Select.setText("请选择");
                    } else {
                        this.tab2Select.setText(this.activity.houseBean.rent_orientation);
                    }

                    if(TextUtils.isEmpty(this.activity.houseBean.rent_floor)) {
                        this.tab3Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        this.tab3Select.setText(this.activity.curFloor.replace("层", "") + "/" + this.activity.totalFloor.replace("共", "").replace("层", ""));
                    }

                    this.picker1.setVisibility(View.VISIBLE);
                    this.picker2.setVisibility(View.GONE);
                    this.picker3.setVisibility(View.GONE);
                    this.picker1.setData(new ArrayList(Arrays.asList(this.activity.getResources().getStringArray(R.array.house_orientations))));
                    this.picker1.setSelected(0);
                    this.picker1.setOnSelectListener(new OrientationSelectListener(this));
                    if(!TextUtils.isEmpty(this.activity.houseBean.rent_orientation)) {
                        this.tab2Select.setText(this.activity.houseBean.rent_orientation);
                        this.picker1.setSelected(this.activity.houseBean.rent_orientation);
                    }
                    break;
                case 3:
                    this.tab1Layout.setBackground(null);
                    this.tab2Layout.setBackground(null);
                    // Floor tab active. The room and orientation labels are drawn as inactive
                    // first.
                    this.tab3Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
                    if(TextUtils.isEmpty(this.activity.houseBean.rent_room)) {
                        this.tab1Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab1Select.setText("请选择");
                    } else {
                        this.tab1Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        this.tab1Select.setText(this.activity.houseBean.rent_room);
                    }

                    if(TextUtils.isEmpty(this.activity.houseBean.rent_orientation)) {
                        this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.tab2Select.setText("请选择");
                    } else {
                        this.tab2Select.setTextColor(this.activity.getResources().getColor(R.color.color_333333));
                        this.tab2Select.setText(this.activity.houseBean.rent_orientation);
                    }

                    this.tab3Select.setTextColor(this.activity.getResources().getColor(R.color.color_2498ff));
                    if(TextUtils.isEmpty(this.activity.houseBean.rent_floor)) {
                        this.tab3Select.setText("请选择");
                    } else {
                        this.tab3Select.setText(this.activity.curFloor.replace("层", "") + "/" + this.activity.totalFloor.replace("共", "").replace("层", ""));
                    }

                    this.picker1.setVisibility(View.VISIBLE);
                    this.picker2.setVisibility(View.VISIBLE);
                    this.picker3.setVisibility(View.GONE);
                    // picker1 lists current floors and picker2 total floors, and both are reset to
                    // index 0 before the restore.
                    this.picker1.setData(new ArrayList(Arrays.asList(this.activity.getResources().getStringArray(R.array.house_current_floors))));
                    this.picker1.setSelected(0);
                    this.picker2.setData(new ArrayList(Arrays.asList(this.activity.getResources().getStringArray(R.array.house_total_floors))));
                    this.picker2.setSelected(0);
                    // one listener shared by the current floor and total floor pickers
                    FloorSelectListener floorListener = new FloorSelectListener(this);
                    // Both floor wheels share one listener, so moving either one rewrites
                    // curFloor, totalFloor and rent_floor together.
                    this.picker1.setOnSelectListener(floorListener);
                    this.picker2.setOnSelectListener(floorListener);
                    // Whether to restore is decided by rent_floor, but the wheels are moved by
                    // curFloor and totalFloor, the texts the floor listener saved.
                    if(!TextUtils.isEmpty(this.activity.houseBean.rent_floor)) {
                        this.tab3Select.setText(this.activity.curFloor.replace("层", "") + "/" + this.activity.totalFloor.replace("共", "").replace("层", ""));
                        this.picker1.setSelected(this.activity.curFloor);
                        this.picker2.setSelected(this.activity.totalFloor);
                    }
            }
        }

    }

    @Override
    protected void initEvent() {
        // Uses the fields assigned in initView, so it must run after initView. These click
        // listeners stay for the popup's life, while the wheel listeners are swapped on each tab
        // click.
        this.tab1Layout.setOnClickListener(new Tab1ClickListener(this));
        this.tab2Layout.setOnClickListener(new Tab2ClickListener(this));
        this.tab3Layout.setOnClickListener(new Tab3ClickListener(this));
        // Confirm writes nothing itself. The wheel listeners saved each pick as it happened, and
        // the dismiss listener copies the values to the activity's form.
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // A PopupWindow keeps a single dismiss listener, so this one replaces any listener set by
        // the base class. It is installed after super.initWindow() so that it is the one
        // that stays.
        this.getPopupWindow().setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Installed by initView for mode 1, tab 1; Tab1ClickListener uses its own RoomListener, which
     * has the same body.
     */
    static class RoomSelectListener implements DatePickerView.OnSelectListener{
        final HousePublishPopupWindow popup;

        RoomSelectListener(HousePublishPopupWindow outer) {
            popup = outer;
        }

        @Override
        public void onSelect(String selected) {
            // All three wheels are read on every pick, so moving one wheel rewrites the whole room
            // string from the current positions of the other two.
            popup.activity.bedroom = popup.picker1.getCurrentSelected();
            popup.activity.livingroom = popup.picker2.getCurrentSelected();
            popup.activity.bathroom = popup.picker3.getCurrentSelected();
            // Plain string concatenation with no separator: wheels reading a, b and c give abc.
            popup.activity.houseBean.rent_room = (popup.activity.bedroom + popup.activity.livingroom + popup.activity.bathroom);
            popup.tab1Select.setText(popup.activity.houseBean.rent_room);
        }
    }

    /**
     * Writes the orientation wheel's text to rent_orientation and to tab 2's label.
     */
    static class OrientationSelectListener implements DatePickerView.OnSelectListener{
        final HousePublishPopupWindow popup;

        OrientationSelectListener(HousePublishPopupWindow outer) {
            popup = outer;
        }

        @Override
        public void onSelect(String selected) {
            popup.activity.houseBean.rent_orientation = popup.picker1.getCurrentSelected();
            popup.tab2Select.setText(popup.activity.houseBean.rent_orientation);
        }
    }

    /**
     * Shared by both floor wheels in initView's mode 1, tab 3 setup.
     */
    static class FloorSelectListener implements DatePickerView.OnSelectListener{
        final HousePublishPopupWindow popup;

        FloorSelectListener(HousePublishPopupWindow outer) {
            popup = outer;
        }

        @Override
        public void onSelect(String selected) {
            popup.activity.curFloor = popup.picker1.getCurrentSelected();
            popup.activity.totalFloor = popup.picker2.getCurrentSelected();
            // The stored form keeps the units and puts the total in parentheses: 5层 and 共18层 give
            // 5层(共18层), while the label set next shows 5/18.
            popup.activity.houseBean.rent_floor = (popup.activity.curFloor + "(" + popup.activity.totalFloor + ")");
            popup.tab3Select.setText(popup.activity.curFloor.replace("层", "") + "/" + popup.activity.totalFloor.replace("共", "").replace("层", ""));
        }
    }

    /**
     * Writes picker1's text to rent_fitment; installed only for the fitment tab.
     */
    static class FitmentSelectListener implements DatePickerView.OnSelectListener{
        final HousePublishPopupWindow popup;

        FitmentSelectListener(HousePublishPopupWindow outer) {
            popup = outer;
        }

        @Override
        public void onSelect(String selected) {
            popup.activity.houseBean.rent_fitment = popup.picker1.getCurrentSelected();
            popup.tab1Select.setText(popup.activity.houseBean.rent_fitment);
        }
    }

    static class TypeSelectListener implements DatePickerView.OnSelectListener{
        final HousePublishPopupWindow popup;

        TypeSelectListener(HousePublishPopupWindow outer) {
            popup = outer;
        }

        @Override
        public void onSelect(String selected) {
            // This test matches the one that chose picker1's data, so the text goes to
            // community_type when house_type is 1 and to house_property otherwise.
            if (popup.activity.houseBean.house_type == 1) {
                popup.activity.houseBean.community_type = popup.picker1.getCurrentSelected();
                popup.tab2Select.setText(popup.activity.houseBean.community_type);
            } else {
                popup.activity.houseBean.house_property = popup.picker1.getCurrentSelected();
                popup.tab2Select.setText(popup.activity.houseBean.house_property);
            }
        }
    }

    /**
     * Stores the chosen year text in building_time without conversion.
     */
    static class YearSelectListener implements DatePickerView.OnSelectListener{
        final HousePublishPopupWindow popup;

        YearSelectListener(HousePublishPopupWindow outer) {
            popup = outer;
        }

        @Override
        public void onSelect(String selected) {
            popup.activity.houseBean.building_time = popup.picker1.getCurrentSelected();
            popup.tab3Select.setText(popup.activity.houseBean.building_time);
        }
    }

    /**
     * Redoes initView's tab 1 setup for the popup's mode on every click, reloading the picker data
     * and installing new wheel listeners, so a change to that setup must be made in both places.
     */
    static class Tab1ClickListener implements View.OnClickListener{
        final HousePublishPopupWindow popup;

        Tab1ClickListener(HousePublishPopupWindow outer) {
            popup = outer;
        }

        @Override
        public void onClick(View view) {
            // The highlight moves to tab 1 in both modes before the mode-specific labels and
            // pickers are set.
            popup.tab1Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
            popup.tab2Layout.setBackground(null);
            popup.tab3Layout.setBackground(null);
            if (popup.mode == 1) {
                popup.tab1Select.setTextColor(popup.activity.getResources().getColor(R.color.color_2498ff));
                if (TextUtils.isEmpty(popup.activity.houseBean.rent_room)) {
                    popup.tab1Select.setText("请选择");
                } else {
                    popup.tab1Select.setText(popup.activity.houseBean.rent_room);
                }
                if (TextUtils.isEmpty(popup.activity.houseBean.rent_orientation)) {
                    popup.tab2Select.setTextColor(popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    popup.tab2Select.setText("请选择");
                } else {
                    popup.tab2Select.setTextColor(popup.activity.getResources().getColor(R.color.color_333333));
                    popup.tab2Select.setText(popup.activity.houseBean.rent_orientation);
                }
                if (TextUtils.isEmpty(popup.activity.houseBean.rent_floor)) {
                    popup.tab3Select.setTextColor(popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    popup.tab3Select.setText("请选择");
                } else {
                    popup.tab3Select.setTextColor(popup.activity.getResources().getColor(R.color.color_333333));
                    popup.tab3Select.setText(popup.activity.curFloor.replace("层", "") + "/" + popup.activity.totalFloor.replace("共", "").replace("层", ""));
                }
                // Rooms need all three wheels, so wheels hidden by an earlier tab are shown again.
                popup.picker1.setVisibility(View.VISIBLE);
                popup.picker2.setVisibility(View.VISIBLE);
                popup.picker3.setVisibility(View.VISIBLE);
                popup.picker1.setData(new ArrayList<String>(Arrays.asList(popup.activity.getResources().getStringArray(R.array.house_bedrooms))));
                popup.picker1.setSelected(0);
                popup.picker2.setData(new ArrayList<String>(Arrays.asList(popup.activity.getResources().getStringArray(R.array.house_living_rooms))));
                popup.picker2.setSelected(0);
                popup.picker3.setData(new ArrayList<String>(Arrays.asList(popup.activity.getResources().getStringArray(R.array.house_bathrooms))));
                popup.picker3.setSelected(0);
                // One RoomListener instance is shared by all three wheels and writes the same
                // fields as RoomSelectListener.
                DatePickerView.OnSelectListener listener = new RoomListener(this);
                popup.picker1.setOnSelectListener(listener);
                popup.picker2.setOnSelectListener(listener);
                popup.picker3.setOnSelectListener(listener);
                // Saved room parts are restored after the reset to index 0, so an empty rent_room
                // leaves every wheel on its first entry.
                if (!TextUtils.isEmpty(popup.activity.houseBean.rent_room)) {
                    popup.tab1Select.setText(popup.activity.houseBean.rent_room);
                    popup.picker1.setSelected(popup.activity.bedroom);
                    popup.picker2.setSelected(popup.activity.livingroom);
                    popup.picker3.setSelected(popup.activity.bathroom);
                }
            } else {
                // For other modes this is the fitment tab, with the second label chosen by
                // house_type as in initView.
                popup.tab1Select.setTextColor(popup.activity.getResources().getColor(R.color.color_2498ff));
                if (TextUtils.isEmpty(popup.activity.houseBean.rent_fitment)) {
                    popup.tab1Select.setText("请选择");
                } else {
                    popup.tab1Select.setText(popup.activity.houseBean.rent_fitment);
                }
                if (popup.activity.houseBean.house_type == 1) {
                    if (TextUtils.isEmpty(popup.activity.houseBean.community_type)) {
                        popup.tab2Select.setTextColor(popup.activity.getResources().getColor(R.color.color_a6a6a6));
                        popup.tab2Select.setText("请选择");
                    } else {
                        popup.tab2Select.setTextColor(popup.activity.getResources().getColor(R.color.color_333333));
                        popup.tab2Select.setText(popup.activity.houseBean.community_type);
                    }
                } else if (TextUtils.isEmpty(popup.activity.houseBean.house_property)) {
                    popup.tab2Select.setTextColor(popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    popup.tab2Select.setText("请选择");
                } else {
                    popup.tab2Select.setTextColor(popup.activity.getResources().getColor(R.color.color_333333));
                    popup.tab2Select.setText(popup.activity.houseBean.house_property);
                }
                if (TextUtils.isEmpty(popup.activity.houseBean.building_time)) {
                    popup.tab3Select.setTextColor(popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    popup.tab3Select.setText("请选择");
                } else {
                    popup.tab3Select.setTextColor(popup.activity.getResources().getColor(R.color.color_333333));
                    popup.tab3Select.setText(popup.activity.houseBean.building_time);
                }
                popup.picker1.setVisibility(View.VISIBLE);
                // Decoration uses a single wheel.
                popup.picker2.setVisibility(View.GONE);
                popup.picker3.setVisibility(View.GONE);
                popup.picker1.setData(new ArrayList<String>(Arrays.asList(popup.activity.getResources().getStringArray(R.array.house_decoration))));
                popup.picker1.setSelected(0);
                // FitmentListener writes rent_fitment the same way FitmentSelectListener does.
                popup.picker1.setOnSelectListener(new FitmentListener(this));
                if (!TextUtils.isEmpty(popup.activity.houseBean.rent_fitment)) {
                    popup.tab1Select.setText(popup.activity.houseBean.rent_fitment);
                    popup.picker1.setSelected(popup.activity.houseBean.rent_fitment);
                }
            }
        }

        /**
         * Reaches the popup through the tab click listener that created it, and that popup stays
         * the same for the listener's whole life.
         */
        static class RoomListener implements DatePickerView.OnSelectListener{
            final Tab1ClickListener tab;

            RoomListener(Tab1ClickListener outer) {
                tab = outer;
            }

            @Override
            public void onSelect(String selected) {
                tab.popup.activity.bedroom = tab.popup.picker1.getCurrentSelected();
                tab.popup.activity.livingroom = tab.popup.picker2.getCurrentSelected();
                tab.popup.activity.bathroom = tab.popup.picker3.getCurrentSelected();
                tab.popup.activity.houseBean.rent_room = (tab.popup.activity.bedroom + tab.popup.activity.livingroom + tab.popup.activity.bathroom);
                tab.popup.tab1Select.setText(tab.popup.activity.houseBean.rent_room);
            }
        }

        /**
         * Makes the same writes as FitmentSelectListener, through tab.popup.
         */
        static class FitmentListener implements DatePickerView.OnSelectListener{
            final Tab1ClickListener tab;

            FitmentListener(Tab1ClickListener outer) {
                tab = outer;
            }

            @Override
            public void onSelect(String selected) {
                tab.popup.activity.houseBean.rent_fitment = tab.popup.picker1.getCurrentSelected();
                tab.popup.tab1Select.setText(tab.popup.activity.houseBean.rent_fitment);
            }
        }
    }

    /**
     * Click handler for the second tab of the house-publish popup. It highlights that tab and
     * refreshes the labels on all three tabs. It then loads picker1 with the choices for the second
     * field, which depend on mode and on houseBean.house_type.
     */
    static class Tab2ClickListener implements View.OnClickListener {
        final HousePublishPopupWindow popup;

        Tab2ClickListener(HousePublishPopupWindow outer) {
            this.popup = outer;
        }

        @Override
        public void onClick(View v) {
            // The highlight moves to tab 2 in both modes.
            this.popup.tab1Layout.setBackground(null);
            this.popup.tab2Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
            this.popup.tab3Layout.setBackground(null);
            // When mode is 1 the tabs are room, orientation and floor. Otherwise they are fitment,
            // community type or property, and building time.
            if (this.popup.mode == 1) {
                // In mode 1 the room and floor labels are drawn as inactive and the orientation
                // label as active.
                if (TextUtils.isEmpty(this.popup.activity.houseBean.rent_room)) {
                    this.popup.tab1Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    this.popup.tab1Select.setText("请选择");
                } else {
                    this.popup.tab1Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_333333));
                    this.popup.tab1Select.setText(this.popup.activity.houseBean.rent_room);
                }
                this.popup.tab2Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_2498ff));
                if (TextUtils.isEmpty(this.popup.activity.houseBean.rent_orientation)) {
                    this.popup.tab2Select.setText("请选择");
                } else {
                    this.popup.tab2Select.setText(this.popup.activity.houseBean.rent_orientation);
                }
                if (TextUtils.isEmpty(this.popup.activity.houseBean.rent_floor)) {
                    this.popup.tab3Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    this.popup.tab3Select.setText("请选择");
                } else {
                    this.popup.tab3Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_333333));
                    this.popup.tab3Select.setText(this.popup.activity.curFloor.replace("层", "") + "/" + this.popup.activity.totalFloor.replace("共", "").replace("层", ""));
                }
                // Only picker1 is used for this tab, so picker2 and picker3 are hidden.
                this.popup.picker1.setVisibility(View.VISIBLE);
                this.popup.picker2.setVisibility(View.GONE);
                this.popup.picker3.setVisibility(View.GONE);
                // Orientation uses the single wheel, reset to index 0 and then moved to
                // rent_orientation if that is set.
                this.popup.picker1.setData(new ArrayList<>(Arrays.asList(this.popup.activity.getResources().getStringArray(R.array.house_orientations))));
                this.popup.picker1.setSelected(0);
                this.popup.picker1.setOnSelectListener(new OrientationListener(this));
                if (!TextUtils.isEmpty(this.popup.activity.houseBean.rent_orientation)) {
                    this.popup.tab2Select.setText(this.popup.activity.houseBean.rent_orientation);
                    this.popup.picker1.setSelected(this.popup.activity.houseBean.rent_orientation);
                }
            } else {
                if (TextUtils.isEmpty(this.popup.activity.houseBean.rent_fitment)) {
                    this.popup.tab1Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    this.popup.tab1Select.setText("请选择");
                } else {
                    this.popup.tab1Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_333333));
                    this.popup.tab1Select.setText(this.popup.activity.houseBean.rent_fitment);
                }
                this.popup.tab2Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_2498ff));
                // Chooses community_type with the house_type array, or house_property with
                // house_expires; the saved text is then looked up in whichever array was just
                // loaded.
                if (this.popup.activity.houseBean.house_type == 1) {
                    if (TextUtils.isEmpty(this.popup.activity.houseBean.community_type)) {
                        this.popup.tab2Select.setText("请选择");
                    } else {
                        this.popup.tab2Select.setText(this.popup.activity.houseBean.community_type);
                    }
                    this.popup.picker1.setData(new ArrayList<>(Arrays.asList(this.popup.activity.getResources().getStringArray(R.array.house_type))));
                    this.popup.picker1.setSelected(0);
                    if (!TextUtils.isEmpty(this.popup.activity.houseBean.community_type)) {
                        this.popup.tab2Select.setText(this.popup.activity.houseBean.community_type);
                        this.popup.picker1.setSelected(this.popup.activity.houseBean.community_type);
                    }
                } else {
                    if (TextUtils.isEmpty(this.popup.activity.houseBean.house_property)) {
                        this.popup.tab2Select.setText("请选择");
                    } else {
                        this.popup.tab2Select.setText(this.popup.activity.houseBean.house_property);
                    }
                    this.popup.picker1.setData(new ArrayList<>(Arrays.asList(this.popup.activity.getResources().getStringArray(R.array.house_expires))));
                    this.popup.picker1.setSelected(0);
                    if (!TextUtils.isEmpty(this.popup.activity.houseBean.house_property)) {
                        this.popup.tab2Select.setText(this.popup.activity.houseBean.house_property);
                        this.popup.picker1.setSelected(this.popup.activity.houseBean.house_property);
                    }
                }
                if (TextUtils.isEmpty(this.popup.activity.houseBean.building_time)) {
                    this.popup.tab3Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    this.popup.tab3Select.setText("请选择");
                } else {
                    this.popup.tab3Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_333333));
                    this.popup.tab3Select.setText(this.popup.activity.houseBean.building_time);
                }
                this.popup.picker1.setVisibility(View.VISIBLE);
                this.popup.picker2.setVisibility(View.GONE);
                this.popup.picker3.setVisibility(View.GONE);
                // In this branch setData and the reset to the first item have already run inside the
                // house_type split, ahead of the restore of any saved value.
                this.popup.picker1.setOnSelectListener(new TypeListener(this));
            }
        }

        /**
         * Writes rent_orientation from picker1, as OrientationSelectListener does.
         */
        static class OrientationListener implements DatePickerView.OnSelectListener{
            final Tab2ClickListener tab;

            OrientationListener(Tab2ClickListener outer) {
                tab = outer;
            }

            @Override
            public void onSelect(String selected) {
                tab.popup.activity.houseBean.rent_orientation = tab.popup.picker1.getCurrentSelected();
                tab.popup.tab2Select.setText(tab.popup.activity.houseBean.rent_orientation);
            }
        }

        /**
         * Uses the same house_type split as TypeSelectListener, read at pick time.
         */
        static class TypeListener implements DatePickerView.OnSelectListener{
            final Tab2ClickListener tab;

            TypeListener(Tab2ClickListener outer) {
                tab = outer;
            }

            @Override
            public void onSelect(String selected) {
                if (tab.popup.activity.houseBean.house_type == 1) {
                    tab.popup.activity.houseBean.community_type = tab.popup.picker1.getCurrentSelected();
                    tab.popup.tab2Select.setText(tab.popup.activity.houseBean.community_type);
                } else {
                    tab.popup.activity.houseBean.house_property = tab.popup.picker1.getCurrentSelected();
                    tab.popup.tab2Select.setText(tab.popup.activity.houseBean.house_property);
                }
            }
        }
    }

    /**
     * Click handler for the third tab. It highlights that tab and refreshes the tab labels. It then
     * shows the floor pickers (two wheels) when mode is 1, or a building-year picker otherwise.
     */
    static class Tab3ClickListener implements View.OnClickListener {
        final HousePublishPopupWindow popup;

        Tab3ClickListener(HousePublishPopupWindow outer) {
            this.popup = outer;
        }

        @Override
        public void onClick(View v) {
            // The highlight moves to tab 3 in both modes.
            this.popup.tab1Layout.setBackground(null);
            this.popup.tab2Layout.setBackground(null);
            this.popup.tab3Layout.setBackgroundResource(R.mipmap.ic_tab_house_publish_popup);
            // Mode 1 uses two wheels for floors; other modes use one wheel for the building year.
            if (this.popup.mode == 1) {
                if (TextUtils.isEmpty(this.popup.activity.houseBean.rent_room)) {
                    this.popup.tab1Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    this.popup.tab1Select.setText("请选择");
                } else {
                    this.popup.tab1Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_333333));
                    this.popup.tab1Select.setText(this.popup.activity.houseBean.rent_room);
                }
                if (TextUtils.isEmpty(this.popup.activity.houseBean.rent_orientation)) {
                    this.popup.tab2Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    this.popup.tab2Select.setText("请选择");
                } else {
                    this.popup.tab2Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_333333));
                    this.popup.tab2Select.setText(this.popup.activity.houseBean.rent_orientation);
                }
                this.popup.tab3Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_2498ff));
                if (TextUtils.isEmpty(this.popup.activity.houseBean.rent_floor)) {
                    this.popup.tab3Select.setText("请选择");
                } else {
                    // The label uses the shortened current/total form built from curFloor and
                    // totalFloor.
                    this.popup.tab3Select.setText(this.popup.activity.curFloor.replace("层", "") + "/"
                            + this.popup.activity.totalFloor.replace("共", "").replace("层", ""));
                }
                this.popup.picker1.setVisibility(View.VISIBLE);
                this.popup.picker2.setVisibility(View.VISIBLE);
                this.popup.picker3.setVisibility(View.GONE);
                // Both floor wheels are reset to index 0 and then share one FloorListener.
                this.popup.picker1.setData(new ArrayList<>(Arrays.asList(this.popup.activity.getResources().getStringArray(R.array.house_current_floors))));
                this.popup.picker1.setSelected(0);
                this.popup.picker2.setData(new ArrayList<>(Arrays.asList(this.popup.activity.getResources().getStringArray(R.array.house_total_floors))));
                this.popup.picker2.setSelected(0);
                FloorListener floorListener = new FloorListener(this);
                this.popup.picker1.setOnSelectListener(floorListener);
                this.popup.picker2.setOnSelectListener(floorListener);
                // Restores the wheels from curFloor and totalFloor only when rent_floor is set.
                if (!TextUtils.isEmpty(this.popup.activity.houseBean.rent_floor)) {
                    this.popup.tab3Select.setText(this.popup.activity.curFloor.replace("层", "") + "/" + this.popup.activity.totalFloor.replace("共", "").replace("层", ""));
                    this.popup.picker1.setSelected(this.popup.activity.curFloor);
                    this.popup.picker2.setSelected(this.popup.activity.totalFloor);
                }
            } else {
                if (TextUtils.isEmpty(this.popup.activity.houseBean.rent_fitment)) {
                    this.popup.tab1Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    this.popup.tab1Select.setText("请选择");
                } else {
                    this.popup.tab1Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_333333));
                    this.popup.tab1Select.setText(this.popup.activity.houseBean.rent_fitment);
                }
                if (this.popup.activity.houseBean.house_type == 1) {
                    if (TextUtils.isEmpty(this.popup.activity.houseBean.community_type)) {
                        this.popup.tab2Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_a6a6a6));
                        this.popup.tab2Select.setText("请选择");
                    } else {
                        this.popup.tab2Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_333333));
                        this.popup.tab2Select.setText(this.popup.activity.houseBean.community_type);
                    }
                } else if (TextUtils.isEmpty(this.popup.activity.houseBean.house_property)) {
                    this.popup.tab2Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_a6a6a6));
                    this.popup.tab2Select.setText("请选择");
                } else {
                    this.popup.tab2Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_333333));
                    this.popup.tab2Select.setText(this.popup.activity.houseBean.house_property);
                }
                // The year label is active here and is colored color_2498ff even when empty.
                this.popup.tab3Select.setTextColor(this.popup.activity.getResources().getColor(R.color.color_2498ff));
                if (TextUtils.isEmpty(this.popup.activity.houseBean.building_time)) {
                    this.popup.tab3Select.setText("请选择");
                } else {
                    this.popup.tab3Select.setText(this.popup.activity.houseBean.building_time);
                }
                this.popup.picker1.setVisibility(View.VISIBLE);
                this.popup.picker2.setVisibility(View.GONE);
                this.popup.picker3.setVisibility(View.GONE);
                // houseYears is passed directly, as in initView.
                this.popup.picker1.setData(this.popup.activity.houseYears);
                this.popup.picker1.setSelected(0);
                this.popup.picker1.setOnSelectListener(new YearListener(this));
                if (!TextUtils.isEmpty(this.popup.activity.houseBean.building_time)) {
                    this.popup.tab3Select.setText(this.popup.activity.houseBean.building_time);
                    this.popup.picker1.setSelected(this.popup.activity.houseBean.building_time);
                }
            }
        }

        /**
         * Shared by both floor wheels of Tab3ClickListener; it makes the same writes as
         * FloorSelectListener.
         */
        static class FloorListener implements DatePickerView.OnSelectListener {
            final Tab3ClickListener tab;

            FloorListener(Tab3ClickListener clickListener) {
                this.tab = clickListener;
            }

            @Override
            public void onSelect(String text) {
                this.tab.popup.activity.curFloor = this.tab.popup.picker1.getCurrentSelected();
                this.tab.popup.activity.totalFloor = this.tab.popup.picker2.getCurrentSelected();
                // The stored form keeps the units and puts the total in parentheses, as
                // FloorSelectListener does.
                this.tab.popup.activity.houseBean.rent_floor = this.tab.popup.activity.curFloor + "(" + this.tab.popup.activity.totalFloor + ")";
                // Shown as "current/total" without the floor unit characters
                this.tab.popup.tab3Select.setText(this.tab.popup.activity.curFloor.replace("层", "") + "/"
                        + this.tab.popup.activity.totalFloor.replace("共", "").replace("层", ""));
            }
        }

        /**
         * Writes building_time from picker1 without conversion.
         */
        static class YearListener implements DatePickerView.OnSelectListener {
            final Tab3ClickListener tab;

            YearListener(Tab3ClickListener clickListener) {
                this.tab = clickListener;
            }

            @Override
            public void onSelect(String text) {
                this.tab.popup.activity.houseBean.building_time = this.tab.popup.picker1.getCurrentSelected();
                this.tab.popup.tab3Select.setText(this.tab.popup.activity.houseBean.building_time);
            }
        }
    }

    /**
     * Dismisses the window held in the activity's popupWindow field, not this.popup directly.
     */
    static class ConfirmClickListener implements View.OnClickListener {
        final HousePublishPopupWindow popup;

        ConfirmClickListener(HousePublishPopupWindow outer) {
            this.popup = outer;
        }

        @Override
        public void onClick(View view) {
            // This closes this popup only while the activity's field refers to it, and the dismiss
            // listener installed on that window then runs.
            this.popup.activity.popupWindow.getPopupWindow().dismiss();
        }
    }

    /**
     * Runs on any dismissal of this popup, not only on confirm. It restores the activity window,
     * then copies houseBean into the activity's form labels for the current mode.
     */
    static class PopupDismissListener implements PopupWindow.OnDismissListener {
        final HousePublishPopupWindow popup;

        PopupDismissListener(HousePublishPopupWindow outer) {
            this.popup = outer;
        }

        @Override
        public void onDismiss() {
            // Alpha goes back to 1.0 and flag value 2 is cleared on the params; setAttributes is
            // what pushes the edited params to the window.
            WindowManager.LayoutParams attributes = this.popup.activity.getWindow().getAttributes();
            attributes.alpha = 1.0f;
            this.popup.activity.getWindow().clearFlags(2);
            this.popup.activity.getWindow().setAttributes(attributes);
            HousePublishPopupWindow outer = this.popup;
            // Mode 1 writes the room and orientation text as stored, even when empty, while the
            // floor label is guarded below.
            if (outer.mode == 1) {
                outer.activity.tvRoomInfo.setText(this.popup.activity.houseBean.rent_room);
                this.popup.activity.tvOrientation.setText(this.popup.activity.houseBean.rent_orientation);
                // tvFloor is written only when curFloor is non-empty and keeps its old text
                // otherwise. totalFloor must be non-null whenever curFloor is set, and both floor
                // listeners set the two together.
                if (!TextUtils.isEmpty(this.popup.activity.curFloor)) {
                    TextView textView = this.popup.activity.tvFloor;
                    textView.setText(this.popup.activity.curFloor.replace("层", "") + "/" + this.popup.activity.totalFloor.replace("共", "").replace("层", ""));
                }
            } else {
                // Other modes write the fitment and year text as stored.
                outer.activity.tvDecoration.setText(this.popup.activity.houseBean.rent_fitment);
                this.popup.activity.tvYears.setText(this.popup.activity.houseBean.building_time);
                // The type label follows the same house_type test used for the second tab.
                if (this.popup.activity.houseBean.house_type == 1) {
                    this.popup.activity.tvType.setText(this.popup.activity.houseBean.community_type);
                } else {
                    this.popup.activity.tvType.setText(this.popup.activity.houseBean.house_property);
                }
            }
        }
    }
}
