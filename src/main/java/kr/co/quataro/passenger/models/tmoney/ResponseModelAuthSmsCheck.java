package kr.co.quataro.passenger.models.tmoney;

/**
 * auth_sms_adid_check.do 응답 - 인증된 회원의 아이디와 인증 키
 */
public class ResponseModelAuthSmsCheck extends ResponseModel {
    private String adid_key;
    private String auth_key;

    public String getAdid_key() {
        return adid_key;
    }

    public String getAuth_key() {
        return auth_key;
    }
}
