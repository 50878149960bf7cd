/*
 * Pairs a safecall_yn String with a list of SafeVO entries, each holding a seq and a safe_number
 * String. The list is stored by reference, so later changes to the caller's ArrayList show through
 * getSafe_list.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.ArrayList;

public class RequestModelSafeNumberReg extends RequestModel {

    private String safecall_yn;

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

    /**
     * Static nested, so a SafeVO can be created without an enclosing RequestModelSafeNumberReg
     * instance.
     */
    public static class SafeVO {

        private String seq;

        private String safe_number;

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
