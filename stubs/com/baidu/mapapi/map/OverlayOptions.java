/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions, which no registry here
 * serves: describes an overlay that BaiduMap.addOverlay creates.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay(BaiduMap map);
}
