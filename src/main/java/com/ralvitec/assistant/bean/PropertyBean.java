/*
 * Holds one property the user is bound to, with its picture and owning company, behind getters and
 * setters that the JSON mapping uses. writeToParcel and the Parcel constructor move all six fields
 * in the same order, so the bean can travel between screens in an Intent.
 */
package com.ralvitec.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A property (residence managed by a property company) bound to the user; passed between screens
 * as a Parcelable.
 */
public class PropertyBean implements Parcelable {
    private int id;
    private String name;
    private String head_img;
    private int company_id;
    private String company_name;
    /**
     * Stored and parcelled as a raw int; nothing in this class interprets it.
     */
    private int type;

    public PropertyBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Rebuilds the bean in the order writeToParcel wrote it: id, name, head_img, company_id,
     * company_name, type. Reordering either side without the other mixes up the ints and strings
     * and breaks the read.
     */
    protected PropertyBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.head_img = in.readString();
        this.company_id = in.readInt();
        this.company_name = in.readString();
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.head_img);
        dest.writeInt(this.company_id);
        dest.writeString(this.company_name);
        dest.writeInt(this.type);
    }

    public static final Creator<PropertyBean> CREATOR = new Creator<PropertyBean>() {
        @Override
        public PropertyBean createFromParcel(Parcel source) {
            return new PropertyBean(source);
        }

        @Override
        public PropertyBean[] newArray(int size) {
            return new PropertyBean[size];
        }
    };
}
