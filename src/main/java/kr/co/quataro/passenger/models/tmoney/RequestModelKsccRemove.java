package kr.co.quataro.passenger.models.tmoney;

/**
 * Does not extend RequestModel. Identifies the member by management number and login password,
 * both stored as given with no check.
 */
public class RequestModelKsccRemove{
    private String app_id;      //Application ID(T'money APP. 임을 구분하는 ID)
    private String mbr_mng_no;  //회원관리번호(일매반회원번호)
    private String lgn_pwd;     //로그인 비밀번호


    /**
     * Returns parameter 'Application ID'
     * @return application ID.
     */
    public String getApp_id() {
        return app_id;
    }

    /**
     * Sets parameter 'Application ID'
     * @param app_id  Application ID.
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * Returns parameter 'membership management number'.
     * @return membership management number
     */
    public String getMbr_mng_no() {
        return mbr_mng_no;
    }

    /**
     * Sets parameter 'membership management number'.
     * @param mbr_mng_no  Membership management number.
     */
    public void setMbr_mng_no(String mbr_mng_no) {
        this.mbr_mng_no = mbr_mng_no;
    }

    /**
     * Returns parameter 'login password'
     * @return password to login.
     */
    public String getLgn_pwd() {
        return lgn_pwd;
    }

    /**
     * Sets parameter 'login password'
     * @param lgn_pwd  Login password.
     */
    public void setLgn_pwd(String lgn_pwd) {
        this.lgn_pwd = lgn_pwd;
    }
}
