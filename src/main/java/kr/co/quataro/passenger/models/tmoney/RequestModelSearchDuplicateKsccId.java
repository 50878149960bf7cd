/*
 * Holds an mbr_id and app_id pair. Unlike most request types here it extends nothing, so it
 * carries no fields from RequestModel.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelSearchDuplicateKsccId {

    private String mbr_id;

    private String app_id;

    public String getMbr_id() {
        return mbr_id;
    }

    public void setMbr_id(String mbr_id) {
        this.mbr_id = mbr_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

}
