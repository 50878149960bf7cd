package kr.co.quataro.passenger.models.tmoney;

/**
 * passenger_drv_rate2.do 응답 - 결과 코드만 가진다
 */
public class ResponseModelPassengerDrvRate extends ResponseModel {
}
