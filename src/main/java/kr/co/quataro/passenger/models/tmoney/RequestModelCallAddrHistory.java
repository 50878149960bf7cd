package kr.co.quataro.passenger.models.tmoney;

/**
 * 호출 주소 이력 요청 객체
 */
public class RequestModelCallAddrHistory extends RequestModel {
}
