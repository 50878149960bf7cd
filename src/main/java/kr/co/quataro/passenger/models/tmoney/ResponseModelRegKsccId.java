/*
 * Response model adding mbr_mng_no and auth_key strings, each null until its setter runs, with
 * plain getters and setters.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelRegKsccId extends ResponseModel {

    private String mbr_mng_no;
    private String auth_key;


    public String getMbr_mng_no() {
        return mbr_mng_no;
    }

    public void setMbr_mng_no(String mbr_mng_no) {
        this.mbr_mng_no = mbr_mng_no;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }
}
