/*
 * Range-list response with last_notice_seq and an ArrayList of RangeVO entries, each holding
 * range_m, range_cnt and default_yn strings. RangeVO is an inner DataModel subclass, so each entry
 * needs an enclosing ResponseModelRangeList.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.ArrayList;

import kr.co.quataro.passenger.models.DataModel;

public class ResponseModelRangeList extends ResponseModel {


    private String last_notice_seq;

    /**
     * Null until setSearch_range runs; the getter returns this list itself, so changes by callers
     * show up in the model.
     */
    private ArrayList<RangeVO> search_range;


    public String getLast_notice_seq() {
        return last_notice_seq;
    }

    public void setLast_notice_seq(String last_notice_seq) {
        this.last_notice_seq = last_notice_seq;
    }

    public ArrayList<RangeVO> getSearch_range() {
        return search_range;
    }

    public void setSearch_range(ArrayList<RangeVO> search_range) {
        this.search_range = search_range;
    }


    public class RangeVO extends DataModel{

        /**
         * All three values are strings; numeric comparison of range_m or range_cnt needs parsing
         * by the caller.
         */
        private String range_m;
        private String range_cnt;
        private String default_yn;

        public String getRange_m() {
            return range_m;
        }

        public void setRange_m(String range_m) {
            this.range_m = range_m;
        }

        public String getRange_cnt() {
            return range_cnt;
        }

        public void setRange_cnt(String range_cnt) {
            this.range_cnt = range_cnt;
        }

        public String getDefault_yn() {
            return default_yn;
        }

        public void setDefault_yn(String default_yn) {
            this.default_yn = default_yn;
        }
    }


}
