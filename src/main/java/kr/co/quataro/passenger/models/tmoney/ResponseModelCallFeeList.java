/*
 * Holds the call-fee table as a list of periods, each pairing a date range and a time-of-day range
 * with one integer fee, read through getters only.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.List;

import kr.co.quataro.passenger.models.DataModel;

/**
 * call_fee_list.do 응답 - 기간(yyyy-MM-dd)과 시간대(HH:mm)별 호출료
 */
public class ResponseModelCallFeeList extends ResponseModel {
    private List<FeeVO> fee;

    /**
     * Returns null when nothing filled the list, since the field has no initial value.
     */
    public List<FeeVO> getFee() {
        return fee;
    }

    public static class FeeVO extends DataModel {
        private String start_date;
        private String end_date;
        private String start_time;
        private String end_time;
        /**
         * The fee for the matching window; a value never filled reads as 0.
         */
        private int fee_call;

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getFee_call() {
            return fee_call;
        }
    }
}
