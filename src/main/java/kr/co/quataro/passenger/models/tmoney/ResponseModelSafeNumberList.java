/*
 * Safe-number list response with safecall_yn and an ArrayList of SafeVO entries holding seq and
 * safe_number strings. SafeVO is static and does not extend DataModel, so entries can be created
 * on their own.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.ArrayList;

public class ResponseModelSafeNumberList extends ResponseModel {


    private String safecall_yn;

    /**
     * Null until setSafe_list runs; the getter returns this list itself, not a copy.
     */
    private ArrayList<SafeVO> safe_list;

    public String getSafecall_yn() {
        return safecall_yn;
    }

    public void setSafecall_yn(String safecall_yn) {
        this.safecall_yn = safecall_yn;
    }

    public ArrayList<SafeVO> getSafe_list() {
        return safe_list;
    }

    public void setSafe_list(ArrayList<SafeVO> safe_list) {
        this.safe_list = safe_list;
    }



    public static class SafeVO{
        private String seq;         //안심귀가 등록 seq
        private String safe_number; //안심귀가 등록 번호

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getSafe_number() {
            return safe_number;
        }

        public void setSafe_number(String safe_number) {
            this.safe_number = safe_number;
        }
    }


}
