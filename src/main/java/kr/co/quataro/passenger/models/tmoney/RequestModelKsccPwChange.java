package kr.co.quataro.passenger.models.tmoney;

/**
 * Does not extend RequestModel. Carries the current and the new password together.
 */
public class RequestModelKsccPwChange {
    private String app_id;          //Application ID(T'money APP. 임을 구분하는 ID)
    private String mbr_mng_no;      //회원관리번호(일매반회원번호)
    /**
     * Both passwords are stored as given. Nothing here checks that they differ or that either is
     * non-empty.
     */
    private String lgn_pwd;         //기존 비밀번호(로그인용, 간편결제비번등)
    private String new_lgn_pwd;     //신규 비밀번호

    /**
     * Get parameter 'APP ID'
     * @return APP id.
     */
    public String getApp_id() {
        return app_id;
    }

    /**
     * Set parameter 'APP ID'
     * @param app_id  APP id.
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * Get parameter 'Membership number'
     * @return Membership number.
     */
    public String getMbr_mng_no() {
        return mbr_mng_no;
    }

    /**
     * Set parameter 'Membership number'
     * @param mbr_mng_no  Membership number.
     */
    public void setMbr_mng_no(String mbr_mng_no) {
        this.mbr_mng_no = mbr_mng_no;
    }

    /**
     * Getting parameter 'Existing password(for login, simple payment password, etc.)
     * @return password for login.
     */
    public String getLgn_pwd() {
        return lgn_pwd;
    }

    /**
     * Setting parameter 'Existing password(for login, simple payment password, etc.)
     * @param lgn_pwd  Password for login.
     */
    public void setLgn_pwd(String lgn_pwd) {
        this.lgn_pwd = lgn_pwd;
    }

    /**
     * Getting parameter 'New password'
     * @return New password.
     */
    public String getNew_lgn_pwd() {
        return new_lgn_pwd;
    }

    /**
     * Setting parameter 'New password'
     * @param new_lgn_pwd  New password.
     */
    public void setNew_lgn_pwd(String new_lgn_pwd) {
        this.new_lgn_pwd = new_lgn_pwd;
    }
}
