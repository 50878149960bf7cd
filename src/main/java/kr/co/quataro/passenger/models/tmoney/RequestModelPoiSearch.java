/*
 * Holds write-only request fields for a place name search: a name plus count and page, which stay
 * 0 unless set.
 */
package kr.co.quataro.passenger.models.tmoney;

/**
 * poi_search.do 요청 - 장소 이름 검색
 */
public class RequestModelPoiSearch extends RequestModel {
    private String poi_name;
    private int count;
    private int page;

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
