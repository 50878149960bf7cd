/*
 * Adds three Strings to ResponseModel: callid, cancel_type and point. point is text rather than a
 * number, so any arithmetic on it needs parsing by the caller.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelCallCancel extends ResponseModel {

    private String callid;

    private String cancel_type;

    private String point;

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public String getCancel_type() {
        return cancel_type;
    }

    public void setCancel_type(String cancel_type) {
        this.cancel_type = cancel_type;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

}
