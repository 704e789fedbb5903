package com.ralvitec.assistant.util.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.ralvitec.assistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the places of a POI search as markers on a map, at most MAX_POI_SIZE of them.
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    private static final int MAX_POI_SIZE = 10;

    private final BaiduMap baiduMap;
    private PoiResult poiResult;
    private final List<Marker> markers = new ArrayList<>();

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    /**
     * Replaces the markers of an earlier addToMap with those of the current data.
     */
    public void addToMap() {
        removeFromMap();
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        for (PoiInfo info : poiResult.getAllPoi()) {
            if (markers.size() >= MAX_POI_SIZE) {
                break;
            }
            if (info.location == null) {
                continue;
            }
            markers.add((Marker) baiduMap.addOverlay(new MarkerOptions()
                    .position(info.location)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding))));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Moves the map so that all the markers are in view; without markers nothing changes.
     */
    public void zoomToSpan() {
        if (markers.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * A click on a place does nothing more, so the map handles it as usual.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
