/*
 * Login response adding five string fields to ResponseModel, each read and written through a plain
 * getter and setter with no validation or conversion.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelLogin extends ResponseModel{

    private String auth_key;            // API 서버용 인증키
    private String mbr_mng_no;          // 회원관리번호
    /**
     * This code and the birth date below are held as unparsed strings; nothing here checks their
     * format, and each is null until set.
     */
    private String gndr_cd;             // 성별코드
    private String brdt;                // 생년월일
    private String orange_nick;         // 오렌지 닉네임


    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public String getMbr_mng_no() {
        return mbr_mng_no;
    }

    public void setMbr_mng_no(String mbr_mng_no) {
        this.mbr_mng_no = mbr_mng_no;
    }

    public String getGndr_cd() {
        return gndr_cd;
    }

    public void setGndr_cd(String gndr_cd) {
        this.gndr_cd = gndr_cd;
    }

    public String getBrdt() {
        return brdt;
    }

    public void setBrdt(String brdt) {
        this.brdt = brdt;
    }

    public String getOrange_nick() {
        return orange_nick;
    }

    public void setOrange_nick(String orange_nick) {
        this.orange_nick = orange_nick;
    }
}
