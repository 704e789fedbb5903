/*
 * Runs the app's main screen: a fragment tab host with a hidden title bar, plus start-up work.
 * initData2 requests a location when none is known, caches the current city's district list in
 * ObjectBox, loads the logged-in user's info and preloads the splash ad. Building the tabs is
 * deferred until 500 ms after the first onResume. After that, each tab change sets the status-bar
 * text color and title-bar state. EventBus messages trigger a server logout or a bottom dialog,
 * and two back presses within 1.5 seconds end the process.
 */
package com.ralvitec.assistant.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.AdsBean;
import com.ralvitec.assistant.bean.CityDistrict;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.bean.db.CityDistrictDb;
import com.ralvitec.assistant.bean.db.CityDistrictDb_;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.JiangConfuFragment;
import com.ralvitec.assistant.fragment.MyFragment;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.MD5Util;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpExceptionConsumer;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.ABFragmentTabHost;
import com.ralvitec.assistant.view.BottomDialogView;
import com.ralvitec.assistant.view.TabView;
import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.Box;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tabhost)
    ABFragmentTabHost fragmentTabHost;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_qrcode)
    ImageView ivQRCode;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always count as a first press.
     */
    private long exitTime = 0;
    /**
     * Created on the first 8001 event and reused for every later one.
     */
    private BottomDialogView bottomDialogFr;
    /**
     * ObjectBox box of cached district lists looked up by city name; it is assigned in initData2,
     * which must run before any query or put on it.
     */
    private Box<CityDistrictDb> cityDistrictDbBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Inflates one tab indicator and gives it both icon resources so it can swap them on
     * selection; it starts out showing the unselected icon.
     */
    private View getTabWidget(TabInfo tab) {
        TabView tabView = (TabView) View.inflate(this, R.layout.layout_tab_view, null);
        tabView.setIcon(tab.iconResNormal);//动态设置图片icon
        tabView.setText(tab.title);//动态设置标题
        tabView.setIconResNormal(tab.iconResNormal);
        tabView.setIconResSelected(tab.iconResSelected);
        return tabView;
    }

    /**
     * 获取当前的登录用户的信息
     */
    private void getUserInfo() {
        // Stores the fetched user in UserManager and registers a JPush alias made from the user's
        // name with every hyphen removed, e.g. "ab-12-3" becomes "ab123". A 401 logs the user out
        // locally, other errors are ignored, and the subscription ends when the activity is
        // destroyed.
        addDisposable(HttpLoader.getInstance().getCurrentUserInfo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean userBean) throws Exception {
                        UserManager.getInstance().setUserBean(userBean);

                        // Sequence number JPush hands back in its alias callback so results can be
                        // matched to requests; it is fixed at 0 here.
                        int sequence = 0;
                        String ali = userBean.getName().replace("-", "");
                        JPushInterface.setAlias(MainActivity.this, sequence, ali);
                    }
                }, new HttpExceptionConsumer() {
                    @Override
                    protected void doHttpError(int code, String message) {
                        if (code == 401) {
                            Log.d("authlog","MainActivity loginout");
                            UserManager.getInstance().logout();
                        }
                    }

                    @Override
                    protected void doOtherError(Throwable e) {

                    }
                })
        );
    }

    /**
     * Builds the tab bar and wires the tab-change listener; it runs once from the delayed task in
     * onResume, after the views are bound.
     */
    private void initTab() {
        // The host must be set up with the fragment manager and content container before any tab
        // is added.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.tabcontent);
        fragmentTabHost.getTabWidget().setDividerDrawable(null);

        // Each title is also used as the tab spec tag, which is the string the change listener
        // receives.
        TabInfo[] tabs = {
                new TabInfo(JiangConfuFragment.class, R.drawable.news_a, R.drawable.news_b, "讲堂"),
                new TabInfo(MyFragment.class, R.drawable.me_a, R.drawable.me_b, getString(R.string.main_tab_my)),
        };

        for (TabInfo tab : tabs) {
            fragmentTabHost.addTab(fragmentTabHost.newTabSpec(tab.title).setIndicator(getTabWidget(tab)),
                    tab.fragmentClass, null);
        }

        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                String title = s;
                int position = -1;

                // Maps the tag back to a position; a tag that matches no case leaves -1, and the
                // second switch then does nothing.
                switch (title) {
                    case "讲堂":        //讲堂
                        position = 0;
                        break;
                    case "便民":        //便民
                        position = 1;
                        break;
                    case "采购":        //采购
                        position = 2;
                        break;
                    case "购物车":      //购物车
                        position = 3;
                        break;
                    case "我的":        //我的
                        position = 4;
                        break;
                }

                // Every branch hides the title bar. Only position 3 passes false for the
                // status-bar text color, and only position 4 passes true for isMine.
                switch (position) {
                    case 0:
                        //讲堂
                        StatusBarUtils.setStatusBarTextColor(getWindow(), true);
                        setTitleBarVisibility(View.GONE, false);
                        break;
                    case 1:
                        //便民
                        StatusBarUtils.setStatusBarTextColor(getWindow(), true);
                        setTitleBarVisibility(View.GONE, false);
                        break;
                    case 2:
                        //采购
                        StatusBarUtils.setStatusBarTextColor(getWindow(), true);
                        setTitleBarVisibility(View.GONE, false);
                        break;
                    case 3:
                        //购物车
                        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
                        setTitleBarVisibility(View.GONE, false);
                        break;
                    case 4:
                        //我的
                        StatusBarUtils.setStatusBarTextColor(getWindow(), true);
                        setTitleBarVisibility(View.GONE, true);
                        break;
                }

            }
        });

        /**
         * 延迟500ms，默认选中第一个tab
         */
        fragmentTabHost.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentTabHost.setCurrentTab(0);
            }
        }, 500);

        //开机启动app时就执行onTabChanged
        fragmentTabHost.onTabChanged("讲堂");
    }

    /**
     * Asks the server to log out; both the response and any error are ignored, and the call is
     * dropped if the activity is destroyed first.
     */
    private void logout() {
        addDisposable(HttpLoader.getInstance().logout()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
        );
    }

    /**
     * 启动页广告图预加载
     */
    private void preloadAds() {
        // Caches the raw ad payload under "splash_ads", parses it, then downloads the ad file into
        // the app cache directory, named by MD5Util.hashKeyForDisk of its URL. The download is
        // skipped when a file with that name already exists, and failures are only logged or
        // ignored.
        addDisposable(HttpLoader.getInstance().getAppAds()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        CacheManager.getInstance().saveCache("splash_ads", httpResponse.getData());
                        AdsBean adsBean = JSON.parseObject(httpResponse.getData(), AdsBean.class);
                        LogUtils.d("devlog", adsBean.file_url);

                        // This path must match the directory and name passed to the download
                        // below, or the exists check would never find the downloaded file and
                        // would fetch it again on every launch.
                        File downloadFile = new File(DyApplication.getInstance().getCacheDir().getAbsolutePath().concat("/").concat(MD5Util.hashKeyForDisk(adsBean.file)));
                        if (!downloadFile.exists()) {
                            addDisposable(HttpLoader.getInstance().downloadFileWithDynamicUrlAsync(adsBean.file,
                                    DyApplication.getInstance().getCacheDir().getAbsolutePath(), MD5Util.hashKeyForDisk(adsBean.file))
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<File>() {
                                        @Override
                                        public void accept(File file) throws Exception {
                                            LogUtils.d("devlog", file.getAbsolutePath());
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            LogUtils.d("devlog", throwable.getLocalizedMessage());
                                        }
                                    })
                            );
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
        );
    }

    @Override
    public void onBackPressed() {
        // Clears the fragment manager's saved-state flag before super runs, so back-stack handling
        // is not refused as happening after state was saved.
        onStateNotSaved();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qrcode:
                UIHelper.gotoQRCodeScanActivity(this);
                break;
            case R.id.iv_search:
                UIHelper.gotoSearchActivity(this);
                break;
            case R.id.iv_cart:
                UIHelper.gotoCartActivity(this);
                break;
        }
    }

    /**
     * 按两次返回键退出程序（间隔大于1.5秒）
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here; every other key goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // For example, a first press at time t shows the hint and records t. A second press at
            // t+1000 ends the process, while one at t+2000 shows the hint again and resets the
            // timer.
            if (System.currentTimeMillis() - exitTime > 1500) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                // Ends the whole process rather than just finishing this activity.
                System.exit(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        // 1008 triggers the server logout, 8001 shows the bottom dialog, and any other code is
        // ignored.
        switch (messageEvent.what) {
            case 1008://退出账号
                logout();
                break;

            case 8001:

                //底部弹框
                if (bottomDialogFr == null) {
                    bottomDialogFr = new BottomDialogView();
                }
                // showNow commits the dialog's transaction at once instead of queuing it, and the
                // "DF" tag identifies it in the fragment manager.
                bottomDialogFr.showNow(getSupportFragmentManager(), "DF");
                break;

            default:
                break;
        }

    }


    /**
     * Stays true until the delayed tab setup has run once.
     */
    private boolean isFirstIn = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared inside the delayed task, so it stays true until the tabs are
        // actually built.
        if (isFirstIn) {
            /**
             * 延迟500ms
             */
            fragmentTabHost.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initTab();
                    isFirstIn = false;
                }
            }, 500);
        }
    }

    /**
     * The title text's visibility changes only when the bar is made visible; hiding the bar leaves
     * the title text as it was.
     */
    public void setTitleBarVisibility(int visibility, boolean isMine) {
        rlTitleBar.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (isMine) {
                tvTitleName.setVisibility(View.VISIBLE);
            } else {
                tvTitleName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tab信息
     */
    private static class TabInfo {
        Class fragmentClass;          //Fragment class
        int iconResNormal;           //图标未选中
        int iconResSelected;        //图标已选中
        String title;                 //标题

        public TabInfo(Class fragmentClass, int iconResNormal, int iconResSelected, String title) {
            this.fragmentClass = fragmentClass;
            this.iconResNormal = iconResNormal;
            this.iconResSelected = iconResSelected;
            this.title = title;
        }
    }


    /**
     * Runs the start-up work in order: location check, title-bar margin, district cache, click
     * listeners, user info when logged in, then ad preload.
     */
    @Override
    protected void initData2() {
        //定位
        if (DyApplication.getInstance().getLat() == 0.0) {
            // A latitude of exactly 0.0 is taken to mean no fix yet, so a location request is
            // started.
            DyApplication.getInstance().getLocation();
        }

        addTopMargin(rlTitleBar);
        cityDistrictDbBox = DyApplication.getBoxStore().boxFor(CityDistrictDb.class);

        ivQRCode.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivCart.setOnClickListener(this);

        // Marked final so the callback below can store the row under the same city name used for
        // the lookup.
        final String cityName = DyApplication.getInstance().getCity();
        if (!TextUtils.isEmpty(cityName)) {

            // The network is called only when no cached row exists for this city, so each city is
            // fetched once until its row is removed.
            CityDistrictDb cityDistrictDb = cityDistrictDbBox.query().equal(CityDistrictDb_.cityName, cityName).build().findFirst();
            if (cityDistrictDb == null) {
                addDisposable(HttpLoader.getInstance().getAreasCity(cityName)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CityDistrict>>() {
                            @Override
                            public void accept(List<CityDistrict> cityDistricts) throws Exception {
                                LogUtils.showLong("devlog", ">>>" + JSON.toJSONString(cityDistricts));
                                CityDistrictDb cityDistrictDb = new CityDistrictDb();
                                cityDistrictDb.setCityName(cityName);
                                // The whole district list is stored on one row as a single JSON
                                // string.
                                cityDistrictDb.setDistrict(JSON.toJSONString(cityDistricts));
                                cityDistrictDbBox.put(cityDistrictDb);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("devlog", ">>>" + throwable.toString());
                            }
                        }));
            }
        } else {
            //定位
            DyApplication.getInstance().getLocation();
        }

        // User info is fetched only for a logged-in user; the ad preload runs either way.
        if (UserManager.getInstance().isLogin()) {
            getUserInfo();
        }

        preloadAds();
    }

}
