/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay, which no registry here serves: an
 * item shown on a BaiduMap until removed.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

    private final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
