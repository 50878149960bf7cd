/*
 * Request model carrying a boolean calling flag and an int point value through plain accessors.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelCallingYn extends RequestModel{

    /**
     * Stays false unless set.
     */
    private boolean calling_yn;

    /**
     * Stays 0 unless set.
     */
    private int point;

    public boolean isCalling_yn() {
        return calling_yn;
    }

    public void setCalling_yn(boolean calling_yn) {
        this.calling_yn = calling_yn;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
