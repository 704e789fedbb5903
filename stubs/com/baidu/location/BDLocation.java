/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation, which no registry here serves:
 * one location fix.
 */
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;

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

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * Sets the address parts of the fix.
     */
    public void setAddr(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }
}
