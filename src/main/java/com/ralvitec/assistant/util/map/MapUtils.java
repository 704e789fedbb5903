/*
 * Converts between two map coordinate systems with a pair of inverse formulas and launches an
 * external map app for driving directions to a point. gotoMap checks installed packages in a fixed
 * order and hands the coordinates to the first matching launcher. The first launcher uses the
 * coordinates as given, while the other two pass them through BD2GCJ first. If none of the three
 * packages is installed, only a toast is shown.
 */
package com.ralvitec.assistant.util.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralvitec.assistant.util.UIHelper;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

/*
 * 描    述：地图工具类
 */
public class MapUtils {

    /**
     * 百度系到火星系
     */
    public static LatLng BD2GCJ(LatLng bd) {
        // x is the longitude and y the latitude, each shifted by a constant. For example, an input
        // of lat 0.006, lng 0.0065 gives x = y = 0, so z = 0 and the result is (0, 0).
        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double g_lng = z * Math.cos(theta);
        double g_lat = z * Math.sin(theta);
        // LatLng takes latitude first, so the y-derived value goes in the first position.
        return new LatLng(g_lat, g_lng);
    }

    /**
     * 火星系到百度系
     */
    public static LatLng GCJ2BD(LatLng gcj) {
        double x = gcj.longitude;
        double y = gcj.latitude;
        // This reverses BD2GCJ by adding the perturbations and offsets instead of subtracting
        // them. Tracing (0, 0): z = 0 and theta = 0.000003, which gives lng 0.0065 and lat 0.006.
        // That is the point from the BD2GCJ example above.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double b_lng = z * Math.cos(theta) + 0.0065;
        double b_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(b_lat, b_lng);
    }

    public static void goToBaiduMap(Context context, String addressName, double latitude,
                                    double longitude) {

        // Only this launcher passes latitude and longitude through unconverted.
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?");
        stringBuffer.append("destination=latlng:")
                .append(latitude)
                .append(",").append(longitude)
                .append("|name:").append(addressName)
                .append("&mode=driving")
                .append("&src=").append(context.getPackageName());

        // No action is set; resolution relies on the URI data alone. No FLAG_ACTIVITY_NEW_TASK is
        // added, so the context should be an Activity.
        Intent intent = new Intent();
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    public static void goToGaodeMap(Context context, String addressName, double latitude,
                                    double longitude) {
        // The input is treated as BD2GCJ's source system and converted before it is placed in the
        // URI.
        LatLng gdLatLng = BD2GCJ(new LatLng(latitude, longitude));
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append("amap")
                .append("&lat=")
                .append(gdLatLng.latitude)
                .append("&lon=")
                .append(gdLatLng.longitude)
                .append("&keywords=" + addressName)
                .append("&dev=")
                .append(0)
                .append("&style=")
                .append(2);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // Restricting the intent to this package keeps other apps that handle the URI scheme from
        // receiving it.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static void goToTencentMap(Context context, String addressName, double latitude,
                                      double longitude) {

        // BD2GCJ is evaluated twice on the same input, once for the latitude and once for the
        // longitude. Both calls produce the same point.
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive").append("&tocoord=")
                .append(BD2GCJ(new LatLng(latitude, longitude)).latitude).append(",")
                .append(BD2GCJ(new LatLng(latitude, longitude)).longitude).append("&to=" + addressName);
        // No target package is set, so any installed app that handles this URI scheme may receive
        // it.
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    public static void gotoMap(Context context, String address, double lat, double lon) {
        // The order sets the preference: when several of these apps are installed, the first match
        // wins and the rest are never checked.
        if (isInstalled(context, "com.baidu.BaiduMap")) {
            goToBaiduMap(context, address, lat, lon);
        } else if (isInstalled(context, "com.autonavi.minimap")) {
            goToGaodeMap(context, address, lat, lon);
        } else if (isInstalled(context, "com.tencent.map")) {
            goToTencentMap(context, address, lat, lon);
        } else {
            UIHelper.showToast("请先安装地图客户端");
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Flags of 0 request only basic package info. The lookup is a linear scan over every
        // installed package on each call.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        boolean installedFlag = false;
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                if (packageInfo.packageName.equals(packageName)) {
                    installedFlag = true;
                    // Returns as soon as a match is found. An empty or null list falls through and
                    // yields false.
                    return installedFlag;
                }
            }
        }
        return installedFlag;
    }
}
