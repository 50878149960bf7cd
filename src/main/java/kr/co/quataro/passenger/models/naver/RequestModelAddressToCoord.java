package kr.co.quataro.passenger.models.naver;

/**
 * Naver cloud open api 에서 사용되는 주소 to 좌표 변환 요청 모델
 *
 */
public class RequestModelAddressToCoord extends RequestModelCoordToAddress {
}
