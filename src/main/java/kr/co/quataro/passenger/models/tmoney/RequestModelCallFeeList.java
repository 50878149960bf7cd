package kr.co.quataro.passenger.models.tmoney;

/**
 * 서버 API 호출 - 콜 호출 요금 목록 데이터 요청
 */
public class RequestModelCallFeeList extends RequestModel {
}
