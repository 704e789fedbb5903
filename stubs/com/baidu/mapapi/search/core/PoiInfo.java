/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.PoiInfo, which no registry here
 * serves: one place in a search result.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
