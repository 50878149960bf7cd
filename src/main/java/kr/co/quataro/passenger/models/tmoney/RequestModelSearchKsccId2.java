/*
 * Holds the same five Strings as RequestModelSearchKsccId, app_id, phonenumber, imei, ostype and
 * pushkey, plus card_no, each behind a plain getter and setter. The two classes share no parent,
 * so a value set on one is not visible through the other and must be copied field by field.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelSearchKsccId2 {

    private String app_id;

    private String phonenumber;

    private String imei;

    private String ostype;

    private String pushkey;

    /**
     * card_no is the only field this class adds over RequestModelSearchKsccId.
     */
    private String card_no;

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

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

}
