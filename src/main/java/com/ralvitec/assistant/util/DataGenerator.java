/*
 * Turns numeric codes stored as text into display data for a rental listing. Facility codes become
 * a fixed row of fifteen HouseAllocation items, each marked available or not. Merit codes become
 * label strings, and one pay-type code becomes a label. All codes are 1-based, so code n selects
 * table entry n-1.
 */
package com.ralvitec.assistant.util;

import android.text.TextUtils;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.HouseAllocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataGenerator {

    /**
     * 生成设施数据
     *
     * @param str 逗号分隔的设施编号，可为空
     */
    public static List<HouseAllocation> generateHouseAllocationData(String str) {

        // names and icons are parallel arrays: index i holds the label and icon for facility code
        // i+1, so both must keep the same order and a length of 15.
        String[] names = new String[]{"WIFI", "床", "衣柜", "沙发", "热水器", "电视",
                "空调", "洗衣机", "冰箱", "油烟机", "阳台",
                "暖气", "桌椅", "卫生间", "可做饭"};
        Integer[] icons = new Integer[]{R.mipmap.ic_house_wifi, R.mipmap.ic_house_bed,
                R.mipmap.ic_house_wardrobe, R.mipmap.ic_house_sofa, R.mipmap.ic_house_water_heater,
                R.mipmap.ic_house_television, R.mipmap.ic_house_air_condition, R.mipmap.ic_house_washing_machine,
                R.mipmap.ic_house_icebox, R.mipmap.ic_house_range_hood, R.mipmap.ic_house_balcony,
                R.mipmap.ic_house_radiator, R.mipmap.ic_house_table, R.mipmap.ic_house_toilet,
                R.mipmap.ic_house_radiator};

        List<HouseAllocation> houseAllocationList = new ArrayList<>();
        List<String> strings = null;
        String[] strs = null;
        // A null or empty str leaves strings null, which marks every item not available.
        if (!TextUtils.isEmpty(str)) {
            strs = str.split(",");
        }
        if (strs != null) {
            strings = new ArrayList<>(Arrays.asList(strs));
        }
        HouseAllocation data;
        for (int i = 0; i < 15; i++) {
            data = new HouseAllocation();
            if (strings != null) {
                // Codes match as exact text, so "1,3" gives WIFI and 衣柜 their icons, while a
                // padded code such as " 3" matches nothing.
                if (strings.contains(String.valueOf(i + 1))) {
                    data.available = true;
                    data.resId = icons[i];
                } else {
                    data.available = false;
                    data.resId = R.mipmap.ic_not_available;
                }
            } else {
                data.available = false;
                data.resId = R.mipmap.ic_not_available;
            }

            data.name = names[i];

            houseAllocationList.add(data);
        }
        return houseAllocationList;
    }

    /**
     * 生成列表优点数据
     *
     * @param str 逗号分隔的优点编号，如 "1,2,3"
     */
    public static List<String> generateHouseMeritData(String str) {
        String[] merits = new String[]{"南北通透", "首次出租", "临近地铁", "随时看房", "临近商场", "校区附近", "高档小区"};

        String[] strs = null;
        if (!TextUtils.isEmpty(str)) {
            strs = str.split(",");
        }

        List<String> strings = null;
        if (strs != null) {
            strings = new ArrayList<>();
            int i;
            for (i = 0; i < strs.length; i++) {
                // Each code must parse as an integer from 1 up; codes above 7 are skipped, so
                // "2,9" yields only 首次出租.
                if (Integer.valueOf(strs[i]) - 1 < merits.length) {
                    strings.add(merits[Integer.valueOf(strs[i]) - 1]);
                }
            }
        }
        // Returns null, not an empty list, when str is null or empty.
        return strings;
    }

    /**
     * 付款方式
     *
     * @param integer 1/2/3/4
     */
    public static String generateHousePayTypeData(int integer) {
        String[] payTypes = new String[]{"押一付一", "押一付三", "半年付", "整年付"};


        String string = null;
        // Code 2 gives 押一付三; codes above 4 return null.
        if (integer - 1 < payTypes.length) {
            string = payTypes[integer - 1];
        }
        return string;
    }

}
