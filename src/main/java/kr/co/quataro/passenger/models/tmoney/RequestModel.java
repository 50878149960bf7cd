package kr.co.quataro.passenger.models.tmoney;

import kr.co.quataro.passenger.models.DataModel;

/**
 * 서버 API 요청 객체의 기본 클래스 - 인증 키(auth_key)를 가진다
 */
public class RequestModel extends DataModel {
    /**
     * Protected so every request subclass shares this key and its accessors.
     */
    protected String auth_key;

    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }
}
