/*
 * Shows a property's location on an embedded map and lets the user search for nearby places by
 * category. initData2 sets up the title bar and hides the map's controls. It also lets the map
 * take drag gestures away from the surrounding scroll view, and creates the POI overlay and search
 * client before fetching the property by the intent's "property_id". A successful fetch supplies
 * the coordinates for a marker, the map center and five category buttons. Each button's nearby
 * search reports back through poiSearchListener, which redraws the overlay; onDestroy releases the
 * map view and the search client.
 */
package com.ralvitec.assistant.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.PropertyEnvBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.map.PoiOverlay;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class PropertyEnvironmentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)ImageView ivBack;
    @BindView(R.id.tv_traffic)TextView tvTraffic;
    @BindView(R.id.tv_school)TextView tvSchool;
    @BindView(R.id.tv_dining)TextView tvDining;
    @BindView(R.id.tv_shopping)TextView tvShopping;
    @BindView(R.id.tv_hospital)TextView tvHospital;
    @BindView(R.id.scroll_view)NestedScrollView scrollView;
    @BindView(R.id.mmap) TextureMapView mapView;
    @BindView(R.id.iv_property_cover) RoundedImageView ivPropertyCover;

    /**
     * Shown for the length of the property request and dismissed on both the success and the
     * failure path.
     */
    LoadingDialog loadingDialog;
    /**
     * poiSearch and poiOverlay are created in initData2 and both are used by poiSearchListener;
     * searches start only from buttons wired after the request returns, so both exist by the time
     * a result arrives.
     */
    PoiSearch poiSearch;
    PoiOverlay poiOverlay;

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any action is taken.
        if(ActionUtils.isFastClick()) return;
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_property_environment;
    }



    /**
     * Receives the results started by searchNearby; only the plain POI result is acted on, while
     * the detail and indoor callbacks do nothing.
     */
    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override public void onGetPoiResult(PoiResult poiResult) {
            // A null result or RESULT_NOT_FOUND leaves the previously drawn places untouched; of
            // the remaining codes, only NO_ERROR changes the map.
            if ( poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND ) {
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Old places are removed first, so switching category replaces the shown
                    // markers instead of adding to them. The overlay is then made the marker click
                    // handler, filled with the result, drawn, and the camera fitted to its points.
                    poiOverlay.removeFromMap();
                    mapView.getMap().setOnMarkerClickListener(poiOverlay);
                    poiOverlay.setData(poiResult);
                    poiOverlay.addToMap();
                    poiOverlay.zoomToSpan();
                }
            }
        }

        @Override public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

        }

        @Override public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * The map view gets its own destroy call before the activity's teardown; the search client is
     * released afterwards.
     */
    @Override protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
        poiSearch.destroy();
    }

    @Override protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);

        ivBack.setOnClickListener(this);
        // The first child of the map view receives the touch listener below; the second child is
        // hidden only when it is an ImageView or ZoomControls.
        View child = mapView.getChildAt(0);
        View zoom = mapView.getChildAt(1);
        if (zoom != null && (zoom instanceof ImageView || zoom instanceof ZoomControls)) {
            zoom.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        // While a finger is down or moving on the map, the scroll view is asked not to intercept,
        // so dragging pans the map instead of scrolling the page. On ACTION_UP, interception is
        // allowed again. Returning false lets the map still handle every event itself.
        child.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }else{
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // Created before the fetch because the result listener and the category buttons depend on
        // them.
        poiOverlay = new PoiOverlay(mapView.getMap());
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

        // Without the extra, id 0 is requested.
        int property_id = getIntent().getIntExtra("property_id",0);
        //物业环境
        propertyEnvironment(property_id);
    }

    /**
     * 物业环境
     */
    private void propertyEnvironment(int property_id) {
        // The request is bound to the DESTROY event, so a response arriving after the screen
        // closes no longer reaches these callbacks.
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().propertyEnvironment(property_id)
                .compose(this.<PropertyEnvBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PropertyEnvBean>() {
                    // data is final so that every click listener below captures the same
                    // coordinates; each category search is centered on this property.
                    @Override public void accept(final PropertyEnvBean data) throws Exception {

                        GlideUtils.loadImageFixRound(ivPropertyCover,
                                data.getBuilding_img(), R.mipmap.placeholder_item_rectangle);

                        //初始化mark
                        setMarker(data.getLatitude(), data.getLongitude());
                        // Centering is separate from the marker and uses a fixed zoom of 18.
                        setUserMapCenter(data.getLatitude(), data.getLongitude());

                        // The five buttons differ only in the keyword string resource passed to
                        // searchNearby.
                        tvTraffic.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                if(ActionUtils.isFastClick()) return;
                                searchNearby(getString(R.string.activity_property_environment_traffic),data.getLatitude(), data.getLongitude() );
                            }
                        });
                        tvSchool.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                if(ActionUtils.isFastClick()) return;
                                searchNearby(getString(R.string.activity_property_environment_school),data.getLatitude(), data.getLongitude() );
                            }
                        });
                        tvDining.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                if(ActionUtils.isFastClick()) return;
                                searchNearby(getString(R.string.activity_property_environment_dining),data.getLatitude(), data.getLongitude() );
                            }
                        });
                        tvShopping.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                if(ActionUtils.isFastClick()) return;
                                searchNearby(getString(R.string.activity_property_environment_shopping),data.getLatitude(), data.getLongitude() );
                            }
                        });
                        tvHospital.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                if(ActionUtils.isFastClick()) return;
                                searchNearby(getString(R.string.activity_property_environment_hospital),data.getLatitude(), data.getLongitude() );
                            }
                        });
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    // On failure the user gets a toast and the dialog is closed; no marker is
                    // drawn and the category buttons stay unwired.
                    @Override public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                        loadingDialog.dismiss();
                    }
                }));
    }







    /**
     * 按关键字检索附近1000米内的地点
     * @param key 关键字
     */
    private void searchNearby(String key, double latitude, double longitude) {
        // Results are ordered nearest first and, with radiusLimit set, kept inside the 1000 m
        // circle around the given point.
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .keyword(key)
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(new LatLng(latitude, longitude))
                .radius(1000)
                .radiusLimit(true));
    }


    /**
     * 设置位置
     */
    private void setMarker(double latitude, double longitude) {
        //定义Maker坐标点
        LatLng point = new LatLng(latitude,longitude);
//构建MarkerOption，用于在地图上添加Marker
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_gcoding);

        // The marker uses a fixed icon resource at the property's point and is added straight to
        // the map, not through the POI overlay.
        MarkerOptions options = new MarkerOptions().position(point).icon(bitmap);
//在地图上添加Marker，并显示
        mapView.getMap().addOverlay(options);

    }

    private void setUserMapCenter(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Builds a status with the point as target and zoom 18, then applies it at once through
        // setMapStatus.
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18f).build());
        mapView.getMap().setMapStatus(msu);
    }

}
