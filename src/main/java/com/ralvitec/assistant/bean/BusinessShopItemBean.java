/*
 * Describes a shop with its details, coordinates, discount rules and goods, and lets it pass
 * between Android components as a Parcel. writeToParcel and the Parcel constructor walk the fields
 * in one fixed order. The nested ManjianBean and Good do the same for their own fields, and their
 * CREATORs rebuild the two lists, so the outer read depends on them and all three classes have to
 * stay in step.
 */
package com.ralvitec.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BusinessShopItemBean implements Parcelable {

    public int id;
    public String name;
    public double fee;
    public String new_goods;
    public float star;
    public String image;
    public String opentime;
    public String areas;
    public String address;
    public String country;
    public String province;
    public String city;
    public String tel;
    public double lon;
    public double lat;
    public int shop_type_id;
    public String created_at;
    public String updated_at;
    public String deleted_at;
    public float distance;
    public int collect;
    public int manjian;
    public String manjian_id;
    public List<ManjianBean> manjian_list;
    public List<Good> goods;
    public int collect_number;

    public BusinessShopItemBean() {
    }

    /**
     * The order here is the contract: a Parcel stores no field names, so each field must sit at
     * the same position the Parcel constructor reads it from. Adding a field on only one side
     * shifts every later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.fee);
        dest.writeString(this.new_goods);
        dest.writeFloat(this.star);
        dest.writeString(this.image);
        dest.writeString(this.opentime);
        dest.writeString(this.areas);
        dest.writeString(this.address);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.tel);
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
        dest.writeInt(this.shop_type_id);
        dest.writeString(this.created_at);
        dest.writeString(this.updated_at);
        dest.writeString(this.deleted_at);
        dest.writeFloat(this.distance);
        dest.writeInt(this.collect);
        dest.writeInt(this.manjian);
        dest.writeString(this.manjian_id);
        // writeTypedList writes -1 for a null list and otherwise a count followed by each element.
        // A null manjian_list or goods therefore comes back as null, not as an empty list.
        dest.writeTypedList(this.manjian_list);
        dest.writeTypedList(this.goods);
        dest.writeInt(this.collect_number);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, ending with collect_number.
     */
    protected BusinessShopItemBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.fee = in.readDouble();
        this.new_goods = in.readString();
        this.star = in.readFloat();
        this.image = in.readString();
        this.opentime = in.readString();
        this.areas = in.readString();
        this.address = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.tel = in.readString();
        this.lon = in.readDouble();
        this.lat = in.readDouble();
        this.shop_type_id = in.readInt();
        this.created_at = in.readString();
        this.updated_at = in.readString();
        this.deleted_at = in.readString();
        this.distance = in.readFloat();
        this.collect = in.readInt();
        this.manjian = in.readInt();
        this.manjian_id = in.readString();
        // createTypedArrayList rebuilds each element through the nested CREATOR, so each nested
        // class's own write and read order must match as well.
        this.manjian_list = in.createTypedArrayList(ManjianBean.CREATOR);
        this.goods = in.createTypedArrayList(Good.CREATOR);
        this.collect_number = in.readInt();
    }

    /**
     * Android finds CREATOR by this exact static field name when unparcelling; newArray only
     * allocates an array of the requested size.
     */
    public static final Creator<BusinessShopItemBean> CREATOR = new Creator<BusinessShopItemBean>() {
        @Override
        public BusinessShopItemBean createFromParcel(Parcel source) {
            return new BusinessShopItemBean(source);
        }

        @Override
        public BusinessShopItemBean[] newArray(int size) {
            return new BusinessShopItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * One discount rule, written and read as three ints in the order id, man, jian.
     */
    public static class ManjianBean implements Parcelable {

        public int id;
        public int man;
        public int jian;

        public ManjianBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.man);
            dest.writeInt(this.jian);
        }

        protected ManjianBean(Parcel in) {
            this.id = in.readInt();
            this.man = in.readInt();
            this.jian = in.readInt();
        }

        public static final Creator<ManjianBean> CREATOR = new Creator<ManjianBean>() {
            @Override
            public ManjianBean createFromParcel(Parcel source) {
                return new ManjianBean(source);
            }

            @Override
            public ManjianBean[] newArray(int size) {
                return new ManjianBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One goods entry; CartShopBean reuses this type for its cart lines. Its twelve fields are
     * written and read in the same fixed order.
     */
    public static class Good implements Parcelable {

        public int id;
        public int shop_id;
        public String goods_name;
        public int goods_price;
        public String goods_image;
        public int sales_volume;
        public String goods_specification;
        public String goods_detail;
        public String created_at;
        public int number;
        public String deleted_at;
        public int cart_num;

        public Good() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Strings and ints alternate here, so swapping two neighbouring lines on one side only
         * would misread every field after them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.shop_id);
            dest.writeString(this.goods_name);
            dest.writeInt(this.goods_price);
            dest.writeString(this.goods_image);
            dest.writeInt(this.sales_volume);
            dest.writeString(this.goods_specification);
            dest.writeString(this.goods_detail);
            dest.writeString(this.created_at);
            dest.writeInt(this.number);
            dest.writeString(this.deleted_at);
            dest.writeInt(this.cart_num);
        }

        protected Good(Parcel in) {
            this.id = in.readInt();
            this.shop_id = in.readInt();
            this.goods_name = in.readString();
            this.goods_price = in.readInt();
            this.goods_image = in.readString();
            this.sales_volume = in.readInt();
            this.goods_specification = in.readString();
            this.goods_detail = in.readString();
            this.created_at = in.readString();
            this.number = in.readInt();
            this.deleted_at = in.readString();
            this.cart_num = in.readInt();
        }

        public static final Creator<Good> CREATOR = new Creator<Good>() {
            @Override
            public Good createFromParcel(Parcel source) {
                return new Good(source);
            }

            @Override
            public Good[] newArray(int size) {
                return new Good[size];
            }
        };
    }
}
