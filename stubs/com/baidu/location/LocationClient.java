/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient, which no registry here
 * serves (the real one is a native location service). start() reports one fix, from the main
 * thread's queue, taken from the Java system properties location.lat and location.lon (and, when
 * the option asks for the address, location.province, location.city and location.district). When
 * location.lat or location.lon is unset or not a number, nothing is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = readFix();
                if (!mStarted || location == null) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        try {
            location.setLatitude(Double.parseDouble(System.getProperty("location.lat")));
            location.setLongitude(Double.parseDouble(System.getProperty("location.lon")));
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
        if (mOption.isNeedAddress) {
            location.setAddr(System.getProperty("location.province"), System.getProperty("location.city"),
                    System.getProperty("location.district"));
        }
        return location;
    }
}
