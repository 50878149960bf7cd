/*
 * Request model holding five member-registration strings: app id, member management number, member
 * id, phone number and card number, each behind a plain getter and setter.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelRegKsccAppMember extends RequestModel {
    /**
     * Each field starts null and remains null until its setter is called.
     */
    private String app_id;              //application Id
    private String mbr_mng_no;          //회원관리번호 - KS Cloud
    private String mbr_id;              //회원아이디 - 이메일 주소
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

    public String getMbr_mng_no()
    {
        return mbr_mng_no;
    }

    public void setMbr_mng_no(String mbr_mng_no)
    {
        this.mbr_mng_no = mbr_mng_no ;
    }

    public String getMbr_id()
    {
        return mbr_id;
    }

    public void setMbr_id(String mbr_id)
    {
        this.mbr_id = mbr_id ;
    }

    public String getPhonenumber()
    {
        return phonenumber;
    }

    /**
     * Takes the number under a short parameter name and stores it unchanged; no formatting is
     * applied.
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
