/*
 * Carries place-search results as a list of ItemVO entries, each a title, an address text and a
 * longitude/latitude pair read through getters only.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.List;

import kr.co.quataro.passenger.models.DataModel;

/**
 * poi_search.do 응답 - 검색된 장소 목록
 */
public class ResponseModelPoiSearch extends ResponseModel {
    private List<ItemVO> item;

    public List<ItemVO> getItem() {
        return item;
    }

    public static class ItemVO extends DataModel {
        private String title;
        private String address;
        /**
         * Longitude and latitude are separate doubles; an item never filled reads 0.0 for both.
         */
        private double longitude;
        private double latitude;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
