package kr.co.quataro.passenger.models.tmoney;

import kr.co.quataro.passenger.models.DataModel;

/**
 * 서버 API 응답 객체의 기본 클래스 - 결과 코드(err_code)를 가진다
 */
public class ResponseModel extends DataModel {
    protected String err_code;

    public String getErr_code() {
        return err_code;
    }
}
