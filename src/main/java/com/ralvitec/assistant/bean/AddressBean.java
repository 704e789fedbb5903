/*
 * Holds one delivery address as public fields. The Parcel constructor and writeToParcel move them
 * in the same order, so the bean can be put into an Intent or Bundle and read back whole.
 */
package com.ralvitec.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Delivery address; parsed from and sent to the server as JSON, and passed between screens as a
 * Parcelable.
 */
public class AddressBean implements Parcelable {
    public int id;
    public String name;
    public String mobile;
    public String city;
    public String area;
    //详细地址
    public String address;

    public AddressBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field has to go into
     * both at the same position, or every field after it is read from the wrong slot.
     */
    protected AddressBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.mobile = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.address);
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
