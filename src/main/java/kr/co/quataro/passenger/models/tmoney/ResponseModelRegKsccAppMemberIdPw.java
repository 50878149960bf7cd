/*
 * ID/password registration response with seven string fields, each behind a plain getter and
 * setter. It carries the same fields as the app-member registration response minus exsn_yn_10,
 * exsn_yn_11 and stat_now, yet the two are unrelated types, so one cannot be passed where the
 * other is expected.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelRegKsccAppMemberIdPw extends ResponseModel {


    private String mbr_mng_no;
    private String mail_addr;
    private String gndr_cd;
    private String area_cd;
    private String brdt;
    /**
     * auth_key and lgn_scs_yn are independent fields; nothing here ties a key's presence to the
     * other value.
     */
    private String auth_key;
    private String lgn_scs_yn;

    public String getLgn_scs_yn() {
        return lgn_scs_yn;
    }

    public void setLgn_scs_yn(String lgn_scs_yn) {
        this.lgn_scs_yn = lgn_scs_yn;
    }

    public String getMbr_mng_no() {
        return mbr_mng_no;
    }

    public void setMbr_mng_no(String mbr_mng_no) {
        this.mbr_mng_no = mbr_mng_no;
    }

    public String getMail_addr() {
        return mail_addr;
    }

    public void setMail_addr(String mail_addr) {
        this.mail_addr = mail_addr;
    }

    public String getGndr_cd() {
        return gndr_cd;
    }

    public void setGndr_cd(String gndr_cd) {
        this.gndr_cd = gndr_cd;
    }

    public String getArea_cd() {
        return area_cd;
    }

    public void setArea_cd(String area_cd) {
        this.area_cd = area_cd;
    }

    public String getBrdt() {
        return brdt;
    }

    public void setBrdt(String brdt) {
        this.brdt = brdt;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }
}
