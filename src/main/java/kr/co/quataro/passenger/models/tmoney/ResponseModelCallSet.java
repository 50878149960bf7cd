/*
 * Adds a call id and a wait time, both kept as strings, to ResponseModel; the accessors only read
 * or write these fields.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelCallSet extends ResponseModel {
    private String callid;
    private String wait_time;

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public String getWait_time() {
        return wait_time;
    }

    public void setWait_time(String wait_time) {
        this.wait_time = wait_time;
    }
}
