/*
 * Stores a person's name, age, sex, address and mobile as an ObjectBox entity. MyObjectBox
 * registers it through its meta class TestDatabase_, and that registration is what lets a box of
 * it be opened.
 */
package com.ralvitec.assistant.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Test entity stored with ObjectBox; id is filled in by the database on put.
 */
@Entity
public class TestDatabase {
    /**
     * An id of 0 marks a new object, so put inserts it and writes the new id back here. A non-zero
     * id makes put overwrite the stored object with that id.
     */
    @Id
    public long id;

    private String userName;
    private int age;
    private int sex;
    private String address;
    private String mobile;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
