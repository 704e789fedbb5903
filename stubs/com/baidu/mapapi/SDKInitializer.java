/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer, which no registry here serves
 * (the real SDK is native). There is nothing to initialise, so both calls do nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
