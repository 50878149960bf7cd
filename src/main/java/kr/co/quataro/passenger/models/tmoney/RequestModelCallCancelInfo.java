package kr.co.quataro.passenger.models.tmoney;

/**
 * 호출 취소 정보 요청 객체
 */
public class RequestModelCallCancelInfo extends RequestModel {
}
