/*
 * Has the same callid and wait_time as ResponseModelCallSet plus an int fee_call, which reads 0
 * when never set. It extends ResponseModel directly rather than ResponseModelCallSet, so the two
 * types are not interchangeable.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelCallSetAndTaxi extends ResponseModel {
    private String callid;
    private String wait_time;
    private int fee_call;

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

    public int getFee_call() {
        return fee_call;
    }

    public void setFee_call(int fee_call) {
        this.fee_call = fee_call;
    }
}
