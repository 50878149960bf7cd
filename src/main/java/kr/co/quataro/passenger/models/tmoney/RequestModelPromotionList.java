/*
 * Request that carries a promotion type string. TypePromotion lists a single value, M, whose name
 * can fill it.
 */
package kr.co.quataro.passenger.models.tmoney;

/**
 * promotion_list.do 요청 - 프로모션 구분
 */
public class RequestModelPromotionList extends RequestModel {
    public enum TypePromotion {
        M
    }

    private String promotion_type;

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }
}
