/*
 * A district with an id, a name and a list of subareas, exposed through plain getters and setters.
 */
package com.ralvitec.assistant.bean;

import java.util.List;

public class CityDistrict {

    private int id;

    private String name;

    private List<CityDistrictSubarea> subAreas;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes to it change this district.
     */
    public List<CityDistrictSubarea> getSubAreas() {
        return subAreas;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubAreas(List<CityDistrictSubarea> subAreas) {
        this.subAreas = subAreas;
    }
}
