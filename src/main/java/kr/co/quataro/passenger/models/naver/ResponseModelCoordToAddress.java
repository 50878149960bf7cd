/*
 * Response model for the reverse geocode call, shaped like the JSON it is read from. It holds a
 * list of results, each with a name, a region split into area1 to area4, and a land record with
 * its name, number1 and addition0 value. The fields have only getters, so Gson fills them during
 * deserialization. Any part missing from the JSON stays null.
 */
package kr.co.quataro.passenger.models.naver;

import java.util.List;

/**
 * 좌표 to 주소 변환 응답 모델 (results: admcode 행정구역, roadaddr 도로명주소)
 */
public class ResponseModelCoordToAddress {
    /**
     * Null when the JSON has no results key, so callers must check it before iterating.
     */
    private List<Results> results;

    public List<Results> getResults() {
        return results;
    }

    public static class Results {
        private String name;
        private Region region;
        private Land land;

        public String getName() {
            return name;
        }

        public Region getRegion() {
            return region;
        }

        public Land getLand() {
            return land;
        }
    }

    public static class Region {
        private Area area1;
        private Area area2;
        private Area area3;
        private Area area4;

        public Area getArea1() {
            return area1;
        }

        public Area getArea2() {
            return area2;
        }

        public Area getArea3() {
            return area3;
        }

        public Area getArea4() {
            return area4;
        }
    }

    public static class Area {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Land {
        private String name;
        private String number1;
        private Addition addition0;

        public String getName() {
            return name;
        }

        public String getNumber1() {
            return number1;
        }

        public Addition getAddition0() {
            return addition0;
        }
    }

    public static class Addition {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
