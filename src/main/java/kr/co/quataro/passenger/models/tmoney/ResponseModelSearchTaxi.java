/*
 * Describes the empty taxis found around a departure point; DirectCallPresenterImpl.searchTaxis
 * wraps each TaxiVO in a DirectCallListItem before handing the list to its listener. TaxiVO fields
 * have getters only.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.List;

import kr.co.quataro.passenger.models.DataModel;

/**
 * search_taxi_2.do 응답 - 출발지 주변의 빈 택시 목록
 */
public class ResponseModelSearchTaxi extends ResponseModel {
    private List<TaxiVO> taxi_info;

    /**
     * Returns the field itself, so changes a caller makes to the list show to every later caller.
     */
    public List<TaxiVO> getTaxi_info() {
        return taxi_info;
    }

    public static class TaxiVO extends DataModel {
        private String drvseq; // 기사 일련번호
        private String taxi_type;
        private String belong_type;
        private int distance; // 출발지까지 거리(m)
        private String car_number;
        /**
         * rating is a float and angle an int, and neither range is checked here.
         */
        private float rating;
        private double pos_x; // 경도
        private double pos_y; // 위도
        private int angle;

        public String getDrvseq() {
            return drvseq;
        }

        public String getTaxi_type() {
            return taxi_type;
        }

        public String getBelong_type() {
            return belong_type;
        }

        public int getDistance() {
            return distance;
        }

        public String getCar_number() {
            return car_number;
        }

        public float getRating() {
            return rating;
        }

        public double getPos_x() {
            return pos_x;
        }

        public double getPos_y() {
            return pos_y;
        }

        public int getAngle() {
            return angle;
        }
    }
}
