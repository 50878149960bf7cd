package kr.co.quataro.passenger.models.naver;

import android.location.Location;

import com.nhn.android.maps.tiletype.GeoPoint;

import kr.co.quataro.passenger.models.DataModel;

/**
 * Naver cloud open api 에서 사용되는 좌표 to 주소 변환 요청 모델
 *
 */
public class RequestModelCoordToAddress extends kr.co.quataro.passenger.models.DataModel {

    /**
     * Null until a setCoords overload is called. encoding and targetcrs also have no default,
     * unlike request, output and orders below.
     */
    protected String coords;  // 변환할 좌표들 (경도,위도)
    protected String encoding;  // 출력 인코딩 방식
    protected String targetcrs; // 좌표 변환 형식
    protected String request = "coordsToaddr";  // 요청 구분코드/ 기본값: coordsToaddr
    protected String output = "json";  // 출력 데이터 형식/ 기본값: json
    protected String orders = "admcode,roadaddr"; // 변환할 주소 좌표 종류/기본값: admcode(행정구역코드),roadaddr(도로명주소)

    public String getCoords() {
        return coords;
    }

    public void setCoords(String coords) {
        this.coords = coords;
    }

    /**
     * Joins e() and then d() with a comma, the same single-pair form the Location overload builds.
     */
    public void setCoords(GeoPoint geoPoint) {
        setCoords(geoPoint.getLongitude() + "," + geoPoint.getLatitude());
    }

    /**
     * Longitude comes first, as the coords field expects. For example, longitude 127.0 and
     * latitude 37.5 give "127.0,37.5".
     */
    public void setCoords(Location location) {
        setCoords(location.getLongitude() + "," + location.getLatitude());
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getTargetcrs() {
        return targetcrs;
    }

    public void setTargetcrs(String targetcrs) {
        this.targetcrs = targetcrs;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }
}
