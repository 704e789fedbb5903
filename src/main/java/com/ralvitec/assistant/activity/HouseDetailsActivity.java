/*
 * Shows one house listing. initData2 reads a HouseBean from the launching intent and fills a photo
 * carousel with dot indicators, a Baidu map with a marker, and a set of text fields, then asks the
 * server for the full record. When the reply arrives, getHouseDetail replaces the shared house
 * field and refreshView repeats the same filling, so the two passes have to be changed together.
 * The house_type value picks one of two layouts. Type 1 shows a label row, an allocation grid and
 * a price with a unit view; any other type shows a price scaled by 10000, a price per area and a
 * description text. Click handlers read house to toggle a favourite, open the dialer, or hand
 * navigation to an installed map app.
 */
package com.ralvitec.assistant.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.HouseAllocationAdapter;
import com.ralvitec.assistant.adapter.PicHeaderPagerAdapter;
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.DataGenerator;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.tmall.ultraviewpager.UltraViewPager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Registers itself as the click listener for several views, so one onClick dispatches on the view
 * id.
 */
public class HouseDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.ultra_viewpager)
    UltraViewPager ultraViewPager;
    /**
     * Created once in initData2 from the intent's images. refreshView reuses it through setPhotos,
     * which works because initData2 builds it before getHouseDetail can start a request.
     */
    PicHeaderPagerAdapter photoAdapter;
    @BindView(R.id.ll_dots)
    LinearLayout llDots;

    @BindView(R.id.tv_house_name)
    TextView tvHouseName;
    @BindView(R.id.tv_house_type)
    TextView tvHouseType;
    @BindView(R.id.tv_house_area)
    TextView tvHouseArea;
    @BindView(R.id.tv_decoration)
    TextView tvDecoration;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
    @BindView(R.id.tv_orientation)
    TextView tvOrientation;
    @BindView(R.id.tv_year)
    TextView tvYear;

    @BindView(R.id.mmap)
    TextureMapView mapView;

    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.iv_go_here)
    ImageView ivGoHere;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.rl_house_label)
    RelativeLayout rlHouseLabel;
    @BindView(R.id.iv_rental_agreement)
    ImageView ivRentalAgreement;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_label4)
    TextView tvLabel4;

    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_explain)
    TextView tvPriceExplain;

    @BindView(R.id.tv_label_type)
    TextView tvLabelType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_label_elevator)
    TextView tvLabelEbevator;
    @BindView(R.id.tv_elevator)
    TextView tvElevator;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.tv_label_config)
    TextView tvLabelConfig;
    @BindView(R.id.tv_house_description)
    TextView tvHouseDescription;
    @BindView(R.id.gv_allocation)
    GridView gvAllocation;

    /**
     * Rebuilt on every fill pass where house_type is 1 and left unused by the other layout.
     */
    HouseAllocationAdapter allocationAdapter;

    /**
     * Holds the intent's copy at first and is replaced whole by the server's HouseBean; click
     * handlers read whichever is current, so community and contacts_mobile come from the server
     * once it has answered.
     */
    HouseBean house;
    /**
     * Stays false until a logged-in fetch reports collect == 1. triggerCollect flips it after each
     * response with code 200 and picks its toast and icon from the old value.
     */
    private boolean isCollect;
    /**
     * The last marker added to the map, kept so setMarker can remove it before adding the next;
     * without it each refresh would stack another marker.
     */
    private Overlay marker;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_details;
    }

    @Override
    protected void onDestroy() {
        // The map SDK view is torn down with its own call before the base class teardown; the
        // ordinary bound views need no such call.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(this.getWindow(), true);
        addTopMargin(rlTitleBar);
        // The caller must put a Parcelable HouseBean under the key "house_info"; every later step
        // reads this field.
        house = getIntent().getParcelableExtra("house_info");
        // Without a house nothing can be shown, so the activity closes, and the return stops the
        // rest of the method from dereferencing null.
        if (house == null) {
            finish();
            return;
        }
        ivBack.setOnClickListener(this);

        //地图主体视图
        View view = mapView.getChildAt(0);
        //隐藏图标或缩放控件
        View child = mapView.getChildAt(1);
        // Only a child at index 1 that is an image or zoom control is hidden. INVISIBLE keeps its
        // space in the layout.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //设置是否显示比例尺开关
        mapView.showScaleControl(false);
        //设置是否显示缩放控件
        mapView.showZoomControls(false);

        //地图截获滑动事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any event other than ACTION_UP stops the outer scroll view from taking the
                // gesture, so a drag pans the map instead of scrolling the page. The lift releases
                // it again, and returning false still lets the map handle every event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });


        //初始化Viewpager
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // The adapter's count decides how many dots setDots builds and whether auto scroll stays
        // on.
        photoAdapter = new PicHeaderPagerAdapter(house.house_img);
        ultraViewPager.setAdapter(photoAdapter);
        //开启无限循环
        ultraViewPager.setInfiniteLoop(true);
        // 设置自动轮播时间（3秒）
        ultraViewPager.setAutoScroll(3000);
        //轮播指示器切换
        ultraViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The tag on llDots holds the index of the lit dot. With infinite loop the position
            // can run past the photo count, so it is reduced modulo the count: with 3 photos,
            // position 7 lights dot 7 % 3 = 1 and stores 1 as the new tag.
            @Override
            public void onPageSelected(int position) {
                ((ImageView) llDots.getChildAt((Integer) llDots.getTag()))
                        .setImageResource(R.mipmap.ic_dot_normal_pager);
                ((ImageView) llDots.getChildAt(position % photoAdapter.getCount()))
                        .setImageResource(R.mipmap.ic_dot_selected_pager);
                llDots.setTag(position % photoAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Builds one dot per photo, lights dot 0 and seeds the tag that onPageSelected reads back
        // as an Integer.
        setDots(photoAdapter.getCount(), 0);
        // With zero or one photo there is nothing to rotate, so the 3-second auto scroll set above
        // is turned off again.
        if (photoAdapter.getCount() <= 1) {
            ultraViewPager.disableAutoScroll();
        }

        tvHouseName.setText(house.rent_title);
        tvHouseType.setText(house.rent_room);
        // Plain string concatenation, so a null rent_area is shown as "null" followed by the
        // suffix.
        tvHouseArea.setText(house.rent_area + "\u5e73\u7c73");
        tvDecoration.setText(house.rent_fitment);
        tvFloor.setText(house.rent_floor);
        tvOrientation.setText(house.rent_orientation);
        tvYear.setText(house.building_time + "\u5e74");

        // Without a community there is no marker, the map keeps its default view and the location
        // text is left as it was.
        if (house.community != null) {
            setMarker(house.community.latitude, house.community.longitude);
            setUserMapCenter(house.community.latitude, house.community.longitude);
        }
        llCollection.setOnClickListener(this);
        llCall.setOnClickListener(this);
        ivGoHere.setOnClickListener(this);

        // Only house_type 1 gets the allocation grid and the label row; every other value takes
        // the else branch.
        if (house.house_type == 1) {
            allocationAdapter = new HouseAllocationAdapter(
                    DataGenerator.generateHouseAllocationData(house.rent_allocation));
            gvAllocation.setAdapter(allocationAdapter);
            rlHouseLabel.setVisibility(View.VISIBLE);
            ivRentalAgreement.setOnClickListener(this);
            // base_type 1 picks one text for the first label and every other value picks the
            // other.
            if (house.base_type == 1) {
                tvLabel1.setText("\u6574\u79df");
            } else {
                tvLabel1.setText("\u5408\u79df");
            }
            // At most three merits are shown, in list order, and any extra entries are ignored.
            // This code only makes labels visible and never hides them.
            List<String> merits = DataGenerator.generateHouseMeritData(house.rent_merit);
            if (merits != null) {
                if (merits.size() > 0) {
                    tvLabel2.setVisibility(View.VISIBLE);
                    tvLabel2.setText(merits.get(0));
                }
                if (merits.size() > 1) {
                    tvLabel3.setVisibility(View.VISIBLE);
                    tvLabel3.setText(merits.get(1));
                }
                if (merits.size() > 2) {
                    tvLabel4.setVisibility(View.VISIBLE);
                    tvLabel4.setText(merits.get(2));
                }
            }
            tvUnit.setVisibility(View.VISIBLE);
            tvPrice.setText(house.rental_prices + "\u5143");
            tvPriceExplain.setText("\u79df\u91d1");
            tvLabelType.setText("\u7c7b\u578b\uff1a");
            tvType.setText(house.community_type);
            tvLabelEbevator.setText("\u4ed8\u6b3e\uff1a");
            // A null pay_type leaves the field with whatever text it already had.
            if (house.pay_type != null) {
                tvElevator.setText(DataGenerator.generateHousePayTypeData(house.pay_type));
            }
            tvLabelConfig.setText(getString(R.string.activity_house_details_title_house_configuration));
            tvHouseDescription.setVisibility(View.GONE);
            gvAllocation.setVisibility(View.VISIBLE);
            if (house.community != null) {
                tvLocation.setText("\u5c0f\u533a\uff1a" + house.community.name);
            }
        } else {
            rlHouseLabel.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            // The price string is parsed and divided by 10000, and the int cast truncates:
            // "1234567" becomes 123. The per-area figure divides the full price by the area, so
            // "1500000" over "100" gives 15000. An empty area leaves that line unchanged, and a
            // non-numeric string makes Double.valueOf throw.
            if (!TextUtils.isEmpty(house.rental_prices)) {
                tvPrice.setText((int) (Double.valueOf(house.rental_prices) / 10000) + "\u4e07");
                if (!TextUtils.isEmpty(house.rent_area))
                    tvPriceExplain.setText((int) (Double.valueOf(house.rental_prices) /
                            Double.valueOf(house.rent_area)) + "\u5143/\u33a1");
            }

            tvLabelType.setText("\u4ea7\u6743\uff1a");
            tvType.setText(house.house_property + "\u5e74");
            tvLabelEbevator.setText("\u7535\u68af\uff1a");
            // base_type 3 picks one of two texts for tvElevator; every other value picks the
            // other.
            if (house.base_type == 3) {
                tvElevator.setText("\u6709");
            } else {
                tvElevator.setText("\u65e0");
            }
            tvLabelConfig.setText(getString(R.string.activity_house_details_title_house_description));
            tvHouseDescription.setVisibility(View.VISIBLE);
            gvAllocation.setVisibility(View.GONE);
            tvHouseDescription.setText(house.house_describe);
            if (house.community != null) {
                // The address is added after " - " only when it is non-empty; otherwise just the
                // community name is shown after the prefix.
                if (TextUtils.isEmpty(house.community.address)) {
                    tvLocation.setText("\u5c0f\u533a\uff1a" + house.community.name);
                } else {
                    tvLocation.setText("\u5c0f\u533a\uff1a" + house.community.name +
                            " - " + house.community.address);
                }
            }
        }
        // A logged-in user is fetched with their id so the reply can set the favourite state. If
        // the user bean is missing, no fetch is made. A guest is fetched with a null id, and the
        // favourite state is left alone.
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().getUserBean() != null) {
                getHouseDetail(house.id, UserManager.getInstance().getUserBean().getId());
            }
        } else {
            getHouseDetail(house.id, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_collection:
                // Guests only get a toast; no request is sent and isCollect is untouched.
                if (UserManager.getInstance().isLogin()) {
                    triggerCollect(house.id);
                } else {
                    UIHelper.showToast("\u8bf7\u767b\u5f55");
                }
                break;
            case R.id.ll_call:
                call();
                break;
            case R.id.iv_go_here:
                // Guarded because every map helper dereferences house.community.
                if (house.community != null)
                    gotoMap();
                else {
                    UIHelper.showToast("\u65e0\u4f4d\u7f6e\u4fe1\u606f");
                }
                break;
            case R.id.iv_rental_agreement:
                // The browser URL is the base file URL with the number 220 appended as text.
                UIHelper.openBrowser(this, RetrofitServiceManager.getBaseFileUrl() + 220);
                break;
        }
    }

    private void call() {
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed. A
        // missing or empty number makes the click do nothing.
        if (house != null && !TextUtils.isEmpty(house.contacts_mobile)) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + house.contacts_mobile));
            startActivity(intent);
        }
    }

    /**
     * Tries three package names in a fixed order and launches the first that is installed. Each
     * isInstalled call walks the full package list, so a device with none of them pays for three
     * scans before the toast.
     */
    private void gotoMap() {
        // 百度地图APP
        if (isInstalled("com.baidu.BaiduMap")) {
            goToBaiduMap();
        }
        // 高德地图APP
        else if (isInstalled("com.autonavi.minimap")) {
            goToGaodeMap();

        }
        // 腾讯地图APP
        else if (isInstalled("com.tencent.map")) {
            goToTencentMap();
        } else {
            UIHelper.showToast("\u8bf7\u5148\u5b89\u88c5\u5730\u56fe\u5ba2\u6237\u7aef");
        }
    }

    //跳转百度地图客户端
    private void goToBaiduMap() {
        Intent intent = new Intent();
        // The community coordinates go in exactly as stored, unlike the other two helpers, which
        // convert them with BD2GCJ first. The community name labels the destination and this app's
        // package name is sent as src.
        intent.setData(Uri.parse("baidumap://map/direction?" + "destination=latlng:"
                + house.community.latitude + "," + house.community.longitude + "|name:" + house.community.name + "&mode=driving&" +
                "src=" + getPackageName()));//包名
        startActivity(intent);
    }

    private void goToGaodeMap() {
        // Converted with BD2GCJ before the URI is built, since this target is given the converted
        // coordinates rather than the stored ones.
        LatLng gccjLatLng = BD2GCJ(new LatLng(house.community.latitude, house.community.longitude));
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("amap");
        stringBuffer.append("&lat=").append(gccjLatLng.latitude)
                .append("&lon=").append(gccjLatLng.longitude)
                .append("&keywords=" + house.community.name)
                .append("&dev=").append(0)
                .append("&style=").append(2);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        // Restricting the intent to one package means only that app can receive it.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    private void goToTencentMap() {
        LatLng gccjLatLng = BD2GCJ(new LatLng(house.community.latitude, house.community.longitude));
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive");
        stringBuffer.append("&tocoord=").append(gccjLatLng.latitude)
                .append(",").append(gccjLatLng.longitude)
                .append("&to=" + house.community.name);
        // No package is set here, so any app registered for this URI scheme may handle the intent.
        startActivity(new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString())));
    }

    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换
     * 即 百度 转 谷歌、高德
     *
     * @return LatLng
     */
    public static LatLng BD2GCJ(LatLng gdLatLon) {
        // Shifts the point by fixed offsets, then treats it as polar: the radius and the angle are
        // each nudged by a small sine or cosine term of the other axis before converting back to
        // latitude and longitude.
        double x = gdLatLon.longitude - 0.0065;
        double y = gdLatLon.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * The mirror of BD2GCJ. It starts from the unshifted point, adds the same small terms instead
     * of subtracting them, and applies the fixed offsets at the end.
     */
    public static LatLng GCJ2BD(LatLng ggLatLon) {
        double x = ggLatLon.longitude;
        double y = ggLatLon.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lng);
    }

    private boolean isInstalled(String packageName) {
        // Flag 0 asks for the list with no extra package details; the loop then does a linear name
        // comparison.
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo info : packageInfos) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clearing first means a refresh rebuilds the indicator instead of adding more dots. The tag
     * is reset to the lit position so onPageSelected dims the right dot next time.
     */
    private void setDots(int len, int position) {
        llDots.removeAllViews();
        llDots.setTag(position);
        for (int i = 0; i < len; i++) {
            ImageView imageView = new ImageView(this);
            if (i == position) {
                imageView.setImageResource(R.mipmap.ic_dot_selected_pager);
            } else {
                imageView.setImageResource(R.mipmap.ic_dot_normal_pager);
            }
            llDots.addView(imageView);
            // After addView the child count is always at least one, so every dot, the first
            // included, gets a 3dp left margin. The params are the LinearLayout ones that addView
            // assigned.
            if (llDots.getChildCount() != 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                lp.leftMargin = DensityUtil.dip2px(this, 3);
            }
        }
    }

    /**
     * Sends 1 and the house id. Only code 200 changes the local state and the button; any other
     * code or a thrown error shows a toast and leaves isCollect as it was. bindUntilEvent stops
     * delivery once the activity is destroyed, so callbacks never touch dead views.
     */
    public void triggerCollect(int houseId) {
        addDisposable(HttpLoader.getInstance().triggerCollect(1, houseId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        if (response.getCode() == 200) {
                            if (isCollect) {
                                UIHelper.showToast("\u53d6\u6d88\u6536\u85cf");
                                isCollect = false;
                                tvCollection.setText("\u6536\u85cf");
                                ivCollection.setImageResource(R.mipmap.ic_housekeeping_details_collect);
                            } else {
                                UIHelper.showToast("\u5df2\u6536\u85cf");
                                isCollect = true;
                                tvCollection.setText("\u53d6\u6d88\u6536\u85cf");
                                ivCollection.setImageResource(R.mipmap.ic_housekeeping_details_collected_status);
                            }
                        } else {
                            UIHelper.showToast("\u64cd\u4f5c\u5931\u8d25");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("\u8bf7\u6c42\u5931\u8d25");
                    }
                }));
    }

    /**
     * userId is nullable so that guests can fetch as well. The reply replaces house before
     * anything is drawn, and the collect state is applied only for a logged-in request.
     */
    public void getHouseDetail(int houseId, Integer userId) {
        addDisposable(HttpLoader.getInstance().getHouseDetail(houseId, userId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HouseBean>() {
                    @Override
                    public void accept(HouseBean houseDetail) throws Exception {
                        // The field has to be replaced first, because refreshView reads only the
                        // field and takes no argument.
                        house = houseDetail;
                        refreshView();
                        // A guest request leaves the favourite button at its layout default, since
                        // the reply cannot be tied to a user.
                        if (userId != null) {
                            isCollect = houseDetail.collect == 1;
                            if (isCollect) {
                                tvCollection.setText("\u53d6\u6d88\u6536\u85cf");
                                ivCollection.setImageResource(R.mipmap.ic_housekeeping_details_collected_status);
                            } else {
                                tvCollection.setText("\u6536\u85cf");
                                ivCollection.setImageResource(R.mipmap.ic_housekeeping_details_collect);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed fetch keeps the intent's data on screen; only the log and a
                        // toast report it.
                        LogUtils.d("anlddev", throwable.toString());
                        UIHelper.showToast("\u8bf7\u6c42\u5931\u8d25");
                    }
                }));
    }

    /**
     * Mirrors the layout logic of initData2 for the fetched house, including the photo pager
     * reset. It does not clear merit labels made visible earlier; setMarker replaces the marker.
     */
    private void refreshView() {
        // The new photo list goes into the existing adapter, and refresh makes the pager rebuild
        // its pages. setDots then resets the indicator and its tag to 0 for the new count.
        photoAdapter.setPhotos(house.house_img);
        ultraViewPager.refresh();
        setDots(photoAdapter.getCount(), 0);
        if (photoAdapter.getCount() <= 1) {
            ultraViewPager.disableAutoScroll();
        }

        tvHouseName.setText(house.rent_title);
        tvHouseType.setText(house.rent_room);
        tvHouseArea.setText(house.rent_area + "\u5e73\u7c73");
        tvDecoration.setText(house.rent_fitment);
        tvFloor.setText(house.rent_floor);
        tvOrientation.setText(house.rent_orientation);
        tvYear.setText(house.building_time + "\u5e74");

        // Runs setMarker again, which removes the marker from the first pass, and recentres the
        // map on the fetched coordinates.
        if (house.community != null) {
            setMarker(house.community.latitude, house.community.longitude);
            setUserMapCenter(house.community.latitude, house.community.longitude);
        }

        // The layout choice follows the fetched house_type, which may differ from the intent's.
        if (house.house_type == 1) {
            allocationAdapter = new HouseAllocationAdapter(
                    DataGenerator.generateHouseAllocationData(house.rent_allocation));
            gvAllocation.setAdapter(allocationAdapter);

            rlHouseLabel.setVisibility(View.VISIBLE);
            ivRentalAgreement.setOnClickListener(this);

            if (house.base_type == 1) {
                tvLabel1.setText("\u6574\u79df");
            } else {
                tvLabel1.setText("\u5408\u79df");
            }
            List<String> merits = DataGenerator.generateHouseMeritData(house.rent_merit);
            if (merits != null) {
                if (merits.size() > 0) {
                    tvLabel2.setVisibility(View.VISIBLE);
                    tvLabel2.setText(merits.get(0));
                }
                if (merits.size() > 1) {
                    tvLabel3.setVisibility(View.VISIBLE);
                    tvLabel3.setText(merits.get(1));
                }
                if (merits.size() > 2) {
                    tvLabel4.setVisibility(View.VISIBLE);
                    tvLabel4.setText(merits.get(2));
                }
            }

            tvUnit.setVisibility(View.VISIBLE);
            tvPrice.setText(house.rental_prices + "\u5143");
            tvPriceExplain.setText("\u79df\u91d1");

            tvLabelType.setText("\u7c7b\u578b\uff1a");
            tvType.setText(house.community_type);
            tvLabelEbevator.setText("\u4ed8\u6b3e\uff1a");
            if (house.pay_type != null) {
                tvElevator.setText(DataGenerator.generateHousePayTypeData(house.pay_type));
            }
            tvLabelConfig.setText(getString(R.string.activity_house_details_title_house_configuration));
            tvHouseDescription.setVisibility(View.GONE);
            gvAllocation.setVisibility(View.VISIBLE);
            if (house.community != null) {
                tvLocation.setText("\u5c0f\u533a\uff1a" + house.community.name);
            }

        } else {
            rlHouseLabel.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(house.rental_prices)) {
                // Same arithmetic as the first pass: "2500000" over area "125" shows 250 on the
                // price line and 20000 on the per-area line.
                tvPrice.setText((int) (Double.valueOf(house.rental_prices) / 10000) + "\u4e07");
                if (!TextUtils.isEmpty(house.rent_area))
                    tvPriceExplain.setText((int) (Double.valueOf(house.rental_prices) /
                            Double.valueOf(house.rent_area)) + "\u5143/\u33a1");
            }

            tvLabelType.setText("\u4ea7\u6743\uff1a");
            tvType.setText(house.house_property + "\u5e74");
            tvLabelEbevator.setText("\u7535\u68af\uff1a");
            if (house.base_type == 3) {
                tvElevator.setText("\u6709");
            } else {
                tvElevator.setText("\u65e0");
            }
            tvLabelConfig.setText(getString(R.string.activity_house_details_title_house_description));

            tvHouseDescription.setVisibility(View.VISIBLE);
            gvAllocation.setVisibility(View.GONE);
            tvHouseDescription.setText(house.house_describe);
            if (house.community != null) {
                if (TextUtils.isEmpty(house.community.address)) {
                    tvLocation.setText("\u5c0f\u533a\uff1a" + house.community.name);
                } else {
                    tvLocation.setText("\u5c0f\u533a\uff1a" + house.community.name +
                            " - " + house.community.address);
                }
            }

        }
    }

    //设置地图中心
    private void setUserMapCenter(double latitude, double longitude) {
        // Centres the map on the point at zoom level 18; the earlier camera position is discarded.
        LatLng cenpt = new LatLng(latitude, longitude);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(18)
                .build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mapView.getMap().setMapStatus(msu);
    }

    //标注
    private void setMarker(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_gcoding);
        MarkerOptions option = new MarkerOptions()
                .position(point).icon(bitmap);
        // Removing the previous overlay keeps at most one marker on the map across repeated fills.
        if (marker != null) {
            marker.remove();
        }
        marker = mapView.getMap().addOverlay(option);
    }
}
