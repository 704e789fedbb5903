/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiSortType, which no registry here
 * serves.
 */
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive,
    distance_from_near_to_far
}
