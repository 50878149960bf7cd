package kr.co.quataro.passenger.marker;

import com.nhn.android.callout.MarkerOverlay;
import com.nhn.android.callout.OverlayManager;
import com.nhn.android.callout.PoiDataOverlay;
import com.nhn.android.maps.overlay.PathData;
import com.nhn.android.maps.overlay.PoiCollection;
import com.nhn.android.maps.tiletype.GeoPoint;

import kr.co.quataro.passenger.TMoneyTaxiApplication;
import kr.co.quataro.passenger.models.TypeTaxi;
import kr.co.quataro.passenger.util.DensityUtil;

/**
 * Each method returns null when m is null and otherwise returns the overlay it built.
 */
public class MapOverlayHelper {
    /**
     * 주어진 위치에 마커 오버레이를 만든다. 기존 오버레이는 먼저 제거한다.
     */
    public PoiDataOverlay addPoiOverlay(OverlayManager m, final MarkerDrawableProvider markerProvider, PoiDataOverlay poiDataOverlay, final GeoPoint point) {
        // Returns before the old overlay is passed to m.c, so with a null m it is left as it was.
        if (m == null)
            return null;

        m.removeOverlay(poiDataOverlay);

        // 마커 데이터 생성 (1개)
        PoiCollection poiCollection = new PoiCollection(1, markerProvider);
        poiCollection.trimTo(1);

        // 마커 이미지(POI 타입 5114, 50x50)와 함께 마커 추가
        poiCollection.addItem(point, null, markerProvider.createScaledMarker(5114, false, 50, 50), 0);
        poiCollection.clear();

        // 마커 데이터로 오버레이 생성
        PoiDataOverlay poiDataOverlay2 = m.createPoiOverlay(poiCollection, null);

        return poiDataOverlay2;
    }

    /**
     * Same steps as addPoiOverlay, except that 50 and 38 go through DensityUtil.dpToPx and the int
     * casts drop any fraction. addPoiOverlay passes 50 and 50 unconverted.
     */
    public PoiDataOverlay addSizedPoiOverlay(OverlayManager m, final MarkerDrawableProvider markerProvider, PoiDataOverlay poiDataOverlay, final GeoPoint point) {
        if (m == null)
            return null;

        m.removeOverlay(poiDataOverlay);
        // 마커 데이터 생성 (1개)
        PoiCollection poiCollection = new PoiCollection(1, markerProvider);
        poiCollection.trimTo(1);

        // 마커 이미지(POI 타입 5113, 50x38dp)와 함께 마커 추가
        poiCollection.addItem(point, null, markerProvider.createScaledMarker(5113, false,
                (int) DensityUtil.dpToPx(TMoneyTaxiApplication.getAppContext(), 50),
                (int) DensityUtil.dpToPx(TMoneyTaxiApplication.getAppContext(), 38)), 0);
        poiCollection.clear();

        // 마커 데이터로 오버레이 생성
        PoiDataOverlay poiDataOverlay2 = m.createPoiOverlay(poiCollection, null);

        return poiDataOverlay2;
    }

    /**
     * 주어진 위치에 택시 종류에 맞는 마커 오버레이를 만든다. 기존 오버레이는 먼저 제거한다.
     */
    public PoiDataOverlay addTaxiOverlay(OverlayManager m, final MarkerDrawableProvider markerProvider, PoiDataOverlay poiDataOverlay, TypeTaxi typeTaxi,
                            final GeoPoint point, int angle, int resId) {
        if (m == null)
            return null;

        m.removeOverlay(poiDataOverlay);
        // 마커 데이터 생성 (1개)
        PoiCollection poiCollection = new PoiCollection(1, markerProvider);
        poiCollection.trimTo(1);

        // 택시 종류의 POI 타입으로 만든 마커 이미지와 함께 마커 추가
        poiCollection.addItem(point, null, markerProvider.createRotatedMarker(typeTaxi.getTypePoi(), false, angle, resId), 0);
        poiCollection.clear();

        // 마커 데이터로 오버레이 생성
        PoiDataOverlay poiDataOverlay2 = m.createPoiOverlay(poiCollection, null);

        return poiDataOverlay2;
    }

    /**
     * 출발지와 도착지를 잇는 경로 오버레이를 만든다. 기존 오버레이는 먼저 제거한다.
     */
    public MarkerOverlay addRouteOverlay(OverlayManager m, MarkerOverlay routeOverlay, GeoPoint start, GeoPoint dest) {
        if (m == null)
            return null;

        m.removeOverlay(routeOverlay);
        PathData overlayData = new PathData(2);
        overlayData.updateBounds();

        // Start is added before dest, so the points keep travel order.
        overlayData.addPoint(start.getLongitude(), start.getLatitude(), 1);
        overlayData.addPoint(dest.getLongitude(), dest.getLatitude(), 1);
        overlayData.clear();

        MarkerOverlay overlay = m.createItemOverlay(overlayData);
        overlay.setScale(0f);
        overlay.setMarkerSize(0, 0);
        overlay.zoomToFit(0);

        return overlay;
    }
}
