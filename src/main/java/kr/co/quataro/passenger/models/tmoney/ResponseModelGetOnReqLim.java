/*
 * Adds a get_on_yn flag and a get_on_time string; both fields are public, so code can change them
 * directly and bypass the setters.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelGetOnReqLim extends ResponseModel {
    public String get_on_yn;
    public String get_on_time;

    public String getGet_on_yn() {
        return get_on_yn;
    }

    public void setGet_on_yn(String get_on_yn) {
        this.get_on_yn = get_on_yn;
    }

    public String getGet_on_time() {
        return get_on_time;
    }

    public void setGet_on_time(String get_on_time) {
        this.get_on_time = get_on_time;
    }
}
