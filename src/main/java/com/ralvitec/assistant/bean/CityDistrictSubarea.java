package com.ralvitec.assistant.bean;

/**
 * Business area inside a city district, mapped from JSON through its getters and setters.
 */
public class CityDistrictSubarea {
    /**
     * 0 when absent, since the field is a primitive int.
     */
    private int id;
    private String name;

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
}
