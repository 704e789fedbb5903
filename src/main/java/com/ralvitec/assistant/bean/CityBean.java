package com.ralvitec.assistant.bean;

/**
 * City from the city list; en_name is its pinyin, whose first letter sorts and groups the list.
 */
public class CityBean {
    private int id;
    private String name;
    private String en_name;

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

    /**
     * Null when the server leaves en_name out; check for null and empty before taking a first
     * letter.
     */
    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }
}
