/*
 * Holds a user profile behind getters and setters, with the user's property link as a nested
 * Property. Other nested classes describe related data: social counters, a currency balance, two
 * wallet layouts, and image metadata with its dimensions. Every nested class uses public fields
 * and has no behaviour of its own.
 */
package com.ralvitec.assistant.bean;

public class UserBean {

    private String bio;
    private String birth;
    private String created_at;
    private String email;
    private String head_img;
    private int id;
    private String location;
    private String name;
    private String nickname;
    private String phone;
    /**
     * Typed as the nested UserBean.Property, not as any other class named Property.
     */
    private Property property;
    private int sex;
    private String updated_at;

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }


    /**
     * A brief view of the user's property: its id, name, image and company name.
     */
    public static class Property {
        public String head_img;
        public int id;
        public String name;
        public String company_name;
    }

    /**
     * Per-user activity counts, such as feeds, followings, followers, comments and likes, each
     * stored as an int.
     */
    public static class Extra {
        public int user_id;
        public int feeds_count;
        public int followings_count;  //关注的人总数
        public int followers_count;  //粉丝总数
        public int comments_count;
        public int likes_count;
        public String updated_at;
    }


    /**
     * One balance entry, where type selects which kind of currency sum holds.
     */
    public static class Currency {
        public int sum;
        public int owner_id;
        public int type;//货币类型 1余额 2，积分 3优惠劵 ',
        public String created_at;
        public String updated_at;
    }


    /**
     * This wallet is keyed by user_id and has its own id and deleted_at. NewWallet instead uses
     * owner_id and adds the expense and income totals.
     */
    public static class Wallet {
        public double balance;
        public int user_id;
        public String deleted_at;
        public int id;
        public String created_at;
        public String updated_at;
    }


    /**
     * Image metadata: the pixel size in the nested Dimension, the byte size as a long, and the
     * url, mize and vendor strings.
     */
    public static class Image {
        public Dimension dimension;
        public long size;
        public String url;
        public String mize;
        public String vendor;

        public static class Dimension {
            public int width;
            public int height;

        }
    }

    /**
     * Balance and running totals are doubles, like Wallet.balance.
     */
    public static class NewWallet {
        public double balance;
        public int owner_id;
        public double total_expenses;
        public double total_income;
        public String created_at;
        public String updated_at;
    }
}
