/*
 * Request model for registering a member by id and password: app id, member id, login password,
 * point-use password, phone number and card number, all strings with plain accessors.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelRegKsccAppMemberIdPw extends RequestModel{
    /**
     * Each field starts null and stays null until its setter is called.
     */
    private String app_id;              //application Id
    private String mbr_id;              //회원아이디 - 이메일 주소
    private String lgn_pwd;             //로그인 비밀번호
    private String pnt_use_pwd;         //포인트 사용 비밀번호
    private String phonenumber;         //핸드폰번호
    private String card_no;             //카드번호

    public String getApp_id()
    {
        return app_id;
    }

    public void setApp_id(String app_id)
    {
        this.app_id = app_id ;
    }

    public String getMbr_id()
    {
        return mbr_id;
    }

    public void setMbr_id(String mbr_id)
    {
        this.mbr_id = mbr_id ;
    }

    public String getLgn_pwd()
    {
        return lgn_pwd;
    }

    /**
     * This and setPnt_use_pwd both take a parameter named pw and store it unchanged in separate
     * fields.
     */
    public void setLgn_pwd(String pw)
    {
        this.lgn_pwd = pw ;
    }

    public String getPnt_use_pwd()
    {
        return pnt_use_pwd;
    }

    public void setPnt_use_pwd(String pw)
    {
        this.pnt_use_pwd = pw ;
    }


    public String getPhonenumber()
    {
        return phonenumber;
    }

    /**
     * Stores the number unchanged.
     */
    public void setPhonenumber(String ph_num)
    {
        this.phonenumber = ph_num ;
    }

    public String getCard_no()
    {
        return card_no;
    }

    public void setCard_no(String cnum)
    {
        this.card_no = cnum ;
    }

}
