/*
 * Duplicate-ID search response adding exsn_yn and mbr_mng_no strings, each null until set and
 * exposed through plain getters and setters.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelSearchDuplicateKsccId extends ResponseModel {

    private String exsn_yn;
    private String mbr_mng_no;


    public String getExsn_yn() {
        return exsn_yn;
    }

    public void setExsn_yn(String exsn_yn) {
        this.exsn_yn = exsn_yn;
    }

    public String getMbr_mng_no() {
        return mbr_mng_no;
    }

    public void setMbr_mng_no(String mbr_mng_no) {
        this.mbr_mng_no = mbr_mng_no;
    }
}
