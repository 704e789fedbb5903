/*
 * Sets up process-wide services at startup: default refresh header and footer styles, a location
 * fix, the WeChat API handle, the ObjectBox store, crash reporting and push messaging. onCreate
 * runs these in order and keeps the instance and the store in static fields, which getInstance and
 * getBoxStore return and which are null until onCreate has run. The location listener writes
 * province, city, district and coordinates into fields that the getters read; these hold "" and 0
 * until the first fix arrives. Push sound, vibration and on/off come from SPHelper settings. A
 * logged-in user's cached name becomes the push alias.
 */
package com.ralvitec.assistant.application;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.MyObjectBox;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.SPHelper;
import com.ralvitec.assistant.util.cache.CacheCallback;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.objectbox.BoxStore;

import java.util.HashSet;
import java.util.Set;

public class DyApplication extends Application {

    static {
        // The static block runs when the class loads, before onCreate, so every SmartRefreshLayout
        // built later picks up these header and footer creators without per-screen setup.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Besides returning a MaterialHeader, the creator sets the primary colors on each
                // layout it is asked to serve.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new MaterialHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new BallPulseFooter(context)
                        .setAnimatingColor(context.getResources().getColor(R.color.color_44a7ff));
            }
        });
    }

    private static BoxStore mBoxStore;

    private static DyApplication app;

    private IWXAPI api;

    private LocationClient mLocationClient = null;

    private double lon;//经度

    private double lat;//纬度

    private String province = "";

    private String city = "";

    private String district = "";

    /**
     * Must run after mLocationClient is assigned, as location() does; it only builds the options
     * and applies them to that client.
     */
    private void configLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式：高精度

        option.setCoorType("bd09ll");
        //返回百度经纬度坐标

        option.setScanSpan(1000);
        //定位请求的间隔，单位ms

        option.setOpenGps(true);
        //使用gps

        option.setLocationNotify(true);

        option.setIgnoreKillProcess(true);
        //stop的时候不杀死定位进程

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);
        // Asking for the address makes each fix carry the province, city and district that the
        // listener stores.
        option.setIsNeedAddress(true);


        mLocationClient.setLocOption(option);
    }

    public static BoxStore getBoxStore() {
        return mBoxStore;
    }

    public static DyApplication getInstance() {
        return app;
    }



    /**
     * Both calls use the same app id string. getWxApi returns null until onCreate has run this.
     */
    private void initWxApi() {
        api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");//注册到微信
    }

    /*
         * 通知栏设置
         * */
    private void setPushNotification(boolean sound, boolean small) {
        // The sound and small flags turn on the default sound and vibration; the builder always
        // gets auto-cancel and lights.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getInstance());
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        // Example: sound true and small false give DEFAULT_LIGHTS | DEFAULT_SOUND, so pushes get
        // the default lights and sound but no vibration.
        builder.notificationDefaults = Notification.DEFAULT_LIGHTS
                | (sound ? Notification.DEFAULT_SOUND : 0)
                | (small ? Notification.DEFAULT_VIBRATE : 0);
        // The builder becomes JPush's default for every push shown afterwards.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * Replaces any earlier client: the old one is stopped, and a new one is configured and
     * started. The listener stops the client after its first fix, so each call takes a single fix
     * even though the scan span is 1000 ms.
     */
    private void location() {
        //声明LocationClient类
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());
        configLocationClient();
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Each fix overwrites all five location fields, and the getters return whatever
                // the latest fix set.
                province = bdLocation.getProvince();
                city = bdLocation.getCity();
                district = bdLocation.getDistrict();
                lat = bdLocation.getLatitude();
                lon = bdLocation.getLongitude();
                mLocationClient.stop();
            }

        });
        mLocationClient.start();
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Public way to refresh the location. It repeats the SDK setup from onCreate and starts a new
     * fix, whose result lands in the fields asynchronously. The getters can therefore still show
     * the previous fix right after this returns.
     */
    public void getLocation() {
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        location();
    }

    public double getLon() {
        return lon;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Returns -1 when the package lookup throws; getVersionName returns "" in the same case.
     */
    public int getVersionCode() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public IWXAPI getWxApi() {
        return api;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK must be initialized and its coordinate type set before location() creates the
        // client; BD09LL matches the "bd09ll" type requested in configLocationClient.
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        location();
        // app must be set before setPushNotification runs, because that method builds its
        // notification builder with getInstance().
        app = this;

        initWxApi();

        // getBoxStore returns null to any caller before this line runs.
        mBoxStore = MyObjectBox.builder().androidContext(this).build();

        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // Only logs whether notifications are enabled; the result affects nothing else.
        Log.d("AppDebug", enabled + "");

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);


        JPushInterface.setDebugMode(true);
        // JPush is initialized before the builder, stopPush, alias and tag calls that follow.
        JPushInterface.init(this);

        //推送声音
        boolean push_custom_sound = SPHelper.getBoolean("push_sound", true);
        //推送震动
        boolean push_custom_shake = SPHelper.getBoolean("push_shake", true);

        // Both settings default to true when unset, so a fresh install gets sound and vibration.
        setPushNotification(push_custom_sound, push_custom_shake);

        boolean push_switch = SPHelper.getBoolean("push_switch", true);
        // When the "push_switch" setting is false, push is still initialized but then stopped; the
        // setting defaults to true.
        if (!push_switch)
            JPushInterface.stopPush(this);

        // The alias is set only for a logged-in user, from the cached "login_user_info" JSON. An
        // empty cache, or a parse that yields null, sets no alias.
        if (UserManager.getInstance().isLogin()) {
            CacheManager.getInstance().loadCache("login_user_info", new CacheCallback() {
                @Override
                public UserBean onGetCache(String st) {
                    if (!TextUtils.isEmpty(st)) {
                        UserBean userBean = JSON.parseObject(st, UserBean.class);
                        if (userBean != null) {
                            Log.d("AppDebug", userBean.getName().replace("-", ""));
                            // Hyphens are stripped from the name, so "ab-12-cd" becomes the alias
                            // "ab12cd", sent with sequence 0.
                            JPushInterface.setAlias(DyApplication.this, 0, userBean.getName().replace("-", ""));
                        } else Log.d("AppDebug", "userBean is null");
                    }
                    // The callback always returns null and is used only for its side effects.
                    return null;
                }
            });
        }
        Set<String> set = new HashSet<>();
        set.add("app");
        // Every install gets the single tag "app" with sequence 0, whether a user is logged in or
        // not.
        JPushInterface.setTags(this, 0, set);//设置tag
    }
}
