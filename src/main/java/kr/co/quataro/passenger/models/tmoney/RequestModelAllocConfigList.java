package kr.co.quataro.passenger.models.tmoney;

/**
 * 배차 설정 목록 요청 객체
 */
public class RequestModelAllocConfigList extends RequestModel {
}
