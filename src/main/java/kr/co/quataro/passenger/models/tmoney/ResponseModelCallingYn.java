/*
 * Adds a calling_yn flag string and a float point to ResponseModel; point reads 0.0 if never set,
 * and the flag accepts any string.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelCallingYn extends ResponseModel {
    private String calling_yn;
    private float point;

    public String getCalling_yn() {
        return calling_yn;
    }

    public void setCalling_yn(String calling_yn) {
        this.calling_yn = calling_yn;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }
}
