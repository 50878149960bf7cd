/*
 * Request for sending a verification code to a phone number. It holds imei, ostype, pushkey and
 * phonenumber plus the inherited auth_key.
 */
package kr.co.quataro.passenger.models.tmoney;

/**
 * 서버 API 호출 - 전화번호 인증코드 요청
 */

public class RequestModelAuthSmsSet extends RequestModel {
    /**
     * Unlike RequestModelAuthSmsCheck, no constructor presets imei or ostype here, so every field
     * stays null until set.
     */
    String imei;
    String ostype;              // OS 구분
    String pushkey;             // 푸시 키
    String phonenumber;         // 전화번호

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOstype() {
        return ostype;
    }

    public void setOstype(String ostype) {
        this.ostype = ostype;
    }

    public String getPushkey() {
        return pushkey;
    }

    public void setPushkey(String pushkey) {
        this.pushkey = pushkey;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
