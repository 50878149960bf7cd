/*
 * Request model carrying only a call id string, stored and returned unchanged by its accessors.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelPushDataCheck extends RequestModel {

    private String callid;                     //콜id

    public String getCallid()
    {
        return callid;
    }

    public void setCallid(String callid)
    {
        this.callid = callid;
    }

}
