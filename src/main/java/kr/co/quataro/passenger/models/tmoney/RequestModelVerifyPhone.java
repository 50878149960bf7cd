/*
 * Holds five Strings, phonenumber, imei, ostype, pushkey and sms_auth_key, with plain accessors
 * and no checks. It extends DataModel directly, not RequestModel like most request classes here.
 */
package kr.co.quataro.passenger.models.tmoney;

import kr.co.quataro.passenger.models.DataModel;

public class RequestModelVerifyPhone extends DataModel {

    private String phonenumber;

    private String imei;

    private String ostype;

    private String pushkey;

    /**
     * sms_auth_key is the only field here that RequestModelSearchKsccId does not also have.
     */
    private String sms_auth_key;

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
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


}
