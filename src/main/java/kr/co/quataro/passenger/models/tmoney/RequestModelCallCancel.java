/*
 * Request to cancel a call, identified by callid, with a req_type string and the inherited
 * auth_key; both fields start null.
 */
package kr.co.quataro.passenger.models.tmoney;

/**
 * 서버 API 호출 - 콜 호출 취소
 */

public class RequestModelCallCancel extends RequestModel {
    private String callid;
    private String req_type;

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public String getReq_type() {
        return req_type;
    }

    public void setReq_type(String req_type) {
        this.req_type = req_type;
    }
}
