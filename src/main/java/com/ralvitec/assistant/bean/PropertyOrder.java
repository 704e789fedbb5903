/*
 * Holds a property fee order and its company (the nested Property) as a Parcelable, so it can be
 * passed between Android components. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. That order is not the declaration order: user_of follows order_id, and
 * pay_uid follows pay_time. The nested Property keeps its own pairing of id, then company_name.
 */
package com.ralvitec.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyOrder implements Parcelable {
    public int id;
    public String owner_name;
    public String order_id;
    public String order_detail;
    /**
     * end_time and pay_time are longs, so they have to be parcelled with writeLong/readLong.
     * Mixing in int calls would shift every value that follows.
     */
    public long end_time;
    public int pay_status;
    public String serial_no;
    public long pay_time;
    public int fee;
    public String tenants_no;
    public int company_of;
    /**
     * pay_type is a String here and goes through writeString/readString.
     */
    public String pay_type;
    public Property property;
    public int user_of;
    public int pay_uid;

    /**
     * Parcelled as id, then company_name. PropertyOrder reads it back through readParcelable using
     * this class's loader.
     */
    public static class Property implements Parcelable {
        public int id;
        public String company_name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.company_name);
        }

        public Property() {
        }

        protected Property(Parcel in) {
            this.id = in.readInt();
            this.company_name = in.readString();
        }

        public static final Parcelable.Creator<Property> CREATOR = new Parcelable.Creator<Property>() {
            @Override
            public Property createFromParcel(Parcel source) {
                return new Property(source);
            }

            @Override
            public Property[] newArray(int size) {
                return new Property[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here is the contract with the constructor below. Adding, removing or
     * moving a field means changing both methods the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.owner_name);
        dest.writeString(this.order_id);
        dest.writeInt(this.user_of);
        dest.writeString(this.order_detail);
        dest.writeLong(this.end_time);
        dest.writeInt(this.pay_status);
        dest.writeString(this.serial_no);
        dest.writeLong(this.pay_time);
        dest.writeInt(this.pay_uid);
        dest.writeInt(this.fee);
        dest.writeString(this.tenants_no);
        dest.writeInt(this.company_of);
        dest.writeString(this.pay_type);
        // The class name is written before the object's fields, so the matching read at the end of
        // the constructor needs Property's class loader to rebuild it.
        dest.writeParcelable(this.property, flags);
    }

    public PropertyOrder() {
    }

    /**
     * Mirrors writeToParcel step for step. CREATOR calls it when Android rebuilds a PropertyOrder
     * from a Parcel.
     */
    protected PropertyOrder(Parcel in) {
        this.id = in.readInt();
        this.owner_name = in.readString();
        this.order_id = in.readString();
        this.user_of = in.readInt();
        this.order_detail = in.readString();
        this.end_time = in.readLong();
        this.pay_status = in.readInt();
        this.serial_no = in.readString();
        this.pay_time = in.readLong();
        this.pay_uid = in.readInt();
        this.fee = in.readInt();
        this.tenants_no = in.readString();
        this.company_of = in.readInt();
        this.pay_type = in.readString();
        this.property = in.readParcelable(Property.class.getClassLoader());
    }

    public static final Parcelable.Creator<PropertyOrder> CREATOR = new Parcelable.Creator<PropertyOrder>() {
        @Override
        public PropertyOrder createFromParcel(Parcel source) {
            return new PropertyOrder(source);
        }

        @Override
        public PropertyOrder[] newArray(int size) {
            return new PropertyOrder[size];
        }
    };
}
