/*
 * Registration response adding ten string fields to ResponseModel, each behind a plain getter and
 * setter. It holds the same seven fields as the ID/password registration response plus exsn_yn_10,
 * exsn_yn_11 and stat_now, but the two classes share no common type below ResponseModel.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelRegKsccAppMember extends ResponseModel {


    private String mbr_mng_no;  //회원관리번호
    private String mail_addr;   //메일주소
    private String gndr_cd;     //성별코드
    private String area_cd;     //지역코드
    private String brdt;        //생년월일
    /**
     * Two independent strings told apart only by suffix; setting one never touches the other.
     */
    private String exsn_yn_10;
    private String exsn_yn_11;
    /**
     * Passed through as an unchecked string, so any status handling belongs to the caller.
     */
    private String stat_now;      //회원상태
    private String auth_key;      //인증키
    /**
     * Like every field here, this is null until set, so a check on it must allow for null as well
     * as its text values.
     */
    private String lgn_scs_yn;//로그인 성공 여부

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

    public String getExsn_yn_10() {
        return exsn_yn_10;
    }

    public void setExsn_yn_10(String exsn_yn_10) {
        this.exsn_yn_10 = exsn_yn_10;
    }

    public String getExsn_yn_11() {
        return exsn_yn_11;
    }

    public void setExsn_yn_11(String exsn_yn_11) {
        this.exsn_yn_11 = exsn_yn_11;
    }

    public String getStat_now() {
        return stat_now;
    }

    public void setStat_now(String stat_now) {
        this.stat_now = stat_now;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }
}
