/*
 * Carries one house listing in public fields whose names match the JSON keys. writeToParcel and
 * the Parcel constructor move every field, the nested Community included, in one fixed order, and
 * Community repeats that pattern for its own five fields. Nullable values use object types
 * (Integer, String, List), so an absent value survives the trip, while the int fields come back as
 * zero.
 */
package com.ralvitec.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A house to rent or sell: parsed from the server, sent as the publish request body, and passed
 * between screens as a Parcelable.
 */
public class HouseBean implements Parcelable {
    public int id;
    //1出租 2出售
    public int house_type;
    /**
     * new_old, base_type, state, is_digest and collect are int codes copied through as they are;
     * nothing in this class interprets them.
     */
    public int new_old;
    public int base_type;
    public int state;
    public int is_digest;
    public int collect;
    public int collect_number;
    public String rent_title;
    public int community_id;
    public String community_no;
    /**
     * Null when the server leaves it out, so it is boxed.
     */
    public Integer pay_type;
    /**
     * Price, area, room, orientation, floor and fitment stay strings exactly as received; nothing
     * here converts them to numbers.
     */
    public String rental_prices;
    public String rent_area;
    public String rent_room;
    public String rent_orientation;
    public String rent_floor;
    public String rent_fitment;
    public String community_type;
    public String building_time;
    public String house_property;
    public String rent_allocation;
    public String rent_merit;
    public String house_describe;
    public String contacts_name;
    public int contacts_sex;
    public String contacts_mobile;
    public String created_at;
    //图片文件id
    public List<Integer> house_img;
    /**
     * Null when the answer leaves it out; writeParcelable then writes a null marker, and
     * readParcelable gives null back.
     */
    public Community community;

    public HouseBean() {
    }

    /**
     * Must read in the order writeToParcel writes: ints and strings are interleaved exactly as
     * below, and a shift by one field makes every later value wrong.
     */
    protected HouseBean(Parcel in) {
        this.id = in.readInt();
        this.house_type = in.readInt();
        this.new_old = in.readInt();
        this.base_type = in.readInt();
        this.state = in.readInt();
        this.is_digest = in.readInt();
        this.collect = in.readInt();
        this.collect_number = in.readInt();
        this.rent_title = in.readString();
        this.community_id = in.readInt();
        this.community_no = in.readString();
        // writeValue tags the value with its type, so readValue returns null for an unset pay_type
        // and the same Integer otherwise.
        this.pay_type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rental_prices = in.readString();
        this.rent_area = in.readString();
        this.rent_room = in.readString();
        this.rent_orientation = in.readString();
        this.rent_floor = in.readString();
        this.rent_fitment = in.readString();
        this.community_type = in.readString();
        this.building_time = in.readString();
        this.house_property = in.readString();
        this.rent_allocation = in.readString();
        this.rent_merit = in.readString();
        this.house_describe = in.readString();
        this.contacts_name = in.readString();
        this.contacts_sex = in.readInt();
        this.contacts_mobile = in.readString();
        this.created_at = in.readString();
        // Returns a new ArrayList, or null when house_img was null at write time. The element type
        // isn't checked, so the list holds whatever writeList stored.
        this.house_img = in.readArrayList(Integer.class.getClassLoader());
        // writeParcelable stored the Community's class name, so the Community's own CREATOR
        // rebuilds it here.
        this.community = in.readParcelable(Community.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.house_type);
        dest.writeInt(this.new_old);
        dest.writeInt(this.base_type);
        dest.writeInt(this.state);
        dest.writeInt(this.is_digest);
        dest.writeInt(this.collect);
        dest.writeInt(this.collect_number);
        dest.writeString(this.rent_title);
        dest.writeInt(this.community_id);
        dest.writeString(this.community_no);
        // The boxed Integer needs writeValue; writeInt would throw when unboxing a null pay_type.
        dest.writeValue(this.pay_type);
        dest.writeString(this.rental_prices);
        dest.writeString(this.rent_area);
        dest.writeString(this.rent_room);
        dest.writeString(this.rent_orientation);
        dest.writeString(this.rent_floor);
        dest.writeString(this.rent_fitment);
        dest.writeString(this.community_type);
        dest.writeString(this.building_time);
        dest.writeString(this.house_property);
        dest.writeString(this.rent_allocation);
        dest.writeString(this.rent_merit);
        dest.writeString(this.house_describe);
        dest.writeString(this.contacts_name);
        dest.writeInt(this.contacts_sex);
        dest.writeString(this.contacts_mobile);
        dest.writeString(this.created_at);
        dest.writeList(this.house_img);
        // flags are passed on so the nested Community is written in the same context as this
        // object.
        dest.writeParcelable(this.community, flags);
    }

    public static final Creator<HouseBean> CREATOR = new Creator<HouseBean>() {
        @Override
        public HouseBean createFromParcel(Parcel source) {
            return new HouseBean(source);
        }

        @Override
        public HouseBean[] newArray(int size) {
            return new HouseBean[size];
        }
    };

    /**
     * The community the house is in; latitude and longitude are Baidu BD-09 coordinates.
     */
    public static class Community implements Parcelable {
        /**
         * The coordinates are doubles, so a missing value arrives as 0.0 rather than null.
         */
        public String name;
        public String area;
        public String address;
        public double latitude;
        public double longitude;

        public Community() {
        }

        /**
         * Reads name, area and address, then latitude and longitude, matching writeToParcel field
         * for field.
         */
        protected Community(Parcel in) {
            this.name = in.readString();
            this.area = in.readString();
            this.address = in.readString();
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.area);
            dest.writeString(this.address);
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
        }

        public static final Creator<Community> CREATOR = new Creator<Community>() {
            @Override
            public Community createFromParcel(Parcel source) {
                return new Community(source);
            }

            @Override
            public Community[] newArray(int size) {
                return new Community[size];
            }
        };
    }
}
