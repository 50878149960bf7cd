package kr.co.quataro.passenger.models.tmoney;

/**
 * Does not extend RequestModel, so every identifying field must be set here. All values are
 * Strings stored as given with no format check.
 */
public class RequestModelKsccModifyInfo {
    private String app_id;          //Application ID(T'money APP. 임을 구분하는 ID)
    private String mbr_mng_no;      //회원관리번호(일매반회원번호)
    private String lgn_pwd;         //간편 결제 비밀 번호
    private String gndr_cd;         //성별코드(M=남, F=여)
    /**
     * Area codes keep their leading zero, such as "02" or "031". Storing them as numbers would
     * turn "02" into 2, so they must stay Strings.
     */
    private String area_cd;         //지역코드(서울:02, 경기:031, 인천:032, 강원:033)
    /**
     * Birth date is a String in the year-month-day form shown above. Nothing here parses or checks
     * it.
     */
    private String brdt;            //생년월일(1999-01-01)
    /**
     * Carrier and handset model are free Strings; any value is stored unchanged.
     */
    private String tlcm_cd;         //전신사업자(KT, SK, LG, TIM)
    private String trcn_mdl_nm;     //단말기모델명(G₩3,IP6..등).
    /**
     * Card and phone numbers are Strings, so leading zeros and separators pass through as given.
     */
    private String card_no;         //카드번호
    private String phonenumber;     //휴대폰번호
    private String orange_nick;     //회원닉네임

    /**
     * Returns paramter 'APP ID'.
     * @return APP ID.
     */
    public String getApp_id() {
        return app_id;
    }

    /**
     * Sets parameter 'APP ID'.
     * @param app_id  App ID
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * Returns parameter 'Membership management number'
     * @return membership management number
     */
    public String getMbr_mng_no() {
        return mbr_mng_no;
    }

    /**
     * Sets parameter 'Membership management number'.
     * @param mbr_mng_no  Membership management
     */
    public void setMbr_mng_no(String mbr_mng_no) {
        this.mbr_mng_no = mbr_mng_no;
    }

    /**
     * Returns parameter 'Simple payment password".
     * @return Simple payment password.
     */
    public String getLgn_pwd() {
        return lgn_pwd;
    }

    /**
     * Sets parameter 'simple payment password'.
     * @param lgn_pwd  Simple payment password.
     */
    public void setLgn_pwd(String lgn_pwd) {
        this.lgn_pwd = lgn_pwd;
    }

    /**
     * Returns parameter 'Gender code (M, F)'
     * @return Gender code.
     */
    public String getGndr_cd() {
        return gndr_cd;
    }

    /**
     * Sets pamater 'Gender code(M, F)'
     * @param gndr_cd  Gender code.
     */
    public void setGndr_cd(String gndr_cd) {
        this.gndr_cd = gndr_cd;
    }

    /**
     * Returns parameter 'region code(02:seoul, 031:kyonggi, 032:incheon, 033:gangwon)
     * @return Region code.
     */
    public String getArea_cd() {
        return area_cd;
    }

    /**
     *  Sets parameter 'region code(02:seoul, 031:kyonggi, 032:incheon, 033:gangwon)
     * @param area_cd  Region code.
     */
    public void setArea_cd(String area_cd) {
        this.area_cd = area_cd;
    }

    /**
     *  Returns parameter 'date of birth(1999-01-01)'
     * @return date of birth.
     */
    public String getBrdt() {
        return brdt;
    }

    /**
     * Sets parameter 'date of birth(1999-01-01).
     * @param brdt  Date of birth.
     */
    public void setBrdt(String brdt) {
        this.brdt = brdt;
    }

    /**
     * Returns parameter 'telecommunications company-KT, SK, LG, TIM'
     * @return telecommunications company.
     */
    public String getTlcm_cd() {
        return tlcm_cd;
    }

    /**
     *  Sets parameter 'telecommunications company-KT, SK, LG, TIM'
     * @param tlcm_cd  Telecommunications company.
     */
    public void setTlcm_cd(String tlcm_cd) {
        this.tlcm_cd = tlcm_cd;
    }

    /**
     * Returns parameter 'name of the model'.
     * @return Model name
     */
    public String getTrcn_mdl_nm() {
        return trcn_mdl_nm;
    }

    /**
     * Sets parameter 'name of the model'.
     * @param trcn_mdl_nm  Name of the model.
     */
    public void setTrcn_mdl_nm(String trcn_mdl_nm) {
        this.trcn_mdl_nm = trcn_mdl_nm;
    }

    /**
     * Returns parameter 'card number'
     * @return Card number.
     */
    public String getCard_no() {
        return card_no;
    }

    /**
     * Sets parameter 'card number'.
     * @param card_no  'Card number' to set.
     */
    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    /**
     * Returns parameter 'phone number'.
     * @return Phone number.
     */
    public String getPhonenumber() {
        return phonenumber;
    }

    /**
     * Sets parameter 'phone number'.
     * @param phonenumber  'Phone number' to set.
     */
    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    /**
     * Returns parameter 'Member nickname'
     * @return Member nickname.
     */
    public String getOrange_nick() {
        return orange_nick;
    }

    /**
     * Sets parameter 'Member nickname'
     * @param orange_nick  Orange-nick to set.
     */
    public void setOrange_nick(String orange_nick) {
        this.orange_nick = orange_nick;
    }
}
