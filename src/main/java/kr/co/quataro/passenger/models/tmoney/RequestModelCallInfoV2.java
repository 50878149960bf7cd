package kr.co.quataro.passenger.models.tmoney;

/**
 * 서버 API 호출 - 콜 호출 정보 V2
 */

public class RequestModelCallInfoV2 extends RequestModel {
    /**
     * Null until set; no default is supplied.
     */
    private String callid;

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }
}
