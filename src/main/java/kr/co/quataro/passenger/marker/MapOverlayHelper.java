package kr.co.quataro.passenger.marker;

import com.nhn.android.callout.d;
import com.nhn.android.callout.e;
import com.nhn.android.callout.f;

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
    public e addPoiOverlay(d m, final MarkerDrawableProvider markerProvider, e poiDataOverlay, final com.nhn.android.maps.b.b_2 point) {
        // Returns before the old overlay is passed to m.c, so with a null m it is left as it was.
        if (m == null)
            return null;

        m.c(poiDataOverlay);

        // 마커 데이터 생성 (1개)
        com.nhn.android.maps.e.c poiCollection = new com.nhn.android.maps.e.c(1, markerProvider);
        poiCollection.b(1);

        // 마커 이미지(POI 타입 5114, 50x50)와 함께 마커 추가
        poiCollection.a(point, null, markerProvider.createScaledMarker(5114, false, 50, 50), 0);
        poiCollection.b();

        // 마커 데이터로 오버레이 생성
        e poiDataOverlay2 = m.a(poiCollection, null);

        return poiDataOverlay2;
    }

    /**
     * Same steps as addPoiOverlay, except that 50 and 38 go through DensityUtil.dpToPx and the int
     * casts drop any fraction. addPoiOverlay passes 50 and 50 unconverted.
     */
    public e addSizedPoiOverlay(d m, final MarkerDrawableProvider markerProvider, e poiDataOverlay, final com.nhn.android.maps.b.b_2 point) {
        if (m == null)
            return null;

        m.c(poiDataOverlay);
        // 마커 데이터 생성 (1개)
        com.nhn.android.maps.e.c poiCollection = new com.nhn.android.maps.e.c(1, markerProvider);
        poiCollection.b(1);

        // 마커 이미지(POI 타입 5113, 50x38dp)와 함께 마커 추가
        poiCollection.a(point, null, markerProvider.createScaledMarker(5113, false,
                (int) DensityUtil.dpToPx(TMoneyTaxiApplication.getAppContext(), 50),
                (int) DensityUtil.dpToPx(TMoneyTaxiApplication.getAppContext(), 38)), 0);
        poiCollection.b();

        // 마커 데이터로 오버레이 생성
        e poiDataOverlay2 = m.a(poiCollection, null);

        return poiDataOverlay2;
    }

    /**
     * 주어진 위치에 택시 종류에 맞는 마커 오버레이를 만든다. 기존 오버레이는 먼저 제거한다.
     */
    public e addTaxiOverlay(d m, final MarkerDrawableProvider markerProvider, e poiDataOverlay, TypeTaxi typeTaxi,
                            final com.nhn.android.maps.b.b_2 point, int angle, int resId) {
        if (m == null)
            return null;

        m.c(poiDataOverlay);
        // 마커 데이터 생성 (1개)
        com.nhn.android.maps.e.c poiCollection = new com.nhn.android.maps.e.c(1, markerProvider);
        poiCollection.b(1);

        // 택시 종류의 POI 타입으로 만든 마커 이미지와 함께 마커 추가
        poiCollection.a(point, null, markerProvider.createRotatedMarker(typeTaxi.getTypePoi(), false, angle, resId), 0);
        poiCollection.b();

        // 마커 데이터로 오버레이 생성
        e poiDataOverlay2 = m.a(poiCollection, null);

        return poiDataOverlay2;
    }

    /**
     * 출발지와 도착지를 잇는 경로 오버레이를 만든다. 기존 오버레이는 먼저 제거한다.
     */
    public f addRouteOverlay(d m, f routeOverlay, com.nhn.android.maps.b.b_2 start, com.nhn.android.maps.b.b_2 dest) {
        if (m == null)
            return null;

        m.c(routeOverlay);
        com.nhn.android.maps.e.e overlayData = new com.nhn.android.maps.e.e(2);
        overlayData.c();

        // Start is added before dest, so the points keep travel order.
        overlayData.a(start.e(), start.d(), 1);
        overlayData.a(dest.e(), dest.d(), 1);
        overlayData.d();

        f overlay = m.a(overlayData);
        overlay.a(0f);
        overlay.b(0, 0);
        overlay.a(0);

        return overlay;
    }
}
