/*
 * Holds one order, with its goods, shop, logistics record and evaluation, and lets the whole tree
 * pass between Android components as a Parcelable. A Parcel stores values without names, so
 * writeToParcel and the Parcel constructor must visit the same fields in the same order with the
 * same types. That order differs from the declaration order: pid and address_id follow the two
 * order numbers, and user_cancel comes last. The nested Logistics class keeps the same write/read
 * pairing for its own four fields.
 */
package com.ralvitec.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderBean implements Parcelable {
    public int id;
    public int user_id;
    //主订单编号
    public String order_num;
    //子订单编号
    public String order_child_num;
    //总金额
    public int total_price;
    //实际付款
    public int actual_price;
    //1待支付 2已支付 3取消 4待使用  5已完成 6待收获 7，为已退货 8已退款 9待评价 10：删除',
    public int status;
    //支付方式 1余额，2微信，3支付宝，4银联',
    public int pay_type;
    //1 自取或经营范围内 2 统一同城 3 快递',
    public int delivery_type;
    //总运费',
    public Integer total_delivery_cost;
    //总数量
    public int total_number;
    //订单类型：1正常退款 2兑换退款 正常才能退款
    public int inservice;
    /**
     * is_main and pid are parcelled right after order_child_num rather than here, and address_id
     * goes with them.
     */
    public int is_main;
    public int pid;
    public int address_id;
    public String created_at;
    public String updated_at;

    //1正常,2以领取，3以使用，4以退款
    public int user_cancel;

    /**
     * Written with writeTypedList, so each Good is flattened by its own writeToParcel and rebuilt
     * through Good.CREATOR; Good has to stay Parcelable for that round trip to work.
     */
    public List<BusinessShopItemBean.Good> goods_list;

    public BusinessShopItemBean shop;
    public Logistics logistics;
    public OrderAppraiseBean evaluation;

    /**
     * Leaves every field at its default, 0 for the ints and null for the rest.
     */
    public OrderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.user_id);
        dest.writeString(this.order_num);
        dest.writeString(this.order_child_num);
        dest.writeInt(this.pid);
        dest.writeInt(this.address_id);
        dest.writeInt(this.total_price);
        dest.writeInt(this.actual_price);
        dest.writeInt(this.status);
        dest.writeInt(this.pay_type);
        dest.writeInt(this.delivery_type);
        // Writing the Integer straight with writeInt would unbox it and throw a
        // NullPointerException when it is null. A marker byte goes first instead: 0 means absent,
        // 1 means an int follows. The reader checks that byte before reading any int.
        if (this.total_delivery_cost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.total_delivery_cost);
        }
        dest.writeInt(this.total_number);
        dest.writeInt(this.inservice);
        dest.writeInt(this.is_main);
        dest.writeString(this.created_at);
        dest.writeString(this.updated_at);
        // The list, the three nested objects and user_cancel come after the dates here, and the
        // reader expects them in the same place.
        dest.writeTypedList(this.goods_list);
        // writeParcelable records the object's class before its fields, which is why the reader
        // passes a class loader that can resolve these app classes.
        dest.writeParcelable(this.shop, flags);
        dest.writeParcelable(this.logistics, flags);
        dest.writeParcelable(this.evaluation, flags);
        // user_cancel is the last value on both sides, so a new field is easiest to add after it
        // in both methods.
        dest.writeInt(this.user_cancel);
    }

    /**
     * Reads back exactly what writeToParcel wrote, value for value. If one read is out of step,
     * every later field is misread. CREATOR is the only caller shown.
     */
    protected OrderBean(Parcel in) {
        this.id = in.readInt();
        this.user_id = in.readInt();
        this.order_num = in.readString();
        this.order_child_num = in.readString();
        this.pid = in.readInt();
        this.address_id = in.readInt();
        this.total_price = in.readInt();
        this.actual_price = in.readInt();
        this.status = in.readInt();
        this.pay_type = in.readInt();
        this.delivery_type = in.readInt();
        // A 0 byte restores null. Any other value means an int was written after it.
        if (in.readByte() == 0) {
            this.total_delivery_cost = null;
        } else {
            this.total_delivery_cost = in.readInt();
        }
        this.total_number = in.readInt();
        this.inservice = in.readInt();
        this.is_main = in.readInt();
        this.created_at = in.readString();
        this.updated_at = in.readString();
        this.goods_list = in.createTypedArrayList(BusinessShopItemBean.Good.CREATOR);
        this.shop = in.readParcelable(BusinessShopItemBean.class.getClassLoader());
        this.logistics = in.readParcelable(Logistics.class.getClassLoader());
        this.evaluation = in.readParcelable(OrderAppraiseBean.class.getClassLoader());
        this.user_cancel = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds an OrderBean from a Parcel.
     * newArray lets the framework allocate typed arrays.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    /**
     * Parcelled as string, int, string, string in the order the fields are declared, and read back
     * in that same order.
     */
    public static class Logistics implements Parcelable {
        public String logistics_num;
        public int id;
        public String logistics_name;
        public String delivery_tag;

        public Logistics() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.logistics_num);
            dest.writeInt(this.id);
            dest.writeString(this.logistics_name);
            dest.writeString(this.delivery_tag);
        }

        protected Logistics(Parcel in) {
            this.logistics_num = in.readString();
            this.id = in.readInt();
            this.logistics_name = in.readString();
            this.delivery_tag = in.readString();
        }

        public static final Parcelable.Creator<Logistics> CREATOR = new Parcelable.Creator<Logistics>() {
            @Override
            public Logistics createFromParcel(Parcel source) {
                return new Logistics(source);
            }

            @Override
            public Logistics[] newArray(int size) {
                return new Logistics[size];
            }
        };
    }
}
