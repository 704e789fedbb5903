/*
 * Carries a certification record, a status and several personal fields, and is Parcelable together
 * with its nested UserData. The outer class parcels UserData through writeParcelable and
 * readParcelable. UserData parcels its own strings and a list of integers guarded by a null flag.
 */
package com.ralvitec.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CertificationBean implements Parcelable {

    public UserData data;
    public int status;
    public String mname;
    public String midcard;
    public String mcode;
    public String mzhiwu;
    public int lx;


    public static class UserData implements Parcelable {

        public String name;
        public String number;
        public String reject_content;
        public List<Integer> files;

        public UserData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.number);
            dest.writeString(this.reject_content);
            // A marker byte records whether files was null: 0 means null, and 1 means a list
            // follows. This lets the reader restore null rather than an empty list.
            if (this.files == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(this.files);
            }
        }

        protected UserData(Parcel in) {
            this.name = in.readString();
            this.number = in.readString();
            this.reject_content = in.readString();
            // The marker is read at the same position the writer put it, after the three strings.
            // For example, a list of 1 and 2 written with marker 1 comes back as a new ArrayList
            // holding 1 and 2.
            if (in.readByte() == 0) {
                this.files = null;
            } else {
                this.files = new ArrayList<Integer>();
                // The elements are Integers, which the Parcel reads as built-in value types, so
                // the list class's loader is enough here.
                in.readList(this.files, List.class.getClassLoader());
            }
        }

        public static final Creator<UserData> CREATOR = new Creator<UserData>() {
            @Override
            public UserData createFromParcel(Parcel source) {
                return new UserData(source);
            }

            @Override
            public UserData[] newArray(int size) {
                return new UserData[size];
            }
        };
    }

    public CertificationBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, so the reader needs UserData's class loader
        // to find its CREATOR. A null data is written as null and read back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.status);
        dest.writeString(this.mname);
        dest.writeString(this.midcard);
        dest.writeString(this.mcode);
        dest.writeString(this.mzhiwu);
        dest.writeInt(this.lx);
    }

    /**
     * Same order as writeToParcel: data first, then status, the four strings and lx.
     */
    protected CertificationBean(Parcel in) {
        this.data = in.readParcelable(UserData.class.getClassLoader());
        this.status = in.readInt();
        this.mname = in.readString();
        this.midcard = in.readString();
        this.mcode = in.readString();
        this.mzhiwu = in.readString();
        this.lx = in.readInt();
    }

    public static final Creator<CertificationBean> CREATOR = new Creator<CertificationBean>() {
        @Override
        public CertificationBean createFromParcel(Parcel source) {
            return new CertificationBean(source);
        }

        @Override
        public CertificationBean[] newArray(int size) {
            return new CertificationBean[size];
        }
    };
}
