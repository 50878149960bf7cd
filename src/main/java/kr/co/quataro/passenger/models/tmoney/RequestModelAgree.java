/*
 * Request body carrying a list of AgreeVO entries on top of the auth_key inherited from
 * RequestModel. Each entry pairs a numeric agree_type and agree_version with an agree_yn string.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.ArrayList;

/**
 * 서버에서 동의 설정을 변경하기 위해 전달할 객체 모델
 */
public class RequestModelAgree extends RequestModel {
    /**
     * Null until setAgree_list is called; the setter stores the caller's list by reference, so
     * later changes to that list show up here.
     */
    private ArrayList<AgreeVO> agree_list;

    public ArrayList<AgreeVO> getAgree_list() {
        return agree_list;
    }

    public void setAgree_list(ArrayList<AgreeVO> agree_list) {
        this.agree_list = agree_list;
    }

    /**
     * Static nested class, so entries can be created without an enclosing request.
     */
    public static class AgreeVO {
        private int agree_type;
        private String agree_yn;
        private int agree_version;

        public int getAgree_type() {
            return agree_type;
        }

        public void setAgree_type(int agree_type) {
            this.agree_type = agree_type;
        }

        public int getAgree_version() {
            return agree_version;
        }

        public void setAgree_version(int agree_version) {
            this.agree_version = agree_version;
        }

        public String getAgree_yn() {
            return agree_yn;
        }

        public void setAgree_yn(String agree_yn) {
            this.agree_yn = agree_yn;
        }
    }
}
