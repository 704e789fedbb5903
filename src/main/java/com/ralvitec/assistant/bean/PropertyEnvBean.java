/*
 * Holds a property's building picture and its map position, read from JSON through getters and
 * setters.
 */
package com.ralvitec.assistant.bean;

/**
 * Surroundings of a property: its building picture and map position (Baidu BD-09 coordinates).
 */
public class PropertyEnvBean {
    private String building_img;
    /**
     * Primitive doubles: a position left out of the answer reads as 0.0, not null, so a missing
     * point can't be told apart from the real point 0,0.
     */
    private double latitude;
    private double longitude;

    public String getBuilding_img() {
        return building_img;
    }

    public void setBuilding_img(String building_img) {
        this.building_img = building_img;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
