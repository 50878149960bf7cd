package kr.co.quataro.passenger.models.listitem;

/**
 * 리스트 항목 모델의 기본 클래스
 */
public class ListItem {
}
