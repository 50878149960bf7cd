/*
 * Request for checking an SMS verification code. Besides the inherited auth_key it carries imei,
 * ostype, pushkey, sms_auth_key, phonenumber and app_version, all set through setters.
 */
package kr.co.quataro.passenger.models.tmoney;

/**
 * 서버 API 호출 - 전화번호 인증코드 확인 요청
 */

public class RequestModelAuthSmsCheck extends RequestModel {
    String imei;
    String ostype;
    String pushkey;
    String sms_auth_key;
    String phonenumber;
    String app_version;

    /**
     * Presets imei to the literal "IMEI" and ostype to "A", so callers fill only the remaining
     * fields; both presets can still be overwritten through the setters.
     */
    public RequestModelAuthSmsCheck() {
        super();
        setImei("IMEI");
        setOstype("A");
    }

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

    public String getSms_auth_key() {
        return sms_auth_key;
    }

    public void setSms_auth_key(String sms_auth_key) {
        this.sms_auth_key = sms_auth_key;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    /**
     * The accessor pair is named AppVersion while the field is app_version.
     */
    public String getAppVersion() {
        return app_version;
    }

    public void setAppVersion(String app_version) {
        this.app_version = app_version;
    }
}
