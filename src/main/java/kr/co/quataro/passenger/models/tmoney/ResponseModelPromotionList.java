/*
 * Holds the promotion list: each PromotionVO gives a sequence string, a link string and an image
 * URL string, all read through getters with no setters in the class.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.List;

import kr.co.quataro.passenger.models.DataModel;

/**
 * promotion_list.do 응답 - 프로모션 목록
 */
public class ResponseModelPromotionList extends ResponseModel {
    private List<PromotionVO> promotion;

    /**
     * Null when nothing assigned the list.
     */
    public List<PromotionVO> getPromotion() {
        return promotion;
    }

    public static class PromotionVO extends DataModel {
        private String seq;
        private String link_http;
        private String info_imageurl;

        public String getSeq() {
            return seq;
        }

        public String getLink_http() {
            return link_http;
        }

        public String getInfo_imageurl() {
            return info_imageurl;
        }
    }
}
