package com.ralvitec.assistant.bean.db;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The districts of one city, stored as the JSON text of a List<CityDistrict>; objectId is filled
 * in by the database on put.
 */
@Entity
public class CityDistrictDb {
    /**
     * Zero before the first put; ObjectBox then assigns the id, and a later put with that id
     * updates the row.
     */
    @Id
    public long objectId;

    private String cityName;
    /**
     * Parse this as a JSON list to read the districts.
     */
    private String district;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
