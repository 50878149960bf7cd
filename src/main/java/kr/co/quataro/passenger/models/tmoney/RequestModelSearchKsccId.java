/*
 * Bundles five Strings, app_id, phonenumber, imei, ostype and pushkey, with plain accessors and no
 * checks. It extends nothing, so none of RequestModel's fields come along.
 * RequestModelSearchKsccId2 holds the same five plus card_no.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelSearchKsccId {

    private String app_id;

    private String phonenumber;

    /**
     * Every field starts null, and each getter returns null for anything not yet set.
     */
    private String imei;

    private String ostype;

    private String pushkey;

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

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

}
