/*
 * Holds estimated amount, distance and time as ints, which read 0 when unset, plus an
 * interval_time string. The same dp_ names are strings in ResponseModelCallInfoV2.CallVO, so
 * values moving between the two types need conversion.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelFindRoadInfo extends ResponseModel {
    private int dp_amount; // 예상 요금
    private int dp_distance; // 예상 거리
    private int dp_time; // 예상 시간
    private String interval_time; // 타임 간격

    public int getDp_amount() {
        return dp_amount;
    }

    public void setDp_amount(int dp_amount) {
        this.dp_amount = dp_amount;
    }

    public int getDp_distance() {
        return dp_distance;
    }

    public void setDp_distance(int dp_distance) {
        this.dp_distance = dp_distance;
    }

    public int getDp_time() {
        return dp_time;
    }

    public void setDp_time(int dp_time) {
        this.dp_time = dp_time;
    }

    public String getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(String interval_time) {
        this.interval_time = interval_time;
    }
}
