package kr.co.quataro.passenger.models.tmoney;

/**
 * Does not extend RequestModel. Needs only the app id and the member e-mail, with no password or
 * member management number.
 */
public class RequestModelKsccPwInit {
    private String app_id;      //application id(T'money APP. 임을 구분하는 ID)
    private String mbr_id;      //회원ID(이메일)

    /**
     * Returns parameter 'application id'.
     * @return application id.
     */
    public String getApp_id() {
        return app_id;
    }

    /**
     * Sets the parameter 'application id'.
     * @param app_id  id of application.
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * Returns the parameter 'membership id(e-mail)'.
     * @return membership id.
     */
    public String getMbr_id() {
        return mbr_id;
    }

    /**
     * Sets the parameter 'membership id(e-mail)'.
     * @param mbr_id  member-id of user.
     */
    public void setMbr_id(String mbr_id) {
        this.mbr_id = mbr_id;
    }
}
