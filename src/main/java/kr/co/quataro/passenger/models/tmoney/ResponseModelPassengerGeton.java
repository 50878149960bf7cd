/*
 * Response model adding one callid string with a plain getter and setter.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelPassengerGeton extends ResponseModel {

    private String callid;

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }
}
