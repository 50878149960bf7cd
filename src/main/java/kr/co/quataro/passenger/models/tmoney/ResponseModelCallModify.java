/*
 * Carries a call id and a wait time on top of ResponseModel; it has the same two fields as
 * ResponseModelCallSet but is a separate type.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelCallModify extends ResponseModel {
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
