/*
 * Collects one order's scores for the shop and for the delivery, the text, the anonymous flag and
 * the picture file ids. The Parcel constructor and writeToParcel move them in one fixed order.
 */
package com.ralvitec.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An order's appraisal: sent as the request body, and carried inside OrderBean as a Parcelable.
 */
public class OrderAppraiseBean implements Parcelable {
    public int order_id;
    public int shop_id;
    /**
     * Scores are plain ints, and this class enforces no range on them.
     */
    public int shop_score;
    public int logistics_id;
    public int logistics_score;
    //1匿名 0不匿名
    public int anonymous;
    public String evaluate_text;
    //图片文件id
    public List<Integer> files;

    public OrderAppraiseBean() {
    }

    /**
     * The read order must match writeToParcel field for field: five score and id ints, the
     * anonymous flag, the text, then the file list.
     */
    protected OrderAppraiseBean(Parcel in) {
        this.order_id = in.readInt();
        this.shop_id = in.readInt();
        this.shop_score = in.readInt();
        this.logistics_id = in.readInt();
        this.logistics_score = in.readInt();
        this.anonymous = in.readInt();
        this.evaluate_text = in.readString();
        // Returns a new list, or null if files was null when it was written; the elements aren't
        // type-checked on the way back.
        this.files = in.readArrayList(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.order_id);
        dest.writeInt(this.shop_id);
        dest.writeInt(this.shop_score);
        dest.writeInt(this.logistics_id);
        dest.writeInt(this.logistics_score);
        dest.writeInt(this.anonymous);
        dest.writeString(this.evaluate_text);
        dest.writeList(this.files);
    }

    public static final Creator<OrderAppraiseBean> CREATOR = new Creator<OrderAppraiseBean>() {
        @Override
        public OrderAppraiseBean createFromParcel(Parcel source) {
            return new OrderAppraiseBean(source);
        }

        @Override
        public OrderAppraiseBean[] newArray(int size) {
            return new OrderAppraiseBean[size];
        }
    };
}
