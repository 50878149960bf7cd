/*
 * Push-data check response holding four strings: data_yn, push_data, callid and interval_time,
 * each behind a plain getter and setter.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelPushDataCheck extends ResponseModel {


    private String data_yn;
    private String push_data;
    private String callid;
    /**
     * Held as a string, so a caller using it as a number must parse it first and handle null or
     * non-numeric text.
     */
    private String interval_time;


    public String getData_yn() {
        return data_yn;
    }

    public void setData_yn(String data_yn) {
        this.data_yn = data_yn;
    }

    public String getPush_data() {
        return push_data;
    }

    public void setPush_data(String push_data) {
        this.push_data = push_data;
    }

    public String getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(String interval_time) {
        this.interval_time = interval_time;
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }
}
