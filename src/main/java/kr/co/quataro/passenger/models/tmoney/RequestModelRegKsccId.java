/*
 * Holds thirteen String values on top of whatever RequestModel declares, each behind a plain
 * getter and setter pair. Nothing here validates, trims or combines values. Each setter stores the
 * reference it is given, and each getter hands that reference back unchanged. Fields left unset
 * stay null, so a caller must fill every value the receiving side needs before passing the object
 * on.
 */
package kr.co.quataro.passenger.models.tmoney;

/**
 * Extends RequestModel, so an instance also carries whatever that parent class declares.
 */
public class RequestModelRegKsccId extends RequestModel {

    private String app_id;

    private String mbr_id;

    private String lgn_pwd;

    private String pnt_use_pwd;

    private String mail_addr;

    private String gndr_cd;

    private String area_cd;

    private String brdt;

    private String tlcm_cd;

    private String trcn_mdl_nm;

    /**
     * card_no is kept as a String rather than a number, so leading zeros and any separators
     * survive exactly as set.
     */
    private String card_no;

    /**
     * phonenumber is stored as given; no format check or normalisation happens here.
     */
    private String phonenumber;

    private String uicc_no;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getMbr_id() {
        return mbr_id;
    }

    public void setMbr_id(String mbr_id) {
        this.mbr_id = mbr_id;
    }

    public String getLgn_pwd() {
        return lgn_pwd;
    }

    public void setLgn_pwd(String lgn_pwd) {
        this.lgn_pwd = lgn_pwd;
    }

    public String getPnt_use_pwd() {
        return pnt_use_pwd;
    }

    public void setPnt_use_pwd(String pnt_use_pwd) {
        this.pnt_use_pwd = pnt_use_pwd;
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

    public String getTlcm_cd() {
        return tlcm_cd;
    }

    public void setTlcm_cd(String tlcm_cd) {
        this.tlcm_cd = tlcm_cd;
    }

    public String getTrcn_mdl_nm() {
        return trcn_mdl_nm;
    }

    public void setTrcn_mdl_nm(String trcn_mdl_nm) {
        this.trcn_mdl_nm = trcn_mdl_nm;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getUicc_no() {
        return uicc_no;
    }

    public void setUicc_no(String uicc_no) {
        this.uicc_no = uicc_no;
    }
}
