/*
 * Carries a single callid String on top of RequestModel's fields; it stays null until setCallid is
 * called.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelRemoveCallAddrHistory extends RequestModel {

    private String callid;

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }


}
